/*
 * Same flow as the delete builder: resolve the base URL, append the path, then hand the builder's
 * state to PutRequest.
 */
package com.welvitor.zsmart.datamall.app.net.builder;

import com.welvitor.zsmart.datamall.app.net.request.PutRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;

public class PutBuilder extends PostBuilder {


    @Override
    public RequestCall build(String path) {
        // Writes the joined URL back into the url field; a second build call appends the path
        // again.
        url = url(url).url + path;
        return new PutRequest(path, url, tag, params, headers, content, mediaType).build();
    }
}
