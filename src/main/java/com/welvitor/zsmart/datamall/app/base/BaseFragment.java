package com.welvitor.zsmart.datamall.app.base;

import android.app.ProgressDialog;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.intf.DialogControl;
import com.welvitor.zsmart.datamall.app.util.DialogHelp;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the screens shown inside the tab containers. It keeps one wait dialog per fragment, so
 * repeated show calls reuse it and a hide that arrives after the fragment detached still closes
 * it.
 */
public class BaseFragment extends SupportFragment implements DialogControl {
    private ProgressDialog waitDialog;

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.base_loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(_mActivity.getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // A second show only changes the message of the dialog already open.
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(_mActivity, message);
        } else {
            waitDialog.setMessage(message);
        }
        waitDialog.show();
        return waitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            // Nulled after dismiss, so the next show builds a new dialog for the current activity.
            waitDialog = null;
        }
    }

    /**
     * The toolbar logo (home_linked_switch_btn) leads back to the first tab's root.
     */
    public void setLogoOnClickListener() {
        MenuHelper.goHome();
    }
}
