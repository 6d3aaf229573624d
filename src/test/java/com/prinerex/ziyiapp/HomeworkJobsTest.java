/*
 * Tests homework publishing and browsing. The shared publish helper has one teacher post English
 * homework with text and a photo to both of her classes. The other tests build on it: the
 * teacher's list filtered by subject and class, the detail page, the recipient list and deletion;
 * a delete that fails while the server is stopped; and parents whose child is or is not in those
 * classes. pick drives the tag popups of the publish and list screens, and dialogButton reads
 * buttons from the most recent dialog. AppSession is static, so tests that switch users clear it
 * before setting the next identity.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.stu.work.WorkActivity;
import com.prinerex.ziyiapp.ui.teach.stuwork.issuework.IssueWorkActivity;
import com.prinerex.ziyiapp.ui.teach.stuwork.stuworkdetail.StuWorkDetailActivity;
import com.prinerex.ziyiapp.ui.teach.stuwork.stuworklists.StuWorkActivity;
import com.prinerex.ziyiapp.ui.teach.teachnotice.noticeissuenumber.NoticeIssueNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Homework: publish (teacher), the teacher's list, filter, detail and delete, the parent's daily list. */
public class HomeworkJobsTest extends AppTestBase {
    private static final String CONTENT = "背诵第三单元单词";

