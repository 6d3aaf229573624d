/*
 * Drives the parent's pay flow in Robolectric, from the workbench tile through the pay screen, its
 * child rows and total, the service picker and each pay method, to the order list. resultScreen
 * follows the screens that paying starts until the result screen's intent appears. On the way it
 * hands the UnionPay plugin's result back to the pay activity and keeps the plugin's tn in a field
 * for the later notify request to the server. The second test trims a service's prices in the seed
 * before login, so that service cannot be chosen for two children.
 */
package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.stu.order.myorderlists.MyOrderActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.payment.PayMentActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees.AliPayActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice.ServiceTypeTwoActivity;
import com.prinerex.ziyiapp.wxapi.WXPayEntryActivity;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pay screens of the shell: children, service, each method unpaid, then a paid one and its order. */
public class PayShellJobsTest extends AppTestBase {
    /**
     * Set to the tn extra each time the UnionPay plugin is started, so after the paid run it holds
     * that run's value, which the notify request sends as OrderCode.
     */
    private String tn;

    /**
     * Runs after every test, so a test that stops after setPaid(true) does not leave the paid
     * answer in place for the next test.
     */
    @After
    public void unpaid() {
        UPPayAssistEx.setPaid(false);
    }

    /** Runs what the pay screen starts (the stand-ins answer) until the result screen opens; returns its intent. */
    private Intent resultScreen(PayMentActivity pay) {
        // Each pass handles one started screen, and only the result screen ends the loop; a screen
        // of any other class is passed over and the loop waits again.
        while (true) {
            waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
            Intent next = nextScreen(pay);
            // A null intent gives an empty name, which matches no branch, so the loop simply waits
            // for the next start.
            String name = next == null ? "" : next.getComponent().getClassName();
            if (name.equals(AliPayActivity.class.getName())) {
                return next;
            } else if (name.equals(WXPayEntryActivity.class.getName())) {
                Robolectric.buildActivity(WXPayEntryActivity.class, next).setup();
            } else if (name.equals(PayActivity.class.getName())) {
                tn = next.getStringExtra("tn");
                Activity plugin = Robolectric.buildActivity(PayActivity.class, next).setup().get();
                // The plugin's result intent goes back to the pay screen as an OK result for the
                // intent that started the plugin, just as a returning startActivityForResult would
                // deliver it.
                shadowOf(pay).receiveResult(next, Activity.RESULT_OK, shadowOf(plugin).getResultIntent());
            }
        }
    }

