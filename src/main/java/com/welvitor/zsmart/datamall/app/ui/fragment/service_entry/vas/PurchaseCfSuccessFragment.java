/*
 * Shows a success screen whose tip text and underlined link come from the server. onCreateView
 * inflates and binds the layout once, underlines the link and then calls getCfInfo on every call.
 * getCfInfo requests the entries for two codes, parses the resultList array and hands the list to
 * initUI, which puts each matching entry's local value into its text view. The ok button and the
 * system back key both pop back to VasFragment, and the drawer button opens the main activity's
 * navigation drawer.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.service_entry.vas;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.bean.vas.CfInfo;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseCfSuccessFragment extends BaseFragment {
    @InjectView(R.id.main_toobar_title)
    TextView title;
    private View rootView;
    @InjectView(R.id.success_tip)
    TextView successTip;
    @InjectView(R.id.web_site)
    TextView webSite;

    public static PurchaseCfSuccessFragment newInstance(String offerName) {
        Bundle bundle = new Bundle();
        bundle.putString("offerName", offerName);
        PurchaseCfSuccessFragment fragment = new PurchaseCfSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView outlives view recreation, so the layout is inflated and the title set only the
        // first time; later calls reuse the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vas_purchase_cf_success, container, false);
            ButterKnife.inject(this, rootView);

            title.setText(getString(R.string.successful));
        }
        // A reused rootView may still sit in its old container, and a view can have only one
        // parent, so it must be detached before the fragment adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs again on every call so the fields point into the reused tree even when this
        // is not the first creation.
        ButterKnife.inject(this, rootView);
        // 为TextView添加下划线
        webSite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing, so it is switched back on here.
        webSite.getPaint().setAntiAlias(true);

        // Because this runs on every view creation, each return to this screen shows the wait
        // dialog and fetches the tips again.
        getCfInfo();
        return rootView;
    }

    @OnClick({R.id.ok, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                popTo(VasFragment.class, false);
                break;

            case R.id.home_open_drawer:
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            default:
                break;
        }
    }

    public void getCfInfo()
    {

        // Both codes go in one comma-separated string so that a single request returns both
        // entries; initUI matches on the same two strings.
        String code="CF_SETTING_TIPS_ANDROID,CF_SETTING_LINK";
        HashMap<String, String> paramMap = new HashMap<>();
        showWaitDialog();

        RequestApi.getCfInfo("Call.services.getCfInfo", code,paramMap,new StringCallback() {

            @Override
            public void onResponse(String response) {
                hideWaitDialog();
                // An empty response is only logged; the wait dialog is already hidden and the text
                // views keep their layout text.
                if (StringUtil.isEmpty(response)) {
                    Logger.d("response is null!");
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A top-level resultList array is required. A missing key or malformed
                        // JSON throws JSONException, which is only printed and leaves the views
                        // unchanged.
                        JSONArray resultListArray=object.getJSONArray("resultList");
                        List<CfInfo> resultList = (new Gson()).fromJson( resultListArray.toString(),new TypeToken<List<CfInfo>>() {}.getType());
                        initUI(resultList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                hideWaitDialog();
                AppContext.dealWithError(e);
            }
        });
    }


    /**
     * Each entry is tested against both codes, so the order of the list does not matter. Unknown
     * codes are ignored, a repeated code lets the later entry win, and a null or empty list
     * changes nothing.
     */
    private void initUI(List<CfInfo> resultList)
    {
        if(resultList !=null && resultList.size() >0){
            for (CfInfo info: resultList) {
                if (info.getCode().equals("CF_SETTING_TIPS_ANDROID")){
                    successTip.setText( info.getValueLocal());
                }

                if ((info.getCode().equals("CF_SETTING_LINK"))){
                    webSite.setText(info.getValueLocal());
                }
            }
        }

    }

    @Override
    public boolean onBackPressedSupport() {
        // This pops back to VasFragment, and returning true marks the back press as handled.
        popTo(VasFragment.class, false);
        return true;
    }

}
