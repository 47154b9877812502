/*
 * Sends a bodyless GET to a url whose query GetBuilder has already added.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET; the url already carries the query string.
 */
public class GetRequest extends HttpRequest {

    public GetRequest(String path, String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(path, url, tag, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // No body; buildRequest ignores whatever it receives here anyway.
        return null;
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        return builder.get().build();
    }
}
