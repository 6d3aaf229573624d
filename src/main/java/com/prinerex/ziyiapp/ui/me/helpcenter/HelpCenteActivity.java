/*
 * Screen that loads the server's help page into a WebView and shows a loading state until the page
 * finishes. The address is server_url from resources plus OtherPage/HelpCenter, read through the
 * App instance when the activity object is constructed.
 */
package com.prinerex.ziyiapp.ui.me.helpcenter;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

/**
 * 帮助中心（网页）
 */
public class HelpCenteActivity extends BaseActivity {
    WebView webView;
    ProgressActivity progress;
    private final String helpCenterUrl = App.getInstance().getString(R.string.server_url) + "OtherPage/HelpCenter";

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void initView() {
        ((BaseToolbar) findViewById(R.id.toolbar)).setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(HelpCenteActivity.this);
            }
        });
        webView = (WebView) findViewById(R.id.helpCenter_wv);
        progress = (ProgressActivity) findViewById(R.id.helpcenter_progress);
        // JavaScript is enabled, text is laid out in one column, and the default font size is 18.
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setDefaultFontSize(18);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Swaps the loading view for the page once loading ends, whatever the page's
                // outcome.
                progress.showContent();
            }
        });
        // The loading view is shown before loadUrl so that it is in place before onPageFinished
        // can replace it.
        progress.showLoading();
        webView.loadUrl(helpCenterUrl);
    }
}
