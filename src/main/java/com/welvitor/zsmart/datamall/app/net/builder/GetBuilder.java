package com.welvitor.zsmart.datamall.app.net.builder;

import com.welvitor.zsmart.datamall.app.net.request.GetRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a GET; the params become the URL-encoded query string.
 */
public class GetBuilder extends RequestBuilder {

    @Override
    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Keeps the caller's map as given, so a later addParams writes into that map.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            // A LinkedHashMap keeps params in the order they were added, which is their order in
            // the query string.
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public GetBuilder addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    /**
     * url becomes the host (HostConfig.URL when no url was set) + path + the params as a query,
     * joined with "&" when path already has one. "/a" with {x=1 2} gives ".../a?x=1+2", and
     * "/a?m=1" with {x=2} gives ".../a?m=1&x=2". The relative path (with its own query) goes to
     * the request, which signs it without the query.
     */
    @Override
    public RequestCall build(String path) {
        url = appendParams(url(url).url + path, params);
        return new GetRequest(path, url, tag, params, headers).build();
    }

    private static String appendParams(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Keeps a query that is already in the url: the first param joins with '&' rather than
        // starting a second '?'.
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Key and value are both encoded, so a space becomes '+' and an '&' or '=' in a value
            // cannot split the pair.
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // A null value is sent as an empty one.
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
