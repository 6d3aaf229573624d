/*
 * Drives the password-reset screen: the user enters a phone number, requests an SMS code, then
 * submits that code with a new password typed twice. initView enables the code button only when
 * the phone field holds 11 characters that pass the mobile check, and onClick either requests a
 * code and starts a 120-second resend countdown or runs submitForm's validation chain. Both
 * requests sign a prefix pair plus ParamBuilder's sign string and hand the result to
 * FindPwdPresenter, whose results return through showMessage and onResetSuccess. The shared
 * resendTimer is built once and cancelled on success, on back navigation and on destroy.
 */
package com.prinerex.ziyiapp.ui.user.findpwd;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.FindPwdBody;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.ClearEditText;

public class FindPwdActivity extends BaseActivity<FindPwdPresenter> implements FindPwdContract.FindPwdView{


    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.findpwd_phone_edtId)
    ClearEditText mEditPhone;
    @Bind(R.id.findpwd_code_edtId)
    EditText mEditCode;
    @Bind(R.id.newPwd_edtId)
    EditText mEditNewPwd;
    @Bind(R.id.angin_newPwd_edtId)
    EditText mEditAngin;
    @Bind(R.id.code_tv_findpwd)
    TextView mTvCode;

    /**
     * Created on the first code request and reused after that; it is null until then, which is why
     * every cancel is guarded by a null check.
     */
    private ResendCodeTimer resendTimer;

    /**
     * Countdown that keeps mTvCode disabled while it runs and restores the send label and enabled
     * state when it ends.
     */
    private class ResendCodeTimer extends CountDownTimer{

        public ResendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mTvCode.setEnabled(true);
            mTvCode.setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvCode.setEnabled(false);
            // Integer division truncates the seconds, e.g. 119,999 ms left gives 119999/1000 =
            // 119, shown as "119秒后重发".
            mTvCode.setText( millisUntilFinished/1000+"秒后重发");
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast, so each tap shows
     * at most one message; the request is sent only when every check passes and the two passwords
     * are equal.
     */
    private void submitForm() {
        String phone = mEditPhone.getText().toString();
        String code = mEditCode.getText().toString();
        String newPwd = mEditNewPwd.getText().toString();
        String pwdAngin = mEditAngin.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.show(this,"请输入手机号码");
            return;
        }else if(!ParamBuilder.isMobilePhone(phone)){
            ToastUtils.show(this,"请使用正确的手机号码");
            return;
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.show(this,"请输入验证码！");
            return;
        }else if(TextUtils.isEmpty(newPwd)){
            ToastUtils.show(this,"请输入新的密码！ ");
            return;
        }else if(TextUtils.isEmpty(pwdAngin)){
            ToastUtils.show(this,"请再一次输入新的密码！");
            return;
        }else if (!ParamBuilder.isValidPassword(newPwd)){
            ToastUtils.show(this,"密码为6~20个字符的字母、数字或下划线组成");
            return;
        }else if(newPwd.equals(pwdAngin)){
            FindPwdBody userbody = new FindPwdBody();
            userbody.setMobilePhone(phone);
            userbody.setNewPwd(newPwd);
            // buffer.toString() goes to the presenter as the nonce argument, while the digest
            // covers "vCode=<code>&" followed by ParamBuilder.buildSignString(buffer), so both
            // values come from this one buffer.
            StringBuffer buffer = ParamBuilder.newSignBuffer();
            StringBuffer signBuffer = new StringBuffer();
            signBuffer.append("vCode="+code+"&");
            String sign = DigestUtils.digest(signBuffer.append(ParamBuilder.buildSignString(buffer)).toString());
            mPresenter.resetPassword(code,buffer.toString(),sign,userbody);
        }else{
            ToastUtils.show(this,"确认密码不一致！");
        }

    }

    /**
     * Empty because the countdown already started in onClick when the code was requested.
     */
    @Override
    public void onCodeSent() {}

    @Override
    public void showMessage(String message) {
        ToastUtils.show(this,message);
    }

    @Override
    public void onResetSuccess() {
        // Stops the countdown so its ticks no longer update mTvCode once the dialog leads to
        // finishing the screen.
        if(resendTimer!= null){
            resendTimer.cancel();
        }
        // Touch outside is disabled, so the single confirm button, which dismisses the dialog and
        // finishes the activity, is the way to close it.
        new NormalAlertDialog.Builder(this)
                .setBoolTitle(true)
                .setTitleText("找回密码")
                .setContentText("修改成功!")
                .setSingleModel(true)
                .setSingleText("确认")
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
                    @Override
                    public void clickSingleButton(NormalAlertDialog normalDialog, View view) {
                        normalDialog.dismiss();
                        finish_Activity(FindPwdActivity.this);
                    }
                })
                .setTouchOutside(false)
                .build()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initView() {
        // The back button cancels the countdown before finishing, for the same reason as in
        // onResetSuccess.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(resendTimer!= null){
                    resendTimer.cancel();
                }
                finish_Activity(FindPwdActivity.this);
            }
        });
        mEditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phone = mEditPhone.getText().toString();
                // The mobile check runs only at exactly 11 characters; an 11-character number that
                // fails it refocuses the field and leaves mTvCode as the previous edit set it.
                if(phone.length()==11){
                    if(ParamBuilder.isMobilePhone(phone)){
                        mTvCode.setBackgroundResource(R.drawable.select_bg_green);
                        mTvCode.setEnabled(true);
                    }else{
                        mEditPhone.requestFocus();
                    }
                }else{
                    // Any other length, including empty, disables the code button and gives it the
                    // disabled background.
                    mTvCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.select_bg_enable_green));
                    mTvCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    @OnClick({R.id.code_tv_findpwd,R.id.findpwd_tvFindpwd})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.code_tv_findpwd:
                // Same phone checks, in the same order, as the start of submitForm.
                if(TextUtils.isEmpty(mEditPhone.getText().toString()))
                    ToastUtils.show(this,"请输入手机号码");
                else if(!ParamBuilder.isMobilePhone(mEditPhone.getText().toString())){
                    ToastUtils.show(this,"请使用正确的手机号码");
                }else{
                    StringBuffer buffer = ParamBuilder.newSignBuffer();
                    StringBuffer signBuffer = new StringBuffer();
                    // The digest covers "phone=<number>&" followed by the sign string built from
                    // buffer, whose text goes out as the nonce.
                    signBuffer.append("phone="+mEditPhone.getText().toString()+"&");
                    String sign = DigestUtils.digest(signBuffer.append(ParamBuilder.buildSignString(buffer)).toString());
                    mPresenter.requestCode(mEditPhone.getText().toString(),buffer.toString(),sign);
                    // The countdown starts as soon as the request is handed to the presenter,
                    // whatever the request's outcome, and reuses the same timer on later taps.
                    if(resendTimer == null){
                        // 120000 ms in total with a 1000 ms interval gives one label update per
                        // second.
                        resendTimer = new ResendCodeTimer(120000,1000);
                    }
                    resendTimer.start();
                }
                break;
            case R.id.findpwd_tvFindpwd:
                submitForm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no pending tick touches mTvCode after the screen is
        // destroyed.
        if(resendTimer!= null){
            resendTimer.cancel();
        }
        super.onDestroy();
    }

}
