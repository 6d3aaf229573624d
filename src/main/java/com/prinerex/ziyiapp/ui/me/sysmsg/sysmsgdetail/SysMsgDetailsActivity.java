/*
 * Shows one system announcement. initView reads the list entry from the intent, fills in the title
 * and date, sets up the web view with a JavaScript bridge and asks the presenter for the body. The
 * body arrives in showDetail, which loads the HTML and collects the image URLs found in it. When
 * the page finishes, an injected script makes each img element call JsImageBridge, which opens the
 * image viewer at the clicked image's place in that list.
 */
package com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.SysMsgListsEntity;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统公告详情
 */
public class SysMsgDetailsActivity extends BaseActivity<SysMsgDetailPresenter> implements
        SysMsgDetailContract.SysMsgDetailView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;

    @Bind(R.id.sysmsgdetail_progress)
    ProgressActivity progress;

    @Bind(R.id.sysNew_content_wv)
    WebView webView;
    @Bind(R.id.sysNewDate_tv)
    TextView mTvDate;
    @Bind(R.id.sysNewDetails_title_tv)
    TextView mTvTitle;

    /**
     * Filled by showDetail from the raw HTML; JsImageBridge reads it to find the clicked image and
     * passes the whole list to the viewer.
     */
    private ArrayList<String> imageUrls;

    @Override
    public void showDetail(String detail) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.getSettings().setJavaScriptEnabled(true);
                super.onPageFinished(view, url);
                // The loading view is swapped for the content and the click handlers are injected
                // only after load, so the img elements already exist when the script runs.
                if (progress != null) progress.showContent();
                //load js
                injectImageClickScript();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links inside the announcement load in this same web view rather than being
                // handed elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progress.showContent();
                webView.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), "请检查您的网络设置", Toast.LENGTH_SHORT).show();
            }
        });
        // The HTML is turned into UTF-8 bytes and then base64, so characters such as # or % in it
        // are not read as URL syntax by loadData.
        webView.loadData(Base64.encodeToString(detail.getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");

        // 初始化图片地址列表
        imageUrls = new ArrayList<>();
        imageUrls.addAll(extractImageUrls(detail));
    }

    private void injectImageClickScript() {
        String js = "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); "
                + "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function() "
                + "     {" + "          window.imagelistner.openImage(this.src);"
                + "      }" + "  }" + "})()";
        webView.loadUrl(js);
    }

    public class JsImageBridge {

        private Context context;

        public JsImageBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String img) {
            int position = 0;
            // The last index whose URL equals the clicked src wins: for src b in [a, b, b] the
            // position is 2. If nothing matches, the position stays 0 and the viewer opens on the
            // first image.
            int listSize = imageUrls.size();
            for (int i = 0; i < listSize; i++) {
                if (img.equals(imageUrls.get(i))) {
                    position = i;
                }
            }
            Intent intent = new Intent();
            intent.putExtra("list", imageUrls);
            intent.putExtra("number", position);
            intent.setClass(context, ShowImageActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void showError(String errorMsg) {
        progress.showContent();
        ToastUtils.show(this, errorMsg);
    }

    private void loadDetail(int id) {
        StringBuffer params = ParamBuilder.newSignBuffer();
        StringBuffer sb = new StringBuffer().append("msgId=" + id + "&");
        // The signature is a digest of "msgId=<id>&" followed by the sign string built from the
        // common params; the id is also passed on separately.
        mPresenter.fetchDetail(id, params.toString(), DigestUtils.digest(sb.append(ParamBuilder.buildSignString(params)).toString()));
    }

    public List<String> extractImageUrls(String html) {
        List<String> srcList = new ArrayList<String>();

        // Extract every <img /> tag
        Pattern imgPattern = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher imgMatcher = imgPattern.matcher(html);
        while (imgMatcher.find()) {
            // Group 1 is the text after src=, skipping an optional double quote, up to the next
            // double quote, > or whitespace; for src="a.png" alt it is a.png.
            Pattern srcPattern = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher srcMatcher = srcPattern.matcher(imgMatcher.group());
            while (srcMatcher.find()) {
                String src = srcMatcher.group(1);
                if (src != null) {
                    // Single-quoted values reach here with their quote: src='a.png'> gives
                    // 'a.png', which is cut at the next single quote to a.png, or kept to the end
                    // if there is none.
                    if (src.startsWith("'")) {
                        int index2 = src.indexOf("'", 1);
                        src = src.substring(1, index2 < 0 ? src.length() : index2);
                    } else if (src.startsWith("\"")) {
                        int index2 = src.indexOf("\"", 1);
                        src = src.substring(1, index2);
                    } else {
                        // Unquoted values are cut at their first whitespace character.
                        String[] strs = src.split("\\s");
                        src = strs[0];
                    }
                    srcList.add(src);
                }
            }
        }
        return srcList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sys_msg_details;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(SysMsgDetailsActivity.this);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The sysnotice extra must hold a SysMsgListsEntity; its createTime is shown only up
            // to its first space, so "X Y" shows X.
            SysMsgListsEntity sysnotice = (SysMsgListsEntity) bundle.getSerializable("sysnotice");
            mTvTitle.setText(sysnotice.getTitle());
            mTvDate.setText(sysnotice.getCreateTime().substring(0, sysnotice.getCreateTime().indexOf(" ")));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF -8");
            // The bridge is exposed to page scripts as window.imagelistner, the name the injected
            // click script calls.
            webView.addJavascriptInterface(new JsImageBridge(this), "imagelistner");
            if (progress != null) {
                // Loading stays visible until onPageFinished, onReceivedError or showError calls
                // showContent.
                progress.showLoading();
            }
            loadDetail(sysnotice.getId());
        }
    }
}
