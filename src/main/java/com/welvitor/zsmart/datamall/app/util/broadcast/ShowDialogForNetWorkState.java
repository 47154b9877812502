package com.welvitor.zsmart.datamall.app.util.broadcast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.welvitor.zsmart.datamall.app.R;

/**
 * Holds one static dialog shared by every caller; the builder and dialog keep a reference to the
 * context passed on the call that built them, until hideDialog (OK, the network back, or the
 * screen pausing) lets both go.
 */
public class ShowDialogForNetWorkState {
    static AlertDialog.Builder builder;
    static AlertDialog dialog;

    public static void showDialog(final Context context, String message) {
        // Only a call while no dialog is set builds and shows one; hideDialog resets the fields,
        // so the next loss of the network shows the dialog again.
        if (dialog == null || builder == null) {
            builder = new AlertDialog.Builder(context);
            dialog = builder.create();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View dialogView = View.inflate(context, R.layout.login_dialog_finish_app, null);
            ((TextView) dialogView.findViewById(R.id.msg1)).setText(message);
            // Adds 55 dp of horizontal padding on each side of the inflated view, converted with
            // dpToPx.
            dialog.setView(dialogView, dpToPx(context, 55), 0, dpToPx(context, 55), 0);
            dialogView.findViewById(R.id.dialog_finish_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideDialog();
                }
            });

            // With cancelable off, Back and outside touches do not close the dialog; only the OK
            // button or hideDialog does.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static void hideDialog() {
        if (dialog != null && builder != null) {
            dialog.dismiss();
            dialog = null;
            builder = null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by the logical density. For example, density 2 turns 55 dp into 110 px.
        return Math.round(dp * displayMetrics.density);
    }
}
