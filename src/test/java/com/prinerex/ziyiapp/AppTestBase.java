package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.body.LoginBody;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeacherAllParamsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.home.HomeContract;
import com.prinerex.ziyiapp.ui.home.HomePresenter;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginContract;
import com.prinerex.ziyiapp.ui.user.login.LoginPresenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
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
        // The server starts before the session is cleared, so TestApp.serverUrl already points at
        // this test's port.
        startServer(new File("stubs/server/seed.json"));
        AppSession.clear();
        AppSession.gestureVerified = false;
        try {
            // a new local database for each test (the sandbox keeps static state between tests)
            java.lang.reflect.Field db = DatabaseManager.class.getDeclaredField("instance");
            db.setAccessible(true);
            // With the singleton nulled, the next getInstance opens a new database.
            db.set(null, null);
            // ButterKnife ignores taps until a runnable posted by the last tap runs; a test that ends
            // before it runs would leave taps ignored in the next test
            java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** (Re)starts the server with this seed file and points the app at it. */
    protected void startServer(File seed) {
        if (server != null) {
            server.stop();
        }
        // Port 0 takes any free port. Nulling ApiClient.instance makes the next request build a
        // client with the new URL.
        server = StubServer.start(0, seed);
        TestApp.serverUrl = "http://127.0.0.1:" + server.port() + "/";
        ApiClient.instance = null;
    }

    /** The seed file's data, for a test to change and write with {@link #seedFile(JsonObject)}. */
    protected static JsonObject seed() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
    }

    /** Writes a changed seed to a temporary file, for {@link #startServer(File)}. */
    protected static File seedFile(JsonObject seed) throws IOException {
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        return file;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests run on background threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        // 15 s of wall time. The last toast goes into the failure because the app reports most
        // errors there.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                // idle runs what the background threads posted. The sleep gives those threads time
                // to post.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // One more idle runs work posted together with the change that met the condition.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (AssertionError e) {
            // Assertion failures, including the timeout, pass through unchanged. Other exceptions
            // from the condition are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the app's LoginPresenter; the bindings come back as the server sends them. */
    protected static List<UserEntity> login(String phone, String password) {
        final List<UserEntity> users = new ArrayList<>();
        // An array, so the anonymous view can write the message back.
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
        // Ends on either outcome. A success that returns no bindings waits until the timeout.
        waitFor(() -> !users.isEmpty() || failure[0] != null);
        if (failure[0] != null) {
            throw new AssertionError("login failed: " + failure[0]);
        }
        return users;
    }

    /** Logs in and loads the first binding's identity, see {@link #identity(UserEntity)}. */
    protected static UserEntity identity(String phone, String pwd) {
        // Uses the first binding the server sends.
        return identity(login(phone, pwd).get(0));
    }

    /** Logs in and loads the identity of the binding with this BindObjId. */
    protected static UserEntity identity(String phone, String pwd, int bindObjId) {
        for (UserEntity user : login(phone, pwd)) {
            if (user.getBindObjId() == bindObjId) return identity(user);
        }
        throw new AssertionError("no binding " + bindObjId + " for " + phone);
    }

    /**
     * Makes the binding current and loads its student or teacher info through HomePresenter, as HomeFragment
     * does, with a teacher's subjects and notice types (HomeFragment loads those for all but bind types 17 and 18).
     */
    protected static UserEntity identity(UserEntity user) {
        AppSession.currentUser = user;
        // Both infos are cleared so the waits below see this identity's data, not the previous
        // one's.
        AppSession.stuInfo = null;
        AppSession.teachInfo = null;
        boolean[] params = {false};
        HomePresenter presenter = new HomePresenter();
        // The proxy answers every HomeView call with null. That works only while those methods
        // return void or objects.
        presenter.setVM(Robolectric.setupActivity(Activity.class), (HomeContract.HomeView) Proxy.newProxyInstance(
                HomeContract.HomeView.class.getClassLoader(), new Class[]{HomeContract.HomeView.class}, (p, m, a) -> {
                    if (m.getName().equals("showStudentInfo")) AppSession.stuInfo = (StuObjectInfoEntity) a[0];
                    if (m.getName().equals("showTeacherInfo")) AppSession.teachInfo = (TeachObjectInfoEntity) a[0];
                    if (m.getName().equals("showTeacherParams")) {
                        // Cleared before filling so the lists never mix two identities.
                        AppSession.subjectList.clear();
                        AppSession.degreeList.clear();
                        AppSession.subjectList.addAll(((TeacherAllParamsEntity) a[0]).getSubjectList());
                        AppSession.degreeList.addAll(((TeacherAllParamsEntity) a[0]).getDegreeList());
                        params[0] = true;
                    }
                    return null;
                }));
        int type = user.getAppBindType();
        // Type 5 loads student info; every other type loads teacher detail.
        if (type == 5) {
            presenter.loadStudentInfo(type, user.getBindObjId(), "1", "sign");
            waitFor(() -> AppSession.stuInfo != null);
        } else {
            presenter.loadTeacherDetail(type, user.getBindObjId(), "1", "sign");
            waitFor(() -> AppSession.teachInfo != null);
            // Types 17 and 18 skip the teacher params, so subjectList and degreeList keep what
            // they held.
            if (type != 17 && type != 18) {
                presenter.loadTeacherParams(AppSession.teachInfo.getId(), "1", "sign");
                waitFor(() -> params[0]);
            }
        }
        return user;
    }

    /** Types phone and password on the login screen and taps 登录. */
    protected static LoginActivity typeLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edtId, phone);
        type(login, R.id.login_edtPwd, password);
        click(login.findViewById(R.id.login_tvLogin));
        return login;
    }

    /** The next screen the activity started (the permission request has no component). */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            // Intents without a component, such as the permission request, are skipped.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** Logs in on the login screen and opens the main tabs it starts, before the identity loads, as a user does. */
    protected static MainActivity loginToMain(String phone, String password, int bindings) {
        LoginActivity login = typeLogin(phone, password);
        // The bindings appearing in the database marks the end of the login, after which the main
        // screen intent is queued.
        waitFor(() -> DatabaseManager.getInstance().getQueryAll(UserEntity.class).size() == bindings);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view the way a user does (ButterKnife ignores a second tap before the looper runs). */
    protected static void click(View view) {
        // Idling first runs ButterKnife's re-enable runnable, so this tap is not ignored. Idling
        // after runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap (DOWN, UP) at the centre of target, delivered through parent (a list, say), which decides who handles it. */
    protected static void tap(ViewGroup parent, View target) {
        int[] at = new int[2], origin = new int[2];
        target.getLocationOnScreen(at);
        parent.getLocationOnScreen(origin);
        // Coordinates are relative to parent. A target at screen (100, 200) sized 80x40, in a
        // parent at (0, 150), gives x 140 and y 70.
        float x = at[0] - origin[0] + target.getWidth() / 2f, y = at[1] - origin[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN, short enough to count as a tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a gesture over the cells (0 to 8, row by row) of a 3x3 pattern view, from finger down to up. */
    protected static void draw(View view, int... cells) {
        float w = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float h = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long t = SystemClock.uptimeMillis();
        // cells.length + 1 events: DOWN on the first cell, MOVE on each later one, UP on the last
        // again. For cells 0, 4, 8 that is DOWN 0, MOVE 4, MOVE 8, UP 8. No cells throws here.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    view.getPaddingLeft() + (cell % 3 + .5f) * w, view.getPaddingTop() + (cell / 3 + .5f) * h, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a 480x8000 screen, so that its rows are there to read and tap. */
    protected static RecyclerView measure(RecyclerView rv) {
        // The 8000 px height lets the RecyclerView create a child for every row, not only those
        // that fit a phone screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    /** The list with this id, laid out (see {@link #measure}) until it shows exactly this many rows. */
    protected static RecyclerView list(Activity activity, int id, int rows) {
        RecyclerView rv = activity.findViewById(id);
        // Measured again on each check because the adapter may change. Both counts must match, so
        // rows exist as views.
        waitFor(() -> measure(rv).getAdapter().getItemCount() == rows && rv.getChildCount() == rows);
        return rv;
    }

    /** The newest window (a popup's or a dialog's), whose views findViewById on an activity does not reach. */
    protected static View topWindow() throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        // mViews is a private list in attach order, so the last entry is the newest window. It
        // throws when no window is attached.
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> list = (List<?>) views.get(global);
        return (View) list.get(list.size() - 1);
    }

    /** The body the server sends for url: a GET, or a POST of json when json is not null. */
    protected static String fetch(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes("UTF-8"));
            }
        }
        // The \A delimiter reads the whole body as one token. An empty body gives "". A non-2xx
        // answer makes getInputStream throw.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** All text shown under a view, one entry per TextView. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // INVISIBLE subtrees are skipped too, not only GONE ones.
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
        // Only the newest dialog is checked, and only while it is showing.
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
