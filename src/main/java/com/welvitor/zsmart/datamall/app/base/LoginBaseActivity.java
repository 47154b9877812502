package com.welvitor.zsmart.datamall.app.base;

import butterknife.ButterKnife;

/**
 * Base of the login-side activities: the wait dialog, language and keyboard helpers of
 * HomeBaseActivity, plus setView. Subclasses call initView/initData themselves, after their own
 * setContentView.
 */
public abstract class LoginBaseActivity extends HomeBaseActivity {

    /**
     * Binds the injected views of the layout already set with setContentView.
     */
    protected void setView() {
        // Must run after setContentView, because required views cannot be found before the layout
        // is set.
        ButterKnife.inject(this);
    }
}
