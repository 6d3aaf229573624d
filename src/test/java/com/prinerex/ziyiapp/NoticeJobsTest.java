/*
 * Checks the notice lists, details and recipient lists that teachers, school staff and parents
 * see. Notices are created straight through the app's ApiClient by publish, so each test starts
 * from server data rather than from the publish screen. newestSentNotice reads the first page of a
 * sender's list to get the entity that NoticeDetailsActivity expects in its "stunotice" extra.
 * Other screens are opened by replaying recorded intents, and failure paths are exercised by
 * stopping the shared server and restarting it from stubs/server/seed.json.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.NotifyBody;
import com.prinerex.ziyiapp.bean.json.NoticeListsEntity;
import com.prinerex.ziyiapp.ui.stu.notice.NoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber.NoticeIssueNumberActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.NoticeDetailsActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticedetails.TimerNoticeDetailsActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.teachnoticelists.TeachNoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Notice jobs: lists, details, recipients and push status. */
public class NoticeJobsTest extends AppTestBase {

    /** Publishes a class notice with the app's ApiClient (the call IssueNoticePresenter makes). */
    static int publish(int classId, String content, String delayTime, String... photos) {
        // Each non-null value becomes a multipart form part, so a null delayTime sends no
        // delayTime part at all.
        Map<String, RequestBody> p = new HashMap<>();
        // The class list is sent as "<classId>-0", so class 1 becomes "1-0"; the title is a single
        // space and the remaining fields are fixed.
        String[][] parts = {{"Title", " "}, {"ObjId", "1"}, {"claIds", classId + "-0"}, {"Content", content}, {"Type", "3"},
                {"IsUseNick", "0"}, {"Degree", "1"}, {"CreateId", "1"}, {"delayTime", delayTime}};
        for (String[] kv : parts) {
            if (kv[1] != null) p.put(kv[0], RequestBody.create(MediaType.parse("multipart/form-data"), kv[1]));
        }
        // Blocks on the first emission of the call and returns its getReturnValue(), which the
        // first detail test compares with the new notice's id.
        return ApiClient.getInstance().addNoticeV8(new ArrayList<>(Arrays.asList(photos)), p).toBlocking().first().getReturnValue();
    }

    /** A small JPEG file in the app's cache folder. */
    private static String photo(String name) throws Exception {
        // Written into the app's cache folder; calling this again with the same name overwrites
        // the file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return f.getPath();
    }

