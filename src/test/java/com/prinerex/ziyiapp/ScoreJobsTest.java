/*
 * Runs the score screens against the test server. A teacher publishes a sheet that is read back
 * through ApiClient, then lists, filters, opens and deletes tests. A delete that fails must leave
 * its row, and a parent sees the child's score. pick clicks an anchor, takes the newest popup of
 * the application and clicks the view that find locates by exact text.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.prinerex.ziyiapp.api.ApiClient;
import com.prinerex.ziyiapp.bean.body.AddStuScoreBody;
import com.prinerex.ziyiapp.bean.body.IssueScoreContent;
import com.prinerex.ziyiapp.bean.body.StuScore;
import com.prinerex.ziyiapp.ui.stu.score.ScoreActivity;
import com.prinerex.ziyiapp.ui.teach.stuscore.issuescore.IssueScoreActivity;
import com.prinerex.ziyiapp.ui.teach.stuscore.stuscoredetail.StuScoreDetailActivity;
import com.prinerex.ziyiapp.ui.teach.stuscore.stuscorelists.StuScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Scores: a teacher publishes, lists, filters, views and deletes tests; a parent sees the child's score. */
public class ScoreJobsTest extends AppTestBase {

    /** Opens a drop-down by tapping anchor and taps the tag with this text. */
    private static void pick(View anchor, String text) {
        click(anchor);
        // Assumes the anchor's click has just shown a popup; an older popup would be taken if it
        // did not.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(find(content, text));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly, or null when none does.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void teacherEntersAndPublishesATest() {
        identity("13800000001", "teach123");
        IssueScoreActivity activity = Robolectric.buildActivity(IssueScoreActivity.class).setup().get();
        View publish = activity.findViewById(R.id.toolbar_rightbutton);
        click(publish);
        assertEquals("请输入成绩标题", lastToast());

        ((EditText) activity.findViewById(R.id.teachScore_title_et)).setText("第二单元测验");
        pick(activity.findViewById(R.id.select_clasScore_tv), "一年级1班");
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.add_stuScore_rl);
        // Waits for both four adapter items and four bound rows, because the scores are typed into
        // the row views.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() == 4);
        assertTrue(texts(rv).contains("张小明"));
        // The rows get 80, 81, 82 and 83 in order, so the first row holds the lowest score.
        for (int i = 0; i < 4; i++) {
            ((EditText) rv.getChildAt(i).findViewById(R.id.stuScore_score_et)).setText(String.valueOf(80 + i));
        }
        pick(activity.findViewById(R.id.select_subjectScore_tv), "语文");
        click(activity.findViewById(R.id.isShow_rank_tb));
        click(publish);
        waitFor(() -> dialogShows("成绩发布成功!"));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_single));
        // Closing the success dialog must finish the screen with result code 2.
        assertEquals(2, shadowOf(activity).getResultCode());

        // the sheet is stored: 张小明 (first row) got 80, ranked 4th of 4
        List<com.prinerex.ziyiapp.bean.json.ScoreListsEntity> child = ApiClient.getInstance()
                .getScores(1, 1, 0, 10, "n", "s").toBlocking().first().getReturnValue();
        // The sheet is read back synchronously through toBlocking().first(); 80 is the lowest of
        // 80 to 83, which is why the rank is 4.
        assertEquals("第二单元测验", child.get(0).getTestName());
        assertEquals("语文", child.get(0).getSubject());
        assertEquals("80", child.get(0).getScore());
        assertEquals(4, child.get(0).getClassRank());
    }

    @Test
    public void teacherListsFiltersOpensAndDeletesTests() {
        identity("13800000001", "teach123");
        // A second test for class 2 is stored directly through ApiClient, so the list opens with
        // two tests.
        IssueScoreContent model = new IssueScoreContent();
        model.setTestName("二班总分");
        model.setClassId(2);
        model.setSubject("总分");
        model.setCreateId(AppSession.teachInfo.getUserId());
        StuScore score = new StuScore();
        score.setStuId(5);
        score.setScoreStr("99");
        AddStuScoreBody body = new AddStuScoreBody();
        body.setTestModel(model);
        body.setStuScoreList(Collections.singletonList(score));
        ApiClient.getInstance().addStuScore("n", "s", body).toBlocking().first();

        StuScoreActivity activity = Robolectric.buildActivity(StuScoreActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rl_stu_score);
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(texts(rv).contains("二班总分"));
        // Filtering by 一年级1班 leaves one test; the subject 总分 then leaves none and shows 暂无数据, and
        // 语文 brings that test back.
        pick(activity.findViewById(R.id.select_class_score_ll), "一年级1班");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains("第一单元测验"));
        pick(activity.findViewById(R.id.select_sub_score_ll), "总分");
        waitFor(() -> texts(activity.findViewById(R.id.teachScore_progress)).contains("暂无数据"));
        pick(activity.findViewById(R.id.select_sub_score_ll), "语文");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains("第一单元测验"));

        tap(rv, rv.getChildAt(0).findViewById(R.id.teachScore_testName_tv));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StuScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        StuScoreDetailActivity details = Robolectric.buildActivity(StuScoreDetailActivity.class, detail).setup().get();
        final ExpandableListView list = (ExpandableListView) details.findViewById(R.id.score_details_cel);
        // Waits for the adapter and four rows before the texts are read.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() == 4);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("张小明", "95", "第1名", "赵一鸣", "79")));

        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_score_iv));
        assertTrue(dialogShows("确认删除吗?"));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        // The row leaves the adapter first; the refresh below reloads from the server, where only
        // 二班总分 must remain, so the delete reached the server.
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        activity.onRefresh();
        waitFor(() -> rv.getChildCount() == 1 && texts(rv).contains("二班总分"));
        assertFalse(texts(rv).contains("第一单元测验"));
    }

    @Test
    public void testWhoseDeleteFailedStaysListed() {
        identity("13800000001", "teach123");
        StuScoreActivity activity = Robolectric.buildActivity(StuScoreActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rl_stu_score);
        waitFor(() -> rv.getChildCount() == 1 && texts(rv).contains("第一单元测验"));
        // With the server stopped, the delete request fails.
        server.stop();
        tap(rv, rv.getChildAt(0).findViewById(R.id.delete_score_iv));
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        waitFor(() -> dialogShows("删除失败!"));
        // The failed delete must leave the row in the adapter.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void parentSeesTheChildsScore() {
        identity("13800000003", "parent123", 1);
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rl_success);
        waitFor(() -> rv.getChildCount() == 1);
        List<String> shown = texts(rv);
        // The list must show the seeded test with its subject, the score 95 and rank 1.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("第一单元测验", "语文", "95", "班级排名: 1")));
    }
}
