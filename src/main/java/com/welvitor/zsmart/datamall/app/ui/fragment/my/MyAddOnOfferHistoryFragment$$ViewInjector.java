/*
 * Binds the views of MyAddOnOfferHistoryFragment's layout to its fields and sends their clicks to
 * its onClick method. inject looks up each view by resource id in source, casts it to the field's
 * type and stores it on target. The six month buttons and the back control also get click
 * listeners, while the list view and the no-data tip are only stored. reset clears the nine view
 * fields again and leaves the listeners on the views.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvitor.zsmart.datamall.app.R;

public class MyAddOnOfferHistoryFragment$$ViewInjector<T extends MyAddOnOfferHistoryFragment> implements ButterKnife.Injector<T> {
   public MyAddOnOfferHistoryFragment$$ViewInjector() {
   }

   @Override
   public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView treats every view here as mandatory, so a layout that lacks one of these
      // ids makes inject fail rather than leave a null field. The description string names the
      // binding in that failure.
      View view = (View)finder.findRequiredView(source, R.id.main_toobar_title, "field \'title\'");
      target.title = (TextView)finder.castView(view, R.id.main_toobar_title, "field \'title\'");
      view = (View)finder.findRequiredView(source, R.id.btn_1, "field \'firstBtn\' and method \'onClick\'");
      target.firstBtn = (TextView)finder.castView(view, R.id.btn_1, "field \'firstBtn\'");
      // Each listener is a DebouncingOnClickListener that passes the clicks it lets through to
      // doClick. All seven listeners call the same target.onClick, which tells the controls apart
      // by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_2, "field \'secondBtn\' and method \'onClick\'");
      target.secondBtn = (TextView)finder.castView(view, R.id.btn_2, "field \'secondBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_3, "field \'thirdBtn\' and method \'onClick\'");
      target.thirdBtn = (TextView)finder.castView(view, R.id.btn_3, "field \'thirdBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_4, "field \'forthBtn\' and method \'onClick\'");
      target.forthBtn = (TextView)finder.castView(view, R.id.btn_4, "field \'forthBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_5, "field \'fifthBtn\' and method \'onClick\'");
      target.fifthBtn = (TextView)finder.castView(view, R.id.btn_5, "field \'fifthBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.btn_6, "field \'sixBtn\' and method \'onClick\'");
      target.sixBtn = (TextView)finder.castView(view, R.id.btn_6, "field \'sixBtn\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
      view = (View)finder.findRequiredView(source, R.id.my_offer_history_listview, "field \'offerHistroyListView\'");
      target.offerHistroyListView = (ListView)finder.castView(view, R.id.my_offer_history_listview, "field \'offerHistroyListView\'");
      view = (View)finder.findRequiredView(source, R.id.no_data_tips_oh, "field \'nodataTipsView\'");
      target.nodataTipsView = (TextView)finder.castView(view, R.id.no_data_tips_oh, "field \'nodataTipsView\'");
      // The back control is bound only for its click, so no field of target keeps this view.
      view = (View)finder.findRequiredView(source, R.id.menu_left, "method \'onClick\'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onClick(p0);
         }
      });
   }

   /**
    * Nulls the nine fields that inject assigned. The menu_left view has no field, so there is
    * nothing to clear for it.
    */
   @Override
   public void reset(T target) {
      target.title = null;
      target.firstBtn = null;
      target.secondBtn = null;
      target.thirdBtn = null;
      target.forthBtn = null;
      target.fifthBtn = null;
      target.sixBtn = null;
      target.offerHistroyListView = null;
      target.nodataTipsView = null;
   }
}
