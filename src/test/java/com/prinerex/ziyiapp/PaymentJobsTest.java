/*
 * Checks the order list as the parent sees it: the child's seeded paid order shows with its
 * service, status, method and child. Tapping the row opens a detail screen that shows the order's
 * code, amount and child.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prinerex.ziyiapp.ui.stu.order.myorderlists.MyOrderActivity;
import com.prinerex.ziyiapp.ui.stu.order.orderdateils.MyOrderDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Orders: the child's paid order (seeded) and its detail; paying, and the list keeping to the current child, are in PayShellJobsTest. */
public class PaymentJobsTest extends AppTestBase {

    @Test
    public void ordersListShowsTheChildsOrderAndItsDetail() {
        identity("13800000003", "parent123", 1);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = list(orders, R.id.order_rl, 1);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("加强版 1年 1人 每人100元", "已支付", "支付宝", "张小明")));
        tap(list, list.getChildAt(0));
        // The tap only records the start of the detail screen; its intent is read from the shadow
        // and the screen is built from that intent.
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(MyOrderDetailsActivity.class, detail).setup().get();
        // The detail shows the amount with two decimals, 100.00, where the list row showed 每人100元.
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("ZY20260001", "100.00", "张小明")));
    }
}
