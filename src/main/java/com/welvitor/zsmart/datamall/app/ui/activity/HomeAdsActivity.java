/*
 * Shows a web page inside a WebView under a toolbar whose left button acts as a back arrow; the
 * page URL and its title come from the launching intent. onCreate reads the extras before calling
 * initView, because initView loads the stored URL. The hardware back key steps back through the
 * WebView's history before leaving the activity.
 */
package com.welvitor.zsmart.datamall.app.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welvitor.zsmart.datamall.app.BaseApplication;
import com.welvitor.zsmart.datamall.app.R;
import com.welvitor.zsmart.datamall.app.base.LoginBaseActivity;
import com.welvitor.zsmart.datamall.app.util.StringUtil;
import com.welvitor.zsmart.datamall.app.util.WebviewHelper;

public class HomeAdsActivity extends LoginBaseActivity {
    @InjectView(R.id.home_open_drawer)
    ImageView openDrawer;
    @InjectView(R.id.home_linked_switch_btn)
    ImageView home_linked_switch_btn;
    @InjectView(R.id.main_toobar_title)
    TextView title;
    @InjectView(R.id.webview)
    WebView webView;
    @InjectView(R.id.toolbar)
    RelativeLayout toolbar;
    @InjectView(R.id.fullscreen_loading_indicator)
    LinearLayout indicator;
    /**
     * Taken from the "adImagesUrl" extra; when it is null or empty, nothing is loaded and a toast
     * appears instead.
     */
    private String adImagesUrl;
    private String webTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_ads_webview);
        ButterKnife.inject(this);
        title.setText("");
        openDrawer.setVisibility(View.GONE);
        home_linked_switch_btn.setImageResource(R.drawable.navigation_bar_back);
        // View.setBackground only exists from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable to clear the button's background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            home_linked_switch_btn.setBackgroundDrawable(null);
        } else {
            home_linked_switch_btn.setBackground(null);
        }
        home_linked_switch_btn.setVisibility(View.VISIBLE);
        home_linked_switch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling onBackPressed directly does not pass through onKeyDown, so the toolbar
                // arrow leaves the page even when the WebView has history.
                onBackPressed();
            }
        });

        adImagesUrl = getIntent().getStringExtra("adImagesUrl");
        webTitle = getIntent().getStringExtra("title");
        title.setText(webTitle);
        initView();

    }

    @Override
    public void initView() {
        // The WebView is set up together with the loading indicator before loadUrl runs.
        WebviewHelper.initWebView(webView, indicator);
        if (!StringUtil.isEmpty(adImagesUrl)) {
            webView.loadUrl(adImagesUrl);
        } else {
            BaseApplication.showToast("error");
        }


    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView browser = (WebView) findViewById(R.id.webview);
        // With the back key and existing history, go one page back and consume the event;
        // otherwise use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && browser.canGoBack()) {
            browser.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
