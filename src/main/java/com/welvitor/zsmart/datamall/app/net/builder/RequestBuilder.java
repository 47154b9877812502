package com.welvitor.zsmart.datamall.app.net.builder;

import com.welvitor.zsmart.datamall.app.net.HostConfig;
import com.welvitor.zsmart.datamall.app.net.request.RequestCall;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.Map;

/**
 * 需要设置url， tag ，params
 */
public abstract class RequestBuilder {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    /**
     * URL Builder
     * @param url
     * @return
     */
    public RequestBuilder url(String url) {

        // Empty or null url falls back to HostConfig.URL, so builders can skip url() and callers
        // append only a path.
        if ( StringUtil.isEmpty(url) ) {
            this.url = HostConfig.URL;
        }else {
            this.url = url;
        }

        // Returns this so calls can be chained before build(path).
        return this;
    }


    /**
     * 添加附加标签
     *
     * @param tag 附加标签
     * @return
     */
    public abstract RequestBuilder tag(Object tag);


    /**
     * 添加请求参数
     *
     * @param params 以形式key/value 保存的Map集合
     * @return
     */
    public abstract RequestBuilder params(Map<String, String> params);


    /**
     * 添加请求参数
     *
     * @param key
     * @param val
     * @return
     */
    public abstract RequestBuilder addParams(String key, String val);

    /**
     * 添加请求header头信息
     *
     * @param headers 以形式key/value 保存的Map集合
     * @return
     */
    public abstract RequestBuilder headers(Map<String, String> headers);


    /**
     * 添加请求HEAD参数
     *
     * @param key
     * @param val
     * @return
     */
    public abstract RequestBuilder addHeader(String key, String val);



    /**
     * 创建请求
     *
     * @return 返回RequestCall对象
     */
    public abstract RequestCall build(String path);


}
