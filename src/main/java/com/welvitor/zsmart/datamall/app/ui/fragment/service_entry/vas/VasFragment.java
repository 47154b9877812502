/*
 * Manages the VAS screen's lifecycle and data flow. The fragment registers with the EventBus in
 * onCreate and unregisters in onDestroy, so it stays subscribed while its view is destroyed and
 * cached. The view is inflated once into rootView; that first pass selects the ordered tab and
 * starts queryVasList, whose answer Gson turns into an OfferList for both layouts. Contact picking
 * also runs through here: openContact starts the picker and onActivityResult writes the cleaned
 * number into the ordered layout's adapter.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.Constants;
import com.welvitor.zsmart.datamall.app.bean.vas.OfferList;
import com.welvitor.zsmart.datamall.app.event.VasEventBean;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 增值业务（呼叫服务）界面
 * Two tabs: the services the subscriber has (VasOrderedLayout) and those that can be subscribed
 * (VasUnOrderedLayout). Both are filled from one queryVasList answer, which is asked again on pull
 * to refresh and whenever a VasEventBean says a subscription changed.
 */
public class VasFragment extends BaseFragment {
    /**
     * Request code for the contact picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CONTACT = 3;

    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.vas_ordered_tab)
    TextView orderedTab;
    @InjectView(R.id.vas_unordered_tab)
    TextView unOrderedTab;
    @InjectView(R.id.vas_ordered_layout)
    VasOrderedLayout orderedLayout;
    @InjectView(R.id.vas_unordered_layout)
    VasUnOrderedLayout unOrderedLayout;

    private View rootView;

    public static VasFragment newInstance() {
        Bundle args = new Bundle();
        VasFragment fragment = new VasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered per fragment, not per view, so refresh events are received anywhere between
        // onCreate and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // First view creation only: bind, set the title, show the ordered tab and load the lists;
        // later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_vas, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(getString(R.string.service_call_purchase));
            showOrderedTab(true);
            queryVasList();
        }
        // Detaches the cached view from any previous parent, since a view can have only one, then
        // rebinds fields that onDestroyView's reset cleared.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订购或退订成功后刷新列表
     */
    @Subscribe
    public void onVasChanged(VasEventBean bean) {
        queryVasList();
    }

    /**
     * Asks for the VAS offers of the login number and gives the ordered and unordered lists to the
     * two layouts. Called on first show, by both layouts' pull to refresh and on VasEventBean.
     */
    public void queryVasList() {
        // The request uses Constants.PREFIX in front of the stored login number and an empty
        // parameter map.
        String msisdn = Constants.PREFIX + AppContext.getInstance().getProperty("user.loginnumber");
        showWaitDialog();
        RequestApi.queryVasList("Vas.Qry_Vas_List", msisdn, new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // Ends any pull-to-refresh spinner on both layouts before the early returns, so a
                // refresh does not keep spinning on an empty or late answer.
                finishRefresh();
                // Returns when the fragment is detached or no view was ever inflated.
                if (!isAdded() || rootView == null) {
                    return;
                }
                // An empty answer leaves both lists as they were.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                    return;
                }
                OfferList offerList = new Gson().fromJson(response, OfferList.class);
                // handle() splits the offers into the two lists and sets the availability flags
                offerList.handle();
                // Each layout gets this fragment so it can call back into it; the ordered list
                // also gets isCwAvailable and the unordered list isVmsMcaAvailable.
                orderedLayout.initDate(VasFragment.this, offerList.getOrderedList(), offerList.isCwAvailable());
                unOrderedLayout.initDate(VasFragment.this, offerList.getUnorderedList(), offerList.isVmsMcaAvailable());
            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                finishRefresh();
                // The shared handler runs before the isAdded check; afterwards the stored
                // "tokenfailed" flag decides whether to send the user to login.
                AppContext.dealWithError(e);
                if (!isAdded()) {
                    return;
                }
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
            }
        });
    }

    private void finishRefresh() {
        // Either layout is null before injection or after reset, so each is checked.
        if (orderedLayout != null) {
            orderedLayout.finishRefresh();
        }
        if (unOrderedLayout != null) {
            unOrderedLayout.finishRefresh();
        }
    }

    /**
     * 从通讯录选择号码（回拨业务）
     * The picked number goes to the ordered list's adapter in onActivityResult.
     */
    public void openContact() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful pick from openContact that carries a contact URI; a cancelled
        // pick does nothing.
        if (requestCode == REQUEST_CONTACT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Only the NUMBER column is queried, so column 0 of the first row is the chosen
            // number.
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String number = cursor.getString(0);
                    if (number != null && orderedLayout != null && orderedLayout.adapter != null) {
                        // Spaces and hyphens are stripped, for example "12 34-56" becomes
                        // "123456", and the number is set only if the layout and its adapter
                        // exist.
                        orderedLayout.adapter.setContactNum(number.replace(" ", "").replace("-", ""));
                    }
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
    }

    /**
     * Keeps the tab highlight and the visible layout in step: exactly one tab is selected and only
     * its layout is visible.
     */
    private void showOrderedTab(boolean ordered) {
        orderedTab.setSelected(ordered);
        unOrderedTab.setSelected(!ordered);
        orderedLayout.setVisibility(ordered ? View.VISIBLE : View.GONE);
        unOrderedLayout.setVisibility(ordered ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.back_btn, R.id.vas_ordered_tab, R.id.vas_unordered_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                getActivity().onBackPressed();
                break;
            case R.id.vas_ordered_tab:
                showOrderedTab(true);
                break;
            case R.id.vas_unordered_tab:
                showOrderedTab(false);
                break;
            default:
                break;
        }
    }
}
