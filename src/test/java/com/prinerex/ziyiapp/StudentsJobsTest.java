/*
 * Exercises the teacher's and the parent's student and contact screens against the seeded test
 * server, with Robolectric activities. Each test sets an identity, opens a screen, waits for its
 * RecyclerView to fill and then checks the texts shown. Some then search, tap rows or send a
 * notice through IssueOneNoticeActivity, and feed the result back to the screen that opened it.
 * The row, find and pickClass helpers locate views by their visible text. Stopping and restarting
 * the server covers failed loads, reloads and failed deletes.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerex.ziyiapp.ui.teach.addresslist.ParentAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.addresslist.TeachAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.issuenotice.IssueOneNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.studetail.MyStuDetailsActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.stulists.MyStuActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** My students and address books: student list, profile, one/many-student notices, contacts. */
public class StudentsJobsTest extends AppTestBase {

    /** The row of a list showing this text. */
    private static View row(RecyclerView rv, String text) {
        // Only the children the RecyclerView has laid out are searched, so callers measure the
        // list first when the row may not be attached yet.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        // The failure message lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    /** The view under root showing this text. */
    private static View find(View root, String text) {
        // Depth-first search that needs an exact, whole-text match. It returns the first match in
        // child order, or null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    /** Opens the teacher address book's class popup and taps this class. */
    private static void pickClass(Activity a, String name) {
        click(a.findViewById(R.id.toolbar_rightbutton));
        // Takes the popup that the toolbar click just opened. The idle that follows lets its list
        // lay out rows before they are read.
        ListView classes = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < classes.getChildCount(); i++) {
            // Clicks every row whose texts contain the name, so a name that is part of another
            // class's name would also click that row.
            if (texts(classes.getChildAt(i)).contains(name)) classes.performItemClick(classes.getChildAt(i), i, i);
        }
    }

    @Test
    public void parentAddressBookListsClassContactsAndOffersCallOrSms() {
        identity("13800000003", "parent123", 1);
        Activity a = Robolectric.buildActivity(ParentAddressListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.addresslist_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        List<String> shown = texts(rv);
        // A parent sees only their class's contacts, so a contact of another class must be absent.
        assertTrue(shown.toString(), shown.contains("王芳") && shown.contains("王军") && !shown.contains("刘洋"));

        ((EditText) a.findViewById(R.id.addresslist_query_cet)).setText("李娜");
        // The search filters the loaded data on the main thread, so one idle is enough and no
        // server round trip is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());

        tap(rv, row(rv, "李娜").findViewById(R.id.addresslist_phone));
        assertTrue(dialogShows("发送短信") && dialogShows("拨打电话"));
        // The right-hand button of the SMS-or-call dialog is the call. It starts an intent whose
        // data is a tel: URI with the contact's number.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13900000003", call.getData().toString());
    }

    @Test
    public void teacherListsClassStudentsAndSearchesByName() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(MyStuActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_my_student);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertTrue(texts(rv).contains("张小明") && texts(rv).contains("刘子涵"));
        EditText query = a.findViewById(R.id.qurey_stu_et);
        query.setText("李思琪");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains("李思琪"));
        // The count label must follow the filtered list: from 8 students down to 1.
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.stuNumber_myStu_tv)).getText().toString());
    }

    /** Sends what is typed in the notice screen and confirms the success dialog; returns the result code. */
    private static int sendNotice(Intent intent, String text) {
        // The intent must be one that the notice screen accepts, taken from the screen under test
        // so that its extras reach the send.
        Activity a = Robolectric.buildActivity(IssueOneNoticeActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.messageContent_et)).append(text);
        click(a.findViewById(R.id.issueMessage_teach_btn));
        waitFor(() -> dialogShows("通知发布成功!"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_single));
        // Confirming the success dialog must finish the screen. Its result code is handed back so
        // the caller can deliver it.
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultCode();
    }

    @Test
    public void studentProfileShowsParentAndPersonalNoticesAndSendsOne() {
        identity("13800000001", "teach123", 1);
        Activity list = Robolectric.buildActivity(MyStuActivity.class, new Intent()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rl_my_student);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        tap(rv, row(measure(rv), "张小明"));
        Intent profile = shadowOf(list).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(MyStuDetailsActivity.class, profile).setup().get();
        RecyclerView notices = a.findViewById(R.id.mystu_notice_rl);
        waitFor(() -> notices.getAdapter().getItemCount() == 1);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("13800000003") && shown.contains("张小明今天课堂表现很好，值得表扬！"));

        click(a.findViewById(R.id.issue_message_teach_tv));
        Intent issue = shadowOf(a).getNextStartedActivity();
        assertEquals(IssueOneNoticeActivity.class.getName(), issue.getComponent().getClassName());
        int result = sendNotice(issue, "明天请带水彩笔。");
        // Delivers the notice screen's result to the profile, which must reload its notices from 1
        // to 2. The sent text appears with the parent greeting put in front.
        shadowOf(a).receiveResult(issue, result, new Intent());
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        assertTrue(texts(notices).contains("张小明的家长，您好:明天请带水彩笔。"));
    }

    @Test
    public void multiSelectOnlyStudentsWithParentPhoneAndSendOneNotice() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(MyStuActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_my_student);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        TextView issue = a.findViewById(R.id.issue_manyPersonNotice_tv);
        // The first click switches the list into selection mode, and the list is awaited again
        // because it is rebuilt with 8 rows.
        click(issue);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        // This student is not counted in the label and shows no checkbox, so only students with a
        // parent phone can be chosen.
        tap(rv, row(measure(rv), "赵一鸣"));
        assertEquals("发送多人通知", issue.getText().toString());
        tap(rv, row(measure(rv), "张小明"));
        tap(rv, row(measure(rv), "王子轩"));
        assertEquals("发送多人通知(2)", issue.getText().toString());
        assertFalse(row(rv, "赵一鸣").findViewById(R.id.mystu_cb).isShown());

        click(issue);
        Intent send = shadowOf(a).getNextStartedActivity();
        // The second click opens the send screen for the chosen students. The result code expected
        // for a many-student send is 3, not the code of a single send.
        assertEquals(3, sendNotice(send, "家长会通知"));
        // Each student id passed to the send screen is opened in its own profile, which must show
        // the new notice.
        for (Object stu : (List<?>) send.getSerializableExtra("stuIdList")) {
            Activity p = Robolectric.buildActivity(MyStuDetailsActivity.class, new Intent().putExtra("stuInfo", (java.io.Serializable) stu)).setup().get();
            RecyclerView notices = p.findViewById(R.id.mystu_notice_rl);
            waitFor(() -> texts(notices).contains("家长会通知"));
        }
    }

    @Test
    public void teacherAddressBookListsSchoolSwitchesToClassParentsAndSearches() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(TeachAddressListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.addresslist_rv);
        // Before a class is picked, the book shows the school's staff. After the pick, it shows
        // that class's parents, and no staff or other-class contacts.
        waitFor(() -> texts(rv).contains("陈建国"));
        assertTrue(texts(rv).toString(), texts(rv).contains("李强"));
        pickClass(a, "一年级1班");
        waitFor(() -> texts(rv).contains("李娜"));
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("张伟") && shown.contains("王军") && !shown.contains("陈建国") && !shown.contains("刘洋"));
        ((EditText) a.findViewById(R.id.addresslist_query_cet)).setText("李娜");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void teacherAddressBookReloadsTheClassWhoseLoadFailed() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(TeachAddressListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.addresslist_rv);
        waitFor(() -> texts(rv).contains("陈建国"));
        server.stop();
        pickClass(a, "一年级1班");
        // With the server stopped, the class load fails and a reload button must be shown inside
        // the progress view.
        waitFor(() -> find(a.findViewById(R.id.progress_addresslist), "重新加载") != null && find(a.findViewById(R.id.progress_addresslist), "重新加载").isShown());
        startServer(new File("stubs/server/seed.json"));
        // The reload must fetch the class that failed, not the school list: class contacts appear
        // and staff do not.
        click(find(a.findViewById(R.id.progress_addresslist), "重新加载"));
        waitFor(() -> texts(rv).contains("李娜"));
        assertFalse(texts(rv).contains("陈建国"));
    }

    @Test
    public void studentProfileLoadsOlderNoticesAndKeepsOneWhoseDeleteFailed() throws Exception {
        // 张小明 has 11 personal notices: a page of 10 and one older
        JsonObject seed = seed();
        // Ten extra personal notices for student 1 make 11 in all, which is one more than a page
        // of 10. Reaching 11 needs the older page to be loaded too.
        for (int i = 0; i < 10; i++) {
            seed.getAsJsonArray("Notices").add(new JsonParser().parse("{DayOffset: -1, CreateId: 1, Type: 5, ObjId: '1', stuIds: '1', Degree: 1, Content: '第" + i + "次表扬'}"));
        }
        File file = seedFile(seed);
        startServer(file);
        identity("13800000001", "teach123", 1);
        Activity list = Robolectric.buildActivity(MyStuActivity.class, new Intent()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rl_my_student);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        tap(rv, row(measure(rv), "张小明"));
        Activity a = Robolectric.buildActivity(MyStuDetailsActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView notices = a.findViewById(R.id.mystu_notice_rl);
        // measure runs on each poll so that the list lays out and can ask for the next page.
        waitFor(() -> measure(notices).getAdapter().getItemCount() == 11);
        assertTrue(texts(notices).contains("张小明今天课堂表现很好，值得表扬！"));

        server.stop();
        // The delete is confirmed while the server is stopped. The network-error dialog must show,
        // and the notice must stay in the list, which keeps 11 items.
        tap(notices, notices.getChildAt(0).findViewById(R.id.delete_stuone_notice_iv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        waitFor(() -> dialogShows("网络连接失败，请检查网络"));
        assertEquals(11, notices.getAdapter().getItemCount());
    }
}
