/*
 * Checks push handling and the update check against the test server. A registration-id broadcast
 * must reach the server's account with the next login, and an opened notification must pass the
 * gesture unlock once before the main screen opens the notice list. The update test raises the
 * server's version by reflection, then expects the update dialog, a full progress bar, an install
 * intent and an APK identical to the server's bytes. Started activities are taken from the
 * application's queue through started, which discards every intent that does not match.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.base.help.dialog.AppUpdateDialog;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.UnlockGestureActivity;
import com.prinerex.ziyiapp.ui.stu.notice.NoticeActivity;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.view.PatternView;
import com.prinerex.ziyiapp.view.numberProgressbar.NumberProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import cn.jpush.android.api.JPushInterface;

/** Push (registration id, notification opened) and the update check with its download. */
public class PushUpdateJobsTest extends AppTestBase {
    /**
     * The gesture saved for the unlock screen; drawing cells 0, 3, 6 and 7 there hits these four
     * cells when a three-column grid is counted row by row.
     */
    private static final List<PatternView.PatternCell> PATTERN = Arrays.asList(PatternView.PatternCell.of(0, 0),
            PatternView.PatternCell.of(1, 0), PatternView.PatternCell.of(2, 0), PatternView.PatternCell.of(2, 1));
    private final Application app = RuntimeEnvironment.getApplication();

    /** Reads a field of the server's in-memory data (package-private classes of the server). */
    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the target's own class, so inherited fields are not
        // found; setAccessible lets private and package-private fields be read.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** The next started activity of the given class (others skipped), waiting for requests to finish. */
    private Intent started(Class<?> cls) {
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    private Intent started(Predicate<Intent> match) {
        // A lambda cannot assign a captured local, so the match is kept in a one-element array;
        // the condition may run several times, and it stops taking intents once one has matched.
        final Intent[] found = {null};
        waitFor(() -> {
            Intent i;
            // Non-matching intents are taken off the queue for good, so a later started call
            // cannot find them.
            while (found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null) {
                if (match.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void pushIdSentAtLoginAndOpenedNoticeGoesThroughUnlockOnceToNoticeList() throws Exception {
        Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName());
        app.sendBroadcast(registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-4711"));
        // Waiting until AppSession holds the id keeps the login from running before the broadcast
        // has been handled.
        waitFor(() -> "reg-4711".equals(AppSession.REGISTRATION_ID));

        typeLogin("13800000003", "parent123");
        started(MainActivity.class);
        // accountByPhone is called by reflection on the server's store, and the returned account's
        // RegistrationId must equal the id broadcast before login.
        Method byPhone = field(server, "store").getClass().getDeclaredMethod("accountByPhone", String.class);
        byPhone.setAccessible(true);
        assertEquals("reg-4711", field(byPhone.invoke(field(server, "store"), "13800000003"), "RegistrationId"));

        // the gesture as the settings screen saves it
        GestureUtils.savePattern(PATTERN, app);
        GestureUtils.setGestureEnabled(app, true);
        String child = DatabaseManager.getInstance().getQueryAll(UserEntity.class).get(0).getUserName();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName());
        // The extra names the current child and MessageType 2, and both must come back as the
        // userid and messagetype extras of the main screen's intent.
        app.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"ObjName\":\"" + child + "\",\"MessageType\":2}"));

        Intent unlockIntent = started(UnlockGestureActivity.class);
        UnlockGestureActivity unlock = Robolectric.buildActivity(UnlockGestureActivity.class, unlockIntent).setup().get();
        View pattern = unlock.findViewById(R.id.gesturepwd_unlock_lockview);
        // A zero width would mean the lock view has not been laid out, and the drawn points would
        // miss its cells.
        assertTrue(pattern.getWidth() > 0);
        draw(pattern, 0, 3, 6, 7);

        Intent mainIntent = started(MainActivity.class);
        assertEquals(child, mainIntent.getStringExtra("userid"));
        assertEquals(2, mainIntent.getIntExtra("messagetype", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The main screen opened with message type 2 must start the notice list and switch the
        // session to the named child.
        started(NoticeActivity.class);
        assertEquals(child, AppSession.currentUser.getUserName());
        assertTrue(texts(main.getWindow().getDecorView()).contains(child));

        // once unlocked, the next opened push goes straight to the tabs
        app.sendBroadcast(opened);
        // Matching either screen makes the order count: had the unlock screen started first, it
        // would be returned here and the assertion below would fail.
        Intent again = started(i -> i.getComponent() != null && (i.getComponent().getClassName().equals(MainActivity.class.getName())
                || i.getComponent().getClassName().equals(UnlockGestureActivity.class.getName())));
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheUpdateAndTheDownloadShowsItsProgress() throws Exception {
        // Sets the server's seeded version to code 2 and name 2.0.0, the version the dialog must
        // offer.
        Object version = field(field(field(server, "store"), "seed"), "Version");
        Field code = version.getClass().getDeclaredField("VersionCode");
        code.setAccessible(true);
        code.setInt(version, 2);
        Field name = version.getClass().getDeclaredField("VersionName");
        name.setAccessible(true);
        name.set(version, "2.0.0");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        typeLogin("13800000001", "teach123");
        started(MainActivity.class);
        // The login's MainActivity intent is only consumed; a fresh MainActivity is set up here,
        // and after that the update dialog must appear.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> dialogShows("发现新版本2.0.0"));
        assertTrue(dialogShows("立即更新"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
        AppUpdateDialog download = (AppUpdateDialog) ShadowDialog.getLatestDialog();
        NumberProgressBar bar = (NumberProgressBar) download.findViewById(R.id.appupdate_progress);
        // The install intent is awaited first, so the progress bar is read only once the download
        // has finished.
        Intent install = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(100, bar.getProgress());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalCacheDir(), "ziyiapp.apk");
        assertArrayEquals((byte[]) field(field(server, "store"), "apk"), Files.readAllBytes(apk.toPath()));
    }
}
