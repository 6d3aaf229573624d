/*
 * Runs the login screen: if preferences already mark the user as logged in it goes straight to
 * MainActivity, otherwise it animates the form, checks phone and password, signs the request and
 * hands it to LoginPresenter. On success it saves the login flag, phone, password and version code
 * to preferences and opens MainActivity, adding a flag when a gesture lock should be set. A failed
 * login shows a dialog whose buttons dial one of two numbers or open a QQ chat. Taps also toggle
 * password visibility or open the password-reset screen.
 */
package com.prinerex.ziyiapp.ui.user.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.TagAliasCallback;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.help.dialog.LoadingDialog;
import com.prinerex.ziyiapp.base.help.dialog.LoginFailDialog;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.utils.JPushHelper;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.user.findpwd.FindPwdActivity;

import java.util.List;
import java.util.Set;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

	/**
	 * true means the next tap on the icon reveals the password; it flips after every tap.
	 */
	private boolean passwordVisible = true;

	@Bind(R.id.isShow_pwd_iv) ImageView mIvIsShowPwd;
	@Bind(R.id.login_linearLayout)LinearLayout mLoginLinearLayout;
	@Bind(R.id.login_edtId)EditText mIdEditText;
	@Bind(R.id.login_edtPwd)EditText mPwdEditText;
	@Bind(R.id.third_login_explain_layout)RelativeLayout mThirdLoginLayou;//第三方登录模块
	private LoadingDialog loadingDialog;        //进度条
	private boolean setLockFlag = false;  //标识登录后是否需要设置手势
	private Animation loginAnimation;
	/**
	 * phoneNumber and password are captured in attemptLogin and read again in onLoginSuccess and
	 * onUserListLoaded, so those callbacks see the last values submitted.
	 */
	private String phoneNumber;   //电话号码
	private String password;

	@Override
	public boolean Receiver() {
		return false;
	}

	@Override
	public void onLoginSuccess(long userId) {
		// The password is stored exactly as entered, next to the phone number and the logged-in
		// flag that initView checks on the next launch.
		PrefUtils.putBoolean(this, AppSession.LOGIN_KEY, true);
		PrefUtils.putString(this, AppSession.PHONE_KEY, phoneNumber);
		PrefUtils.putString(this,AppSession.PASSWORD_KEY, password);

		// The version code is narrowed to int before it is saved.
		PrefUtils.putInt(this, "CurrentVersionCode", (int) ParamBuilder.getVersionCode(this));

		Intent intent = new Intent(this, MainActivity.class);
		// Set only when this screen was opened with a SETGESTURE extra of true.
		if (setLockFlag) {
			intent.putExtra("SETLOCK", "setLock");
		}

		startActivity(intent);
		overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);//设置添加动画
		finish_Activity(LoginActivity.this);
	}

	@Override
	public void showLoginFailDialog(String msg) {

		final LoginFailDialog loginFailDialog = new LoginFailDialog(this, msg);
		loginFailDialog.setBtnOkLinstener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the button code from LoginFailDialog: 1 and 2 open the dialer prefilled
				// with a number without calling it, 3 opens a QQ chat; any other value does
				// nothing.
				switch (which) {
					case 1://拨打电话1
						String phoneOneStr = loginFailDialog.getPhoneOne();
						//用intent启动拨打电话
						Intent intent_one = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneOneStr));
						startActivity(intent_one);
						break;
					case 2://拨打电话2
						String phoneTwoStr = loginFailDialog.getPhoneTwo();
						//用intent启动拨打电话
						Intent intent_two = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneTwoStr));
						startActivity(intent_two);
						break;
					case 3://一键QQ咨询
						// Without a QQ client the toast is shown instead of starting an intent
						// that nothing could handle.
						if (isQqInstalled(LoginActivity.this)) {
							String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + loginFailDialog.getQQ() + "&version=1";
							Intent intent_qq = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent_qq);
						} else {
							ToastUtils.show(LoginActivity.this,"您还没有安装QQ，请先安装QQ客户端");
						}
						break;
				}
			}
		});
		loginFailDialog.show();
	}

	/**
	 * 判断 用户是否安装QQ客户端
	 */
	public static boolean isQqInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		// Scans every installed package and stops at the first of the two QQ package names,
		// compared without regard to case; a null or empty list gives false.
		List<PackageInfo> pinfo = pm.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					installed = true;
					break;
				} else {
					installed = false;
				}
			}
		}
		return installed;
	}

	@Override
	public void onUserListLoaded(List<UserEntity> users) {
		// Registers the phone number as the JPush alias; the callback ignores the result.
		JPushHelper.setAlias(this,phoneNumber, new TagAliasCallback() {
			@Override
			public void gotResult(int i, String s, Set<String> set) {

			}
		});

		// Any exception from saving is printed and swallowed, so a failed save does not break the
		// screen.
		try {
			mPresenter.saveUsers(users);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void attemptLogin() {

		phoneNumber = mIdEditText.getText().toString();
		password = mPwdEditText.getText().toString();

		// validateInput shows its own toast for the first failing field, so nothing more is needed
		// on false.
		if(validateInput(phoneNumber, password)) {

			LoginBody userbody = new LoginBody();
			userbody.setMobilePhone(phoneNumber);
			userbody.setPassword(password);
			userbody.setRegistrationId(AppSession.REGISTRATION_ID);
			userbody.setLoginType(0);

			StringBuffer buffer = ParamBuilder.newSignBuffer();
			// Unlike the reset requests, the digest covers only the sign string, with no prefix
			// pair before it; buffer's text goes out as the first argument.
			String sign = DigestUtils.digest(ParamBuilder.buildSignString(buffer).toString());
			mPresenter.login(buffer.toString(),sign,userbody);
		}
	}

	public boolean validateInput(String phoneNum, String password) {
		// trim makes whitespace-only input count as empty, but the untrimmed values are what
		// attemptLogin sends.
		if (phoneNum == null || phoneNum.trim().equals("")) {
			ToastUtils.show(this,"请输入手机号码");
			return false;
		} else if(!ParamBuilder.isMobilePhone(phoneNum)){
			ToastUtils.show(this,"请输入正确的手机号码");
			return false;
		}else if (password == null || password.trim().equals("")) {
			ToastUtils.show(this,"请输入密码");
			return false;
		}
		return true;
	}

	@Override
	public int getLayoutId() {
		return R.layout.act_login;
	}


	@Override
	public void initView() {
		// Checked before any view setup, so a logged-in user never sees the form and the animation
		// and loading dialog stay unset.
		if (PrefUtils.getBoolean(this, AppSession.LOGIN_KEY)) {
			// 已登录用户，跳转到首页
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else {
			loginAnimation = AnimationUtils.loadAnimation(this, R.anim.my_translate);
			mLoginLinearLayout.setAnimation(loginAnimation);
			mThirdLoginLayou.setVisibility(View.VISIBLE);
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// Defaults to false when the SETGESTURE key is absent.
				setLockFlag = extras.getBoolean("SETGESTURE", false);
			}

			// The cancel listener unsubscribes the presenter when the user cancels this dialog.
			loadingDialog = getLoadingDialog("登录中....", true);
			loadingDialog.setOnCancelListener(new LoadingDialog.CancelListener() {
				@Override
				public void cancelistener() {
					mPresenter.unsubscribe();//取消登录
				}
			});
		}
	}

	@Override
	@OnClick({R.id.login_tvLogin,  R.id.isShow_pwd_iv,R.id.find_pwd_tv})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.login_tvLogin:
				attemptLogin();
				break;
			case R.id.isShow_pwd_iv:
				// Switches between plain and masked text and swaps the icon to match, then flips
				// the flag for the next tap.
				if (passwordVisible) {
					mIvIsShowPwd.setImageResource(R.mipmap.icon_pwd_isshow);
					mPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mIvIsShowPwd.setImageResource(R.mipmap.icon_pwd_noshow);
					mPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				passwordVisible = !passwordVisible;
				break;
			case R.id.find_pwd_tv:
				start_Activity(FindPwdActivity.class);
				break;
		}
	}
}
