package com.prinerex.ziyiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.MultipleListViewDialog;
import com.prinerex.ziyiapp.bean.body.BankPayBody;
import com.prinerex.ziyiapp.bean.json.AliPayInfoEntity;
import com.prinerex.ziyiapp.bean.json.PayResultEntity;
import com.prinerex.ziyiapp.bean.json.ProductpriceEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.StuObjectInfoEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.event.WxPayEvent;
import com.prinerex.ziyiapp.ui.home.HomeContract;
import com.prinerex.ziyiapp.ui.home.HomePresenter;
import com.prinerex.ziyiapp.ui.stu.order.myorderlists.MyOrderActivity;
import com.prinerex.ziyiapp.ui.stu.order.orderdateils.MyOrderDetailsActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.payment.PaymentContract;
import com.prinerex.ziyiapp.ui.stu.servicepayment.payment.PaymentPresenter;
import com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees.AliPayFailFragment;
import com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice.ServiceTypeTwoActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginPresenter;
import com.prinerex.ziyiapp.utils.OrderParamUtils;
import com.prinerex.ziyiapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Orders and service payment: orders list and detail, choosing the service, paying through the stand-ins. */
public class PaymentJobsTest extends AppTestBase {
    private final Map<String, Object> shown = new HashMap<>();
    private List<UserEntity> children;
    private Activity host;

