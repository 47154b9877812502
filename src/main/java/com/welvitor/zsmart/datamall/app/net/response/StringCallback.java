package com.welvitor.zsmart.datamall.app.net.response;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Delivers the response body as text; an empty or missing body gives "".
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        // string() reads the whole body into memory and can be called only once per response.
        return body == null ? "" : body.string();
    }
}
