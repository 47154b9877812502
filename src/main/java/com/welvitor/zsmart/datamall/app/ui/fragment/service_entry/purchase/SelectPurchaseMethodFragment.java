/*
 * Shows two lists of purchasable offers, an "ALL" tab and a "HOT" tab, and opens the purchase step
 * for a tapped offer. The view is inflated once and cached, and its first creation starts both the
 * ALL offer query and the catalog query. A tab click fetches that tab's data only the first time
 * it is selected. The HOT tab needs two chained requests, HOT and then promotion, whose results
 * are merged before display. currentTab and filterCatalogStr tie the filter sheet to the next
 * query, catalogs feeds that sheet, and a token failure in either query sends the user to
 * LoginActivity and finishes the activity.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.adapter.BundleListAdapter;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.BoLite;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.OfferCatalogList;
import com.welvitor.zsmart.datamall.app.bean.OfferList;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.MenuHelper;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class SelectPurchaseMethodFragment extends BaseFragment {

    @InjectView(R.id.all_bundle) TextView allBundle;
    @InjectView(R.id.hot_bundle) TextView hotBundle;
    @InjectView(R.id.all_bundle_list) ListView allBundleList;
    @InjectView(R.id.hot_bundle_list) ListView hotBundleList;
    @InjectView(R.id.main_toobar_title) TextView title;
    private Context mContext;
    private BundleListAdapter allBundleListAdapter;
    private BundleListAdapter hotBundleListAdapter;
    private List<BoLite> allbundles;
    private List<BoLite> hotBundles;
    /**
     * Results of the "promotion" query are kept apart from hotBundles so that the HOT tab
     * refetches when either part is missing.
     */
    private List<BoLite> hotPromotionBundles;
    /**
     * The root view is cached across onCreateView calls so data is loaded only once per fragment
     * instance.
     */
    private View selectPurchaseView;

    private ListView bundleFilterList;
    private TextView cancelBundleFilterBtn;
    private List<String> catalogs;
    /**
     * Names the tab that a filter re-query fetches. It stays null until a tab is clicked, even
     * though ALL is shown selected at start.
     */
    private String currentTab;
    /**
     * Holds the catalog chosen in the filter sheet; qryBundles sends it once and then clears it.
     */
    private String filterCatalogStr;

    public static SelectPurchaseMethodFragment newInstance() {
        Bundle args = new Bundle();
        SelectPurchaseMethodFragment fragment = new SelectPurchaseMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getContext();

        // Only the first call inflates the layout and loads data; later calls reuse the view with
        // its adapters already filled.
        if (selectPurchaseView == null) {
            selectPurchaseView = inflater.inflate(R.layout.fragment_select_purchase, container, false);
            ButterKnife.inject(this, selectPurchaseView);
            title.setText(_mActivity.getResources().getString(R.string.add_on_offers));
            initData();
            allBundle.setSelected(true);
        }

        //切换时，避免多次加载数据
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) selectPurchaseView.getParent();
        if (parent != null) {
            parent.removeView(selectPurchaseView);
        }
        // Binding again is needed on reuse because the reset in onDestroyView nulled the view
        // fields while the cached view kept its state.
        ButterKnife.inject(this, selectPurchaseView);
        return selectPurchaseView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    public void initData() {
        qryBundles("ALL");
        qryOfferCatalog();
    }

    /**
     * Creates the adapter on first use and afterwards swaps its list and refreshes it, so the
     * ListView keeps a single adapter.
     */
    private void showALLtabData() {

        if (allBundleListAdapter != null) {
            allBundleListAdapter.setBundles(allbundles);
            allBundleListAdapter.notifyDataSetChanged();
        } else {
            allBundleListAdapter = new BundleListAdapter(mContext, allbundles);
            allBundleList.setAdapter(allBundleListAdapter);
        }
    }

    private void showHotTabData() {
        if (hotBundleListAdapter != null) {
            hotBundleListAdapter.setBundles(hotBundles);
            hotBundleListAdapter.notifyDataSetChanged();
        } else {
            hotBundleListAdapter = new BundleListAdapter(mContext, hotBundles);
            hotBundleList.setAdapter(hotBundleListAdapter);
        }
    }

    /**
     * tag sets the request's iPoint and, on success, decides which list receives the result.
     */
    private void qryBundles(final String tag) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("iPoint", tag);
        params.put("msisdn",
            Constants.PREFIX + AppContext.getInstance()
                .getProperty("user.loginnumber"));
        params.put("channel", "");
        params.put("count", "");
        // Sends the English code when the stored language equals EN_LANG and the Myanmar code
        // otherwise, which includes the case where nothing is stored and the MM_LANG default
        // applies.
        params.put("lang", AppContext.get("language", Constants.MM_LANG).equals(Constants.EN_LANG) ? Constants.ENGLISH_LANG : Constants.MYANMAR_LANG);

        // The filter is used up here. In a HOT re-query, the HOT request carries the catalog and
        // the chained promotion request sends an empty one.
        if (!StringUtil.isEmpty(filterCatalogStr)) {
            params.put("catalog", filterCatalogStr);
            filterCatalogStr = "";
        } else {
            params.put("catalog", "");
        }

        showWaitDialog();

        RequestApi.querOffer("PurchaseOffer.qryOffer", params, new StringCallback() {
            @Override public void onResponse(String response) {
                // Hidden before the isAdded check so the dialog is dismissed even when the
                // fragment has been detached.
                hideWaitDialog();

                if (!SelectPurchaseMethodFragment.this.isAdded()){
                    return;
                }

                Logger.json(response);
                Gson gson = new Gson();
                OfferList offerList = gson.fromJson(response, OfferList.class);

                // Promotion results are converted with "HOT" rather than their own iPoint, so the
                // merged HOT list is built from a single tag.
                List<BoLite> bundleList =
                    offerList.toBo(tag.equals("promotion") ? "HOT" : tag);
                if ("ALL".equals(tag)) {
                    allbundles = bundleList;
                    showALLtabData();
                } else if ("HOT".equals(tag)) {
                    hotBundles = bundleList;
                    // The HOT tab is not shown yet; display waits for the promotion request, which
                    // merges its results into hotBundles.
                    qryBundles("promotion");
                } else {
                    hotPromotionBundles = bundleList;

                    // promoted bundles go first in the hot list, without duplicates
                    if (hotBundles != null && hotPromotionBundles != null) {
                        for (BoLite item : hotPromotionBundles) {
                            hotBundles.remove(item);
                        }
                        hotBundles.addAll(0, hotPromotionBundles);
                    }
                    showHotTabData();
                }
            }

            @Override public void onError(Request request, Exception e) {
                hideWaitDialog();
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);
                // When the stored tokenfailed flag is set, the login flag is cleared and the user
                // is sent to LoginActivity. The activity is finished so that back does not return
                // here.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Loads the catalog names for the filter sheet. Unlike qryBundles it shows no wait dialog, and
     * catalogs stays null until it succeeds.
     */
    private void qryOfferCatalog() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", "MAIN");
        params.put("iPoint", "ALL");

        RequestApi.queryOfferCatalog("PurchaseOffer.qryOfferCatalog", params, new StringCallback() {
            @Override public void onResponse(String response) {

                if (!SelectPurchaseMethodFragment.this.isAdded()){
                    return;
                }

                Logger.json(response);
                Gson gson = new Gson();
                OfferCatalogList catalogList = gson.fromJson(response, OfferCatalogList.class);
                catalogs = catalogList.toStrList();
            }

            @Override public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                AppContext.dealWithError(e);
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Each call builds a fresh dialog, so the listeners attach to the views that generateDialog
     * has just stored in the fields.
     */
    private void openBundleFieltSheet(String tag) {
        final DialogPlus dialog = generateDialog(tag);
        dialog.show();
        cancelBundleFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bundleFilterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterCatalogStr = parent.getItemAtPosition(position).toString();

                // Picking the entry equal to the localized "none" string clears the filter, so the
                // re-query is unfiltered.
                if (filterCatalogStr.equals(AppContext.getInstance().getString(R.string.none))) {
                    filterCatalogStr = "";
                }

                // Re-queries the current tab; for "HOT" this reruns the whole chain of HOT and
                // then promotion.
                qryBundles(currentTab);

                dialog.dismiss();
            }
        });
    }

    private DialogPlus generateDialog(String tag) {

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.bundle_filelter_pop, null);
        bundleFilterList = (ListView)contentView.findViewById(R.id.bundle_filter_list);
        cancelBundleFilterBtn = (TextView)contentView.findViewById(R.id.bundle_selfilter_cancel_btn);
        // The adapter is set only when catalogs is non-empty, so before the catalog query returns
        // the sheet shows an empty list.
        if (catalogs != null && !catalogs.isEmpty()) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.simple_list_item_1_center, catalogs);
            bundleFilterList.setAdapter(adapter);
        }
        return DialogPlus.newDialog(getActivity())
            .setContentHolder(new ViewHolder(contentView))
            .create();
    }

    @OnClick({ R.id.all_bundle, R.id.hot_bundle, R.id.menu_left }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;

            case R.id.all_bundle:

                // Clicking a tab that is already selected does nothing. Otherwise the tab is shown
                // at once, and its data is fetched only if it has not been loaded.
                if (!view.isSelected()) {
                    allBundle.setSelected(true);
                    if (allbundles == null) {
                        qryBundles("ALL");
                    }
                    hotBundle.setSelected(false);
                    allBundleList.setVisibility(View.VISIBLE);
                    hotBundleList.setVisibility(View.GONE);
                    currentTab = "ALL";
                }

                break;

            case R.id.hot_bundle:

                if (!view.isSelected()) {
                    hotBundle.setSelected(true);
                    // Both halves of the HOT list are needed, so a missing promotion result
                    // refetches the whole chain starting from the HOT request.
                    if (hotBundles == null || hotPromotionBundles == null) {
                        qryBundles("HOT");
                    }
                    allBundle.setSelected(false);
                    hotBundleList.setVisibility(View.VISIBLE);
                    allBundleList.setVisibility(View.GONE);
                    currentTab = "HOT";
                }

                break;
        }
    }

    @OnItemClick({ R.id.all_bundle_list, R.id.hot_bundle_list })
    public void onListViewItemClick(AdapterView<?> parent, View view, int position,
        long id) {
        // The cast requires the adapter's items to be BoLite; any other item type throws
        // ClassCastException.
        BoLite itemData = (BoLite) parent.getItemAtPosition(position);

        // The tapped item is wrapped under the "purchase" key of a new BoLite, with the tab it came
        // from ("ALL" or "HOT") under "tab", and passed as the "param" parcelable.
        BoLite param=new BoLite();
        param.set("purchase",itemData);
        param.set("tab", itemData.getString("tag"));
        Bundle bundle = new Bundle();
        bundle.putParcelable("param", param);
        // Navigation is handed to MenuHelper, with the wrapped item as its only argument.
        MenuHelper.goSelectBuyPurchase(bundle);
    }
}