    @Test
    public void detailShowsContentAndRecipientsWithPushStatus() throws Exception {
        identity("13800000001", "teach123");
        // Two photos are attached, so the content holds two image tags for the photo-viewer check
        // below.
        int id = publish(1, "明天春游", null, photo("a.jpg"), photo("b.jpg"));
        NoticeListsEntity notice = newestSentNotice(1, 1);
        assertEquals(id, notice.getId());
        Intent intent = new Intent().putExtra("stunotice", notice);
        NoticeDetailsActivity detail = Robolectric.buildActivity(NoticeDetailsActivity.class, intent).setup().get();
        View count = detail.findViewById(R.id.noticeNumber_tv);
        // The recipient count arrives asynchronously; "共3人" means three recipients.
        waitFor(() -> ((TextView) count).getText().toString().equals("共3人"));
        assertEquals("王芳", ((TextView) detail.findViewById(R.id.noticeCreateName_tv)).getText().toString());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.stuNotify_content_wv)).getLastLoadDataWithBaseURL().data.contains("明天春游"));
        // tapping the second photo opens it as the second of the two
        String second = notice.getContent().replaceAll("(?s).*src=\"([^\"]+)\".*", "$1");
        // Calls the JavaScript bridge directly, as the page would when an image is tapped.
        detail.new JavascriptInterface(detail).openImage(second);
        Intent big = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, ((List<?>) big.getSerializableExtra("list")).size());
        // The index is zero-based, so 1 is the second of the two photos.
        assertEquals(1, big.getIntExtra("number", 0));
        click(detail.findViewById(R.id.noticeNumber_ll));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(NoticeIssueNumberActivity.class.getName(), next.getComponent().getClassName());
        NoticeIssueNumberActivity people = Robolectric.buildActivity(NoticeIssueNumberActivity.class, next).setup().get();
        // The list is measured before waiting so that rows can bind, and measured again after the
        // data arrives so that texts sees the bound rows.
        RecyclerView rv = measure(people.findViewById(R.id.noticeNumber_rv));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        measure(rv);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("张小明"));
        assertTrue(shown.toString(), shown.contains("一年级1班"));
        // Tapping the first recipient reveals its push status, which the new layout pass makes
        // visible.
        tap(rv, rv.getChildAt(0));
        measure(rv);
        assertTrue(texts(rv).toString(), texts(rv).contains("短信已发送至138****0003"));
        assertEquals(count.getVisibility(), View.VISIBLE);
    }

    @Test
    public void recipientListPagesOnAndKeepsItsRowsWhenARequestFails() throws Exception {
        identity("13800000005", "school123");
        // the seeded notice to three classes and two teachers: more recipients than a page holds
        NoticeListsEntity notice = newestSentNotice(5, 3);
        NoticeDetailsActivity detail = Robolectric.buildActivity(NoticeDetailsActivity.class, new Intent().putExtra("stunotice", notice)).setup().get();
        click(detail.findViewById(R.id.noticeNumber_ll));
        NoticeIssueNumberActivity people = Robolectric.buildActivity(NoticeIssueNumberActivity.class, nextScreen(detail)).setup().get();
        RecyclerView rv = people.findViewById(R.id.noticeNumber_rv);
        // A full first page of 10 recipients leaves room for more pages.
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // showing the last row asks for the next page, which fails; once the server is back the next ask gets page 2
        server.stop();
        // Reads BaseQuickAdapter's private loading flag, which is the only signal shown here that
        // a load-more attempt has ended.
        java.lang.reflect.Field loading = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // Laying the list out shows its last row and asks for page 2, which fails while the server
        // is down.
        measure(rv);
        waitFor(() -> !loading.getBoolean(rv.getAdapter()));
        startServer(new File("stubs/server/seed.json"));
        // Each poll rebinds and re-measures, which repeats the page request until one succeeds and
        // the list grows past 10.
        waitFor(() -> {
            rv.getAdapter().notifyDataSetChanged();
            return measure(rv).getAdapter().getItemCount() > 10;
        });
        // a pull to refresh that fails keeps the list and stops the spinner
        server.stop();
        SwipeRefreshLayout pull = people.findViewById(R.id.swipeLayout_noticeNumber);
        pull.setRefreshing(true);
        // Calls the refresh handler directly with the spinner already on, as a pull gesture would
        // have left it.
        people.onRefresh();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(people.getString(R.string.error_network), lastToast());
        // The rows loaded before the refresh are still shown after it fails.
        assertTrue(texts(people.findViewById(R.id.noticeNumber_progress)).contains("张小明"));
    }

    @Test
    public void parentSeesOnlyTheNoticesOfTheChildsClass() {
        // The notices are published before this login, so which one the parent sees depends only
        // on the class, not on the order of steps.
        publish(1, "一班家长会", null);
        publish(2, "二班运动会", null);
        identity("13800000003", "parent123");
        // The child is in class 1, so only the class 1 notice may appear in the list.
        assertEquals(1, AppSession.stuInfo.getClassId());
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView rv = measure(activity.findViewById(R.id.stu_notice_rv));
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        measure(rv);
        assertTrue(texts(rv).toString(), texts(rv).contains("一班家长会"));
        assertFalse(texts(rv).contains("二班运动会"));
        tap(rv, rv.getChildAt(0));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped row's entity travels whole in the "stunotice" extra, so the detail screen
        // gets the same content.
        assertEquals("一班家长会", ((NoticeListsEntity) next.getSerializableExtra("stunotice")).getContent());
    }

    /**
     * Index 0 is the sent list and index 1 the scheduled list; the fragment is looked up and its
     * list measured on each call, so waitFor conditions that call this see freshly bound rows.
     */
    private static RecyclerView fragmentList(TeachNoticeActivity activity, int index) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().getFragments().get(index);
        return measure(f.getView().findViewById(R.id.rl_school_notify));
    }

    /** The newest notice this user sent under this binding, as the sent list's first page has it. */
    private static NoticeListsEntity newestSentNotice(int userId, int bindObjId) {
        NotifyBody body = new NotifyBody();
        body.setUserId(userId);
        body.setBindObjId(bindObjId);
        // Page size 10 with pull type 1 is the first page; get(0) throws if the user has sent
        // nothing under that binding.
        body.setPageSize(10);
        body.setPullType(1);
        return ApiClient.getInstance().getNotifications("1", "sign", body).toBlocking().first().getReturnValue().get(0);
    }

    /**
     * Waits for the delete confirmation and presses its right button to confirm.
     */
    private static void confirm() {
        waitFor(() -> dialogShows("确认删除吗?"));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
    }

    @Test
    public void sentListPagesRefreshesAndDeletes() {
        identity("13800000001", "teach123");
        for (int i = 1; i <= 12; i++) {
            publish(1, "通知" + i, null);
        }
        TeachNoticeActivity activity = Robolectric.buildActivity(TeachNoticeActivity.class).setup().get();
        RecyclerView rv = fragmentList(activity, 0);
        waitFor(() -> rv.getAdapter().getItemCount() >= 10);
        // The newest notice is listed first, so the last one published, "通知12", heads the list.
        assertTrue(texts(fragmentList(activity, 0).getChildAt(0)).toString(), texts(rv.getChildAt(0)).contains("通知12"));
        // Paging continues until the sent list holds 15 rows.
        waitFor(() -> fragmentList(activity, 0).getAdapter().getItemCount() == 15);

        publish(1, "通知13", null);
        ((com.baoyz.widget.PullRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> texts(fragmentList(activity, 0).getChildAt(0)).contains("通知13"));

        // Deletes the top row, the newly published "通知13", through its delete icon.
        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_notice_iv));
        confirm();
        waitFor(() -> !texts(fragmentList(activity, 0)).contains("通知13"));
        // Once the delete has gone through, the server's newest sent notice is the previous one
        // again.
        assertEquals("通知12", newestSentNotice(1, 1).getContent());
    }

    @Test
    public void aDeleteThatFailsKeepsTheNoticeInBothLists() {
        identity("13800000001", "teach123");
        publish(1, "运动会改期", null);
        // A delay of 86400000 ms, one day ahead, puts this notice in the scheduled list instead of
        // the sent list.
        publish(1, "下周一升旗", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86400000L)));
        TeachNoticeActivity activity = Robolectric.buildActivity(TeachNoticeActivity.class).setup().get();
        waitFor(() -> texts(fragmentList(activity, 0)).contains("运动会改期") && texts(fragmentList(activity, 1)).contains("下周一升旗"));
        // The sent count is taken while the server is still up, as the baseline the failed delete
        // must leave unchanged.
        int sent = fragmentList(activity, 0).getAdapter().getItemCount();
        server.stop();
        // The same failing delete runs on both lists; list 0 uses the sent row's delete icon and
        // list 1 the scheduled row's icon.
        for (int list = 0; list < 2; list++) {
            RecyclerView rv = fragmentList(activity, list);
            tap(rv, rv.getChildAt(0).findViewById(list == 0 ? R.id.delete_notice_iv : R.id.delete_timernotice_iv));
            confirm();
            // Each failure shows a dialog that must be dismissed with its single button before the
            // next attempt.
            waitFor(() -> dialogShows("删除失败!"));
            click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_single));
        }
        assertEquals(sent, fragmentList(activity, 0).getAdapter().getItemCount());
        assertTrue(texts(fragmentList(activity, 0)).contains("运动会改期"));
        assertEquals(1, fragmentList(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void scheduledListShowsOpensAndDeletesAnUnsentNotice() {
        identity("13800000001", "teach123");
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        publish(1, "下周一升旗", tomorrow);
        TeachNoticeActivity activity = Robolectric.buildActivity(TeachNoticeActivity.class).setup().get();
        RecyclerView rv = fragmentList(activity, 1);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Called again only to re-measure, so that getChildAt(0) below has a bound row.
        fragmentList(activity, 1);
        assertTrue(texts(rv).toString(), texts(rv).contains("下周一升旗"));
        tap(rv, rv.getChildAt(0));
        // Tapping a scheduled row opens its own detail screen, not the sent-notice one.
        assertEquals(TimerNoticeDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_timernotice_iv));
        confirm();
        // Either condition shows the row has left the list, whether the adapter is emptied or only
        // the row is removed.
        waitFor(() -> fragmentList(activity, 1).getAdapter().getItemCount() == 0 || !texts(fragmentList(activity, 1)).contains("下周一升旗"));
        NotifyBody body = new NotifyBody();
        body.setUserId(1);
        body.setBindObjId(1);
        body.setPageSize(10);
        body.setPullType(1);
        // the list drops the row once the server has answered the delete
        waitFor(() -> ApiClient.getInstance().getTimerNotices("1", "sign", body).toBlocking().first().getReturnValue().isEmpty());
    }
}
