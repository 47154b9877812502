package com.welvitor.zsmart.datamall.app.net.response;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one request on the main thread: exactly one of onResponse or onError.
 *
 * @param <T> what parseNetworkResponse makes of a successful (2xx) response
 */
public abstract class Callback<T> {

    /**
     * Turns a successful response into the value given to onResponse. Runs on the network
     * thread; an exception thrown here is reported through onError.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * Runs on the main thread with the value that parseNetworkResponse returned.
     */
    public abstract void onResponse(T response);

    /**
     * A connection failure or timeout arrives as the original exception (ConnectException,
     * SocketTimeoutException, ...). A non-2xx answer arrives as an exception whose
     * getLocalizedMessage() is the response body, e.g. {"errorCode":"401","errorDetail":"..."}.
     */
    public abstract void onError(Request request, Exception e);
}
