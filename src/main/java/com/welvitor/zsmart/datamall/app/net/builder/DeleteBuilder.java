/*
 * Resolves the base URL (HostConfig.URL when empty), appends the path, then passes the inherited
 * builder state to DeleteRequest.
 */
package com.welvitor.zsmart.datamall.app.net.builder;

import com.welvitor.zsmart.datamall.app.net.request.DeleteRequest;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;

public class DeleteBuilder extends PostBuilder {


    @Override
    public RequestCall build(String path) {
        // Overwrites the url field, so calling build twice on one builder appends the path twice.
        url = url(url).url + path;
        return new DeleteRequest(path, url, tag, params, headers, content, mediaType).build();
    }
}
