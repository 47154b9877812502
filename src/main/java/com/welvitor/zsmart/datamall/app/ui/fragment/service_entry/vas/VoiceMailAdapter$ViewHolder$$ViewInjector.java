/*
 * Binds the five row views of a voice-mail list row to the matching fields of
 * VoiceMailAdapter.ViewHolder by resource id, and clears them again. inject looks up each id under
 * source through the finder and casts the view to the field's type. The quoted field name is the
 * label the finder reports when an id is missing from the row. reset sets every bound field back
 * to null so the row's views are no longer held.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.view.View;

import butterknife.ButterKnife;

import com.welvitor.zsmart.datamall.app.R;

public class VoiceMailAdapter$ViewHolder$$ViewInjector<T extends VoiceMailAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.voice_mail_unread, "field 'unRead'");
    target.unRead = finder.castView(view, R.id.voice_mail_unread, "field 'unRead'");
    view = finder.findRequiredView(source, R.id.voice_mail_urgent, "field 'urgent'");
    target.urgent = finder.castView(view, R.id.voice_mail_urgent, "field 'urgent'");
    view = finder.findRequiredView(source, R.id.voice_play, "field 'play'");
    target.play = finder.castView(view, R.id.voice_play, "field 'play'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  @Override public void reset(T target) {
    target.unRead = null;
    target.urgent = null;
    target.play = null;
    target.number = null;
    target.time = null;
  }
}
