package com.welvitor.zsmart.datamall.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.welvitor.zsmart.datamall.app.R;

/**
 * A WebView that can show a thin load-progress bar across its top and opens links inside itself.
 */
public class LoadingWebView extends WebView {

    private ProgressBar mProgressBar;

    public LoadingWebView(Context context) {
        super(context);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the progress bar; it follows the page's load progress and hides at 100.
     */
    public void addProgressBar() {
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A WebView is an AbsoluteLayout, so x 0 and y 0 pin the bar to the top-left at full
        // width.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.widget_web_progress_height), 0, 0));
        addView(mProgressBar);
        // Replaces any WebChromeClient set before. A later setWebChromeClient would stop the bar
        // from following the load.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides without updating its progress. The next load below 100
                // shows it again with the new value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(GONE);
                } else {
                    mProgressBar.setVisibility(VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * Loads the url with JavaScript on; links followed from it load in this view, not a browser.
     */
    public void loadMessageUrl(String url) {
        // Also replaces any WebViewClient set before this call.
        getSettings().setJavaScriptEnabled(true);
        // With a client set and shouldOverrideUrlLoading left false, navigation stays here.
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}
