/*
 * Hosts two pages in a ViewPager, sent notices and scheduled notices, reached by swiping or by
 * tapping the two header labels. Both fragments are created once in initView and returned by index
 * from a FragmentPagerAdapter. A label tap only changes the pager's current index.
 */
package com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;

/**
 * 老师端校园通知: 已发送通知 / 定时通知
 */
public class TeachNoticeActivity extends BaseActivity {
    BaseToolbar toolbar;
    ViewPager mViewPager;
    TextView mTvSent;
    TextView mTvTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_teach_notice;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.teachNotice_vp);
        mTvSent = findViewById(R.id.teachNotice_sent_tv);
        mTvTimer = findViewById(R.id.teachNotice_timer_tv);
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(TeachNoticeActivity.this);
            }
        });
        mTvSent.setOnClickListener(this);
        mTvTimer.setOnClickListener(this);
        // Array order fixes the page positions, and onClick's setCurrentItem indexes rely on it: 0
        // is sent notices and 1 is scheduled notices.
        final Fragment[] fragments = {new TeachNoticeFragment(), new TimerNoticeFragment()};
        // FragmentPagerAdapter asks getItem only for positions the fragment manager has no
        // fragment for yet, so the array instances serve as first-time pages.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through without effect.
        switch (v.getId()) {
            case R.id.teachNotice_sent_tv:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.teachNotice_timer_tv:
                mViewPager.setCurrentItem(1);
                break;
        }
    }
}
