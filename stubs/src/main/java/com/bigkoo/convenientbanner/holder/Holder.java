// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner 2.0.x), which no registry
// serves; only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