    /** Logs in as the parent of two, makes the first child current and loads it the way HomeFragment does. */
    private PaymentPresenter parent() {
        children = login("13800000003", "parent123");
        AppSession.currentUser = children.get(0);
        host = Robolectric.setupActivity(Activity.class);
        HomePresenter home = new HomePresenter();
        home.setVM(host, (HomeContract.HomeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{HomeContract.HomeView.class}, (o, m, a) -> {
                    if (m.getName().equals("showStudentInfo")) {
                        AppSession.stuInfo = (StuObjectInfoEntity) a[0];
                    }
                    return null;
                }));
        home.loadStudentInfo(5, AppSession.currentUser.getBindObjId(), "1", "sign");
        waitFor(() -> AppSession.stuInfo != null);
        PaymentPresenter payment = new PaymentPresenter();
        payment.setVM(host, (PaymentContract.PaymentView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PaymentContract.PaymentView.class}, (o, m, a) -> {
                    shown.put(m.getName(), a == null ? null : a[0]);
                    return null;
                }));
        return payment;
    }

    private Object await(String viewMethod) {
        waitFor(() -> shown.containsKey(viewMethod) || shown.containsKey("showError"));
        assertFalse(String.valueOf(shown.get("showError")), shown.containsKey("showError"));
        return shown.remove(viewMethod);
    }

    /** The businessParam part PayMentActivity sends: one child, one price. */
    private static Map<String, RequestBody> business(UserEntity child, int priceNum, double total) {
        BankPayBody body = new BankPayBody();
        body.setTotal(total);
        body.setUserId(AppSession.currentUser.getUserId());
        BankPayBody.UserList item = body.new UserList();
        item.setObjId(child.getBindObjId());
        item.setObjType(5);
        item.setProductType(0);
        item.setPriceNum(priceNum);
        body.setObjList(Collections.singletonList(item));
        Map<String, RequestBody> map = new HashMap<>();
        map.put("businessParam", RequestBody.create(MediaType.parse("multipart/form-data"), body.toString()));
        return map;
    }

    private static RequestBody part(String text) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), text);
    }

    /** The pay provider's callback to the server. */
    private void providerSaysPaid(String orderCode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/api/Pay/Notify?OrderCode=" + orderCode).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void ordersListShowsTheChildsOrdersAndAnOrdersDetail() throws Exception {
        PaymentPresenter payment = parent();
        payment.requestPaymentOrder("1", "sign", business(children.get(0), 2, 190));
        String mine = (String) await("showPayResult");
        providerSaysPaid(mine);
        payment.requestPaymentOrder("1", "sign", business(children.get(1), 1, 100));
        providerSaysPaid((String) await("showPayResult"));

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.order_rl);
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> row = texts(list.getChildAt(0));
        assertTrue(row.toString(), row.containsAll(Arrays.asList(
                "加强版 2年 1人 每人190元", "已支付", "银联支付", children.get(0).getUserName())));

        tap(list, list.getChildAt(0));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(MyOrderDetailsActivity.class, detail).setup().get();
        assertTrue(texts(details.getWindow().getDecorView()).containsAll(Arrays.asList(
                mine, "加强版 2年 1人 每人190元", "190.00", children.get(0).getUserName())));
    }

    @Test
    public void choosingChildrenAndTheServiceReturnsTheChosenProductAndPrice() {
        PaymentPresenter payment = parent();
        LoginPresenter saver = new LoginPresenter();
        saver.setVM(host, null);
        saver.saveUsers(new ArrayList<>(children));
        waitFor(() -> DatabaseManager.getInstance().getQueryAll(UserEntity.class).size() == 2);
        MultipleListViewDialog dialog = new MultipleListViewDialog(host);
        final List<UserEntity> picked = new ArrayList<>();
        dialog.setOnItemListener(picked::addAll);
        dialog.show();
        ListView rows = dialog.findViewById(R.id.bottom_multipledialog_rv);
        waitFor(() -> rows.getChildCount() == 2);
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkBox1)).isChecked());
        click(rows.getChildAt(1));
        click(dialog.findViewById(R.id.btn_ok_multipledialog));
        assertEquals(2, picked.size());
        assertEquals(children.get(1).getUserName(), picked.get(1).getUserName());

        payment.requestServiceTypes(AppSession.currentUser.getUserId(), "1", "sign");
        @SuppressWarnings("unchecked")
        List<SerivceTypeListsEntity> types = (List<SerivceTypeListsEntity>) await("showServiceTypes");
        Intent intent = new Intent().putExtra("userNum", 2).putExtra("serviceType", 0).putExtra("currentService", 0)
                .putExtra("isPosition", 0).putExtra("index", 1)
                .putExtra("service", new ArrayList<>(types.get(0).getServiceProduct()));
        ServiceTypeTwoActivity choose = Robolectric.buildActivity(ServiceTypeTwoActivity.class, intent).setup().get();
        View content = choose.findViewById(R.id.servicetype_content);
        assertTrue(texts(content).containsAll(Arrays.asList(
                "加强版 1年 2人 每人90元", "加强版 2年 2人 每人170元", "加强版 3年 2人 每人240元")));

        click(choose.findViewById(R.id.servicetype_two_tab));
        click(choose.findViewById(R.id.sure_select_typetwo));
        assertEquals("请选择缴费类型", lastToast());
        assertTrue(texts(content).contains("普通版 3年 2人 每人140元"));
        click(choose.findViewById(R.id.typetwo_threeyear_ll));
        click(choose.findViewById(R.id.sure_select_typetwo));

        ShadowActivity result = shadowOf(choose);
        assertTrue(choose.isFinishing());
        assertEquals(1, result.getResultCode());
        ProductpriceEntity price = (ProductpriceEntity) result.getResultIntent().getSerializableExtra("ProuctPrice");
        assertEquals(15, price.getPriceNum());
        assertEquals(140, price.getPrice());
        assertEquals(1, result.getResultIntent().getIntExtra("isPosition", -1));
        assertEquals(2, result.getResultIntent().getIntExtra("currentService", -1));
        assertEquals(1, result.getResultIntent().getIntExtra("index", -1));
    }

    @Test
    public void eachPayMethodIsAnsweredUnpaidAndNothingIsPaid() throws Exception {
        PaymentPresenter payment = parent();
        UserEntity child = children.get(0);

        // UnionPay: the tn goes to the plug-in, which answers fail
        payment.requestPaymentOrder("1", "sign", business(child, 1, 100));
        String tn = (String) await("showPayResult");
        assertEquals(UPPayAssistEx.PLUGIN_VALID, UPPayAssistEx.startPay(host, null, null, tn, "00"));
        Intent plugin = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(tn, plugin.getStringExtra("tn"));
        Activity pluginScreen = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, plugin).setup().get();
        assertEquals("fail", shadowOf(pluginScreen).getResultIntent().getStringExtra("pay_result"));

        // WeChat: the order JSON becomes a PayReq; WeChat's answer comes back through WXPayEntryActivity
        payment.requestBankCardPayment("1", "sign", business(child, 1, 100));
        JSONObject json = new JSONObject((String) await("showBankCardPayResult"));
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.sign = json.getString("sign");
        AppSession.wxAppId = req.appId;
        final List<WxPayEvent> events = new ArrayList<>();
        RxBus.$().toObservable(WxPayEvent.class).subscribe(events::add);
        assertTrue(WXAPIFactory.createWXAPI(host, req.appId).sendReq(req));
        Intent wechat = shadowOf(host).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, wechat).setup();
        waitFor(() -> !events.isEmpty());
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, events.get(0).resp.getType());
        assertTrue(events.get(0).resp.errCode != 0 && events.get(0).resp.errCode != -2);

        // Alipay: app id, order string, the server's sign, then PayTask
        payment.requestAliPayInfo(AppSession.currentUser.getUserId(), "1", "sign");
        AliPayInfoEntity info = (AliPayInfoEntity) await("showAliPayInfo");
        String outTradeNo = payment.generateOrderNo(info.getMerchId());
        Map<String, String> params = OrderParamUtils.buildParamMap(info.getAppId(), "示例商户", "100", outTradeNo);
        Map<String, RequestBody> parts = business(child, 1, 100);
        parts.put("param", part(OrderParamUtils.buildParam(params, false)));
        parts.put("out_trade_no", part(outTradeNo));
        payment.requestWeixinPayment("1", "sign", parts);
        String sign = (String) await("showWeixinPayResult");
        Map<String, String> answer = new PayTask(host).payV2(OrderParamUtils.buildParam(params, true) + "&sign=" + sign, true);
        String status = new PayResultEntity(answer).getResultStatus();
        assertFalse(status.equals("9000") || status.equals("6001"));

        // the failure screen the pay screen opens, and no paid order anywhere
        FragmentActivity failed = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putExtra("PayStatu", 0).putExtra("PayCost", "100")).setup().get();
        failed.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AliPayFailFragment()).commitNow();
        assertTrue(texts(failed.getWindow().getDecorView()).containsAll(Arrays.asList("支付失败", "￥:100", "再次支付")));
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> texts(orders.findViewById(R.id.order_progress)).contains("暂无数据"));
    }
}