    /** Opens a selector popup and taps the tag with this text. */
    private static void pick(Activity activity, int opener, String tag) throws Exception {
        click(activity.findViewById(opener));
        ViewGroup tags = topWindow().findViewById(R.id.ft_select_class);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals(tag)) click(tags.getChildAt(i));
        }
    }

    private static View dialogButton(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** 李强 (数学、英语; classes 2 and 3) publishes English homework for both classes with a photo. */
    private IssueWorkActivity publish(boolean refuseEmptyFirst) throws Exception {
        // Written for this teacher, whose two classes the all-classes choice fills in.
        identity("13800000002", "teach234");
        IssueWorkActivity activity = Robolectric.buildActivity(IssueWorkActivity.class).setup().get();
        click(activity.findViewById(R.id.select_clsWork_ll));
        click(topWindow().findViewById(R.id.select_allCla_tv));
        pick(activity, R.id.select_subWork_ll, "英语");
        // The class label lists each chosen class followed by a comma, the last one included.
        assertEquals("一年级2班,二年级1班,", ((TextView) activity.findViewById(R.id.select_clsWork_tv)).getText().toString());
        if (refuseEmptyFirst) {
            // With neither text nor photo the publish button only shows a toast.
            click(activity.findViewById(R.id.issue_work_btn));
            assertEquals("请输入作业内容或选择图片", lastToast());
        }
        ((EditText) activity.findViewById(R.id.et_work_content)).setText(CONTENT);
        // Granting storage access lets the photo button start the picker, whose request is
        // answered below with one file path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.addPhoto_work_iv));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // One path returned means one thumbnail in the photo list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.work_photo_rl)).getAdapter().getItemCount());
        click(activity.findViewById(R.id.issue_work_btn));
        // Publishing is asynchronous; the success dialog marks its end and is left open for the
        // caller.
        waitFor(() -> dialogShows("作业发布成功!"));
        return activity;
    }

    @Test
    public void teacherPublishesHomeworkAndEmptyContentIsRefused() throws Exception {
        IssueWorkActivity activity = publish(true);
        // Dismissing the success dialog sets result 2 and finishes the screen.
        click(dialogButton(R.id.dialog_normal_single));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherListFiltersShowsDetailAndDeletes() throws Exception {
        publish(false);
        StuWorkActivity activity = Robolectric.buildActivity(StuWorkActivity.class).setup().get();
        // The teacher's list holds the new English homework and the existing math one.
        RecyclerView rv = list(activity, R.id.rl_stu_work, 2);
        assertTrue(texts(rv).containsAll(java.util.Arrays.asList("英语作业", "数学作业")));
        pick(activity, R.id.select_sub_work_ll, "英语");
        list(activity, R.id.rl_stu_work, 1);
        // After the class filter the first row's first two texts must be the subject title and the
        // class name; the wait repeats until the reload settles.
        pick(activity, R.id.select_class_work_ll, "二年级1班");
        waitFor(() -> list(activity, R.id.rl_stu_work, 1) != null
                && java.util.Arrays.asList("英语作业", "二年级1班").equals(texts(rv).subList(0, 2)));

        tap(rv, rv.getChildAt(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StuWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        StuWorkDetailActivity details = Robolectric.buildActivity(StuWorkDetailActivity.class, detail).setup().get();
        // The detail page loads its content into the WebView as HTML: the text first, then an
        // image tag pointing at the local test server.
        String html = shadowOf((WebView) details.findViewById(R.id.stuWork_content_wv)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith(CONTENT) && html.contains("<img src=\"http://127.0.0.1"));
        TextView count = details.findViewById(R.id.workNumber_tv);
        waitFor(() -> count.getText().toString().startsWith("共"));
        // The recipient count reads as 共N人 with N at least 1.
        assertTrue(count.getText().toString().matches("共[1-9]\\d*人"));
        click(details.findViewById(R.id.workNumber_ll));
        Intent recipients = shadowOf(details).getNextStartedActivity();
        assertEquals(NoticeIssueNumberActivity.class.getName(), recipients.getComponent().getClassName());
        // Type 2 is the value the recipient screen receives from a homework detail.
        assertEquals(2, recipients.getIntExtra("Type", 0));

        // Deleting asks for confirmation; once confirmed the row leaves the list.
        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_work_iv));
        assertTrue(dialogShows("确认删除吗?"));
        click(dialogButton(R.id.dialog_normal_right));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // A fresh list reloads from the server, so the missing row shows the delete was kept
        // there.
        StuWorkActivity again = Robolectric.buildActivity(StuWorkActivity.class).setup().get();
        assertFalse(texts(list(again, R.id.rl_stu_work, 1)).contains("英语作业"));
    }

    @Test
    public void homeworkWhoseDeleteFailedStaysListed() throws Exception {
        identity("13800000002", "teach234");
        StuWorkActivity activity = Robolectric.buildActivity(StuWorkActivity.class).setup().get();
        RecyclerView rv = list(activity, R.id.rl_stu_work, 1);
        // Stopping the server makes the delete request fail.
        server.stop();
        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_work_iv));
        click(dialogButton(R.id.dialog_normal_right));
        waitFor(() -> dialogShows("删除失败!"));
        // After the failure dialog the row is still in the adapter, so the screen only removes a
        // row once the delete succeeds.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void parentsOfThoseClassesSeeItTodayOthersDoNot() throws Exception {
        publish(false);
        AppSession.clear();
        // This parent's child is in one of the two classes, so the new homework is listed first
        // among two.
        identity("13800000004", "parent234");
        WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().get();
        RecyclerView rv = list(activity, R.id.rl_job_query, 2);
        assertEquals("英语作业", texts(rv).get(0));
        tap(rv, rv.getChildAt(0));
        StuWorkDetailActivity details = Robolectric.buildActivity(StuWorkDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail shows the child's class, not the full list of classes the homework went to.
        assertEquals("一年级2班", ((TextView) details.findViewById(R.id.work_class_tv)).getText().toString());
        assertTrue(shadowOf((WebView) details.findViewById(R.id.stuWork_content_wv)).getLastLoadDataWithBaseURL().data.startsWith(CONTENT));

        AppSession.clear();
        for (UserEntity user : login("13800000003", "parent123")) {
            // Keeps the first student entry in class 1, outside both target classes; if none
            // matches, the loop ends with the last entry set.
            identity(user);
            if (AppSession.stuInfo.getClassId() == 1) break;
        }
        WorkActivity other = Robolectric.buildActivity(WorkActivity.class).setup().get();
        // A child outside the two classes must not see the English homework.
        assertFalse(texts(list(other, R.id.rl_job_query, 1)).contains("英语作业"));
    }
}
