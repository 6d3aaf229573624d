/*
 * Drives the Me-area screens under Robolectric against the stub server that the AppTestBase
 * helpers start and stop. Most tests log in through the inherited login or identity helpers and
 * build an activity, then poll with waitFor because every list and page loads asynchronously.
 * Results are checked in three ways: the rendered views, the intent of the next started activity,
 * and server-side state read back over HTTP or by reflection. The paging test extends the seed,
 * serves it from a file, and stops and restarts the shared server so that one page request fails.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidong.photopicker.PhotoPickerActivity;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.event.HeadPhotoEvent;
import com.prinerex.ziyiapp.ui.SettingActivity;
import com.prinerex.ziyiapp.ui.me.callcenter.CallCenterActivity;
import com.prinerex.ziyiapp.ui.me.info.TeachInfoActivity;
import com.prinerex.ziyiapp.ui.me.info.points.PointsActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.GuideGestureActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.PatternLockActivity;
import com.prinerex.ziyiapp.ui.me.sysmsg.sysmsgdetail.SysMsgDetailsActivity;
import com.prinerex.ziyiapp.ui.me.sysmsg.sysmsglists.SysMsgActivity;
import com.prinerex.ziyiapp.ui.stu.track.TrackActivity;
import com.prinerex.ziyiapp.ui.stu.youjiaoyun.YouJiaoYunActivity;
import com.prinerex.ziyiapp.utils.GestureUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Me area: points, system messages, web pages, gesture lock, profile, track. */
public class MeJobsTest extends AppTestBase {

    /**
     * Returns 0 while no adapter is attached, so waitFor conditions can poll before the first
     * response arrives instead of throwing a NullPointerException.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void pointsListedAndFilteredByKind() {
        AppSession.currentUser = login("13800000001", "teach123").get(0);
        PointsActivity activity = Robolectric.setupActivity(PointsActivity.class);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.point_rv);
        // All four seeded rows must be present before filtering, so the later count of 1 shows the
        // filter worked and not a list that was still loading.
        waitFor(() -> count(rv) == 4);
        click(activity.findViewById(R.id.select_pointType_ll));
        // The kind picker is the most recently shown dialog; each touchable TextView in it whose
        // text is exactly "成绩" gets clicked.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : dialog.getTouchables()) {
            if (v instanceof TextView && "成绩".equals(((TextView) v).getText().toString())) click(v);
        }
        waitFor(() -> count(rv) == 1);
        assertEquals("成绩", ((TextView) activity.findViewById(R.id.pointType_tv)).getText().toString());
        // The one remaining row must carry the "+3" entry; the assertion message lists the row
        // texts when it fails.
        assertTrue(texts(rv).toString(), texts(rv).contains("+3"));
    }

    @Test
    public void systemMessagesListAndDetail() {
        AppSession.currentUser = login("13800000003", "parent123").get(0);
        SysMsgActivity list = Robolectric.setupActivity(SysMsgActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.sysNotice_rl);
        // Both conditions are needed: the item count shows the data arrived, and the child count
        // shows the rows are laid out, which getChildAt(1) on the next line depends on.
        waitFor(() -> count(rv) == 3 && rv.getChildCount() == 3);
        View row = rv.getChildAt(1);
        // The first text of the second row is taken as its title, which the detail screen must
        // then show.
        String title = texts(row).get(0);
        tap(rv, row);
        // A tap only records the started intent, so the test replays that intent into
        // buildActivity to open the detail screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SysMsgDetailsActivity.class.getName(), next.getComponent().getClassName());
        SysMsgDetailsActivity detail = Robolectric.buildActivity(SysMsgDetailsActivity.class, next).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.sysNewDetails_title_tv)).getText().toString());
        WebView web = (WebView) detail.findViewById(R.id.sysNew_content_wv);
        // The message body is loaded into the WebView asynchronously; this waits until loadData
        // has been called at all.
        waitFor(() -> shadowOf(web).getLastLoadData() != null);
        assertTrue(shadowOf(web).getLastLoadData().data.length() > 10);
        // handed over whole, so that a '%' or '#' in a message stays text
        assertEquals("base64", shadowOf(web).getLastLoadData().encoding);
        // Decoding with flag 0 (Base64.DEFAULT) and UTF-8 must reproduce the seeded HTML exactly,
        // including the Chinese text.
        assertEquals("<p>本周六 22:00-24:00 系统升级维护，期间部分功能暂停使用。</p>",
                new String(android.util.Base64.decode(shadowOf(web).getLastLoadData().data, 0), StandardCharsets.UTF_8));
    }

    @Test
    public void pointsAndMessagesLoadTheFailedPageWhenRetried() throws Exception {
        JsonObject seed = seed();
        // The loop runs for i = 4..12, nine times, adding nine points rows for user 1 and nine
        // messages with ids 4..12 and no listed users.
        for (int i = 4; i <= 12; i++) {
            seed.getAsJsonArray("Points").add(new JsonParser().parse("{UserId: 1, Points: 1, PointsType: 0, DayOffset: -20}"));
            seed.getAsJsonArray("SystemMessages").add(new JsonParser().parse("{Id: " + i + ", Title: 'm" + i + "', DayOffset: -30, UserIds: [], Content: '<p>m</p>'}"));
        }
        // The extended seed lives in a file because retryFailedPage restarts the server from that
        // same file after stopping it.
        File file = seedFile(seed);
        startServer(file);
        AppSession.currentUser = login("13800000001", "teach123").get(0);
        // Totals are the four seeded points plus nine added (13), and the three seeded messages
        // plus nine added (12); with 10 rows per page, the second page holds the rest.
        retryFailedPage((RecyclerView) Robolectric.setupActivity(PointsActivity.class).findViewById(R.id.point_rv), file, 13);
        AppSession.currentUser = login("13800000003", "parent123").get(0);
        retryFailedPage((RecyclerView) Robolectric.setupActivity(SysMsgActivity.class).findViewById(R.id.sysNotice_rl), file, 12);
    }

    /** Shows the first page; the next page fails (server down); scrolled to the end again with the server back, it loads. */
    private void retryFailedPage(RecyclerView rv, File seed, int all) throws Exception {
        // BaseQuickAdapter keeps its load-more state in a private field named loading; reading it
        // by reflection is the only way shown here to tell when a page request has ended, whether
        // it succeeded or failed.
        java.lang.reflect.Field loading = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // A full first page of 10 rows means a load-more is still possible.
        waitFor(() -> count(rv) == 10);
        server.stop();
        // With the server down, laying the list out brings its last row into view, which asks for
        // the next page; that request fails.
        measure(rv);
        waitFor(() -> !loading.getBoolean(rv.getAdapter()));
        startServer(seed);
        // Rebinding and re-measuring with the server back makes the list ask for the same page
        // again; the total then proves the failed page was loaded rather than skipped.
        rv.getAdapter().notifyDataSetChanged();
        measure(rv);
        waitFor(() -> !loading.getBoolean(rv.getAdapter()));
        assertEquals(all, count(rv));
    }

