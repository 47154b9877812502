/*
 * Callbacks a listener receives before and after a locale change.
 */
package com.welvitor.zsmart.datamall.app.util.language;

public interface OnLocaleChangedListener {
    void onBeforeLocaleChanged();

    void onAfterLocaleChanged();
}
