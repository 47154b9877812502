/*
 * Shows the help-center contact details. On first view creation it inflates the layout, binds
 * views and requests config entries from the server. The response's resultList becomes CfInfo
 * beans, and the MI_CONTACT_US_INFO value is split into entries that set the Twitter, Facebook,
 * website or email label and record that row's link in urlLinkMap. Tapping a row opens its stored
 * link in the default browser, and the back item calls the activity's back handling.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.content.Context;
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
import com.welvitor.zsmart.datamall.app.util.DeviceInfo;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends BaseFragment{

    /**
     * Kept across onCreateView calls so the layout is inflated and the request sent once per
     * fragment instance.
     */
    private View rootView;
    private Context mContext;
    @InjectView(R.id.twitter_content)
    TextView twitterContent;
    @InjectView(R.id.facebook_content)
    TextView facebookContent;
    @InjectView(R.id.website_content)
    TextView websiteContent;
    @InjectView(R.id.email_content)
    TextView emailContent;

    /**
     * Maps the entry key T, F, W or E to its link; initData replaces it and onViewClicked reads
     * it.
     */
    private HashMap<String, String> urlLinkMap = new HashMap<>();

    public static ContactUsFragment newInstance() {
         Bundle args = new Bundle();
        ContactUsFragment fragment = new ContactUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        mContext = getActivity();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contact_us2, container, false);
            ButterKnife.inject(this, rootView);
            // Runs only on first inflation; the callback fills the views bound just above.
            getCfInfo();
        }
        // A cached root may still sit in an earlier container, and a view can have only one
        // parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Rebinds on every call because onDestroyView clears the fields; on the first call it
        // repeats the bind above.
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    private void initData(List<CfInfo> resultList) {
        // A fresh map drops links from any earlier response, even when the new list is null or
        // empty.
        urlLinkMap= new HashMap<>();
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        for (CfInfo bean : resultList) {
            // Only the MI_CONTACT_US_INFO entry is used; entries with other codes are skipped.
            if (bean.getCode().equals("MI_CONTACT_US_INFO")) {
                String contactUsInfo = bean.getValue();
                if(!StringUtil.isEmpty(contactUsInfo)){
                    // entries are "key::label::link" separated by ';'
                    String[] strings = contactUsInfo.split(";");
                    for (String string : strings) {
                        String[] split = string.split("::");
                        // For example "T::Follow us::someurl" gives key T, label "Follow us" and
                        // link "someurl"; pieces with fewer than three parts are ignored and parts
                        // after the third are unused.
                        if(split.length >= 3 ){
                            // Unknown keys change nothing; a repeated key overwrites both label
                            // and link, so the last one wins.
                            switch (split[0]){
                                case "T":
                                    twitterContent.setText(split[1]);
                                    urlLinkMap.put("T",split[2]);
                                    break;
                                case "F":
                                    facebookContent.setText(split[1]);
                                    urlLinkMap.put("F",split[2]);
                                    break;
                                case "W":
                                    websiteContent.setText(split[1]);
                                    urlLinkMap.put("W",split[2]);
                                    break;
                                case "E":
                                    emailContent.setText(split[1]);
                                    urlLinkMap.put("E",split[2]);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    public void getCfInfo(){
        String codeList = "MI_CONTACT_US_INFO";
        HashMap<String, String> params = new HashMap<String, String>();
        // The dialog shown here is hidden in onResponse while attached and in onError.
        showWaitDialog();
        RequestApi.getCfInfo("", codeList, params, new StringCallback() {
            @Override public void onResponse(String response) {
                // When the fragment is no longer attached the whole response is skipped, including
                // hiding the dialog, so detached views are never touched.
                if (ContactUsFragment.this.isAdded()) {
                    hideWaitDialog();
                    if (StringUtil.isEmpty(response)) {
                        Logger.d("response is null!");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray resultList = jsonObject.getJSONArray("resultList");
                            // Gson maps each element of resultList to a CfInfo; the TypeToken
                            // supplies the generic list type.
                            List<CfInfo> list = new Gson().fromJson(resultList.toString(), new TypeToken<List<CfInfo>>() {
                            }.getType());
                            initData(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound TextViews; the cached rootView survives and is rebound in the next
        // onCreateView.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.menu_left, R.id.twitter_container, R.id.facebook_container, R.id.website_container, R.id.email_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu_left:
                getActivity().onBackPressed();
                break;
            case R.id.twitter_container:
                // Until initData fills urlLinkMap, it is empty and a tap does nothing.
                if(!StringUtil.isEmpty(urlLinkMap.get("T"))){
                    DeviceInfo.openWithDefaultBrowser(mContext,urlLinkMap.get("T"));
                }
                break;
            case R.id.facebook_container:
                // Each row checks its own key, so a row whose entry was missing from the response
                // ignores taps.
                if(!StringUtil.isEmpty(urlLinkMap.get("F"))){
                    DeviceInfo.openWithDefaultBrowser(mContext,urlLinkMap.get("F"));
                }
                break;
            case R.id.website_container:
                if(!StringUtil.isEmpty(urlLinkMap.get("W"))){
                    DeviceInfo.openWithDefaultBrowser(mContext,urlLinkMap.get("W"));
                }
                break;
            case R.id.email_container:
                if(!StringUtil.isEmpty(urlLinkMap.get("E"))){
                    DeviceInfo.openWithDefaultBrowser(mContext,urlLinkMap.get("E"));
                }
                break;
        }
    }
}
