package com.prinerex.ziyiapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.user.login.LoginContract;
import com.prinerex.ziyiapp.ui.user.login.LoginPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Starts the replacement server on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0, new File("stubs/server/seed.json"));
        TestApp.serverUrl = "http://127.0.0.1:" + server.port() + "/";
        ApiClient.instance = null;
        AppSession.clear();
        try {
            // a new local database for each test (the sandbox keeps static state between tests)
            java.lang.reflect.Field db = com.prinerex.ziyiapp.base.DatabaseManager.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's LoginPresenter; the bindings come back as the server sends them. */
    protected static List<UserEntity> login(String phone, String password) {
        final List<UserEntity> users = new ArrayList<>();
        final String[] failure = {null};
        LoginPresenter presenter = new LoginPresenter();
        presenter.setVM(Robolectric.setupActivity(android.app.Activity.class), new LoginContract.LoginView() {
            @Override
            public void onLoginSuccess(long userId) {
            }

            @Override
            public void showLoginFailDialog(String msg) {
                failure[0] = msg;
            }

            @Override
            public void onUserListLoaded(List<UserEntity> user) {
                users.addAll(user);
            }
        });
        LoginBody body = new LoginBody();
        body.setMobilePhone(phone);
        body.setPassword(password);
        body.setLoginType(0);
        StringBuffer nonce = com.prinerex.ziyiapp.utils.ParamBuilder.newSignBuffer();
        presenter.login(nonce.toString(), "sign", body);
        waitFor(() -> !users.isEmpty() || failure[0] != null);
        if (failure[0] != null) {
            throw new AssertionError("login failed: " + failure[0]);
        }
        return users;
    }

    /** Taps a view the way a user does (ButterKnife ignores a second tap before the looper runs). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All text shown under a view, one entry per TextView. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the newest dialog is showing this text. */
    protected static boolean dialogShows(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
