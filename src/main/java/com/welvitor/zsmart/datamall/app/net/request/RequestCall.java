package com.welvitor.zsmart.datamall.app.net.request;

import com.welvitor.zsmart.datamall.app.net.response.Callback;
import com.welvitor.zsmart.datamall.app.util.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one HttpRequest through the shared OkHttpClient and hands the outcome to a Callback on
 * the main thread.
 */
public class RequestCall {

    private final HttpRequest httpRequest;

    RequestCall(HttpRequest httpRequest) {
        this.httpRequest = httpRequest;
    }

    /**
     * Builds the request now (so its timestamp and signature are those of this moment) and sends
     * it in the background. Can be called from any thread; the callback always runs on the main
     * thread, with onResponse for a 2xx answer and onError otherwise.
     */
    @SuppressWarnings("unchecked")
    public void excute(final Callback callback) {
        final Request request = httpRequest.generateRequest(callback);
        Call call = HttpUtil.getOkHttpClient().newCall(request);
        // OkHttp runs these callbacks on its own worker threads, hence every outcome is posted
        // through the delivery.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures and timeouts pass the original exception on unchanged.
                sendError(callback, request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // parseNetworkResponse runs here, on the network thread; only its result
                        // is posted to the main thread.
                        sendResponse(callback, callback.parseNetworkResponse(response));
                    } else {
                        ResponseBody body = response.body();
                        // The body text becomes the message, so callers read errorCode and
                        // errorDetail from getLocalizedMessage().
                        sendError(callback, request, new IOException(body == null ? "" : body.string()));
                    }
                } catch (Exception e) {
                    // An exception from parsing or from reading the error body still ends in
                    // onError, so the callback always hears back.
                    sendError(callback, request, e);
                } finally {
                    // Closed in every case, after the body was read, so the connection can be
                    // reused.
                    response.close();
                }
            }
        });
    }

    private void sendResponse(final Callback callback, final Object result) {
        HttpUtil.getDelivery().post(new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callback.onResponse(result);
            }
        });
    }

    private void sendError(final Callback callback, final Request request, final Exception e) {
        HttpUtil.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }
}
