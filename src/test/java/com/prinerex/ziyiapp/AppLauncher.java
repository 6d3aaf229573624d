/*
 * Runs the app inside Robolectric the way a launcher would: it resolves the launcher activity from
 * the manifest, builds it, and then follows each next started screen. Each screen is printed as an
 * indented tree of its visible text. Between screens, looper time and real time pass so timers
 * fire and server replies arrive. Optional system properties make it log in once on the login
 * screen and save a PNG of the last screen. At the end it also prints the newest dialog if one is
 * showing.
 */
package com.prinerex.ziyiapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerex.ziyiapp.ui.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Not a test (surefire does not pick up *Launcher): starts the app the way a launcher would, in the
 * Robolectric host, against the server at R.string.server_url (the replacement server on this machine),
 * and follows it from screen to screen, printing what each shows. With -Dapp.phone and -Dapp.password it
 * types them on the login screen and logs in. Run through {@link RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The first activity that matches MAIN and LAUNCHER in the app's package is the one
        // started.
        intent.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        // With no app.phone, the login step is skipped and the run just follows screens.
        String phone = System.getProperty("app.phone", "");
        Activity activity = null;
        // At most eight screens are followed. The loop also ends as soon as a screen starts no
        // further screen.
        for (int screen = 0; screen < 8 && intent != null; screen++) {
            // The activity class is loaded by the name in the intent, so any screen the app starts
            // can be built.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            show(activity);
            if (activity instanceof LoginActivity && !phone.isEmpty()) {
                System.out.println("-- typing " + phone + " and tapping 登录");
                ((EditText) activity.findViewById(R.id.login_edtId)).setText(phone);
                ((EditText) activity.findViewById(R.id.login_edtPwd)).setText(System.getProperty("app.password", ""));
                activity.findViewById(R.id.login_tvLogin).performClick();
                // Clearing the phone makes the login happen only once, even if the login screen
                // shows up again later.
                phone = "";
                settle();
            }
            // nextScreen skips intents without a component, such as permission requests.
            intent = AppTestBase.nextScreen(activity);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            dump(dialog.getWindow().getDecorView(), 1);
        }
        String png = System.getProperty("app.screenshot");
        // The screenshot is taken from the last screen built, drawn at its decor view's laid-out
        // size.
        if (png != null && !png.isEmpty() && activity != null) {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
    }

    /** Lets timers fire and the server's answers arrive. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms looper time give 4 s of app time, and the 50 ms sleeps give at
        // least 2 s of real time for background requests.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView(), 1);
    }

    private static void dump(View v, int depth) {
        // A hidden view is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with text are printed, prefixed by their resource entry name when they
        // have an id.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) sb.append("  ");
            if (v.getId() != View.NO_ID) {
                try {
                    sb.append('#').append(v.getResources().getResourceEntryName(v.getId())).append(' ');
                } catch (RuntimeException ignored) {
                    // id without a name
                }
            }
            System.out.println(sb.append('"').append(((TextView) v).getText()).append('"'));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Indentation grows only below views that have an id, so unnamed wrapper layouts
                // add no extra depth.
                dump(((ViewGroup) v).getChildAt(i), depth + (v.getId() != View.NO_ID ? 1 : 0));
            }
        }
    }
}
