package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.TeachObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.ui.home.HomeContract;
import com.prinerex.ziyiapp.ui.home.HomePresenter;
import com.prinerex.ziyiapp.ui.teach.addresslist.ParentAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.addresslist.TeachAddressListActivity;
import com.prinerex.ziyiapp.ui.teach.mystu.stulists.MyStuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.List;

/** My students and address books: student list, profile, one/many-student notices, contacts. */
public class StudentsJobsTest extends AppTestBase {

    /** Logs in and loads the identity through HomePresenter the way HomeFragment does. */
    private static void identity(String phone, String pwd, int bindObjId) {
        for (UserEntity u : login(phone, pwd)) {
            if (u.getBindObjId() == bindObjId) AppSession.currentUser = u;
        }
        HomePresenter presenter = new HomePresenter();
        presenter.setVM(Robolectric.setupActivity(Activity.class), (HomeContract.HomeView) Proxy.newProxyInstance(
                HomeContract.HomeView.class.getClassLoader(), new Class[]{HomeContract.HomeView.class}, (p, m, args) -> {
                    if (m.getName().equals("showStudentInfo")) AppSession.stuInfo = (StuObjectInfoEntity) args[0];
                    if (m.getName().equals("showTeacherInfo")) AppSession.UserManager = (TeachObjectInfoEntity) args[0];
                    return null;
                }));
        int type = AppSession.currentUser.getAppBindType();
        if (type == 5) {
            presenter.loadStudentInfo(type, bindObjId, "1", "sign");
            waitFor(() -> AppSession.stuInfo != null);
        } else {
            presenter.loadTeacherDetail(type, bindObjId, "1", "sign");
            waitFor(() -> AppSession.UserManager != null);
        }
    }

    /** Taps a view inside a list row with a real DOWN/UP on the RecyclerView. */
    private static void tap(RecyclerView rv, View target) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2], rvAt = new int[2];
        target.getLocationOnScreen(at);
        rv.getLocationOnScreen(rvAt);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
            e.offsetLocation(-rvAt[0], -rvAt[1]);
            rv.dispatchTouchEvent(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list showing this text. */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }

    @Test
    public void parentAddressBookListsClassContactsAndOffersCallOrSms() {
        identity("13800000003", "parent123", 1);
        Activity a = Robolectric.buildActivity(ParentAddressListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.addresslist_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        List<String> shown = texts(rv);
        assertTrue(shown.toString(), shown.contains("王芳") && shown.contains("王军") && !shown.contains("刘洋"));

        ((EditText) a.findViewById(R.id.addresslist_query_cet)).setText("李娜");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());

        tap(rv, row(rv, "李娜").findViewById(R.id.addresslist_phone));
        assertTrue(dialogShows("发送短信") && dialogShows("拨打电话"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_right));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13900000003", call.getData().toString());
    }

    @Test
    public void teacherListsClassStudentsAndSearchesByNumberOrName() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(MyStuActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.rl_my_student);
        waitFor(() -> rv.getAdapter().getItemCount() == 8);
        assertTrue(texts(rv).contains("张小明") && texts(rv).contains("刘子涵"));
        EditText query = a.findViewById(R.id.qurey_stu_et);
        query.setText("2023010203");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts(rv).contains("杨浩然"));
        query.setText("李思琪");
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && texts(rv).contains("李思琪"));
        assertEquals("1", ((android.widget.TextView) a.findViewById(R.id.stuNumber_myStu_tv)).getText().toString());
    }

    @Test
    public void teacherAddressBookListsSchoolAndSearches() {
        identity("13800000001", "teach123", 1);
        Activity a = Robolectric.buildActivity(TeachAddressListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.addresslist_rv);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(texts(rv).toString(), texts(rv).contains("李强") && texts(rv).contains("陈建国"));
        ((EditText) a.findViewById(R.id.addresslist_query_cet)).setText("陈建国");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
