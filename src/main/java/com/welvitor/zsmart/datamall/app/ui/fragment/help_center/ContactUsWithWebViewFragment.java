/*
 * Shows a contact channel's page in an in-app web view. The arguments bundle supplies the toolbar
 * title under CONTACTUS and the page address under URL; initView reads both once, on first
 * inflation. The drawer button opens the main activity's navigation drawer through its static
 * fields, and the switch button calls setLogoOnClickListener.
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

import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.BaseFragment;
import com.welvitor.zsmart.datamall.app.ui.activity.MainActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.widget.LoadingWebView;

public class ContactUsWithWebViewFragment extends BaseFragment {

    private View rootView;
    private Context mContext;
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.webview)
    LoadingWebView mWebView;

    /**
     * Set in onCreate only when arguments exist, yet initView reads from it, so the fragment must
     * be given a bundle as newInstance does.
     */
    private Bundle bundle;
    private String contactAppName;
    private String contactURL;

    public static ContactUsWithWebViewFragment newInstance(Bundle bundle) {
        ContactUsWithWebViewFragment fragment = new ContactUsWithWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            bundle = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,savedInstanceState);
        mContext = getActivity();
        // Inflation and initView run once per instance; later calls reuse the cached root, detach
        // it from any old parent and rebind the fields.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.help_center_contact_us_with_webview, container, false);
            ButterKnife.inject(this, rootView);
            initView();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    public void initView() {
        // Either value may be absent; each one is used only when it is non-empty.
        contactAppName = bundle.getString("CONTACTUS");
        contactURL = bundle.getString("URL");
        mWebView.addProgressBar();
        mWebView.requestFocus(View.FOCUS_DOWN);
        if (!StringUtil.isEmpty(contactAppName)) {
            title.setText(contactAppName);
        }

        if (!StringUtil.isEmpty(contactURL)) {
            // The page loads only when the title is Facebook, Viber, Line or Lotaya; for any other
            // title the web view stays blank. The checks are separate, but at most one can match.
            if(contactAppName.equals("Facebook")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if(contactAppName.equals("Viber")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if(contactAppName.equals("Line")) {
                mWebView.loadMessageUrl(contactURL);
            }
            if(contactAppName.equals("Lotaya")) {
                mWebView.loadMessageUrl(contactURL);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @OnClick({R.id.home_open_drawer, R.id.home_linked_switch_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_open_drawer:
                // Relies on MainActivity's static drawer and navigation fields being set before
                // this click.
                MainActivity.drawerlayout.openDrawer(MainActivity.navigation);
                break;
            case R.id.home_linked_switch_btn:
                setLogoOnClickListener();
                break;
        }
    }
}
