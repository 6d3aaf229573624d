/*
 * Lets the user switch gesture unlock on or off and opens the pattern drawing screen. The checkbox
 * mirrors the flag kept by GestureUtils. Each change writes the flag back and shows the update
 * button only while gestures are on. Tapping update starts PatternLockActivity, which sets the
 * flag itself when a pattern is confirmed.
 */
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
    CheckBox mCbGesture;
    @Bind(R.id.update_gesture_btn)
    Button mBtnUpdateGesture;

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
        // The initial state is applied before the listener is attached, so restoring the checkbox
        // does not write the flag a second time.
        if (GestureUtils.isGestureEnabled(this)) {
            mCbGesture.setChecked(true);
            mBtnUpdateGesture.setVisibility(View.VISIBLE);
        } else {
            mCbGesture.setChecked(false);
            mBtnUpdateGesture.setVisibility(View.GONE);
        }
        mCbGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Enabling here writes only the flag; no pattern is recorded until the user
                    // opens the drawing screen with the update button.
                    GestureUtils.setGestureEnabled(GuideGestureActivity.this, true);
                    // CompoundButton ignores setChecked with the value it already holds, so this
                    // call does not fire the listener again.
                    mCbGesture.setChecked(true);
                    mBtnUpdateGesture.setVisibility(View.VISIBLE);
                } else {
                    GestureUtils.setGestureEnabled(GuideGestureActivity.this, false);
                    mCbGesture.setChecked(false);
                    mBtnUpdateGesture.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.update_gesture_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_gesture_btn:
                // The drawing screen opens on top of this one; the checkbox is not refreshed when
                // the user returns.
                start_Activity(PatternLockActivity.class);
                break;
        }
    }
}
