/*
 * Shows a contact screen: on first creation it inflates the layout, binds views and requests the
 * contact list from the server. The answer fills the hotline and email texts and keeps the link
 * for each social button in a field. All clicks arrive in onClick, which dials the hotline after a
 * confirmation dialog (checking the call permission first on newer platforms), opens a mail app,
 * or opens a social link in HomeAdsActivity. The overridden startActivity stands between every
 * launch from this fragment and the system, and shows a toast instead when a mail intent has no
 * app to handle it.
 */
package com.welvitor.zsmart.datamall.app.ui.fragment.help_center;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.orhanobut.logger.Logger;
import com.welvitor.zsmart.datamall.app.AppContext;
import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.net.RequestApi;
import com.welvitor.zsmart.datamall.app.net.response.StringCallback;
import com.welvitor.zsmart.datamall.app.ui.activity.HomeAdsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.PermissionsActivity;
import com.welvitor.zsmart.datamall.app.ui.activity.login.LoginActivity;
import com.welvitor.zsmart.datamall.app.util.PermissionsChecker;
import com.welvitor.zsmart.datamall.app.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class HelpCenterFragment extends BaseFragment {
    private static final int REQUEST_CODE = 0;
    /**
     * The single permission handed to the permission check and to PermissionsActivity;
     * REQUEST_CODE ties that activity's result back to onActivityResult.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CALL_PHONE
    };
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.contact_us)
    TextView contactMobile;
    @InjectView(R.id.mailTo)
    TextView mailTo;
    @InjectView(R.id.email_line)
    LinearLayout mailLinear;
    @InjectView(R.id.contact_us_facebook)
    ImageView contactFacebook;
    @InjectView(R.id.contact_us_viber)
    ImageView contactViber;
    @InjectView(R.id.contact_us_line)
    ImageView contactLine;
    @InjectView(R.id.contact_us_lotaya)
    ImageView contactLotaya;

    private Context mContext;
    private View rootView;
    private String hotLine;
    /**
     * Links filled from the contact list by name; each stays null until an entry with that name
     * arrives, and a later entry with the same name replaces the earlier one.
     */
    private String faceBookUrl;
    private String viberUrl;
    private String twitterUrl;
    private String lotayaUrl;
    private String lineUrl;
    private Bundle bundle;
    private Intent intent;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private boolean grantedToCall;

    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads it.
     */
    public static HelpCenterFragment newInstance() {
        Bundle args = new Bundle();
        HelpCenterFragment fragment = new HelpCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // rootView is kept across view recreations, so inflation, the permission checker and the
        // network request happen only the first time; later calls reuse the same tree and the
        // texts already loaded into it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
            ButterKnife.inject(this, rootView);
            title.setText(R.string.contact_with_us);
            mPermissionsChecker = new PermissionsChecker(mContext);
            initData();
        }

        /** 得到rootView当前的父容器 */
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            /** 必须做个移除,防止rootView存在多个所引起的错误 */
            parent.removeView(rootView);
        }
        // Binds again on every call, so the view fields point into the reused rootView after the
        // first pass as well.
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // 跳转到权限设置界面
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a denied result for REQUEST_CODE shows the notice, and any other result sets
        // grantedToCall to true. Nothing dials from here, so after granting the permission the
        // user taps the hotline again.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.no_permission_to_call_phone));
            builder.setNegativeButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    grantedToCall = false;
                }
            });
            builder.create().show();
        } else {
            grantedToCall = true;
        }
    }


    /**
     * Sends an empty parameter map with the service name and shows a wait dialog that both
     * callbacks hide. The answer is read as a JSON object whose contactList array holds objects
     * with a name and a text field.
     */
    public void initData() {
        Map<String, String> map = new HashMap<>();
        showWaitDialog();
        RequestApi.qryContactInfo("HelpCenter.qryContactInfo", map, new StringCallback() {
            @Override
            public void onResponse(String response) {
                // The answer can arrive after the fragment has left its activity; it is then
                // dropped and no view is touched.
                if (isAdded()) {
                    hideWaitDialog();
                    Logger.json(response);
                    JsonElement jsonElement = new JsonParser().parse(response);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonArray contactLists = jsonObject.getAsJsonArray("contactList");
                    // Each entry is read for "name" and a localized text; an entry without either,
                    // or an answer without "contactList", shows nothing for it.
                    for (int i = 0; contactLists != null && i < contactLists.size(); i++) {
                        // With no stored language the default is my, which picks localDetail; any
                        // other value, for example en, picks detail.
                        String textKey = AppContext.get("language", "my").equals("my") ? "localDetail" : "detail";
                        if (!(contactLists.get(i).getAsJsonObject().get("name") instanceof JsonPrimitive)
                                || !(contactLists.get(i).getAsJsonObject().get(textKey) instanceof JsonPrimitive)) {
                            continue;
                        }
                        // Each entry is parsed again from its JSON text before reading; the check
                        // above has already ensured that both values are primitives.
                        String name = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject().get("name").getAsString();
                        String urlortext;
                        if (AppContext.get("language", "my").equals("my")){
                            urlortext = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject().get("localDetail").getAsString();
                        }else {
                            urlortext = new JsonParser().parse(contactLists.get(i).toString()).getAsJsonObject().get("detail").getAsString();
                        }
                        // "Hotline" and "Email" are shown; the social entries keep the links of
                        // their buttons. The email row stays hidden unless an "Email" entry arrives.
                        if ("Hotline".equals(name)) {
                            // The underline tag becomes styling, so the text read back later for
                            // dialing holds only the number itself.
                            contactMobile.setText(Html.fromHtml("<u>" + urlortext + "</u>"));
                        } else if ("Email".equals(name)) {
                            mailLinear.setVisibility(View.VISIBLE);
                            mailTo.setText(urlortext);
                        } else if ("Facebook".equals(name)) {
                            faceBookUrl = urlortext;
                        } else if ("Viber".equals(name)) {
                            viberUrl = urlortext;
                        } else if ("Line".equals(name)) {
                            lineUrl = urlortext;
                        } else if ("Lotaya".equals(name)) {
                            lotayaUrl = urlortext;
                        }
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                if (!isAdded()) {
                    return;
                }
                hideWaitDialog();
                AppContext.dealWithError(e);
                // After the shared error handling, a tokenfailed flag in AppContext marks the user
                // as logged out, opens the login screen and finishes the host activity.
                if (AppContext.get("tokenfailed", false)) {
                    AppContext.set("login", false);
                    startActivity(new Intent(mContext, LoginActivity.class));
                    getActivity().finish();
                }
            }

        });
    }

    /**
     * Dials only after the user confirms; the number is the hotline text as shown, prefixed with
     * tel:. ACTION_CALL needs the call permission, which onClick checks first on newer platforms.
     */
    private void callDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.Allow_call);
        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactMobile.getText().toString()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent started from this fragment passes here, including the call and the one from
        // go2WebView. An intent whose text form contains mailto is launched only if some activity
        // resolves it; otherwise a toast says there is no mail app.
        if (intent.toString().indexOf("mailto") != -1) {
            PackageManager pm = mContext.getPackageManager(); //context为当前Activity上下文
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            if (activities == null || activities.size() == 0) {
                BaseApplication.showToast(getString(R.string.no_email_application));
            } else {
                super.startActivity(intent);
            }
        } else {
            super.startActivity(intent);
        }
    }

    @OnClick({R.id.home_linked_switch_btn, R.id.contact_us, R.id.mailTo, R.id.contact_us_facebook, R.id.contact_us_viber, R.id.contact_us_line, R.id.contact_us_lotaya, R.id.home_open_drawer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.contact_us://拨打电话
                // An empty hotline, for example before the contact list arrives, makes the tap do
                // nothing.
                if (!StringUtil.isEmpty(contactMobile.getText().toString().trim())) {
                    // From Android M on the call permission is granted at run time, so a missing
                    // grant sends the user to PermissionsActivity instead of the dialog; older
                    // versions go straight to the dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            startPermissionsActivity();
                        } else {
                            callDialog();
                        }
                    } else {
                        callDialog();
                    }
                }
                break;
            case R.id.mailTo://发送邮件
                if (!StringUtil.isEmpty(mailTo.getText().toString().trim())) {
                    // The address becomes a mailto URI, and the startActivity override checks that
                    // some mail app can take it.
                    intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mailTo.getText().toString()));
                    startActivity(intent);
                }
                break;

            case R.id.contact_us_facebook:
                // The links come with the contact list; before it loads they are null.
                go2WebView("Facebook", faceBookUrl);
                break;

            case R.id.contact_us_viber:
                go2WebView("Viber", viberUrl);
                break;

            case R.id.contact_us_line:
                go2WebView("Line", lineUrl);
                break;

            case R.id.contact_us_lotaya:
                go2WebView("Lotaya", lotayaUrl);
                break;
            case R.id.home_open_drawer:
                // Reads the drawer and the navigation view from static fields of MainActivity.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
        }
    }

    /**
     * Passes the link under the adImagesUrl extra and the label under title; the link may be null
     * if the contact list has not loaded or had no entry with that name.
     */
    private void go2WebView(String webTitle, String url) {
        Intent intent = new Intent();
        intent.putExtra("adImagesUrl", url);
        intent.putExtra("title", webTitle);
        intent.setClass(getActivity(), HomeAdsActivity.class);
        startActivity(intent);
    }

}
