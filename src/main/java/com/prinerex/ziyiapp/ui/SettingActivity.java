/*
 * Settings screen whose only action opens the gesture password guide. initView wires the toolbar
 * back button to finish_Activity and registers the activity itself as the row's click listener.
 * onClick then routes by view id to GuideGestureActivity.
 */
package com.prinerex.ziyiapp.ui;

import android.view.View;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.ui.me.patternlock.GuideGestureActivity;

/**
 * 设置：手势密码入口
 */
public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        ((BaseToolbar) findViewById(R.id.toolbar)).setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(SettingActivity.this);
            }
        });
        findViewById(R.id.setting_gesture_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_gesture_tv:
                start_Activity(GuideGestureActivity.class);
                break;
        }
    }
}
