/*
 * Collects a target, tag, params, headers and a text body through chained setters, then build
 * joins host and path and hands everything to a PostStringRequest, whose RequestCall sends it.
 * Each setter returns this builder, so the calls can come in any order before build.
 */
package com.welvitor.zsmart.datamall.app.net.builder;

import com.welvitor.zsmart.datamall.app.net.request.PostStringRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Builds a POST whose body is the content text, sent as JSON. PutBuilder and DeleteBuilder reuse
 * everything but build.
 */
public class PostBuilder extends RequestBuilder {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected String content;
    /**
     * JSON with UTF-8 by default; being protected, it can be set to another type by a subclass
     * before build.
     */
    protected MediaType mediaType = MEDIA_TYPE_JSON;

    public PostBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public PostBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostBuilder params(Map<String, String> params) {
        // Keeps the caller's map itself, so a later addParams writes into that same map.
        this.params = params;
        return this;
    }

    @Override
    public PostBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<String, String>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostBuilder addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build(String path) {
        // Same rule as PutBuilder and DeleteBuilder: host (HostConfig.URL when url is empty) + path.
        url = url(url).url + path;
        // params are passed on but do not enter the body, which PostStringRequest builds from
        // content alone.
        return new PostStringRequest(path, url, tag, params, headers, content, mediaType).build();
    }
}
