/*
 * Reuses the content body of PostStringRequest and only swaps the method to DELETE.
 */
package com.welvitor.zsmart.datamall.app.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A DELETE whose body is the content text.
 */
public class DeleteRequest extends PostStringRequest {

    public DeleteRequest(String path, String url, Object tag, Map<String, String> params, Map<String, String> headers,
            String content, MediaType mediaType) {
        super(path, url, tag, params, headers, content, mediaType);
    }

    @Override
    protected Request buildRequest(Request.Builder builder, RequestBody requestBody) {
        // OkHttp's delete(body) sends the body built by buildRequestBody with the DELETE rather
        // than an empty one.
        return builder.delete(requestBody).build();
    }
}