    @Test
    public void customerServiceAndSmartClassroomPagesLoad() {
        CallCenterActivity call = Robolectric.setupActivity(CallCenterActivity.class);
        String url = shadowOf((WebView) call.findViewById(R.id.callCenter_wv)).getLastLoadedUrl();
        // The customer-service page needs no login; its URL is fixed apart from the server root.
        assertEquals(TestApp.serverUrl + "OtherPage/CustomerService", url);
        Intent intent = new Intent().putExtra("USERTYPE", 4).putExtra("USERID", 1).putExtra("OBJID", 1);
        YouJiaoYunActivity yjy = Robolectric.buildActivity(YouJiaoYunActivity.class, intent).setup().get();
        url = shadowOf((WebView) yjy.findViewById(R.id.webview)).getLastLoadedUrl();
        // The extras map to query parameters in the order userid, usertype, objid, so USERID 1,
        // USERTYPE 4 and OBJID 1 give "userid=1&usertype=4&objid=1".
        assertEquals(TestApp.serverUrl + "YouJiaoYun/Index?userid=1&usertype=4&objid=1", url);
    }

    @Test
    public void settingsTurnGestureLockOnDrawTwiceAndOff() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        click(settings.findViewById(R.id.setting_gesture_tv));
        GuideGestureActivity guide = Robolectric.buildActivity(GuideGestureActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View update = guide.findViewById(R.id.update_gesture_btn);
        // The update-pattern button stays hidden while the gesture lock is off.
        assertEquals(View.GONE, update.getVisibility());
        click(guide.findViewById(R.id.isShow_contacts_stuinfo));
        assertTrue(GestureUtils.isGestureEnabled(guide));
        click(update);
        Intent next = shadowOf(guide).getNextStartedActivity();
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class, next).setup().get();
        View pattern = lock.findViewById(R.id.pl_pattern);
        TextView msg = (TextView) lock.findViewById(R.id.pl_message_text);
        // The pattern view must be laid out with a real size, or the touch points that draw
        // computes would not land on its cells.
        assertTrue(pattern.getWidth() > 0);
        // Three cells fall below the minimum; the message is formatted with the minimum, 4.
        draw(pattern, 0, 1, 2);
        assertEquals(lock.getString(R.string.pl_pattern_too_short, 4), msg.getText().toString());
        // A four-cell pattern is accepted as the first drawing, and the screen now waits for it to
        // be repeated.
        draw(pattern, 0, 1, 2, 5);
        assertEquals(lock.getString(R.string.pl_pattern_confirmed), msg.getText().toString());
        // A different second drawing is rejected, and no pattern has been stored yet.
        draw(pattern, 0, 3, 6, 7);
        assertEquals(lock.getString(R.string.pl_wrong_pattern), msg.getText().toString());
        assertFalse(GestureUtils.hasPattern(lock));
        // Repeating the first pattern finishes the screen and stores it.
        draw(pattern, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertTrue(GestureUtils.isGestureSet(lock));
        // Only the first three characters are pinned: cells 0, 1 and 2 in drawing order give
        // "012", whatever follows in the stored string.
        assertEquals("012", com.prinerex.ziyiapp.utils.PrefUtils.getString(lock, "gesturePattern").substring(0, 3));
        // Turning the switch off again disables the lock and hides the update button.
        click(guide.findViewById(R.id.isShow_contacts_stuinfo));
        assertFalse(GestureUtils.isGestureEnabled(guide));
        assertEquals(View.GONE, update.getVisibility());
    }

