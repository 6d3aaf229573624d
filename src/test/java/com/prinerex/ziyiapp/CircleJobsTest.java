/*
 * Tests the class circle feed: the tab fragment, posting text and photos through the post screen,
 * deleting one's own post, and a parent's view of a child's class. The tab is hosted in a bare
 * FragmentActivity or in MainActivity. The usual chain is tab() or MainActivity, then
 * openPostScreen, then text, then published, then reading the feed again. published hands the post
 * screen's result back to the host, as returning from that screen would, and the next list call
 * expects one more post. AppSession is static, so tests that switch users clear it before setting
 * the next identity.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.circle.circlelists.ClaCircleFragment;
import com.prinerex.ziyiapp.ui.circle.issuecircle.IssueCircleActivity;
import com.prinerex.ziyiapp.ui.lookimgs.ShowImageActivity;
import com.prinerex.ziyiapp.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Class circle: the feed tab, posting text and photos, deleting one's own post, the parent's feed. */
public class CircleJobsTest extends AppTestBase {
    /**
     * The angle brackets must come back unchanged, since the feed row's text is compared against
     * this exact string.
     */
    private static final String TEXT = "明天带<彩笔>来上课";
    /**
     * The one post in the default data; tests expect it as the only row before anything is posted.
     */
    private static final String SEEDED = "今天孩子们在美术课上画了春天，作品很棒！";

    /** The circle tab hosted as MainActivity hosts it. */
    private static FragmentActivity tab() {
        // A plain FragmentActivity gives the circle fragment a host without the main screen's
        // other tabs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its view immediately, so findViewById works
        // on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ClaCircleFragment()).commitNow();
        return host;
    }

