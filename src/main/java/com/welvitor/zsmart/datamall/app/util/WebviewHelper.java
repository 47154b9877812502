package com.welvitor.zsmart.datamall.app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * Common WebView setup.
 */
public class WebviewHelper {

    /**
     * Turns JavaScript on, keeps followed links inside the view, and shows the indicator from the
     * start of each page load until the page has finished.
     */
    public static void initWebView(WebView webView, final LinearLayout indicator) {
        webView.getSettings().setJavaScriptEnabled(true);
        // This replaces any WebViewClient set on the view before.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The indicator is held by the client for as long as the view keeps that client.
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // GONE also gives the indicator's space back to the layout.
                indicator.setVisibility(View.GONE);
            }
        });
    }
}
