/*
 * Runs the attendance screens under Robolectric against the test server from AppTestBase and
 * checks what each role sees. The first test goes from the teacher's class chooser to the class
 * list for today. The second picks one student and a date range, refuses a range longer than 30
 * days, then opens that student's day-by-day records. The third shows a parent's child's records
 * and then a second parent's account whose records are refused. The static helpers share the one
 * DAY pattern, so dates typed into pickers and dates read back from adapters compare as plain
 * strings.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinerex.ziyiapp.bean.json.AttendanceInfoEntity;
import com.prinerex.ziyiapp.ui.stu.attendance.AttandanceActivity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.StuAttandanceClaActivity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.claattandance.ClaAttandanceActivity;
import com.prinerex.ziyiapp.ui.teach.stuattandance.stuattandance.StuAttandanceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** Attendance jobs: a teacher's class today, one student over a range, a parent's child. */
public class AttendanceJobsTest extends AppTestBase {
    /**
     * The yyyy-MM-dd form sorts as text in date order, which is what lets the compareTo checks on
     * group dates stand in for date comparisons.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Calendar.add moves back whole calendar days and rolls across month and year ends, so
     * daysAgo(0) is today and daysAgo(13) starts a 14-day range ending today.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return DAY.format(c.getTime());
    }

    /** Taps the group row of an expandable list the way a user does. */
    private static void tapGroup(ExpandableListView list, int group) {
        // Runs pending main-thread work first so the list has laid out its rows, since getChildAt
        // only returns rows that exist as views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Converts a group index into a flat position that also counts visible child rows; with
        // group 0 expanded to two children, group 1 sits at flat position 3.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        // getChildAt indexes only the visible rows, so the first visible position is subtracted to
        // find the row's view.
        View row = list.getChildAt(flat - list.getFirstVisiblePosition());
        // Goes through the list's own click handling, which expands or collapses the group just as
        // a finger tap would.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        // Lets the expansion and any listener work posted by the click finish before the caller
        // reads the list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void pickDate(TextView field, String date) throws Exception {
        // Tapping the date field opens the calendar popup, which is then taken as the
        // application's most recent popup window.
        click(field);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Calendar c = Calendar.getInstance();
        // DAY.parse turns the text back into a Calendar; its zero-based MONTH is what
        // DatePicker.updateDate also expects, so the fields pass straight through.
        c.setTime(DAY.parse(date));
        ((DatePicker) popup.getContentView().findViewById(R.id.popupwindow_calendar))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The popup's confirm button writes the chosen day into the field.
        click(popup.getContentView().findViewById(R.id.popupwindow_calendar_bt_enter));
        // The field must show exactly the requested text, so any reformatting or refusal of the
        // date fails here rather than later at the query.
        assertEquals(date, field.getText().toString());
    }

    @Test
    public void teacherChoosesClassAndSeesEachStudentsRecordsToday() throws Exception {
        // today only 王子轩, the second student of the class, has swiped his card (twice)
        JsonObject seed = seed();
        // Adds two swipes for student 2 only, matching the test's opening comment, so the other
        // three students must show zero records.
        seed.add("Attendance", new JsonParser().parse("[{StudentIds: [2], DayFrom: 0, DayTo: 0, Swipes: [{Time: '00:00', State: '进校'}, {Time: '00:00', State: '离校'}]}]"));
        // The server is started from this edited seed before the teacher identity is set, so the
        // screens load this data rather than the default set.
        File file = seedFile(seed);
        startServer(file);
        identity("13800000001", "teach123", 1);
        Activity chooser = Robolectric.buildActivity(StuAttandanceClaActivity.class).setup().get();
        RecyclerView classes = chooser.findViewById(R.id.rl_check_class);
        assertEquals(Arrays.asList("一年级1班", "一年级2班"), texts(classes));
        View row = classes.getChildAt(0);
        // The centre of the first class row is where the tap lands.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap gesture, which the list
        // turns into an item click.
        classes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        classes.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The tap must start the class attendance screen, and its intent carries the chosen class
        // into the next activity.
        Intent next = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ClaAttandanceActivity.class.getName(), next.getComponent().getClassName());

