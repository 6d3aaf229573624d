/*
 * Shows one homework item for a teacher or a student, depending on the extras the activity starts
 * with. The header views get the title, subject, class and delivery date, and the HTML content
 * loads into a WebView. The image URLs in that HTML are extracted up front. Once the page
 * finishes, injected script wires every img to a Java bridge that opens an image viewer at the
 * tapped picture's position. For teachers the activity also asks the presenter for the recipient
 * count, and showNoticeCount reveals a tappable row that opens the recipient list.
 */
package com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail;

import android.content.Context;
import android.content.Intent;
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
import com.prinerex.ziyiapp.bean.json.WorkListsEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber.NoticeIssueNumberActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsContract;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StuWorkDetailActivity extends BaseActivity<NoticeDetailsPresenter> implements NoticeDetailsContract.NoticeDetailsView {


    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.work_name_tv)
    TextView mTvWorkName;
    @Bind(R.id.work_subject_tv)
    TextView mTvWorkSubject;
    @Bind(R.id.work_class_tv)
    TextView mTvWorkClass;
    @Bind(R.id.work_submit_data_tv)
    TextView mTvWorkSubmitData;
    @Bind(R.id.workNumber_tv)
    TextView mTvWorkNumber;
    @Bind(R.id.stuWork_content_wv)
    WebView webView;
    @Bind(R.id.workDetail_progress)
    ProgressActivity progress;
    @Bind(R.id.workNumber_ll)
    LinearLayout mLlWorkNumber;

    /**
     * This is set only in the teacher branch of initView, and onClick passes it on to the
     * recipient list.
     */
    private WorkListsEntity workEntity;

    protected MyWebViewClient webViewClient;
    /**
     * initView fills this from the same HTML the WebView shows, and openImage reads it to find the
     * tapped picture's position.
     */
    private ArrayList<String> imageUrls;

    /**
     * The page sees this object under the name imagelistner, and its script can call only methods
     * carrying the JavascriptInterface annotation.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img) {

            // The loop scans the whole list without stopping, so with duplicate URLs the last
            // match wins. If nothing matches by exact string equality, index stays 0 and the
            // viewer opens at the first image. For example, img equal to imageUrls.get(2) gives
            // number 2.
            int i = 0;
            int index = 0;
            int location=imageUrls.size();
            while (i<location) {
                if (img.equals(imageUrls.get(i))) {
                    index = i;
                }
                i++;
            }
            Intent intent = new Intent();
            intent.putExtra("list", imageUrls);
            intent.putExtra("number", index);
            intent.setClass(context, ShowImageActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * 注入js函数监听
     */
    private void hookImageClicks() {
        // The global window.imagelistner must match the name given to addJavascriptInterface in
        // initView. This runs from onPageFinished, because before that point the img elements may
        // not exist yet.
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "    objs[i].onclick=function() " +
                "     { " +
                "         window.imagelistner.openImage(this.src);  " +//通过js代码找到标签为img的代码块，设置点击的监听方法与本地的openImage方法进行连接
                "    }" +
                "  }" +
                "})()");
    }

    @Override
    public void showNoticeCount(int recipientCount) {
        //显示收件人总数
        if (recipientCount > 0) {
            // A count of zero or less changes nothing, so the row keeps whatever visibility the
            // layout gives it. For example, a count of 12 shows 共12人 underlined.
            mLlWorkNumber.setVisibility(View.VISIBLE);
            mTvWorkNumber.setText("共" + recipientCount + "人");
            //添加下划线效果
            mTvWorkNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * //获取发送对象失败
     *
     * @param errorMsg 错误
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, "获取发送对象失败!" + errorMsg);
    }

    /**
     * Works in two passes. The outer pattern matches from <img to the first '>' after the last src
     * on the same line, so several tags on one line can fall into one match. The inner loop then
     * pulls out every src value in that match. A value in quotes is cut at its closing quote, and
     * an unquoted value is cut at the first whitespace. For example, <img src="a.png"> yields
     * a.png, and src='b.png'> yields b.png. HTML with no img tag returns an empty list.
     */
    public List<String> extractImageUrls(String htmlCode) {
        String imgTag = "";
        List<String> imageSrcList = new ArrayList<String>();//new一个list集合存放提取的图片链接的List集合
        Pattern p = Pattern.compile(
                "<img.*src\\s*=\\s*(.*?)[^>]*?>",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(htmlCode);

        while (m.find()) {
            imgTag = "," + m.group();
            Matcher m1 = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(imgTag);
            while (m1.find()) {

                String s = m1.group(1);
                if (s != null) {// 剔除空值
                    if (s.startsWith("'")) {
                        imageSrcList.add(s.substring(1, s.indexOf("'", 1)));
                    } else if (s.startsWith("\"")) {
                        imageSrcList.add(s.substring(1, s.indexOf("\"", 1)));
                    } else {
                        imageSrcList.add(s.split("\\s")[0]);
                    }
                }
            }
        }
        return imageSrcList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stu_work_detail;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(StuWorkDetailActivity.this);
            }
        });

        // JavaScript must be on for the injected click hook to run and for the page to reach the
        // imagelistner bridge.
        webView.getSettings().setJavaScriptEnabled(true);//设置webview支持javascript脚本
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webView.addJavascriptInterface(new JavascriptInterface(StuWorkDetailActivity.this), "imagelistner");//添加js监听 这样html就能调用客户端
        webView.setWebViewClient(webViewClient = new MyWebViewClient());

        // The starting intent must carry extras. The teacher view is chosen when key teach holds
        // "teach"; otherwise the student view is chosen when key stu holds "stu". With neither,
        // nothing is filled in.
        Bundle bundle = getIntent().getExtras();
        if ("teach".equals(bundle.getString("teach"))) {
            workEntity = (WorkListsEntity) bundle.getSerializable("teachWork");
            StringBuffer buffer = ParamBuilder.newSignBuffer();

            // The signed string lists Id, Type 3, UserId and UserType in that order, the same
            // values passed to loadNoticeNumber. It then appends what buildSignString makes from
            // buffer before passing the whole string to DigestUtils.digest.
            StringBuffer signSource = new StringBuffer();
            signSource.append("Id=" + workEntity.getId() + "&")
                    .append("Type=" + 3 + "&")
                    .append("UserId=" + AppSession.currentUser.getUserId() + "&")
                    .append("UserType=" + AppSession.currentUser.getAppBindType() + "&");
            if (progress != null) {
                progress.showLoading();
            }
            //请求发送对象人数
            mPresenter.loadNoticeNumber(workEntity.getId(), 3, AppSession.currentUser.getUserId(), AppSession.currentUser.getAppBindType(),
                    buffer.toString(), DigestUtils.digest(signSource.append(ParamBuilder.buildSignString(buffer)).toString()));
            mTvWorkName.setText(workEntity.getTitle());
            mTvWorkSubject.setText(workEntity.getSubject());
            mTvWorkClass.setText(workEntity.getClassName());
            mTvWorkSubmitData.setText(workEntity.getDeliveryDateStr());
            webView.loadDataWithBaseURL(null, workEntity.getContent(), "text/html", "utf-8", null);
            imageUrls=new ArrayList<>();
            imageUrls.addAll(extractImageUrls(workEntity.getContent()));
        } else if ("stu".equals(bundle.getString("stu"))) {
            WorkListsEntity stuWork = (WorkListsEntity) bundle.getSerializable("stuWork");
            mTvWorkName.setText(stuWork.getTitle());
            mTvWorkSubject.setText(stuWork.getSubject());
            // For students the class name comes from the session's student info rather than from
            // the work item, and no recipient count is requested.
            mTvWorkClass.setText(AppSession.stuInfo.getClassName());
            mTvWorkSubmitData.setText(stuWork.getDeliveryDateStr());
            if (progress != null) {
                progress.showLoading();
            }
            webView.loadDataWithBaseURL(null, stuWork.getContent(), "text/html", "utf-8", null);
            imageUrls=new ArrayList<>();
            imageUrls.addAll(extractImageUrls(stuWork.getContent()));
        }
    }

    @Override
    @OnClick({R.id.workNumber_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.workNumber_ll:
                //查看收件
                Bundle bundle = new Bundle();
                bundle.putInt("Type", 2);
                bundle.putSerializable("workData", workEntity);
                start_Activity(NoticeIssueNumberActivity.class, bundle);
                break;
        }
    }



    private class MyWebViewClient extends WebViewClient {
        // 当加载的网页需要重定向的时候就会回调这个函数告知我们应用程序是否需要接管控制网页加载，如果应用程序接管，
        //则返回true,否则返回false
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, such as a tapped link, loads in this same WebView, and returning
            // true tells the WebView the app has handled it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.getSettings().setJavaScriptEnabled(true);

            super.onPageFinished(view, url);
            if (progress != null) {
                progress.showContent();
            }

            //html加载完成之后，添加监听图片的点击js函数
            hookImageClicks();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //加载失败，隐藏网页并提示
            if (progress != null) {
                progress.showContent();
            }
            // INVISIBLE hides the failed page but keeps the WebView's space in the layout. The
            // loading view was already swapped for content above, so the screen does not stay
            // stuck loading.
            webView.setVisibility(View.INVISIBLE);
            Toast.makeText(getApplicationContext(), "请检查您的网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
