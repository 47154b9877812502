package com.welvitor.zsmart.datamall.app.util;

import android.os.Handler;
import android.os.Looper;

import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.net.builder.DeleteBuilder;
import com.welvitor.zsmart.datamall.app.net.builder.GetBuilder;
import com.welvitor.zsmart.datamall.app.net.builder.PostBuilder;
import com.welvitor.zsmart.datamall.app.net.builder.PutBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Hands out a new request builder per request, and holds the shared OkHttpClient and the
 * main-thread Handler that delivers the callbacks.
 */
public class HttpUtil {

    /**
     * 15 000 ms, that is 15 s, to open a connection.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;

    /**
     * One client shared by every builder, so connections and threads are reused. The purchase
     * response time is the read and write timeout for every request, not only for purchases.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(Constants.PURCHASE_OFFER_READ_RESPONSE_TIME, TimeUnit.MILLISECONDS)
            .writeTimeout(Constants.PURCHASE_OFFER_READ_RESPONSE_TIME, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Made lazily; only the synchronized getter touches it.
     */
    private static Handler delivery;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostBuilder postString() {
        return new PostBuilder();
    }

    public static PutBuilder put() {
        return new PutBuilder();
    }

    public static DeleteBuilder delete() {
        return new DeleteBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A Handler on the main looper (made again if the main looper has been replaced).
     */
    public static synchronized Handler getDelivery() {
        if (delivery == null || delivery.getLooper() != Looper.getMainLooper()) {
            delivery = new Handler(Looper.getMainLooper());
        }
        return delivery;
    }
}
