/*
 * Sends a cache request carrying the user, the bound student and the screen type, then loads the
 * server page for the returned key in a WebView. The type comes from the "Track" intent extra and
 * also becomes the toolbar title. The presenter calls showTrack with the key or showError with a
 * message.
 */
package com.prinerex.ziyiapp.ui.stu.track;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.body.TrackCaCheBody;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;

/**
 * 晨星定位（运动轨迹）/ 电子围栏：提交缓存，再打开缓存键对应的页面
 */
public class TrackActivity extends BaseActivity<TrackPresenter> implements TrackContract.TrackView {
    BaseToolbar toolbar;
    WebView webView;
    ProgressBar pbProgress;

    @Override
    public int getLayoutId() {
        return R.layout.activity_track;
    }

    @Override
    public void initView() {
        toolbar = (BaseToolbar) findViewById(R.id.toolbar);
        webView = (WebView) findViewById(R.id.track_wv);
        pbProgress = (ProgressBar) findViewById(R.id.track_pb);
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(TrackActivity.this);
            }
        });
        String type = getIntent().getStringExtra("Track");
        if (type != null) {
            toolbar.setTitle(type);
        }
        // JavaScript is turned on before any page loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible while loading and hides once progress reaches 100.
                pbProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                pbProgress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        TrackCaCheBody body = new TrackCaCheBody();
        body.setUserId(AppSession.currentUser.getUserId());
        // The student id is the current user's bound object id.
        body.setStudentId(AppSession.currentUser.getBindObjId());
        body.setType(type);
        StringBuffer params = ParamBuilder.newSignBuffer();
        mPresenter.submitTrack(params.toString(), DigestUtils.digest(ParamBuilder.buildSignString(params).toString()), body);
    }

    @Override
    public void showTrack(String result) {
        // Builds the URL from the server_url resource plus "Track/Index?key=" and appends the
        // returned key unchanged.
        webView.loadUrl(App.getInstance().getString(R.string.server_url) + "Track/Index?key=" + result);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(this, errorMsg);
    }
}
