/*
 * Shows the customer-service page from the app's server in an in-app web view. initView wires the
 * back button, enables JavaScript and zoom, lays text out in a single column at a larger default
 * size, installs its own client and shows a loading state before loading the page. The client
 * keeps ordinary links inside the view, hands tel: links to the system and switches the progress
 * view to content once a page finishes.
 */
package com.prinerex.ziyiapp.ui.me.callcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;

public class CallCenterActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.callCenter_wv)
    WebView webView;
    @Bind(R.id.callcenter_progress)
    ProgressActivity progress;
    protected CallCenterWebViewClient webViewClient;
    /**
     * Built at construction from the server_url string resource, so that resource has to end with
     * a path separator for the address to be valid.
     */
    private final String customerServiceUrl = App.getInstance().getString(R.string.server_url) + "OtherPage/CustomerService";

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_center;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(CallCenterActivity.this);
            }
        });
        //获取Webview的配置
        WebSettings webSetting = this.webView.getSettings();
        //设置使WebView支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        //设置WebView具有缩放功能
        webSetting.setSupportZoom(true);
        //设置可以对webView进行缩放操作
        webSetting.setBuiltInZoomControls(true);

        //修改界面布局以适应wv大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置字体的显示大小
        webSetting.setDefaultFontSize(18);
        webViewClient = new CallCenterWebViewClient();
        this.webView.setWebViewClient(webViewClient);
        // The loading state stays up until onPageFinished switches to content.
        if (progress != null) {
            progress.showLoading();
        }
        this.webView.loadUrl(customerServiceUrl);

    }

    private class CallCenterWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to an ACTION_VIEW intent so the phone app can handle the number, and
            // any other URL loads in this same view. Returning true in both cases tells the
            // WebView not to handle the URL itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        /**
         * 网页加载完成时调用
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);    //设置js可用
            super.onPageFinished(view, url);
            if (progress != null) {
                progress.showContent();
            }
        }
    }
}
