/*
 * Builds a ProgressDialog for the given context, setting a message only when one is supplied, and
 * returns it unshown for the caller to show and dismiss.
 */
package com.welvitor.zsmart.datamall.app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Dialog弹窗助手
 *
 */
public class DialogHelp {

    /**
     * 获取一个等待窗体
     *
     * @param context
     * @param message
     */
    public static ProgressDialog getWaitDialog(Context context, String message) {
        ProgressDialog waitDialog = new ProgressDialog(context);
        if (!StringUtil.isEmpty(message)) {
            waitDialog.setMessage(message);
        }
        return waitDialog;
    }
}