    /** Opens the post screen from the tab's "发布" and chooses all the teacher's classes. */
    private static IssueCircleActivity openPostScreen(FragmentActivity host) throws Exception {
        // Finds the circle fragment's toolbar button; post stays null if no such fragment is
        // attached, and the next line then fails.
        View post = null;
        for (Fragment tab : host.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ClaCircleFragment) post = tab.getView().findViewById(R.id.toolbar_rightbutton);
        }
        // isShown requires the button and every parent to be visible, so it checks that this
        // identity is offered posting at all.
        assertTrue(post.isShown());
        click(post);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(IssueCircleActivity.class.getName(), intent.getComponent().getClassName());
        IssueCircleActivity issue = Robolectric.buildActivity(IssueCircleActivity.class, intent).setup().get();
        // Opens the class selector and chooses all classes from the top window, the popup just
        // shown.
        click(issue.findViewById(R.id.cricle_class_ll));
        click(topWindow().findViewById(R.id.select_allCla_tv));
        assertEquals("全部班级", ((TextView) issue.findViewById(R.id.cricle_class_tv)).getText().toString());
        return issue;
    }

    private static void published(FragmentActivity host, IssueCircleActivity issue) {
        click(issue.findViewById(R.id.cricle_issue_btn));
        waitFor(() -> dialogShows("班级圈发布成功!"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_single));
        // Result code 2 is what the post screen sets on success, and it finishes itself.
        assertEquals(2, shadowOf(issue).getResultCode());
        assertTrue(issue.isFinishing());
        // Passing the result back lets the host's fragment react as it would on return, which is
        // what makes the new post appear in the feed.
        shadowOf(host).receiveResult(issue.getIntent(), 2, new Intent());
    }

    @Test
    public void teacherPostsTextToTwoClassesEmptyPostRefused() throws Exception {
        MainActivity host = loginToMain("13800000001", "teach123", 1);
        // On the main screen the workbench grid must show its 10 entries before the circle entry
        // is tapped.
        list(host, R.id.rl_workbench, 10);
        click(host.findViewById(R.id.re_news));
        list(host, R.id.circle_rv, 1);
        IssueCircleActivity issue = openPostScreen(host);
        // Publishing with no text is refused with a toast and the screen stays open.
        click(issue.findViewById(R.id.cricle_issue_btn));
        assertEquals("说点什么吧", lastToast());
        ((EditText) issue.findViewById(R.id.circle_content_et)).setText(TEXT);
        published(host, issue);
        // After posting the feed holds two rows, and the newest is first.
        RecyclerView rv = list(host, R.id.circle_rv, 2);
        assertEquals(TEXT, ((TextView) rv.getChildAt(0).findViewById(R.id.cilrcletxts_contentTv)).getText().toString());

        // The session is cleared and a parent identity set, so a fresh tab shows the feed as that
        // parent sees it.
        AppSession.clear();
        identity("13800000004", "parent234");
        View row = list(tab(), R.id.circle_rv, 2).getChildAt(0);
        assertEquals(TEXT, ((TextView) row.findViewById(R.id.cilrcletxts_contentTv)).getText().toString());
    }

    @Test
    public void allClassesPostsToTheOfferedClassesOnlyAndRefreshWaitsForTheIdentity() throws Exception {
        // 王芳 is also related to 二年级1班 in a way (RelateType 10) that the class picker leaves out
        JsonObject seed = seed();
        // Gives the first teacher a third class link of a kind the picker does not offer; the post
        // must still land in the feed.
        seed.getAsJsonArray("Teachers").get(0).getAsJsonObject().getAsJsonArray("Classes")
                .add(new JsonParser().parse("{ClassId: 3, RelateType: 10, IsTching: false}"));
        File file = seedFile(seed);
        startServer(file);

        // the tab is there before the identity: a pull to refresh waits for it
        FragmentActivity host = tab();
        PullRefreshLayout refresh = host.findViewById(R.id.circle_refresh);
        // Starts the refresh indicator by hand while no identity is set yet.
        refresh.setRefreshing(true);
        ((PullRefreshLayout.OnRefreshListener) host.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // With no identity the refresh must end at once rather than leave the spinner running.
        assertFalse(refresh.isRefreshing());

        identity("13800000001", "teach123");
        // Marking the fragment visible after the identity exists makes it load the feed, now with
        // the teacher's one seeded post.
        host.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        list(host, R.id.circle_rv, 1);
        IssueCircleActivity issue = openPostScreen(host);
        ((EditText) issue.findViewById(R.id.circle_content_et)).setText(TEXT);
        published(host, issue);
        assertTrue(texts(list(host, R.id.circle_rv, 2)).contains(TEXT));
    }

    @Test
    public void postWithTwoPhotosShowsThemAndOpensTheViewer() throws Exception {
        identity("13800000001", "teach123");
        FragmentActivity host = tab();
        IssueCircleActivity issue = openPostScreen(host);
        // With the permission granted, the photo button starts the picker instead of asking for
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(issue.findViewById(R.id.cricle_photo_iv));
        Intent picker = shadowOf(issue).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Only the files' paths are handed back, so a short file is enough content.
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
            }
            picked.add(photo.getPath());
        }
        // The picker's reply is a list of paths under "select_result", which the post screen turns
        // into two thumbnails.
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(2, ((RecyclerView) issue.findViewById(R.id.cricle_photo_rl)).getAdapter().getItemCount());
        published(host, issue);

        RecyclerView rv = list(host, R.id.circle_rv, 2);
        // A row's images sit one level down inside the image container, so the inner group holds
        // one view per photo.
        ViewGroup images = (ViewGroup) ((ViewGroup) rv.getChildAt(0).findViewById(R.id.cilrcleimgMv)).getChildAt(0);
        assertEquals(2, images.getChildCount());
        click(images.getChildAt(1));
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at index 1, the second image, the one that was tapped.
        assertEquals(1, viewer.getIntExtra("number", -1));
        List<?> urls = (List<?>) viewer.getSerializableExtra("list");
        assertEquals(2, urls.size());
        // The post's image addresses point at the local test server, so the photos were uploaded
        // and served back.
        assertTrue(urls.get(0).toString().startsWith("http://127.0.0.1"));
    }

    @Test
    public void authorDeletesThePostOthersHaveNoDeleteControl() throws Exception {
        // A different teacher sees the seeded post with its delete control gone.
        identity("13800000002", "teach234");
        View other = list(tab(), R.id.circle_rv, 1).getChildAt(0);
        assertEquals(SEEDED, ((TextView) other.findViewById(R.id.cilrcletxts_contentTv)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.cilrcletxts_deleteTv).getVisibility());

        AppSession.clear();
        identity("13800000001", "teach123");
        FragmentActivity host = tab();
        RecyclerView rv = list(host, R.id.circle_rv, 1);
        // The author's row offers delete; tapping it first asks for confirmation.
        tap(rv, rv.getChildAt(0).findViewById(R.id.cilrcletxts_deleteTv));
        assertTrue(dialogShows("确认删除吗?"));
        // The right-hand dialog button confirms; the row then leaves the list asynchronously.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // A new tab reloads from the server and shows the empty-list text, so the delete was kept
        // there and not only in the adapter.
        FragmentActivity again = tab();
        waitFor(() -> texts(again.findViewById(R.id.circle_progress)).contains(RuntimeEnvironment.getApplication().getString(R.string.load_empty)));
    }

    @Test
    public void parentSeesThePostsOfTheChildsClass() throws Exception {
        // Sets each student entry of the parent's account in turn; only a child in class 1 sees
        // the seeded post, and every other child gets the empty-list text.
        for (UserEntity user : login("13800000003", "parent123")) {
            identity(user);
            FragmentActivity host = tab();
            if (AppSession.stuInfo.getClassId() == 1) {
                assertTrue(texts(list(host, R.id.circle_rv, 1)).contains(SEEDED));
            } else {
                waitFor(() -> texts(host.findViewById(R.id.circle_progress)).contains(RuntimeEnvironment.getApplication().getString(R.string.load_empty)));
            }
        }
    }
}
