package com.welvitor.zsmart.datamall.app.base;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.intf.BaseViewInterface;
import com.welvitor.zsmart.datamall.app.intf.DialogControl;
import com.welvitor.zsmart.datamall.app.util.DialogHelp;

import java.util.Locale;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the activity that hosts the tab containers (and, through LoginBaseActivity, of the
 * login side). Subclasses call initView/initData themselves, after their own setContentView.
 */
public abstract class HomeBaseActivity extends SupportActivity implements BaseViewInterface, DialogControl,
        View.OnClickListener {
    private ProgressDialog waitDialog;

    /**
     * Sets the locale of this activity's resources to lang ("en" or "my"). It is called before
     * super.onCreate, so the views inflated afterwards use it.
     */
    protected void setDefaultLanguage(String lang) {
        Resources resources = getResources();
        // Works on a copy, so the shared configuration is changed only through
        // updateConfiguration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = new Locale(lang);
        // Applies to this activity's Resources; strings and layouts loaded after this use lang.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog(R.string.base_loading);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // A second show only changes the message of the dialog already open.
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(this, message);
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
            // Nulled after dismiss, so the next show builds a new dialog.
            waitDialog = null;
        }
    }

    public void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The decor view's token hides the keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Does nothing by default; subclasses override it for the views they register.
     */
    @Override
    public void onClick(View v) {

    }
}
