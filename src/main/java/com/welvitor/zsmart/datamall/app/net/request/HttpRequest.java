/*
 * Base for OkHttp requests. The constructor stores URL, tag, params and headers, and build wraps
 * the object in a RequestCall. generateRequest turns it into an okhttp Request: the subclass makes
 * the body, wrapRequestBody may wrap it, prepareBuilder sets URL, tag and headers on the shared
 * builder, and the subclass finishes with buildRequest. When no headers were given, defaults are
 * generated from AppContext properties, including a timestamp, the access token and an HMAC
 * signature over token, timestamp and query-free path.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.net.RequestTag;
import com.welvitor.zsmart.datamall.app.net.response.Callback;
import com.welvitor.zsmart.datamall.app.util.BASE64.BASE64Encoder;
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpRequest {

    /* 没有直接的接口实现者，但是有继承此对象的实现者  */
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * One builder per request object; each generateRequest call sets URL, tag and headers on it
     * again.
     */
    protected Request.Builder builder = new Request.Builder();
    protected String path;


    protected HttpRequest(String path, String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        // The path keeps this server-context prefix, and that prefixed path is the one signed
        // later.
        this.path = HostConfig.SERVER_CONTEXT + path;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }


    public RequestCall build() {

        return new RequestCall(this);
    }


    protected abstract RequestBody buildRequestBody();


    protected abstract Request buildRequest(Request.Builder builder, RequestBody requestBody);


    /**
     * Default hook returns the body unchanged and ignores the callback.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, final Callback callback) {
        return requestBody;
    }


    /**
     * headers() on the builder replaces any headers set before, so these steps run in full each
     * time.
     */
    private void prepareBuilder() {
        builder.url(url).tag(tag);
        appendHeaders();
    }


    /**
     * 拼接header
     */
    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();

        // Defaults are generated only when the caller supplied no headers; caller headers get no
        // timestamp, token or sign.
        if (headers == null || headers.isEmpty()) {
            setDefaultHeaders();
        }



        // Headers.Builder.add rejects null or illegal names and values; the exception is logged
        // and the loop stops, so remaining headers in HashMap order are dropped.
        try {
            for (String headerKey :headers.keySet()) {
                headerBuilder.add(headerKey,headers.get(headerKey));
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }

        builder.headers(headerBuilder.build());
    }


    public Request generateRequest(Callback callback) {
        // The body is built before the headers.
        RequestBody requestBody = wrapRequestBody(buildRequestBody(), callback);
        prepareBuilder();
        // headers carry the access token and signature, so they are not logged
        Logger.d("HttpRequest{" +
                "url='" + url + '\'' +
                ", tag=" + tag +
                ", params=" + params +
                '}');

        return buildRequest(builder, requestBody);
    }


    @Override
    public String toString() {
        return "HttpRequest{" +
                "url='" + url + '\'' +
                ", tag=" + tag +
                ", params=" + params +
                ", headers=" + headers +
                '}';
    }

    private void setDefaultHeaders() {
        Map<String, String> mapHeaders = new HashMap<String, String>();
        // Milliseconds since the epoch; the same value goes into the header and the signed string,
        // so they match.
        long timeStamp = new Date().getTime();
        String securityKey = AppContext.getInstance().getProperty("user.securityKey");
        String accesstoken = AppContext.getInstance().getProperty("user.accesstoken");


        mapHeaders.put("timestamp",String.valueOf(timeStamp));

        // Without a token there is no accesstoken or sign header; with a token but no security
        // key, only the token is sent.
        if (StringUtil.isEmpty(accesstoken)){

        }else {

            mapHeaders.put("accesstoken", accesstoken);
            if (StringUtil.isEmpty(securityKey)){

            }else {
                try {
                    // Strips the query from the path field itself, e.g. "…/list?id=5" becomes
                    // "…/list".
                    if (path.contains("?")) {
                        path = path.substring(0, path.indexOf("?"));
                    }
                    // Joined with no separators: token "abc", timestamp 1000, path "/p" gives
                    // "abc1000/p".
                    String hMACSHA256Str = accesstoken + timeStamp + path;
                    hMACSHA256Str = generateHmacSHA256Signature(hMACSHA256Str, securityKey);
                    mapHeaders.put("sign", hMACSHA256Str);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        if (RequestTag.Login_getMSISDN.equals(tag)){
            mapHeaders.put("x-msisdn",Constants.PREFIX+ AppContext.getInstance().getProperty("user.loginnumber"));
        }



        // The language setting defaults to MM_LANG; ENGLISH_LANG is sent only when it equals
        // EN_LANG, otherwise MYANMAR_LANG.
        mapHeaders.put("local", AppContext.get("language", Constants.MM_LANG).equals(Constants.EN_LANG)?Constants.ENGLISH_LANG:Constants.MYANMAR_LANG);
        mapHeaders.put("Accept-Charset","utf-8");
        mapHeaders.put("Content-Language",DeviceInfo.getCurCountryLan());
        mapHeaders.put("Device",DeviceInfo.getUserAgent());
        mapHeaders.put("User-Agent","DataMall Client");
        mapHeaders.put("Accept","application/json");	//application/json  form-data
        // String.valueOf turns a null tag into "null".
        mapHeaders.put("element", String.valueOf(tag));
        mapHeaders.put("user-role","USER");
        mapHeaders.put("terminal-Type","1");
        mapHeaders.put("appVersion", DeviceInfo.getAppVersionName());
        if (RequestTag.Login_getAppPrivilegeList.equals(tag)){
            mapHeaders.remove("element");
        }

        // Stored in the field, so a second generateRequest reuses this timestamp and signature
        // instead of making new ones.
        headers = mapHeaders;
    }

    /**
     * 根据accessToken和securityKey生成HMAC-SHA256签名。
     *
     * @param stringToSign 待签名字符串
     * @param accessKey
     * @return HMAC-SHA256签名
     * @throws GeneralSecurityException
     */
    public String generateHmacSHA256Signature(String stringToSign, String accessKey)
            throws GeneralSecurityException {
        try {
            // The algorithm name comes from a string resource and is used for both key and Mac;
            // key bytes are the UTF-8 encoding of the key string.
            SecretKeySpec signKey = new SecretKeySpec(accessKey.getBytes("UTF-8"), AppContext.getInstance().getString(R.string.the_algorithm_name));
            Mac mac = Mac.getInstance(AppContext.getInstance().getString(R.string.the_algorithm_name));
            mac.init(signKey);
            byte[] hmacData = mac.doFinal(stringToSign.getBytes("UTF-8"));
            BASE64Encoder encoder = new BASE64Encoder();

            // Returns the raw MAC bytes as Base64 text.
            return encoder.encode(hmacData);
        } catch (UnsupportedEncodingException e) {
            // Rewrapped so callers handle only GeneralSecurityException.
            throw new GeneralSecurityException(e);
        }
    }

}
