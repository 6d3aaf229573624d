/*
 * Guards entry to the app with a saved gesture pattern. initView closes the screen at once unless
 * a pattern is stored and the gesture preference is on; otherwise it listens to the pattern view
 * and reads two intent flags. A correct pattern marks the session verified, then opens the main
 * screen, or rebuilds the task for a push message, before finishing. A wrong pattern shows a red
 * tip and is cleared after one second. The forget link wipes the gesture and login data and sends
 * the user to login.
 */
package com.prinerex.ziyiapp.ui.me.patternlock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.utils.JPushHelper;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;
import com.prinerex.ziyiapp.view.PatternView;

import java.util.List;
import java.util.Set;

public class UnlockGestureActivity extends BaseActivity implements PatternView.OnPatternListener {

    @Bind(R.id.gesturepwd_unlock_face)
    ImageView mHead;
    @Bind(R.id.gesturepwd_unlock_lockview)
    PatternView mPatternView;
    @Bind(R.id.gesturepwd_unlock_text)
    TextView mTvTip;

    /**
     * Read from the GESTURETOMAIN extra in initView; when true, a successful unlock opens
     * MainActivity and fromPush is never checked.
     */
    private boolean gestureToMain = false ;
    /**
     * Read from the PUSH extra; only used when gestureToMain is false.
     */
    private boolean fromPush = false;

    /**
     * Starting or clearing a pattern cancels any pending reset, so a clear scheduled after a wrong
     * attempt cannot wipe a new attempt in progress.
     */
    @Override
    public void onPatternStart() {
        mPatternView.removeCallbacks(resetRunnable);
    }

    @Override
    public void onPatternCleared() {
        mPatternView.removeCallbacks(resetRunnable);
    }

    @Override
    public void onPatternCellAdded(List<PatternView.PatternCell> pattern) {

    }

    @Override
    public void onPatternDetected(List<PatternView.PatternCell> pattern) {
        if (null == pattern) {
            return;
        }
        // The verified flag is set in AppSession before any navigation; when neither flag is set
        // the activity just finishes, uncovering whatever lies beneath it.
        if (GestureUtils.checkPattern(pattern, this)) {
            AppSession.gestureVerified = true;
            if (gestureToMain) {
                start_Activity(MainActivity.class);
            } else if(fromPush) {
                App.getInstance().finishAllActivities();
                // 跳转 首页
                Intent intent = new Intent(this, MainActivity.class);
                // The push data is passed on under new keys: USERID becomes userid, and
                // MESSAGETYPE becomes messagetype with -1 when it is absent.
                intent.putExtra("userid", getIntent().getStringExtra("USERID"));
                intent.putExtra("messagetype", getIntent().getIntExtra("MESSAGETYPE", -1));
                startActivity(intent);
            }
            finish_Activity(this);
        } else {
            // The wrong pattern stays on screen in Wrong mode for 1000 ms before resetRunnable
            // clears it.
            mPatternView.postDelayed(resetRunnable, 1000);
            mPatternView.setDisplayMode(PatternView.DisplayMode.Wrong);
            mTvTip.setText("密码错误，请重新输入");
            mTvTip.setTextColor(ResUtils.getColor(R.color.red2));
        }
    }

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            mPatternView.clearPattern();
        }
    };

    @Override
    public int getLayoutId() {
        // Getting the layout id also hides the title bar and makes the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_unlock_gesture;
    }

    @Override
    public void initView() {
        boolean isGesturePwd = PrefUtils.getBoolean(this, AppSession.GESTURE_PWD);
        // Both conditions are needed: a stored pattern with the gesture preference off still
        // closes the screen, before the intent flags are read.
        if (GestureUtils.hasPattern(this) && isGesturePwd) {
            mPatternView.setOnPatternListener(this);
            mPatternView.setTactileFeedbackEnabled(false);
        } else {
            finish_Activity(this);
            return;
        }

        gestureToMain = getIntent().getBooleanExtra("GESTURETOMAIN", false);
        fromPush = getIntent().getBooleanExtra("PUSH", false);
    }

    @OnClick({R.id.gesturepwd_unlock_forget})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gesturepwd_unlock_forget:
                // With GESTURE_PWD and LOGIN_KEY removed, the next initView check fails and login
                // is required again; the push alias is set to an empty string and its callback
                // ignores the result.
                PrefUtils.remove(UnlockGestureActivity.this, AppSession.GESTURE_PWD);
                PrefUtils.remove(UnlockGestureActivity.this, AppSession.LOGIN_KEY);
                JPushHelper.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int responseCode, String alias, Set<String> tags) {

                    }
                });
                App.getInstance().finishAllActivities();
                Bundle bundle = new Bundle();
                bundle.putBoolean("SETGESTURE", true);
                start_Activity(LoginActivity.class, bundle);
                finish_Activity(UnlockGestureActivity.this);
                break;
        }
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of leaving the lock screen for the
        // activity below; the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }
}
