package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.me.modifypwd.ModifyPwdActivity;
import com.prinerex.ziyiapp.ui.user.findpwd.FindPwdActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginContract;
import com.prinerex.ziyiapp.ui.user.login.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs: log in, find password, change password. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginReturnsBindingsAndSavesThem() {
        List<UserEntity> teacher = login("13800000001", "teach123");
        assertEquals(4, teacher.get(0).getAppBindType());
        List<UserEntity> parent = login("13800000003", "parent123");
        assertEquals(2, parent.size());
        assertEquals(5, parent.get(0).getAppBindType());
        LoginPresenter presenter = new LoginPresenter();
        presenter.setVM(Robolectric.setupActivity(Activity.class), null);
        presenter.saveUsers(new ArrayList<>(parent));
        waitFor(() -> DatabaseManager.getInstance().getQueryAll(UserEntity.class).size() == 2);
        assertEquals("13800000003", DatabaseManager.getInstance().getQueryAll(UserEntity.class).get(1).getMobilePhone());
    }

    @Test
    public void wrongPasswordGetsTheServersMessage() {
        final String[] failure = {null};
        LoginPresenter presenter = new LoginPresenter();
        presenter.setVM(Robolectric.setupActivity(Activity.class), new LoginContract.LoginView() {
            public void onLoginSuccess(long userId) {
            }

            public void showLoginFailDialog(String msg) {
                failure[0] = msg;
            }

            public void onUserListLoaded(List<UserEntity> user) {
            }
        });
        LoginBody body = new LoginBody();
        body.setMobilePhone("13800000001");
        body.setPassword("wrong1");
        presenter.login("1", "sign", body);
        waitFor(() -> failure[0] != null);
        assertTrue(failure[0], failure[0].contains("密码"));
    }

    @Test
    public void findPasswordWithTheSmsCode() {
        FindPwdActivity activity = Robolectric.setupActivity(FindPwdActivity.class);
        type(activity, R.id.findpwd_phone_edtId, "13800000002");
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true));
        try {
            assertTrue(activity.findViewById(R.id.code_tv_findpwd).isEnabled());
            click(activity.findViewById(R.id.code_tv_findpwd));
            waitFor(() -> sms.toString().contains("[SMS]"));
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("(\\d{6})").matcher(sms.toString().replace("13800000002", ""));
        assertTrue(code.find());
        type(activity, R.id.findpwd_code_edtId, code.group(1));
        type(activity, R.id.newPwd_edtId, "newpass1");
        type(activity, R.id.angin_newPwd_edtId, "newpass2");
        click(activity.findViewById(R.id.findpwd_tvFindpwd));
        assertEquals("确认密码不一致！", lastToast());

        type(activity, R.id.angin_newPwd_edtId, "newpass1");
        click(activity.findViewById(R.id.findpwd_tvFindpwd));
        waitFor(() -> dialogShows("修改成功!"));
        assertEquals(4, login("13800000002", "newpass1").get(0).getAppBindType());
        assertFalse(loginFails("13800000002", "teach234") == null);
    }

    @Test
    public void changePasswordOfTheLoggedInUser() {
        AppSession.currentUser = login("13800000001", "teach123").get(0);
        ModifyPwdActivity activity = Robolectric.setupActivity(ModifyPwdActivity.class);
        type(activity, R.id.modifyPwd_oldpwd_et, "teach123");
        type(activity, R.id.modifyPwd_newpwd_et, "changed1");
        type(activity, R.id.modifyPwd_sure_newpwd_et, "changed1");
        click(activity.findViewById(R.id.modifyPwd_modify_tv));
        waitFor(() -> dialogShows("密码修改成功!"));
        assertEquals(1, login("13800000001", "changed1").size());
    }

    private static String loginFails(String phone, String password) {
        final List<String> failure = new ArrayList<>();
        LoginPresenter presenter = new LoginPresenter();
        presenter.setVM(Robolectric.setupActivity(Activity.class), new LoginContract.LoginView() {
            public void onLoginSuccess(long userId) {
            }

            public void showLoginFailDialog(String msg) {
                failure.add(msg);
            }

            public void onUserListLoaded(List<UserEntity> user) {
                failure.add(null);
            }
        });
        LoginBody body = new LoginBody();
        body.setMobilePhone(phone);
        body.setPassword(password);
        presenter.login("1", "sign", body);
        waitFor(() -> !failure.isEmpty());
        return failure.get(0);
    }
}
