/*
 * Binds ContactUsFragment's views for ButterKnife. inject finds four required text views by id,
 * casts them and stores them in the fragment's fields. It then gives the back item and the four
 * contact containers debouncing click listeners that all forward to the same onViewClicked. reset
 * clears only those four fields.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class ContactUsFragment$$ViewInjector<T extends com.welvitor.zsmart.datamall.app.ui.fragment.help_center.ContactUsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so the
    // layout must contain every id used here.
    view = finder.findRequiredView(source, R.id.twitter_content, "field 'twitterContent'");
    target.twitterContent = finder.castView(view, R.id.twitter_content, "field 'twitterContent'");

    view = finder.findRequiredView(source, R.id.facebook_content, "field 'facebookContent'");
    target.facebookContent = finder.castView(view, R.id.facebook_content, "field 'facebookContent'");

    view = finder.findRequiredView(source, R.id.website_content, "field 'websiteContent'");
    target.websiteContent = finder.castView(view, R.id.website_content, "field 'websiteContent'");

    view = finder.findRequiredView(source, R.id.email_content, "field 'emailContent'");
    target.emailContent = finder.castView(view, R.id.email_content, "field 'emailContent'");

    // From here the views are only wired to the click handler and are not stored on the fragment.
    view = finder.findRequiredView(source, R.id.menu_left, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.twitter_container, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.facebook_container, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.website_container, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.email_container, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * The click listeners set in inject stay attached; only the field references are dropped.
   */
  @Override public void reset(T target) {
    target.twitterContent = null;
    target.facebookContent = null;
    target.websiteContent = null;
    target.emailContent = null;
  }
}