    @Test
    public void profileUploadsAvatarAndSwitchesContactsVisibility() throws Exception {
        identity("13800000001", "teach123");
        TeachInfoActivity activity = Robolectric.setupActivity(TeachInfoActivity.class);
        assertEquals(AppSession.teachInfo.getUserName(), ((TextView) activity.findViewById(R.id.info_name_tv)).getText().toString());
        // The one-slot array lets the subscriber lambda write the posted value, since a local it
        // captures must be effectively final.
        final String[] posted = {null};
        // The subscription is made before the upload so that the HeadPhotoEvent cannot be missed.
        RxBus.$().toObservable(HeadPhotoEvent.class).subscribe(e -> posted[0] = e.headPhoto);
        // With read permission granted up front, the avatar tap opens the photo picker instead of
        // asking for permission.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.info_head_iv));
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File png = File.createTempFile("head", ".png");
        Files.write(png.toPath(), "PNGDATA-head".getBytes(StandardCharsets.UTF_8));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        // Simulates the picker returning the temp file's path under
        // PhotoPickerActivity.EXTRA_RESULT.
        shadowOf(activity).receiveResult(new Intent(activity, PhotoPickerActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT, paths));
        waitFor(() -> posted[0] != null);
        // Fetching the posted photo address returns the exact bytes written above, which proves
        // the server stored the uploaded file.
        assertEquals("PNGDATA-head", fetch(posted[0], null));
        click(activity.findViewById(R.id.info_contacts_cb));
        // Each checkbox click is sent to the server: the first stores 0 for user 1 and the second
        // stores 1 again.
        waitFor(() -> contactsShow(1) == 0);
        click(activity.findViewById(R.id.info_contacts_cb));
        waitFor(() -> contactsShow(1) == 1);
    }

    /**
     * Reads the stub server's private store field, calls its private account(int) method and reads
     * that account's ContactsShow field, all by reflection, so renaming any of these in the server
     * fails this test with a NoSuchField or NoSuchMethod exception.
     */
    private int contactsShow(int userId) throws Exception {
        java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        java.lang.reflect.Method m = store.getClass().getDeclaredMethod("account", int.class);
        m.setAccessible(true);
        Object account = m.invoke(store, userId);
        java.lang.reflect.Field c = account.getClass().getDeclaredField("ContactsShow");
        c.setAccessible(true);
        return c.getInt(account);
    }

    @Test
    public void trackAndFenceOpenTheChildsPage() throws Exception {
        AppSession.currentUser = login("13800000003", "parent123").get(0);
        // The same checks run once for each of the two Track kinds, each in a fresh activity.
        for (String type : new String[]{"运动轨迹", "电子围栏"}) {
            TrackActivity activity = Robolectric.buildActivity(TrackActivity.class, new Intent().putExtra("Track", type)).setup().get();
            // The toolbar title shows the kind passed in the "Track" extra.
            assertTrue(texts(activity.findViewById(R.id.toolbar)).contains(type));
            WebView web = (WebView) activity.findViewById(R.id.track_wv);
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url, url.startsWith(TestApp.serverUrl + "Track/Index?"));
            // The loaded page is fetched from the server to check that it names the child and
            // shows content particular to the kind.
            String page = fetch(url, null);
            assertTrue(page, page.contains("张小明 " + type) && page.contains(type.equals("运动轨迹") ? "07:35 滨江实验小学" : "半径 500 米"));
        }
    }
}
