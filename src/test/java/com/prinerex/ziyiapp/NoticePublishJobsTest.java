/*
 * Publishes notices through the issue screens as a class teacher, a school staff member sending
 * SMS and an organisation user, then checks with raw HTTP what the server returns to other
 * clients. loadIdentity logs in and fills AppSession with degrees and groups through a
 * HomePresenter whose view is a dynamic proxy, because the pickers read those lists from the
 * session. pick, pickType and chooseTime drive the class picker popup, the type tags and the time
 * dialog; publishAndConfirm waits for the success dialog. Validation is tested first by publishing
 * with fields missing and reading the toast.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.bean.json.Degreelist;
import com.prinerex.ziyiapp.bean.json.NoticeTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.StuGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TchGroupListEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.ui.home.HomeContract;
import com.prinerex.ziyiapp.ui.home.HomePresenter;
import com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice.IssueNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.issuenotice.IssueWeUserNoticeActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.selectobject.SelectSchoolActivity;
import com.prinerex.ziyiapp.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Notice jobs: publish a class notice (now or scheduled), an SMS (bind 18) and an organisation notice (bind 17). */
public class NoticePublishJobsTest extends AppTestBase {

    /** Logs in and loads the identity (see AppTestBase) with the notice types and groups HomeFragment keeps for it. */
    private static void loadIdentity(String phone, String pwd) {
        // Clears the cached groups and notice types so that data cached by an earlier test cannot
        // stand in for what this identity loads.
        DatabaseManager.getInstance().delete(StuGroupListEntity.class);
        DatabaseManager.getInstance().delete(TchGroupListEntity.class);
        DatabaseManager.getInstance().delete(NoticeTypeListsEntity.class);
        int type = identity(phone, pwd).getAppBindType();
        TeachObjectInfoEntity t = AppSession.teachInfo;
        // Counts the view callbacks still expected: bind type 4 expects 2 (student and teacher
        // groups), 18 expects 3 (degrees and both school group lists), and any other type expects
        // 1 (degrees only), matching the loads started below.
        final int[] pending = {type == 4 ? 2 : type == 18 ? 3 : 1};
        HomePresenter p = new HomePresenter();
        // A plain setup Activity serves as the presenter's context, and the proxy plays the view.
        p.setVM(Robolectric.setupActivity(Activity.class), (HomeContract.HomeView) Proxy.newProxyInstance(
                NoticeJobsTest.class.getClassLoader(), new Class[]{HomeContract.HomeView.class}, (proxy, m, a) -> {
                    switch (m.getName()) {
                        // Each handled callback stores its list in AppSession and then falls
                        // through to decrement pending; degrees are appended to the existing list,
                        // while the group lists are replaced.
                        case "showDegrees": AppSession.degreeList.addAll((List<Degreelist>) a[0]); break;
                        case "showStudentGroups": AppSession.groupList = (List<StuGroupListEntity>) a[0]; break;
                        case "showTeacherGroups": AppSession.teachGroupList = (List<TchGroupListEntity>) a[0]; break;
                        // Any load error fails the test at once, with the callback's second
                        // argument as the message.
                        case "showError": throw new AssertionError(a[1]);
                        // Calls to other view methods return null without counting towards
                        // pending.
                        default: return null;
                    }
                    pending[0]--;
                    return null;
                }));
        if (type == 4) {
            p.loadStudentGroups(t.getUserId(), "1", "s");
            p.loadTeacherGroups(t.getUserId(), "1", "s");
        } else {
            p.loadDegrees("1", "s");
            if (type == 18) {
                p.loadSchoolStudentGroups(t.getSchoolId(), t.getUserId(), "1", "s");
                p.loadSchoolTeacherGroups(t.getSchoolId(), t.getUserId(), "1", "s");
            }
        }
        // Returns only after every expected list has arrived, since the issue screens read them at
        // setup.
        waitFor(() -> pending[0] == 0);
    }

    /** Raw call to the server, as another client would see the data. */
    private static String http(String path, String json) throws Exception {
        return fetch(TestApp.serverUrl + "api/" + path, json);
    }

