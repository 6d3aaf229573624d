/*
 * Tests the account tasks against the local server that AppTestBase starts for each test. Logins
 * go through LoginPresenter and return the bindings the server sends. The password-reset test
 * reads the SMS code from standard output, where it is printed during the test. The last test
 * changes the password from the main tabs and starts the app again with AppSession cleared.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.me.modifypwd.ModifyPwdActivity;
import com.prinerex.ziyiapp.ui.splash.SplashActivity;
import com.prinerex.ziyiapp.ui.user.findpwd.FindPwdActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account jobs: log in, find password, change password and start again. */
public class AccountJobsTest extends AppTestBase {

    @Test
    public void loginReturnsBindingsAndSavesThem() {
        List<UserEntity> teacher = login("13800000001", "teach123");
        // Bind type 4 is what the server returns for the teacher account. Bind type 5 is the
        // parent binding, which HomePresenter loads as a student.
        assertEquals(4, teacher.get(0).getAppBindType());
        List<UserEntity> parent = login("13800000003", "parent123");
        assertEquals(2, parent.size());
        assertEquals(5, parent.get(0).getAppBindType());
        LoginPresenter presenter = new LoginPresenter();
        // Passing a null view means saveUsers reports nothing back, so the test polls the database
        // instead.
        presenter.setVM(Robolectric.setupActivity(Activity.class), null);
        presenter.saveUsers(new ArrayList<>(parent));
        // Saving happens off the main thread, so the test waits until both rows are stored before
        // reading them.
        waitFor(() -> DatabaseManager.getInstance().getQueryAll(UserEntity.class).size() == 2);
        // Both bindings belong to the same phone, so the second stored row carries that phone as
        // well.
        assertEquals("13800000003", DatabaseManager.getInstance().getQueryAll(UserEntity.class).get(1).getMobilePhone());
    }

    @Test
    public void findPasswordWithTheSmsCode() {
        FindPwdActivity activity = Robolectric.setupActivity(FindPwdActivity.class);
        type(activity, R.id.findpwd_phone_edtId, "13800000002");
        // The SMS code shows up only in System.out, so output is redirected into a buffer. The
        // finally block restores it even when waitFor times out.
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
        // The phone number is removed first because its own digits would otherwise match. In
        // "13800000002", the run "138000" would be found before the code.
        Matcher code = Pattern.compile("(\\d{6})").matcher(sms.toString().replace("13800000002", ""));
        assertTrue(code.find());
        type(activity, R.id.findpwd_code_edtId, code.group(1));
        type(activity, R.id.newPwd_edtId, "newpass1");
        // The confirmation differs from the new password on purpose, so the mismatch toast appears
        // and nothing is sent.
        type(activity, R.id.angin_newPwd_edtId, "newpass2");
        click(activity.findViewById(R.id.findpwd_tvFindpwd));
        assertEquals("确认密码不一致！", lastToast());

        type(activity, R.id.angin_newPwd_edtId, "newpass1");
        click(activity.findViewById(R.id.findpwd_tvFindpwd));
        waitFor(() -> dialogShows("修改成功!"));
        assertEquals(4, login("13800000002", "newpass1").get(0).getAppBindType());
        try {
            // login throws an AssertionError when the server refuses. The IllegalStateException
            // below is not caught by this handler, so it fails the test if the old password still
            // works.
            login("13800000002", "teach234");
            throw new IllegalStateException("the old password still logs in");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage(), refused.getMessage().contains("密码错误"));
        }
    }

    @Test
    public void leavingFindPasswordDuringTheCountdown() {
        ActivityController<FindPwdActivity> screen = Robolectric.buildActivity(FindPwdActivity.class).setup();
        type(screen.get(), R.id.findpwd_phone_edtId, "13800000002");
        click(screen.get().findViewById(R.id.code_tv_findpwd));
        // Back is pressed while the code countdown is running. The screen is then torn down, and
        // the looper advances three seconds so that any leftover countdown ticks run against the
        // destroyed activity.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void changePasswordOfTheLoggedInUserAndStartAgain() {
        // One binding is expected. The workbench list reaching 10 rows shows that the identity has
        // loaded on the main tabs.
        MainActivity main = loginToMain("13800000001", "teach123", 1);
        list(main, R.id.rl_workbench, 10);
        click(main.findViewById(R.id.re_me));
        click(main.findViewById(R.id.tv_change_password));
        // nextScreen skips intents without a component, such as permission requests, to reach the
        // screen the tap started.
        ModifyPwdActivity activity = Robolectric.buildActivity(ModifyPwdActivity.class, nextScreen(main)).setup().get();
        type(activity, R.id.modifyPwd_oldpwd_et, "teach123");
        type(activity, R.id.modifyPwd_newpwd_et, "changed1");
        type(activity, R.id.modifyPwd_sure_newpwd_et, "changed1");
        click(activity.findViewById(R.id.modifyPwd_modify_tv));
        waitFor(() -> dialogShows("密码修改成功!"));

        // the next start of the app (a new process: nothing in memory) logs in again with the new password
        AppSession.clear();
        // The looper advances one second so the splash screen's delayed start of the next screen
        // fires.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, nextScreen(splash)).setup().get();
        list(again, R.id.rl_workbench, 10);
        // The header name comes from an identity loaded by the restarted app with the changed
        // password, without any typing on a login screen.
        assertEquals("王芳", ((TextView) again.findViewById(R.id.home_user_name_tv)).getText().toString());
    }
}
