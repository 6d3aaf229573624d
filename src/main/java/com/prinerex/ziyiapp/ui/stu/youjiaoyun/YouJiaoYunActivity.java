/*
 * Opens a server web page inside a WebView, building its URL from the user type, user id and
 * object id passed in the intent extras. The page title shown in the toolbar comes from the page
 * itself. A progress bar tracks loading, and pull-to-refresh reloads the page through JavaScript.
 * The back key walks the WebView history before leaving the screen. onDestroy blanks, detaches and
 * destroys the WebView.
 */
package com.prinerex.ziyiapp.ui.stu.youjiaoyun;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.baoyz.widget.PullRefreshLayout;
import com.baoyz.widget.SmartisanDrawable;
import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.utils.ResUtils;

import java.util.HashSet;
import java.util.Set;

public class YouJiaoYunActivity extends BaseActivity implements PullRefreshLayout.OnRefreshListener {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.pb_progress)
    ProgressBar pbProgress;
    @Bind(R.id.pullfefefreshlayout)
    PullRefreshLayout mSwipeRefreshLayout;

    private Set<String> visitedUrls = new HashSet<>();
    /**
     * Holds the page address built once in initView and loaded at its end.
     */
    private String url = "";

    @Override
    public void onRefresh() {
        // Reloading runs in the page's own JavaScript. The refresh spinner is stopped later, in
        // onProgressChanged, when loading reaches 100.
        webview.loadUrl("javascript:window.location.reload( true )");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_you_jiao_yun;
    }


    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a key that is absent.
        int usertype = bundle.getInt("USERTYPE");
        int userid = bundle.getInt("USERID");
        int objid = bundle.getInt("OBJID");

        StringBuilder urlBuilder = new StringBuilder();
        // For userid 5, usertype 2 and objid 9, the result is server_url +
        // "YouJiaoYun/Index?userid=5&usertype=2&objid=9".
        urlBuilder.append(App.getInstance().getString(R.string.server_url) + "YouJiaoYun/Index?");
        urlBuilder.append("userid=").append(userid).append("&");
        urlBuilder.append("usertype=").append(usertype).append("&");
        urlBuilder.append("objid=").append(objid);
        url = urlBuilder.toString();

        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(YouJiaoYunActivity.this);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(ResUtils.getColor(R.color.base_title_bg));
        mSwipeRefreshLayout.setRefreshDrawable(new SmartisanDrawable(this, mSwipeRefreshLayout));

        WebSettings webSettings = webview.getSettings();
        // Wide viewport together with overview mode fits the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false);
        // Cached copies are used first; the back-key handler later switches to LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);


        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Reaching 100 ends both indicators. Any lower value shows the bar at that
                // percentage.
                if (newProgress == 100) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    //隐藏进度条
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title leaves the toolbar's current title unchanged.
                if (title != null) {
                    toolbar.setTitle(title);
                }
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {

                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }

        });

        webview.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        if (webview != null) {
            // Loading a blank page first stops the current content, and detaching the view from
            // its parent comes before destroy. The field is then set to null.
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            ((ViewGroup) webview.getParent()).removeView(webview);
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous web page while one exists. Otherwise the default handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            WebBackForwardList mWebBackForwardList = webview.copyBackForwardList();
            // Logs each history entry under the "TTT" tag before going back.
            for (int i = 0; i < mWebBackForwardList.getSize(); i++) {
                Log.d("TTT", "URL" + mWebBackForwardList.getItemAtIndex(i).getUrl());
            }
            // This switch is not reverted in this file, so once the user has gone back, later
            // loads skip the cache.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
