/*
 * Binds the waiting screen's progress bar and percent text to LoginWaitingActivity's
 * rectangleProgressBar and textPercent fields. Both ids are required, so inject fails on a layout
 * lacking either, and reset clears the two fields again.
 */
package com.welvitor.zsmart.datamall.app.ui.activity.login;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class LoginWaitingActivity$$ViewInjector<T extends LoginWaitingActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'rectangleProgressBar'");
    target.rectangleProgressBar = finder.castView(view, R.id.progressBar, "field 'rectangleProgressBar'");
    view = finder.findRequiredView(source, R.id.percent, "field 'textPercent'");
    target.textPercent = finder.castView(view, R.id.percent, "field 'textPercent'");
  }

  @Override public void reset(T target) {
    target.rectangleProgressBar = null;
    target.textPercent = null;
  }
}
