/*
 * Drives the app's start-up and shell through Robolectric against the test server that AppTestBase
 * runs, checking which screen each step starts. The private helpers read the next started
 * activity, run a splash screen for a given span of main-looper time, and read the home header's
 * name. Most tests first log in with a seeded phone number and password through loginToMain. The
 * tests then tap workbench tiles, dialogs and tabs, and match the class names or texts that
 * result. Several tests stop the server part-way through so that the failure handling is the thing
 * being checked.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.UnlockGestureActivity;
import com.prinerex.ziyiapp.ui.splash.SplashActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.utils.PatternUtils;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The start and the shell: splash, login screen, home tiles, identity switch, Me tab. */
public class ShellJobsTest extends AppTestBase {

    /** The class name of the next screen the activity started. */
    private static String next(Activity activity) {
        Intent intent = nextScreen(activity);
        // Gives null when the activity started nothing, so callers can assert that a tap led
        // nowhere.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Builds a fresh SplashActivity and then advances the main looper by millis, so that any
     * navigation the splash posts with a delay within that span has already fired when the next
     * screen is read.
     */
    private static String splash(long millis) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return next(splash);
    }

    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.home_user_name_tv)).getText().toString();
    }

    @Test
    public void launchGoesToLoginThenToMainAndThroughTheGestureLock() {
        // a launch while the app's task is already there only closes the new splash
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class);
        // Marks the new splash as not the task root, which stands for a launch into a task that
        // already exists. setup() must then leave it finishing.
        shadowOf(second.get()).setIsTaskRoot(false);
        assertTrue(second.setup().get().isFinishing());
        // Takes the finished splash through the rest of its lifecycle before the real launch
        // below.
        second.pause().stop().destroy();
        // With no login yet, the splash is expected to reach LoginActivity within 3000 ms. After
        // loginToMain, 1000 ms is enough for it to reach MainActivity.
        assertEquals(LoginActivity.class.getName(), splash(3000));
        loginToMain("13800000001", "teach123", 1);
        assertEquals(MainActivity.class.getName(), splash(1000));

        GestureUtils.setGestureEnabled(RuntimeEnvironment.getApplication(), true);
        // Saves the pattern 0, 1, 2, 5, which is the top row and then the right-hand dot of the
        // middle row. The splash then opens the unlock screen instead of MainActivity.
        GestureUtils.savePattern(PatternUtils.stringToPattern("0125"), RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent unlockIntent = shadowOf(splash).getNextStartedActivity();
        UnlockGestureActivity unlock = Robolectric.buildActivity(UnlockGestureActivity.class, unlockIntent).setup().get();
        View pattern = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        // Dots 0, 3, 6, 7 do not match the saved pattern, so the error text must show and no
        // screen may start.
        draw(pattern, 0, 3, 6, 7);
        assertEquals("密码错误，请重新输入", ((TextView) unlock.findViewById(R.id.gesturepwd_unlock_text)).getText().toString());
        assertNull(next(unlock));
        // Runs 1000 ms of queued main-looper work before the second, correct attempt on the same
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        draw(pattern, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), next(unlock));

        // A second unlock screen is built from the same intent, so that the forget link can be
        // tested on a fresh screen.
        unlock = Robolectric.buildActivity(UnlockGestureActivity.class, unlockIntent).setup().get();
        click(unlock.findViewById(R.id.gesturepwd_unlock_forget));
        assertEquals(LoginActivity.class.getName(), next(unlock));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // After the forget path, a new login screen must neither forward anywhere nor finish.
        assertNull(next(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFastGestureStartedBetweenTheDotsStillUnlocks() {
        loginToMain("13800000001", "teach123", 1);
        GestureUtils.setGestureEnabled(RuntimeEnvironment.getApplication(), true);
        GestureUtils.savePattern(PatternUtils.stringToPattern("0125"), RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        UnlockGestureActivity unlock = Robolectric.buildActivity(UnlockGestureActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        View pattern = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        // The lock view is split into a 3 by 3 grid inside its padding. Column c is centred at x +
        // (c + .5) * w. For example, a width of 300 with no padding gives w = 100 and centres at
        // 50, 150 and 250.
        float w = (pattern.getWidth() - pattern.getPaddingLeft() - pattern.getPaddingRight()) / 3f, x = pattern.getPaddingLeft();
        float h = (pattern.getHeight() - pattern.getPaddingTop() - pattern.getPaddingBottom()) / 3f, y = pattern.getPaddingTop();
        long t = SystemClock.uptimeMillis();
        // down between dots 0 and 3; one quick move passes dots 0, 1, 2 and 5 and ends between 5 and 8
        pattern.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x + .5f * w, y + h, 0));
        MotionEvent move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + .5f * w, y + .5f * h, 0);
        // The batched samples hit the centres of row 0, columns 1 and 2, then row 1, column 2 (dot
        // 5), and they end at y + 2h, the row 1/row 2 boundary. All five samples arrive in one
        // ACTION_MOVE.
        move.addBatch(t + 20, x + 1.5f * w, y + .5f * h, 1, 1, 0);
        move.addBatch(t + 30, x + 2.5f * w, y + .5f * h, 1, 1, 0);
        move.addBatch(t + 40, x + 2.5f * w, y + 1.5f * h, 1, 1, 0);
        move.addBatch(t + 50, x + 2.5f * w, y + 2 * h, 1, 1, 0);
        pattern.dispatchTouchEvent(move);
        pattern.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + 2.5f * w, y + 2 * h, 0));
        // Drains posted work so that a start of MainActivity triggered by the ACTION_UP is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(unlock));
    }

    @Test
    public void loginScreenRefusesBadInputAndShowsTheServersMessage() {
        // An empty phone and then a five-digit phone are each refused with their own toast, before
        // any request is made.
        typeLogin("", "teach123");
        assertEquals("请输入手机号码", lastToast());
        typeLogin("12345", "teach123");
        assertEquals("请输入正确的手机号码", lastToast());
        typeLogin("13800000001", "wrong1");
        // A wrong password does reach the server. The server's reply must show as a dialog whose
        // text includes the password wording.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("密码"));
        MainActivity main = loginToMain("13800000001", "teach123", 1);
        waitFor(() -> header(main).equals("王芳"));
    }

    @Test
    public void parentHomeShowsItsTilesAndEachOpenTileOpensItsScreen() {
        MainActivity main = loginToMain("13800000003", "parent123", 2);
        // The parent account is expected to have 13 tiles, the count list is given here.
        RecyclerView rv = list(main, R.id.rl_workbench, 13);
        assertEquals("张小明", header(main));
        assertEquals(1, AppSession.stuInfo.getClassId());
        // Tiles 4 and 5 both open TrackActivity. The list is indexed by tile position.
        List<String> screens = Arrays.asList("stu.work.WorkActivity", "stu.score.ScoreActivity", "stu.attendance.AttandanceActivity",
                "stu.notice.NoticeActivity", "stu.track.TrackActivity", "stu.track.TrackActivity", "stu.order.myorderlists.MyOrderActivity",
                "stu.servicepayment.payment.PayMentActivity", "myalbums.albums.AlbumsActivity", "teach.addresslist.ParentAddressListActivity");
        for (int i = 0; i < screens.size(); i++) {
            tap(rv, rv.getChildAt(i));
            assertEquals("tile " + i, "com.prinerex.ziyiapp.ui." + screens.get(i), next(main));
        }
        // Tile 10 starts no screen but opens a dialog whose texts include both identity words.
        tap(rv, rv.getChildAt(10));
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("家长", "学生")));
        tap(rv, rv.getChildAt(11));
        // Tile 11 starts nothing.
        assertNull(next(main));

        // the identity switch lists the bindings and loads the one chosen
        click(main.findViewById(R.id.user_info_rl));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("张小红"));
        RecyclerView users = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_rv);
        // Row 1 of the binding dialog is the second child. Choosing it must change both the header
        // name and AppSession.stuInfo, here to class 3.
        tap(users, users.getChildAt(1));
        waitFor(() -> header(main).equals("张小红") && AppSession.stuInfo != null && AppSession.stuInfo.getClassId() == 3);

        // a child whose info fails to load leaves the error page, not the loading dialog, on top
        click(main.findViewById(R.id.user_info_rl));
        waitFor(() -> dialogShows("张小明"));
        users = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_dialog_rv);
        // The server is stopped before row 0 is tapped, so the child's info request fails. The
        // network-error toast is expected, and no shown dialog may still carry the loading text.
        server.stop();
        tap(users, users.getChildAt(0));
        waitFor(() -> main.getString(R.string.error_network).equals(lastToast()));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("正在加载用户信息...."));
        }
    }

    @Test
    public void teacherHomeLoadsTheIdentityAndOpensTheTeacherScreens() {
        MainActivity main = loginToMain("13800000001", "teach123", 1);
        // The teacher account is expected to have 10 tiles. Its identity load must fill all four
        // AppSession lists.
        RecyclerView rv = list(main, R.id.rl_workbench, 10);
        assertFalse(AppSession.degreeList.isEmpty());
        assertFalse(AppSession.subjectList.isEmpty());
        assertFalse(AppSession.groupList.isEmpty());
        assertFalse(AppSession.teachGroupList.isEmpty());
        List<String> screens = Arrays.asList("mystu.stulists.MyStuActivity", "stuwork.stuworklists.StuWorkActivity",
                "stuscore.stuscorelists.StuScoreActivity", "stuattandance.StuAttandanceClaActivity",
                "teachnotice.teachnoticelists.TeachNoticeActivity", null, "addresslist.TeachAddressListActivity");
        for (int i = 0; i < screens.size(); i++) {
            tap(rv, rv.getChildAt(i));
            // A null entry means the tile at that position, tile 5 here, starts nothing.
            assertEquals("tile " + i, screens.get(i) == null ? null : "com.prinerex.ziyiapp.ui.teach." + screens.get(i), next(main));
        }
        tap(rv, rv.getChildAt(7));
        assertEquals("com.prinerex.ziyiapp.ui.myalbums.albums.AlbumsActivity", next(main));
        tap(rv, rv.getChildAt(8));
        assertEquals("com.prinerex.ziyiapp.ui.stu.youjiaoyun.YouJiaoYunActivity", next(main));
    }

    @Test
    public void noticeAndContactsStaffOfType41HaveTheirTwoTiles() throws Exception {
        JsonObject seed = seed();
        // Sets AppBindType 41 on the first binding of the seed's second account, then restarts the
        // server with that seed. That login must show exactly the notice and contacts tiles.
        seed.getAsJsonArray("Accounts").get(1).getAsJsonObject().getAsJsonArray("Bindings").get(0).getAsJsonObject().addProperty("AppBindType", 41);
        File file = seedFile(seed);
        startServer(file);
        MainActivity main = loginToMain("13800000002", "teach234", 1);
        RecyclerView rv = list(main, R.id.rl_workbench, 2);
        tap(rv, rv.getChildAt(0));
        assertEquals("com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists.TeachNoticeActivity", next(main));
        tap(rv, rv.getChildAt(1));
        assertEquals("com.prinerex.ziyiapp.ui.teach.addresslist.TeachAddressListActivity", next(main));
    }

    @Test
    public void meTabShowsTheUserAndSwitchingAccountLogsOut() {
        MainActivity main = loginToMain("13800000001", "teach123", 1);
        list(main, R.id.rl_workbench, 10);
        // Switches to the Me tab through the same handler the tab bar uses.
        main.onTabClicked(main.findViewById(R.id.re_me));
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_name)).getText().toString().equals("王芳"));
        click(main.findViewById(R.id.tv_change_account));
        waitFor(() -> dialogShows("确认退出当前账号?"));
        // The right-hand button of the confirm dialog logs out. Afterwards, the current user is
        // null and the stored Degreelist rows are gone.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        assertEquals(LoginActivity.class.getName(), next(main));
        assertNull(AppSession.currentUser);
        assertTrue(DatabaseManager.getInstance().getQueryAll(com.prinerex.ziyiapp.bean.json.Degreelist.class).isEmpty());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the session cleared, the login screen must stay and not forward.
        assertNull(next(login));
    }
}
