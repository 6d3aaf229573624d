/*
 * Collects the old password, the new one and its confirmation, checks them on the device, and
 * hands a signed request body to the presenter. A tap on submit runs the checks in a fixed order
 * and stops at the first failure with a toast, so the server is reached only when every check
 * passes. The presenter answers through showChangeSuccess or showChangeError. On success the new
 * password is stored in preferences and the screen closes once the dialog is confirmed. On error
 * the server's message is shown and the screen stays open.
 */
package com.prinerex.ziyiapp.ui.me.modifypwd;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.ModifyPwdBody;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.PrefUtils;

import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.view.ClearEditText;

/**
 * 修改密码的页面
 */

public class ModifyPwdActivity extends BaseActivity<ModifyPwdPresenter> implements ModifyPwdContract.ModifyPwdView {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    /**
     * The input fields are filled by the generated view binder and set to null by its unbind.
     */
    @Bind(R.id.modifyPwd_oldpwd_et)
    ClearEditText mEtOldPwd;
    @Bind(R.id.modifyPwd_newpwd_et)
    ClearEditText mEtNewPwd;
    @Bind(R.id.modifyPwd_sure_newpwd_et)
    ClearEditText mEtSureNewPwd;
    @Bind(R.id.modifyPwd_modify_tv)
    TextView mTvModify;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        // The toolbar's left button closes the screen through the base activity's finish helper.
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish_Activity(ModifyPwdActivity.this);
            }
        });
    }


    @OnClick({R.id.modifyPwd_modify_tv })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyPwd_modify_tv:
                // The three emptiness checks run in on-screen order, so the toast always names the
                // first blank field.
                if (TextUtils.isEmpty(mEtOldPwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入旧的密码");
                    break;
                }
                if (TextUtils.isEmpty(mEtNewPwd.getText().toString())) {
                    ToastUtils.showToast(this, "请输入新的密码");
                    break;
                }
                if (TextUtils.isEmpty(mEtSureNewPwd.getText().toString())) {
                    ToastUtils.showToast(this, "请再一次输入密码");
                    break;
                }
                // The format rule is checked on the new password only; the confirmation is held to
                // it indirectly by the equality check that follows.
                if (!ParamBuilder.isValidPassword(mEtNewPwd.getText().toString())) {
                    ToastUtils.showToast(this, "密码为6~20个字符的字母、数字或下划线组成");
                    break;
                }
                // This compares the raw text, while the body built below takes trimmed values.
                if (!mEtNewPwd.getText().toString().equals(mEtSureNewPwd.getText().toString())) {
                    ToastUtils.showToast(this, "新密码与确认密码不一致");
                } else {
                    ModifyPwdBody body = new ModifyPwdBody();
                    // This relies on AppSession.currentUser being non-null, meaning a user is
                    // logged in.
                    body.setMobilePhone(AppSession.currentUser.getMobilePhone());
                    body.setOldPwd(mEtOldPwd.getText().toString().trim());
                    body.setNewPwd(mEtNewPwd.getText().toString().trim());
                    // One buffer supplies both the plain value, which the presenter receives as
                    // clientId, and the input to the digest, which it receives as sign.
                    StringBuffer buffer = ParamBuilder.newSignBuffer();
                    mPresenter.modifyPwd(buffer.toString(), DigestUtils.digest(ParamBuilder.buildSignString(buffer).toString()), body);
                }
                break;
        }
    }

    @Override
    public void showChangeSuccess(String s) {
        // The confirmation field's trimmed text is stored here; it equals the new password that
        // was sent, because both fields passed the equality check before submit.
        PrefUtils.putString(this, AppSession.PASSWORD_KEY, mEtSureNewPwd.getText().toString().trim());
        // Touching outside the dialog does nothing, so the activity closes only when the user
        // presses the single button.
        NormalAlertDialog resultDialog = new NormalAlertDialog.Builder(this).setBoolTitle(true).setTitleText("修改密码").setContentText("密码修改成功!").setSingleModel(true).setSingleText("确认").setHeight(0.23f).setWidth(0.65f).setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
            @Override
            public void clickSingleButton(NormalAlertDialog dialog, View view) {
                dialog.dismiss();
                finish_Activity(ModifyPwdActivity.this);
            }

        }).setTouchOutside(false).build();
        resultDialog.show();
    }

    @Override
    public void showChangeError(String s) {
        // The dialog shows the error text from the presenter. The inputs keep their contents, so
        // the user can correct them and submit again.
        NormalAlertDialog resultDialog = new NormalAlertDialog.Builder(this).setBoolTitle(true).setTitleText("修改密码").setContentText(s).setSingleModel(true).setSingleText("确认").setHeight(0.23f).setWidth(0.65f).setSingleListener(new DialogInterface.OnSingleClickListener<NormalAlertDialog>() {
            @Override
            public void clickSingleButton(NormalAlertDialog dialog, View view) {
                dialog.dismiss();
            }
        }).setTouchOutside(false).build();
        resultDialog.show();
    }
}
