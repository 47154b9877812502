/*
 * Turns a relative URL, request parameters and a tag into a RequestCall built by HttpUtil, with
 * one static factory per HTTP verb. GET hands the map to the builder's params. POST, PUT and
 * DELETE serialise the map, or a BoLite's getValueMap, to a JSON string with a new Gson and pass
 * it as content. RequestApi then calls excute on the returned call.
 */
package com.welvitor.zsmart.datamall.app.net;

import android.content.Context;

import com.google.gson.Gson;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.util.HttpUtil;

import java.util.Map;

public class CustomerHttpclient {

    public static final String GET = "GET";
    public static final String PUT = "PUT";
    public static final String DELETE = "DELETE";
    public static final String POST="POST";
    /**
     * Set once during class initialisation, so the first call to any static method here calls
     * BaseApplication.context().
     */
    private static final Context context = BaseApplication.context();

    public static String getToken() {
        return "";
    }

    public static void delete() {
    }

    public static void clearCookie() {
    }

    /**
     * Unlike the other verbs, GET builds no JSON string; the map goes straight to the builder.
     */
    public static RequestCall get(String url, Map<String, String> params,String tag) {
        return HttpUtil.get().tag(tag).params(params).build(url);

    }

    /**
     * A null params throws NullPointerException, because getValueMap is called on it. The map
     * overloads instead serialise null to the JSON text null.
     */
    public static RequestCall post(String url, BoLite params, String tag) {
        String strEntity = new Gson().toJson(params.getValueMap());
        return HttpUtil.postString().tag(tag).content(strEntity).build(url);
    }

    public static RequestCall post(String url, Map<String, String> params, String tag) {
        String strEntity = new Gson().toJson(params);
        return HttpUtil.postString().tag(tag).content(strEntity).build(url);
    }

    public static RequestCall put(String url, BoLite params,String tag) {
        String strEntity = new Gson().toJson(params.getValueMap());
        return HttpUtil.put().tag(tag).content(strEntity).build(url);
    }

    public static RequestCall put(String url, Map<String, String> params, String tag) {
        String strEntity = new Gson().toJson(params);
        return HttpUtil.put().tag(tag).content(strEntity).build(url);
    }

    /**
     * Sends the parameters as a JSON body, the same way put and post do.
     */
    public static RequestCall delete(String url, Map<String, String> params, String tag) {
        String strEntity = new Gson().toJson(params);
        return HttpUtil.delete().tag(tag).content(strEntity).build(url);
    }
}
