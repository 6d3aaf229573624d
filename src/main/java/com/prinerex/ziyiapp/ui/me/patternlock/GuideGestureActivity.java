package com.prinerex.ziyiapp.ui.me.patternlock;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.utils.GestureUtils;

/**
 * 手势密码的设置
 */

public class GuideGestureActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.isShow_contacts_stuinfo)
    CheckBox isShowLock;
    @Bind(R.id.update_gesture_btn)
    Button updatelock;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_gesture;
    }

    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(GuideGestureActivity.this);
            }
        });
        if (GestureUtils.isGestureEnabled(this)) {
            isShowLock.setChecked(true);
            updatelock.setVisibility(View.VISIBLE);
        } else {
            isShowLock.setChecked(false);
            updatelock.setVisibility(View.GONE);
        }
        isShowLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    GestureUtils.setGestureEnabled(GuideGestureActivity.this, true);
                    isShowLock.setChecked(true);
                    updatelock.setVisibility(View.VISIBLE);
                } else {
                    GestureUtils.setGestureEnabled(GuideGestureActivity.this, false);
                    isShowLock.setChecked(false);
                    updatelock.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.update_gesture_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_gesture_btn:
                start_Activity(PatternLockActivity.class);
                break;
        }
    }
}
