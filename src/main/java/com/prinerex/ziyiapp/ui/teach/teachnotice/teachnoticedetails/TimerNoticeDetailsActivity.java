/*
 * Shows one scheduled notice passed in the intent under "timernotice": creator, degree name,
 * scheduled send time and HTML content. It also shows a recipient count that
 * NoticeDetailsPresenter fetches with a signed request. The request is built in initView from the
 * notice id, the fixed type 2 and the current user in AppSession. The count row is made visible
 * only when a positive count arrives, and tapping it opens NoticeIssueNumberActivity with the same
 * notice.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.bean.json.TimerNoticeListsEntity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber.NoticeIssueNumberActivity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;

/**
 * 定时通知详情
 */
public class TimerNoticeDetailsActivity extends BaseActivity<NoticeDetailsPresenter> implements NoticeDetailsContract.NoticeDetailsView {
    BaseToolbar toolbar;
    TextView mTvNoticeNumber;//发送对象数量
    LinearLayout mLlNoticeNumber;//发送对象LL
    private TimerNoticeListsEntity notice;

    @Override
    public void showNoticeCount(int number) {
        // A zero or negative count changes nothing, so the row keeps the visibility the layout
        // gave it. A count of 5 shows "共5人", underlined.
        if (number > 0) {
            mLlNoticeNumber.setVisibility(View.VISIBLE);
            mTvNoticeNumber.setText("共" + number + "人");
            mTvNoticeNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.show(this, "获取发送对象失败!" + error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_details;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        mTvNoticeNumber = findViewById(R.id.noticeNumber_tv);
        mLlNoticeNumber = findViewById(R.id.noticeNumber_ll);
        // The activity itself handles this click, and onClick reacts only to this row's id.
        mLlNoticeNumber.setOnClickListener(this);
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(TimerNoticeDetailsActivity.this);
            }
        });
        // When the extra is missing, no request is made and every text field keeps its layout
        // default.
        notice = (TimerNoticeListsEntity) getIntent().getSerializableExtra("timernotice");
        if (notice != null) {
            // The same nonce must go both into the sign text and as the token argument, or the
            // signature will not match the sent parameters.
            StringBuffer nonce = ParamBuilder.newSignBuffer();
            StringBuffer signText = new StringBuffer();
            // The sign text ends up as, for example, "Id=7&Type=2&UserId=12&UserType=1&nonceStr=N"
            // for nonce N, and its lowercase MD5 hex is sent as sign.
            signText.append("Id=" + notice.getId() + "&")
                    .append("Type=" + 2 + "&")
                    .append("UserId=" + AppSession.currentUser.getUserId() + "&")
                    .append("UserType=" + AppSession.currentUser.getAppBindType() + "&");
            mPresenter.loadNoticeNumber(notice.getId(), 2, AppSession.currentUser.getUserId(), AppSession.currentUser.getAppBindType(), nonce.toString(), DigestUtils.digest(signText.append(ParamBuilder.buildSignString(nonce)).toString()));

            ((TextView) findViewById(R.id.noticeCreateName_tv)).setText(notice.getCreateName());
            ((TextView) findViewById(R.id.noticeType_tv)).setText(notice.getDegreeName());
            ((TextView) findViewById(R.id.noticeDate_tv)).setText(notice.getDelayTime());//定时发送时间
            ((WebView) findViewById(R.id.stuNotify_content_wv)).loadDataWithBaseURL(null, notice.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.noticeNumber_ll) {
            Bundle data = new Bundle();
            data.putSerializable("timerNoticeData", notice);
            data.putInt("Type", 3);
            start_Activity(NoticeIssueNumberActivity.class, data);
        }
    }
}
