/*
 * Builds URL once at class load from HTTPS, HOST_PORT and SERVER_CONTEXT. The static block assigns
 * HOST_PORT before the URL initialiser runs, and later changes to HOST_PORT leave URL as it is.
 */
package com.welvitor.zsmart.datamall.app.net;

public class HostConfig {
    public static String HOST_PORT;
    static {
        HOST_PORT = "mobile-portal.example:8080";
    }
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static final String SERVER_CONTEXT = "/api/services";
    public static final String URL_SPLITTER = "/";

    public static String URL = HTTPS+HOST_PORT+SERVER_CONTEXT;
}