        ClaAttandanceActivity activity = Robolectric.buildActivity(ClaAttandanceActivity.class, next).setup().get();
        ExpandableListView list = activity.findViewById(R.id.teachAtten_el);
        // Students arrive asynchronously; four groups means the whole class has loaded.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals(Arrays.asList("张小明今天有0条记录", "王子轩今天有2条记录", "李思琪今天有0条记录", "赵一鸣今天有0条记录"), texts(list));
        // Group 1 is the second student; expanding it also fills in the name header checked next.
        tapGroup(list, 1);
        assertEquals("王子轩", ((TextView) activity.findViewById(R.id.teachAtten_stuName_tv)).getText().toString());
        // containsAll is used because the two identical times would collapse in a set-like check,
        // and row order is not asserted.
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("进校", "离校", "00:00")));
    }

    @Test
    public void teacherPicksStudentAndRangeOfAtMost30Days() throws Exception {
        identity("13800000001", "teach123", 1);
        Bundle extras = new Bundle();
        // Builds the class extra directly from the teacher's first related class instead of going
        // through the chooser.
        extras.putSerializable("class", AppSession.teachInfo.getRelatedClass().get(0));
        ClaAttandanceActivity activity = Robolectric.buildActivity(ClaAttandanceActivity.class,
                new Intent().putExtras(extras)).setup().get();
        ExpandableListView list = activity.findViewById(R.id.teachAtten_el);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        tapGroup(list, 1);
        TextView start = activity.findViewById(R.id.teachAtten_startDate_tv);
        // Forty days back is outside the 30-day limit, so the query only toasts and starts
        // nothing.
        pickDate(start, daysAgo(40));
        click(activity.findViewById(R.id.teachAtten_query_tv));
        assertEquals("请选择30天内的数据", lastToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Thirteen days back counts both ends, 13 + 1 = 14 days, which is the dateDiff the screen
        // passes on.
        pickDate(start, daysAgo(13));
        click(activity.findViewById(R.id.teachAtten_query_tv));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(14, next.getIntExtra("dateDiff", 0));
        StuAttandanceActivity records = Robolectric.buildActivity(StuAttandanceActivity.class, next).setup().get();
        ExpandableListView days = records.findViewById(R.id.stuAttendance_details_elv);
        waitFor(() -> days.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("王子轩", ((TextView) records.findViewById(R.id.attenDetail_stuName_tv)).getText().toString());
        // weekdays only: 9 or 10 days of the 14 have swipes
        int groups = days.getExpandableListAdapter().getGroupCount();
        // Any 14 consecutive days hold exactly 10 weekdays; the assertion also accepts 9.
        assertTrue("groups " + groups, groups >= 9 && groups <= 10);
        String first = ((AttendanceInfoEntity) days.getExpandableListAdapter().getGroup(0)).getDate();
        // The earliest listed day must not be before the range start, compared as yyyy-MM-dd text.
        assertTrue(first, first.compareTo(daysAgo(13)) >= 0);
        tapGroup(days, 0);
        assertTrue(texts(days).toString(), texts(days).containsAll(Arrays.asList(first, "进校", "07:36", "离校", "16:41")));
    }

    @Test
    public void parentSeesChildsRecordsUnlessServiceHidesThem() {
        identity("13800000003", "parent123", 1);
        AttandanceActivity activity = Robolectric.buildActivity(AttandanceActivity.class).setup().get();
        ExpandableListView days = activity.findViewById(R.id.attendance_elv);
        waitFor(() -> days.getExpandableListAdapter().getGroupCount() > 0);
        String first = ((AttendanceInfoEntity) days.getExpandableListAdapter().getGroup(0)).getDate();
        // The first listed day falls within the last seven days, today included.
        assertTrue(first, first.compareTo(daysAgo(6)) >= 0);
        tapGroup(days, 0);
        assertTrue(texts(days).toString(), texts(days).containsAll(Arrays.asList(first, "进校", "07:35", "离校", "16:40")));

        // The session is cleared so the second parent's student info replaces the first rather
        // than mixing with it.
        AppSession.clear();
        identity("13800000004", "parent234", 5);
        // This child's position flag is 1, the case the test name calls the service hiding the
        // records.
        assertEquals(1, AppSession.stuInfo.getIsPosition());
        Robolectric.buildActivity(AttandanceActivity.class).setup();
        // The refusal arrives asynchronously as a toast, the only visible outcome, so the test
        // waits for it instead of reading a list.
        waitFor(() -> "该功能不可用!".equals(lastToast()));
    }
}
