/*
 * Shows a full-screen launch screen, then moves on after a delay to the login screen, the main
 * screen or the gesture unlock screen. initView picks the target from the stored login flag and
 * whether a gesture password is set. It posts a delayed message whose code the handler maps to the
 * next activity. When the saved version code differs from the running one, the session is cleared
 * and the login flag is reset first, which forces the login path. A second launch into an existing
 * task finishes at once, and destroying the screen cancels the pending message.
 */
package com.prinerex.ziyiapp.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.UnlockGestureActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;

/**
 * 启动页面
 */

public class SplashActivity extends BaseActivity {

  /**
   * Message 0 opens the main screen, 1 the login screen and 2 the gesture unlock screen, with an
   * extra telling it to go on to the main screen. Any other code starts an intent with no target.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      Intent intent = new Intent();

      if (msg.what == 0) {
        intent.setClass(SplashActivity.this, MainActivity.class);
      } else if (msg.what == 1) {
        intent.setClass(SplashActivity.this, LoginActivity.class);
      } else if (msg.what == 2) {
        intent.setClass(SplashActivity.this, UnlockGestureActivity.class);
        intent.putExtra("GESTURETOMAIN", true);
      }
      startActivity(intent);
      overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
      finish_Activity(SplashActivity.this);
    }
  };

  @Override
  public boolean Receiver() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // When the app is relaunched from the launcher while a task already exists, this screen closes
    // instead of restarting the flow.
    if (!isTaskRoot()) {
      super.onCreate(savedInstanceState);
      finish_Activity(SplashActivity.this);
    } else {
      AppSession.isForeground = false;
      super.onCreate(savedInstanceState);
    }
  }

  @Override
  public int getLayoutId() {
    //去除Title
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    //设置全屏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.act_splash;
  }

  @Override
  public void initView() {
    // For example, after an update the running version code no longer equals the stored one. The
    // session is cleared and the login flag is set to false, so the user is sent to login.
    int savedVersionCode = PrefUtils.getInt(this, "CurrentVersionCode");
    //获取versionCode
    if ((int) ParamBuilder.getVersionCode(this) != savedVersionCode) {
      //当前版本号和保存的版本号不同,进行数据的初始化
      AppSession.clear();
      PrefUtils.putBoolean(this, AppSession.LOGIN_KEY, false);
    }
    boolean isLoggedIn = PrefUtils.getBoolean(this, AppSession.LOGIN_KEY);
    if (!isLoggedIn) {
      // A logged-out user sees the splash for 3000 ms. A logged-in user sees it for only 1000 ms.
      handler.sendEmptyMessageDelayed(1, 3000);
    } else if (isLoggedIn) {
      //如果没有手势密码
      if (!GestureUtils.isGestureSet(this)) {
        handler.sendEmptyMessageDelayed(0, 1000);
      } else {
        //发送一个延迟消息给handler
        handler.sendEmptyMessageDelayed(2, 1000);
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppSession.isForeground = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes the pending delayed message so a destroyed splash does not start the next screen.
    handler.removeCallbacksAndMessages(null);
  }


}
