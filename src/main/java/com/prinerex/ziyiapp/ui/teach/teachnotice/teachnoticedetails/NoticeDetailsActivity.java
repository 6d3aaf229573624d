/*
 * Shows one notice passed in through the intent: header fields from the entity, its HTML body in a
 * WebView, and a recipient count fetched through the presenter. initView builds a signed request
 * for the count, renders the content and collects image sources with extractImageUrls. After each
 * page finishes, injected script sends image taps to JavascriptInterface.openImage, which finds
 * the tapped source in imageUrls and opens the image viewer at that position. Tapping the count
 * row opens the recipient list for the same notice.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.ProgressActivity;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber.NoticeIssueNumberActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知详情
 */
public class NoticeDetailsActivity extends BaseActivity<NoticeDetailsPresenter> implements NoticeDetailsContract.NoticeDetailsView {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.noticeCreateName_tv)
    TextView mTvCreateName;//通知人名称
    @Bind(R.id.noticeType_tv)
    TextView mTvType;
    @Bind(R.id.noticeDate_tv)
    TextView mTvDate;//通知发送时间
    @Bind(R.id.noticeNumber_tv)
    TextView mTvNoticeNumber;//发送对象数量
    @Bind(R.id.noticeNumber_ll)
    LinearLayout mLlNoticeNumber;//发送对象LL
    @Bind(R.id.noticeDetail_progress)
    ProgressActivity progress;
    @Bind(R.id.stuNotify_content_wv)
    WebView mWebView;
    /**
     * Set only when the intent carries extras; onClick reuses it to pass the same notice on.
     */
    private NoticeListsEntity notice;//通知实体类
    /**
     * Sources found in the notice HTML, in match order. openImage reads this list to pick the
     * start index, so it must be filled before any image is tapped.
     */
    private ArrayList<String> imageUrls;

    //注入js函数监听
    private void injectImageClickScript() {
        // Runs after each page load. It gives every img element an onclick that passes its src to
        // the object registered as imagelistner, so this depends on addJavascriptInterface having
        // run.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    objs[i].onclick=function()   " +
                "   {          window.imagelistner.openImage(this.src); " +
                "     }  }" +
                "})()");
    }

    @Override
    public void showNoticeCount(int number) {
        // A count of zero or less leaves the row as the layout set it; for example, 5 shows "共5人"
        // underlined.
        if (number > 0) {
            mLlNoticeNumber.setVisibility(View.VISIBLE);
            mTvNoticeNumber.setText("共" + number + "人");
            mTvNoticeNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(NoticeDetailsActivity.this, "获取发送对象失败!" + error);
    }

    /**
     * Finds img tags case-insensitively, then reads every src= inside each match. A value that
     * begins with a quote is cut at the next matching quote; otherwise it is cut at the first
     * whitespace. Example: <img src='b.png'> yields b.png.
     */
    public List<String> extractImageUrls(String str) {
        Pattern p = null;
        Matcher m = null;
        List<String> listPic = new ArrayList<String>();
        p = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        m = p.matcher(str);
        while (m.find()) {
            // 每找到一个img标签，从该标签中提取src
            Matcher srcMatcher = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(m.group());
            String tmpCleanedSrc = "";
            // The greedy outer pattern can span several tags on one line, so this loop collects
            // every src in the matched text, not just the first.
            while (srcMatcher.find()) {
                tmpCleanedSrc = srcMatcher.group(1);
                if (tmpCleanedSrc != null) {
                    if (tmpCleanedSrc.startsWith("'")) {
                        tmpCleanedSrc = tmpCleanedSrc.substring(1, tmpCleanedSrc.indexOf("'", 1));
                        listPic.add(tmpCleanedSrc); //加入到list属性列表中
                    } else if (tmpCleanedSrc.startsWith("\"")) {
                        tmpCleanedSrc = tmpCleanedSrc.substring(1, tmpCleanedSrc.indexOf("\"", 1));
                        listPic.add(tmpCleanedSrc); //加入到list属性列表中
                    } else {
                        // Unquoted value, e.g. src=c.png>, where the capture stops at > and split
                        // keeps the first token.
                        listPic.add(tmpCleanedSrc.split("\\s")[0]);   //加入到list属性列表中
                    }
                }
            }
        }
        return listPic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_details;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(NoticeDetailsActivity.this);
            }
        });
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Everything below dereferences notice, so the extras must hold a NoticeListsEntity
            // under "stunotice".
            notice = (NoticeListsEntity) bundle.getSerializable("stunotice");//获取通知实体类
            //获取通知下的接受人数
            StringBuffer nonce = ParamBuilder.newSignBuffer();
            // signText lists Id, Type, UserId and UserType, each ending in &, matching the values
            // passed to loadNoticeNumber. The nonce-derived string is then appended and the whole
            // is digested into the sign argument, so the fields here and the call's arguments must
            // change together.
            StringBuffer signText = new StringBuffer();
            signText.append("Id=" + this.notice.getId() + "&")
                    .append("Type=" + 2 + "&")
                    .append("UserId=" + AppSession.currentUser.getUserId() + "&")
                    .append("UserType=" + AppSession.currentUser.getAppBindType() + "&");//用户类型
            // The spinner covers the count request and the page load; onPageFinished or
            // onReceivedError switches back to content.
            progress.showLoading();
            mPresenter.loadNoticeNumber(this.notice.getId(), 2, AppSession.currentUser.getUserId(), AppSession.currentUser.getAppBindType(), nonce.toString(), DigestUtils.digest(signText.append(ParamBuilder.buildSignString(nonce)).toString()));

            mTvCreateName.setText(this.notice.getCreateName());//通知人
            mTvType.setText(this.notice.getDegreeName());
            // Only the text before the first space is shown; the check skips null and empty
            // values.
            if (notice.getCreateDateStr() != null && !notice.getCreateDateStr().equals("")) {
                mTvDate.setText(this.notice.getCreateDateStr().substring(0, this.notice.getCreateDateStr().indexOf(" ")));//通知时间
            }

            //设置下划线
            mTvNoticeNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

            // JavaScript must be on for both the injected image script and the imagelistner
            // bridge.
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mWebView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner"); //添加js监听 这样html就能调用客户端
            // 点击超链接还是在当前的webview中跳转
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //重写此方法表明点击网页里面的链接还是在当前的webView里跳转
                    view.loadUrl(url);
                    // Returning true after loading the url in the same view keeps link navigation
                    // inside this WebView.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {//页面加载完成
                    view.getSettings().setJavaScriptEnabled(true);
                    super.onPageFinished(view, url);
                    // Guards against progress having been cleared by unbind before the page
                    // callback runs.
                    if (progress != null) {
                        progress.showContent();
                    }
                    //注入js代码
                    injectImageClickScript();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (progress != null) {
                        progress.showContent();
                    }
                    mWebView.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), "请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
            });

            //加载页面
            mWebView.loadDataWithBaseURL(null, this.notice.getContent(), "text/html", "utf-8", null);
            // Built from the same HTML given to the WebView. openImage matches with equals, so a
            // tapped src must equal the extracted text exactly.
            imageUrls = new ArrayList<>();
            imageUrls.addAll(extractImageUrls(this.notice.getContent()));
            for (int i = 0; i < imageUrls.size(); i++) {
                imageUrls.get(i).replace("\\/thumbs", "");
            }
        }
    }

    @Override
    @OnClick({R.id.noticeNumber_ll})
    public void onClick(View v) {
        // Only noticeNumber_ll is bound to this handler; any other id falls through to default.
        switch (v.getId()) {

            case R.id.noticeNumber_ll://接收通知的数量
                Bundle data = new Bundle();
                data.putSerializable("noticeData", notice);//已发送通知
                data.putInt("Type", 1);//获取接收通知的列表
                start_Activity(NoticeIssueNumberActivity.class, data);
                break;
            default:
                break;
        }
    }

    public class JavascriptInterface {
        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        //点击返回html 传过来的src 调用此方法 进入ShowImageActivity
        @android.webkit.JavascriptInterface
        public void openImage(String src) {
            // The scan keeps the last matching index, and an unknown src falls back to 0; for
            // example, the list [a, b, a] with a tapped gives position 2.
            int size = imageUrls.size();
            int position = 0;
            for (int i = 0; i < size; i++) {
                if (src.equals(imageUrls.get(i))) {
                    position = i;
                }
            }
            Bundle bundle = new Bundle();
            // The viewer receives the full list under "list" and the start index under "number".
            bundle.putSerializable("list", imageUrls);
            bundle.putInt("number", position);
            start_Activity(ShowImageActivity.class, bundle);
        }
    }

}
