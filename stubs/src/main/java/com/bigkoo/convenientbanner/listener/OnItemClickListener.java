// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner 2.0.x), which no registry
// serves; only the members this app calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
