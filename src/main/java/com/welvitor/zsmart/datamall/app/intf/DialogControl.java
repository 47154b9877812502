/*
 * Declares how to show a ProgressDialog wait dialog with no argument, a message string or an int
 * id, and how to hide it.
 */
package com.welvitor.zsmart.datamall.app.intf;

import android.app.ProgressDialog;

public interface DialogControl {
    ProgressDialog showWaitDialog();
    ProgressDialog showWaitDialog(String msg);
    ProgressDialog showWaitDialog(int id);
    void hideWaitDialog();
}