    private String parentSees(int usrId, int stuId) throws Exception {
        // Only the user and student vary; the school, paging, nonce and signature parameters are
        // fixed.
        return http("Student/GetNoticePageListv1?usrId=" + usrId + "&stuId=" + stuId + "&schId=1&pullType=1&pullNodeID=0&take=10&nonceStr=1&signature=s", null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the rows named in the class (or teacher) picker popup: a group row expands, a child row ticks. */
    private static void pick(Activity a, int openId, String group, String... children) {
        click(a.findViewById(openId));
        // The picker's list lives in the most recent popup window, not in the activity's own
        // views.
        ExpandableListView list = (ExpandableListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.expandableListView);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        for (int g = 0; g < ad.getGroupCount(); g++) {
            // A throwaway group view, built without a convertView, is used only to read the
            // group's text.
            if (!texts(ad.getGroupView(g, false, null, list)).contains(group)) continue;
            list.expandGroup(g);
            for (int c = 0; c < ad.getChildrenCount(g); c++) {
                View row = ad.getChildView(g, c, false, null, list);
                for (String name : children) {
                    if (texts(row).contains(name)) {
                        // Children are clicked by their flat list position, computed from the
                        // packed group and child indices, so the click reaches the same handler a
                        // real tap would.
                        list.performItemClick(row, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), c);
                    }
                }
            }
        }
        // Dismissing the popup is what returns control to the form.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
    }

    private static void pickType(Activity a, String name) {
        click(a.findViewById(R.id.select_notifyType_ll));
        TagFlowLayout tags = (TagFlowLayout) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.ft_select_noticeType);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Every tag whose text equals the name is clicked.
            if (name.equals(((TextView) tags.getChildAt(i)).getText().toString())) click(tags.getChildAt(i));
        }
    }

    private static void publishAndConfirm(Activity a) {
        click(a.findViewById(R.id.issueNotify_teach_btn));
        waitFor(() -> dialogShows("通知发布成功!"));
    }

    @Test
    public void classTeacherPublishesToTwoClassesWithAPhoto() throws Exception {
        loadIdentity("13800000001", "teach123");
        IssueNoticeActivity a = Robolectric.buildActivity(IssueNoticeActivity.class).setup().get();
        type(a, R.id.notifyContent_et, "家长会周五下午三点召开");
        click(a.findViewById(R.id.issueNotify_teach_btn));
        // Content alone is not enough; publishing without recipients is refused first.
        assertEquals("请选择教师或班级", lastToast());

        pick(a, R.id.select_notifyClas_ll, "一年级", "一年级1班", "一年级2班");
        // The picked class names are shown joined, each followed by a comma.
        assertEquals("一年级1班,一年级2班,", text(a, R.id.select_notifyClas_tv));
        pickType(a, "重要");
        assertEquals("重要", text(a, R.id.select_notifyType_tv));
        // With the content cleared and no photo attached, the next refusal names both.
        type(a, R.id.notifyContent_et, "");
        click(a.findViewById(R.id.issueNotify_teach_btn));
        assertEquals("请输入通知的内容或选择图片", lastToast());

        // Granting read permission first lets the add-photo tap open the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.findViewById(R.id.add_notifyPhoto_iv));
        // The recorded picker request is answered with the photo path under the "select_result"
        // key.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "meeting.jpg");
        try (FileOutputStream o = new FileOutputStream(photo)) {
            o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.notify_photo_rl)).getAdapter().getItemCount());
        type(a, R.id.notifyContent_et, "家长会周五下午三点召开");
        publishAndConfirm(a);

        // Users 3 and 4 are parents of students 1 and 5 in the two picked classes, while student 9
        // is expected to fall outside both.
        String class1 = parentSees(3, 1), class2 = parentSees(4, 5), class3 = parentSees(3, 9);
        assertTrue(class1, class1.contains("家长会周五下午三点召开") && class1.contains("<img") && class1.contains("重要"));
        assertTrue(class2, class2.contains("家长会周五下午三点召开"));
        assertFalse(class3, class3.contains("家长会"));
    }

    /** Drags a wheel of the time dialog by whole items (positive: later values). */
    private static void drag(View wheel, int items) {
        // One item is taken as twice the text size; the extra pixel in the drag's direction
        // carries it past the boundary, so with a text size of 20 and one item the finger moves
        // from y 300 up to 259.
        float step = ((com.prinerex.ziyiapp.timeswitch.widget.WheelView) wheel).textSize * 2 * items + 1 * Integer.signum(items);
        long t = SystemClock.uptimeMillis();
        // Down, move and up are timestamped 0, 50 and 60 ms after the start, in that order, as one
        // gesture.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 - step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 300 - step, 0));
    }

    private static void chooseTime(Activity a, int wheel, int items) {
        click(a.findViewById(R.id.timer_notice_tv));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The wheel is picked by its child index inside the time picker, and tv_ok confirms the
        // chosen time.
        drag(((ViewGroup) d.findViewById(R.id.tp_test)).getChildAt(wheel), items);
        click(d.findViewById(R.id.tv_ok));
    }

    @Test
    public void scheduledNoticeIsHeldAndTooNearATimeIsRefused() throws Exception {
        loadIdentity("13800000001", "teach123");
        IssueNoticeActivity a = Robolectric.buildActivity(IssueNoticeActivity.class).setup().get();
        pick(a, R.id.select_notifyClas_ll, "一年级", "一年级1班");
        type(a, R.id.notifyContent_et, "下周一春游，请准备午餐");
        // Switching the timer on fills in the current time.
        click(a.findViewById(R.id.isShow_timer_notice));
        while (text(a, R.id.timer_notice_tv).endsWith(":00")) { // one minute back from :00 is :59 of that same hour
            // The switch is cycled off and on after a one-second pause, to refresh the shown time,
            // until its minutes are no longer :00.
            click(a.findViewById(R.id.isShow_timer_notice));
            Thread.sleep(1000);
            click(a.findViewById(R.id.isShow_timer_notice));
        }
        // Moving the third wheel back one item sets a time in the past, which is refused for being
        // within 10 minutes of now.
        chooseTime(a, 2, -1);
        click(a.findViewById(R.id.issueNotify_teach_btn));
        assertEquals("请选择大于当前时间10分钟以上的时间", lastToast());

        // Moving the first wheel forward one item makes the time late enough to be accepted.
        chooseTime(a, 0, 1);
        publishAndConfirm(a);
        String unsent = http("TNotice/GetUnsentNoticePageList?nonceStr=1&signature=s",
                "{\"UserId\":1,\"PullType\":1,\"PullNodeID\":0,\"PageSize\":10}");
        // The notice sits in the unsent list with its DelayTime, and the parent cannot see it yet.
        assertTrue(unsent, unsent.contains("下周一春游") && unsent.contains("DelayTime"));
        assertFalse(parentSees(3, 1).contains("下周一春游"));
    }

    @Test
    public void schoolStaffSendsAnSms() throws Exception {
        loadIdentity("13800000005", "school123");
        // The "noticeType" extra 1 switches the screen to SMS: the title changes and photos cannot
        // be added.
        IssueNoticeActivity a = Robolectric.buildActivity(IssueNoticeActivity.class,
                new Intent().putExtra("noticeType", 1)).setup().get();
        assertTrue(texts(a.findViewById(R.id.toolbar)).contains("发送短信"));
        assertEquals(View.GONE, a.findViewById(R.id.add_notifyPhoto_iv).getVisibility());
        pick(a, R.id.select_notifyClas_ll, "二年级", "二年级1班");
        click(a.findViewById(R.id.issueNotify_teach_btn));
        // The SMS form has no photo option, so the empty-content message mentions content only.
        assertEquals("请输入通知的内容", lastToast());
        type(a, R.id.notifyContent_et, "明天停课一天");
        publishAndConfirm(a);
        String sent = http("TNotice/GetTNoticePageListv1?nonceStr=1&signature=s",
                "{\"UserId\":5,\"BindObjId\":3,\"PullType\":1,\"PullNodeID\":0,\"PageSize\":10}");
        // The non-greedy pattern captures the first "Id" value in the response, which is used to
        // look up the push records.
        int id = Integer.parseInt(sent.replaceAll("(?s).*?\"Id\":(\\d+).*", "$1"));
        assertTrue(sent, sent.contains("明天停课一天"));
        String pushes = http("TNotice/GetSchoolNoticePushPageList?nonceStr=1&signature=s",
                "{\"Id\":" + id + ",\"PullType\":1,\"PageSize\":10}");
        // Push records exist only for the picked class, each marked with an SMS-sent message.
        assertTrue(pushes, pushes.contains("二年级1班") && pushes.contains("短信已发送至") && !pushes.contains("一年级1班"));
    }

    /** Taps a row of the school list, on its tick box or on its name. */
    private static void tapRow(RecyclerView rv, String name, boolean tick) {
        // Acts on the first visible row containing the name: the tick box selects the row, and the
        // name opens its children.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (!texts(row).contains(name)) continue;
            tap(rv, row.findViewById(tick ? R.id.school_state_iv : R.id.school_name_tv));
            return;
        }
        // The failure lists every text currently visible, to show what the list held instead.
        throw new AssertionError(name + " not in " + texts(rv));
    }

    @Test
    public void organisationUserPicksFromTheTreeAndPublishes() throws Exception {
        loadIdentity("13800000006", "bureau123");
        IssueWeUserNoticeActivity a = Robolectric.buildActivity(IssueWeUserNoticeActivity.class).setup().get();
        type(a, R.id.notifyContent_et, "全区安全教育周");
        click(a.findViewById(R.id.issueNotify_teach_btn));
        // The organisation screen refuses to publish until recipients are picked.
        assertEquals("请选择接收对象", lastToast());

        click(a.findViewById(R.id.select_notifySchool_ll));
        // The school picker is started for a result, and its recorded intent both builds the
        // picker and is answered later.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectSchoolActivity s = Robolectric.buildActivity(SelectSchoolActivity.class, open).setup().get();
        RecyclerView rv = (RecyclerView) s.findViewById(R.id.recyclerview);
        waitFor(() -> texts(rv).contains("滨江区教育局"));
        tapRow(rv, "滨江区教育局", false);
        waitFor(() -> texts(rv).contains("滨江实验小学"));
        tapRow(rv, "滨江实验小学", false);
        waitFor(() -> texts(rv).contains("全体教师"));
        // The path above the list records each level opened.
        assertEquals("/滨江区教育局/滨江实验小学", text(s, R.id.tv_grade));
        tapRow(rv, "全体教师", true);
        tapRow(rv, "一年级", false);
        waitFor(() -> texts(rv).contains("一年级1班"));
        tapRow(rv, "一年级1班", true);
        // tv_last goes back up one level in the tree.
        click(s.findViewById(R.id.tv_last));
        assertTrue(texts(rv).contains("二年级"));
        // opening another grade leaves the first grade's classes (and the tick) as they were
        tapRow(rv, "二年级", false);
        waitFor(() -> texts(rv).contains("二年级1班"));
        click(s.findViewById(R.id.tv_last));
        tapRow(rv, "一年级", false);
        waitFor(() -> texts(rv).contains("一年级1班"));
        click(s.findViewById(R.id.tv_last));
        // The right toolbar button returns the selection and closes the picker.
        click(s.findViewById(R.id.toolbar_rightbutton));
        waitFor(() -> s.isFinishing());
        // the count of the picked objects fails: the user is told, and picks again
        server.stop();
        // The picker's result is delivered while the server is down, so counting the picked
        // objects fails and an error dialog is shown.
        shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> dialogShows(a.getString(R.string.error_network)));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_single));
        startServer(new File("stubs/server/seed.json"));
        // The same result is delivered again with the server back, standing in for the user
        // picking again.
        shadowOf(a).receiveResult(open, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        waitFor(() -> text(a, R.id.select_notifySchool_tv).startsWith("已经选择了"));
        assertEquals("已经选择了7个对象", text(a, R.id.select_notifySchool_tv));

        publishAndConfirm(a);
        // Student 1's class was ticked, so the notice reaches that parent; student 5's class was
        // not ticked, so the other parent does not receive it.
        assertTrue(parentSees(3, 1).contains("全区安全教育周"));
        assertFalse(parentSees(4, 5).contains("全区安全教育周"));
    }
}