    @Test
    public void parentChoosesChildrenAndServiceEachMethodFailsAndAPaidOneListsTheOrder() throws Exception {
        MainActivity main = loginToMain("13800000003", "parent123", 2);
        RecyclerView tiles = list(main, R.id.rl_workbench, 13);
        // Index 7 is the eighth of the 13 workbench tiles, the one that opens the pay screen.
        tap(tiles, tiles.getChildAt(7));

        // the current child is preselected at the one-child price
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, nextScreen(main)).setup().get();
        RecyclerView rows = pay.findViewById(R.id.payObject_rv);
        TextView cost = pay.findViewById(R.id.tv_pay_cost);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("张小明", "加强版 1年 1人 每人100元"), texts(rows.getChildAt(0)));
        assertEquals("100", cost.getText().toString());

        // tapping 添加 opens the children dialog; adding the second child puts both at the two-child price
        addSecondChild(pay, rows);
        assertEquals("180", cost.getText().toString());

        // tapping the second child opens the service picker; 普通版 3年 comes back and the total follows
        tap(rows, rows.getChildAt(1));
        // The picker is started for a result.
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(ServiceTypeTwoActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Robolectric also records a start-for-result among the plain started activities; popping
        // it here keeps resultScreen's peek from finding the picker later.
        shadowOf(pay).getNextStartedActivity();
        ServiceTypeTwoActivity choose = Robolectric.buildActivity(ServiceTypeTwoActivity.class, pick.intent).setup().get();
        // Switching the tab alone chooses no duration, so the first confirm gets the 请选择缴费类型
        // toast.
        click(choose.findViewById(R.id.servicetype_two_tab));
        click(choose.findViewById(R.id.sure_select_typetwo));
        assertEquals("请选择缴费类型", lastToast());
        click(choose.findViewById(R.id.typetwo_threeyear_ll));
        click(choose.findViewById(R.id.sure_select_typetwo));
        // The picker's own result code and intent are handed back to the pay screen as a finished
        // picker would return them.
        shadowOf(pay).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        waitFor(() -> texts(rows).contains("普通版 3年 2人 每人140元"));
        // 230 is 90 for the first child (加强版 1年 at the two-child price) plus 140 for the second
        // (普通版 3年 2人 每人140元).
        assertEquals("230", cost.getText().toString());

        // each method answers unpaid: the failure screen, whose 再次支付 returns to the pay screen
        List<String> costs = new ArrayList<>();
        // Returning null from onStartActivity intercepts nothing, so every start goes ahead; the
        // monitor only records each intent's PayCost, null for intents without one.
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                costs.add(intent.getStringExtra("PayCost")); // as the intent is when it starts (a device copies it then)
                return null;
            }
        });
        // Each method is selected and then paid; 再次支付 must bring the flow back to the same pay
        // screen for the next method.
        for (int method : new int[]{R.id.lv_alipay, R.id.lv_weixin, R.id.lv_bank_card}) {
            click(pay.findViewById(method));
            click(pay.findViewById(R.id.tv_payment));
            Intent result = resultScreen(pay);
            // The last recorded start is the result screen's, so this checks the cost that screen
            // was handed.
            assertEquals("230", costs.get(costs.size() - 1));
            AliPayActivity failed = Robolectric.buildActivity(AliPayActivity.class, result).setup().get();
            assertTrue(texts(failed.getWindow().getDecorView()).containsAll(Arrays.asList("支付失败", "￥:230", "再次支付")));
            click(failed.findViewById(R.id.again_pay_btn));
            assertTrue(failed.isFinishing());
            // 9 is the result code 再次支付 finishes with; passing it back must leave the pay screen
            // open.
            assertEquals(9, shadowOf(failed).getResultCode());
            shadowOf(pay).receiveResult(result, 9, shadowOf(failed).getResultIntent());
            assertFalse(pay.isFinishing());
        }

        // paid by UnionPay: the provider tells the server, the success screen shows and 查看订单 lists the order
        UPPayAssistEx.setPaid(true);
        // No method is clicked again, so lv_bank_card from the last loop pass stays selected; the
        // paid run therefore goes through the UnionPay plugin and sets tn again.
        click(pay.findViewById(R.id.tv_payment));
        Intent result = resultScreen(pay);
        // After a paid result the pay screen closes itself.
        assertTrue(pay.isFinishing());
        // The notify request carries the plugin's tn as OrderCode and must get 200 before the
        // success screen and the order list are checked.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/Pay/Notify?OrderCode=" + tn).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        AliPayActivity paid = Robolectric.buildActivity(AliPayActivity.class, result).setup().recreate().get(); // turned
        // After recreate() the success screen must hold exactly one fragment.
        assertEquals(1, paid.getSupportFragmentManager().getFragments().size());
        assertTrue(texts(paid.getWindow().getDecorView()).containsAll(Arrays.asList("支付成功", "￥:230")));
        click(paid.findViewById(R.id.check_order_detail_btn));
        Intent next = shadowOf(paid).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class, next).setup().get();
        RecyclerView list = orders.findViewById(R.id.order_rl);
        // Two orders are listed, and the first row shows the new UnionPay order at the two-child
        // 加强版 price.
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("加强版 1年 2人 每人90元", "已支付", "银联支付", "张小明")));
    }

    @Test
    public void aServiceWithNoPricesForTwoChildrenCannotBeChosenForThem() throws Exception {
        // 普通版 has prices for one child only
        JsonObject seed = seed();
        JsonArray prices = seed.getAsJsonArray("ServiceProducts").get(1).getAsJsonObject().getAsJsonArray("Prices");
        while (prices.size() > 3) prices.remove(3);
        // The edited seed is written to a file and the server is started from it before login, so
        // the app loads the trimmed prices.
        File file = seedFile(seed);
        startServer(file);

        MainActivity main = loginToMain("13800000003", "parent123", 2);
        RecyclerView tiles = list(main, R.id.rl_workbench, 13);
        tap(tiles, tiles.getChildAt(7));
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, nextScreen(main)).setup().get();
        RecyclerView rows = pay.findViewById(R.id.payObject_rv);
        waitFor(() -> rows.getChildCount() == 1);
        addSecondChild(pay, rows);
        tap(rows, rows.getChildAt(1));
        ServiceTypeTwoActivity choose = Robolectric.buildActivity(ServiceTypeTwoActivity.class, nextScreen(pay)).setup().get();
        click(choose.findViewById(R.id.servicetype_two_tab));
        click(choose.findViewById(R.id.typetwo_threeyear_ll));
        click(choose.findViewById(R.id.sure_select_typetwo));
        // With no two-child price for 3年, the confirm is refused with the same toast as when
        // nothing is chosen, and the picker stays open.
        assertEquals("请选择缴费类型", lastToast());
        assertFalse(choose.isFinishing());
    }

    /** Taps 添加 and picks the second child in the children dialog. */
    private static void addSecondChild(PayMentActivity pay, RecyclerView rows) {
        // Expects the pay screen to show one row beforehand; the dialog must list two children,
        // the second is ticked, and OK must leave two rows.
        tap(pay.findViewById(R.id.select_payObject_rl), pay.findViewById(R.id.add_stu_tv));
        ListView kids = ShadowDialog.getLatestDialog().findViewById(R.id.bottom_multipledialog_rv);
        waitFor(() -> kids.getChildCount() == 2);
        click(kids.getChildAt(1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_multipledialog));
        waitFor(() -> rows.getChildCount() == 2);
    }
}
