package com.welvitor.zsmart.datamall.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Keeps the application instance in a static field so that code without a Context of its own
 * (CustomerHttpclient, DeviceInfo) can reach it, and shows toasts through it.
 */
public class BaseApplication extends Application {

    private static BaseApplication _context;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppContext.onCreate calls super first, so this field is set before AppContext's own
        // instance.
        _context = this;
    }

    /**
     * The running application; null until onCreate has run.
     */
    public static Context context() {
        return _context;
    }

    /**
     * As with any Toast, call this from a thread that has a Looper, normally the main thread.
     */
    public static void showToast(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(String message) {
        Toast.makeText(context(), message, Toast.LENGTH_SHORT).show();
    }
}
