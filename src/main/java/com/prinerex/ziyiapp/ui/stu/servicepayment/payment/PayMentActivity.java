/*
 * Lets a student account pay for service products for one or more bound students, using bank card
 * (UnionPay), WeChat Pay or Alipay. On start the activity loads service types through the
 * presenter, seeds the payment list with the current student and shows the first price of the
 * matching tier; picking payees or a service then rewrites the entries in payTypes and recomputes
 * the total text. Paying starts a different chain for each way: UnionPay asks for a transaction
 * number and reports back through onActivityResult; Alipay fetches merchant info, then a
 * signature, then runs PayTask and reports through aliPayHandler; WeChat fetches a prepay order,
 * sends it to the WeChat app and gets the outcome as a WxPayEvent on RxBus. All three chains end
 * on the same result screen, with a status flag and the cost text.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.payment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.PayObjectAdapter;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseToolbar;
import com.prinerex.ziyiapp.base.DatabaseManager;
import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.base.help.dialog.DialogInterface;
import com.prinerex.ziyiapp.base.help.dialog.MultipleListViewDialog;
import com.prinerex.ziyiapp.base.help.dialog.NormalAlertDialog;
import com.prinerex.ziyiapp.bean.body.AliPayBody;
import com.prinerex.ziyiapp.bean.body.BankPayBody;
import com.prinerex.ziyiapp.bean.json.AliPayInfoEntity;
import com.prinerex.ziyiapp.bean.json.PayResultEntity;
import com.prinerex.ziyiapp.bean.json.PayTypeEntity;
import com.prinerex.ziyiapp.bean.json.ProductpriceEntity;
import com.prinerex.ziyiapp.bean.json.SerivceTypeListsEntity;
import com.prinerex.ziyiapp.bean.json.UserEntity;
import com.prinerex.ziyiapp.event.WxPayEvent;
import com.prinerex.ziyiapp.utils.ParamBuilder;
import com.prinerex.ziyiapp.utils.DigestUtils;
import com.prinerex.ziyiapp.utils.OrderParamUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees.AliPayActivity;
import com.prinerex.ziyiapp.ui.stu.servicepayment.selectservice.ServiceTypeTwoActivity;
import com.prinerex.ziyiapp.view.ListDividerDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The presenter calls back into the show* methods. Those callbacks, the click handlers and
 * onActivityResult all share and change payTypes, serviceProducts and the cost text.
 */
public class PayMentActivity extends BaseActivity<PaymentPresenter> implements PaymentContract.PaymentView {


    @Bind(R.id.img_bank_card_way)
    ImageView mBankCard;
    @Bind(R.id.img_weixin_way)
    ImageView mWeixin;
    @Bind(R.id.img_alipay_way)
    ImageView mAlipay;
    @Bind(R.id.add_stu_tv)
    TextView mAddStudent;
    @Bind(R.id.tv_pay_cost)
    TextView mTvPayCost;
    @Bind(R.id.toolbar)
    BaseToolbar toolbar;


    @Bind(R.id.payObject_rv)
    RecyclerView recyclerView;

    private PayObjectAdapter payObjectAdapter;
    /**
     * Every product of the loaded service types whose productType is 0, gathered in load order.
     * The price lookups and the service picker both read from it.
     */
    private List<SerivceTypeListsEntity.Serviceproduct> serviceProducts = new ArrayList<>();

    /**
     * Holds the raw service types from the server. Item clicks check whether it is empty to decide
     * if service types have been loaded yet.
     */
    public ArrayList<SerivceTypeListsEntity> serviceTypeLists = new ArrayList<>();
    private int productType = 0;
    public final int defaultIndex = -1;
    /**
     * Icon indices for selectPayWay. Alipay has no constant and uses 3 directly.
     */
    public final int weixinPayMode = 2;
    private final int bankCardPayMode = 1;
    /**
     * Order number made in showAliPayInfo from the merchant id and sent as the out_trade_no part.
     */
    private String outTradeNo;

    /**
     * Alipay order parameters built in showAliPayInfo and read again in showAliPaySign. The two
     * calls must run in that order, or showAliPaySign will see null.
     */
    private Map<String, String> payParams = null;
    /**
     * Payment channel key: "upacp" for bank card, "wx" for WeChat, "alipay" for Alipay. initView
     * sets it to "upacp" and the pay-way clicks replace it.
     */
    private String payWay = null;
    /**
     * Built lazily on the first payee click and kept for reuse. Its item listener is replaced on
     * each open.
     */
    MultipleListViewDialog payObjectDialog = null;
    private IWXAPI wxApi;
    /**
     * Service index and isPosition from the latest picker result. isPosition is also sent to the
     * picker on the next item click.
     */
    public int currentServiceIndex = 1;
    private int isPosition;


    /**
     * One entry per payee, holding the chosen service, price number and cost. The adapter is built
     * on this same list and refreshed with it, so code changes it in place (clear/addAll) and
     * never swaps it for a new list.
     */
    private List<PayTypeEntity> payTypes = new ArrayList<>();
    /**
     * The entry for the student whose name matches the session's student. initView creates it and
     * showServiceTypes adds it to payTypes.
     */
    PayTypeEntity selectedPayType;

    /**
     * Makes default entries only for students that have no entry yet, matched by bind object id
     * against stuId. The map values are only used to test membership. Example: old stuIds {10, 20}
     * and students {20, 30} give one new entry for 30, with serviceIndex 0 and isPosition 0.
     * Existing entries are neither copied nor returned.
     */
    private static List<PayTypeEntity> buildNewPayTypes(List<UserEntity> students, List<PayTypeEntity> oldPayTypeList) {
        Map<Integer, Integer> map = new HashMap<>(students.size() + oldPayTypeList.size());
        List<PayTypeEntity> list = new ArrayList<>();
        for (int i = 0; i < oldPayTypeList.size(); i++) {
            map.put(oldPayTypeList.get(i).getStuId(), i);
        }

        // Any student whose id has no entry in the map gets a new default entry.
        for (int i = 0; i < students.size(); i++) {
            Integer index = map.get(students.get(i).getBindObjId());
            if (index == null) {
                PayTypeEntity payTypeEntity = new PayTypeEntity();
                payTypeEntity.setStuId(students.get(i).getBindObjId());
                payTypeEntity.setStuName(students.get(i).getUserName());
                payTypeEntity.setBindType(students.get(i).getAppBindType());
                payTypeEntity.setServiceIndex(0);
                payTypeEntity.setIsPosition(0);
                list.add(payTypeEntity);
            }
        }
        return list;
    }

    /**
     * Removes, in place, every entry whose stuId is not among the students' bind ids, and returns
     * the same list. Continuing the example, {10, 20, 30} becomes {20, 30}, so entries that
     * survive keep the service they already had.
     */
    private static List<PayTypeEntity> removeUnboundPayTypes(List<UserEntity> students, List<PayTypeEntity> payTypes) {
        Map<Integer, Integer> map = new HashMap<>(students.size() + payTypes.size());
        for (int i = 0; i < students.size(); i++) {
            map.put(students.get(i).getBindObjId(), i);
        }
        for (int i = 0; i < payTypes.size(); i++) {
            Integer index = map.get(payTypes.get(i).getStuId());
            if (index == null) {
                // After a removal the next element moves into slot i, so i is stepped back to
                // check that slot again.
                payTypes.remove(i);
                i--;
            }
        }
        return payTypes;
    }

    @Override
    public void showLoading() {
        // The dialog cannot be cancelled; it stays until hideLoading cancels it.
        getLoadingDialog("正在加载数据....", false).show();
    }

    /**
     * Highlights one of the three pay-way icons and clears the other two. Any index other than 1,
     * 2 or 3 leaves all icons unchanged.
     */
    public void selectPayWay(int index) {

        switch (index) {
            case 1:
                mBankCard.setImageResource(R.mipmap.select_payway);
                mWeixin.setImageResource(R.mipmap.select_payway_normal);
                mAlipay.setImageResource(R.mipmap.select_payway_normal);
                break;

            case 2:
                mWeixin.setImageResource(R.mipmap.select_payway);
                mBankCard.setImageResource(R.mipmap.select_payway_normal);
                mAlipay.setImageResource(R.mipmap.select_payway_normal);
                break;
            case 3:
                mAlipay.setImageResource(R.mipmap.select_payway);
                mWeixin.setImageResource(R.mipmap.select_payway_normal);
                mBankCard.setImageResource(R.mipmap.select_payway_normal);
                break;
        }
    }

    /**
     * Second step of Alipay, reached after requestAliPayInfo. If the response has no appId,
     * nothing happens. Otherwise it sends the order body, the order parameters and the order
     * number to be signed.
     */
    @Override
    public void showAliPayInfo(AliPayInfoEntity result) {
        AliPayBody body;
        Map<String, RequestBody> map = null;
        if (result.getAppId() != null) {
            body = new AliPayBody();
            // The total is parsed back from the cost text, so that text must hold a plain number
            // when the user pays.
            body.setTotal(Double.valueOf(mTvPayCost.getText().toString()));
            body.setUserId(AppSession.currentUser.getUserId());
            List<AliPayBody.UserList> list = new ArrayList<>();
            // Each payee becomes one entry in the order body, carrying its stuId, bind type,
            // isPosition and price number. productType is always sent as 0.
            for (int i = 0; i < payTypes.size(); i++) {

                AliPayBody.UserList userList = new AliPayBody().new UserList();
                userList.setObjId(payTypes.get(i).getStuId());
                userList.setObjType(payTypes.get(i).getBindType());
                userList.setProductType(0);
                userList.setIsPosition(payTypes.get(i).getIsPosition());
                userList.setPriceNum(payTypes.get(i).getPriceNum());
                list.add(userList);
            }

            body.setObjList(list);
            // Kept in a field because the same number goes into the signed parameters and the
            // out_trade_no part.
            outTradeNo = mPresenter.generateOrderNo(result.getMerchId());
            // Saved in payParams so that showAliPaySign can rebuild the same order string with the
            // signature added.
            payParams = OrderParamUtils.buildParamMap(result.getAppId(), "示例商户", mTvPayCost.getText().toString(), outTradeNo);
            String paramJson = OrderParamUtils.buildParam(payParams, false);
            map = new HashMap<>();
            map.put("param", RequestBody.create(MediaType.parse("multipart/form-data"), paramJson));
            map.put("businessParam", RequestBody.create(MediaType.parse("multipart/form-data"),
                    body.toString()));
            map.put("out_trade_no", RequestBody.create(MediaType.parse("multipart/form-data"), outTradeNo));

            // The digest covers the string buildSignString returns for this buffer, and the
            // buffer's own text is sent with it as the request parameters.
            StringBuffer paramBuiler = ParamBuilder.newSignBuffer();
            String sign = DigestUtils.digest(ParamBuilder.buildSignString(paramBuiler).toString());
            mPresenter.requestAliPaySign(paramBuiler.toString(), sign, map);
        }
    }

    /**
     * Starts the UnionPay control with the transaction number from the server. The payment result
     * comes back through onActivityResult.
     */
    @Override
    public void showUnionPayTn(String payInfos) {
        int payMode = UPPayAssistEx.startPay(PayMentActivity.this, null,
                null, payInfos, "00");
        // When startPay returns 2 or -1, the code offers to install the UnionPay plugin instead of
        // paying. Declining only closes the dialog.
        if (payMode == 2 || payMode == -1) {
            new NormalAlertDialog.Builder(this)
                    .setBoolTitle(true)
                    .setContentText("完成购买需要安装银联支付控件，是否安装?")
                    .setLeftText("取消")
                    .setRightText("确认")
                    .setHeight(0.23f)
                    .setWidth(0.75f)
                    .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener() {
                        @Override
                        public void clickLeftButton(Object dialog, View view) {
                            dismissDialog((NormalAlertDialog) dialog, view);
                        }

                        @Override
                        public void clickRightButton(Object dialog, View view) {
                            installPlugin((NormalAlertDialog) dialog, view);
                        }

                        private void installPlugin(NormalAlertDialog dialog, View v) {
                            UPPayAssistEx.installUPPayPlugin(PayMentActivity.this);
                            dialog.dismiss();
                        }

                        private void dismissDialog(NormalAlertDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setTouchOutside(true)
                    .build()
                    .show();
        }

    }


    /**
     * Adds the loaded service types, collects their productType 0 products and seeds payTypes with
     * the current student at the first price of the right tier. A second load, started from the
     * retry dialog, adds to the lists already held instead of replacing them.
     */
    @Override
    public void showServiceTypes(List<SerivceTypeListsEntity> result) {
        // addAll is used here, not a replacement, so serviceTypeLists and serviceProducts grow
        // with each response.
        serviceTypeLists.addAll(result);
        for (int i = 0; i < serviceTypeLists.size(); i++) {
            if (serviceTypeLists.get(i).getProductType() == 0) {
                serviceProducts.addAll(serviceTypeLists.get(i).getServiceProduct());
            }
        }


        if (serviceProducts.size() > 0) {
            List<ProductpriceEntity> priceEntityList = new ArrayList<>();
            for (int i = 0; i < serviceProducts.size(); i++) {
                // Only isPosition 0 products are used here, because the new entry gets isPosition
                // 0.
                if (serviceProducts.get(i).getIsPosition() == 0) {
                    // Each product's price list is read in groups of three, picked by payee count:
                    // at most 1 payee uses prices 0–2, exactly 2 use 3–5, and 3 or more use 6–8. A
                    // product with too few prices for its group is skipped. At this point payTypes
                    // is usually empty, so the first group applies.
                    if (payTypes.size() <= 1 && serviceProducts.get(i).getProductPrice().size() >= 3) {
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(0));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(1));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(2));
                    } else if (payTypes.size() == 2 && serviceProducts.get(i).getProductPrice().size() >= 6) {
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(3));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(4));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(5));
                    } else if (payTypes.size() >= 3 && serviceProducts.get(i).getProductPrice().size() >= 9) {
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(6));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(7));
                        priceEntityList.add(serviceProducts.get(i).getProductPrice().get(8));
                    }
                }
            }

            // Needs at least one matching price, and needs selectedPayType set by initView. With
            // no match, get(0) throws; with no matching student, selectedPayType is null.
            selectedPayType.setPayType(priceEntityList.get(0).getDescription());
            selectedPayType.setIsPosition(0);
            selectedPayType.setServiceIndex(0);
            selectedPayType.setPriceNum(priceEntityList.get(0).getPriceNum());
            payTypes.add(selectedPayType);
            payObjectAdapter.setNewData(payTypes);
            // The total shown is this single entry's price. The entry's cost field is not set
            // here, so the next recomputation only sums cost fields.
            mTvPayCost.setText(String.valueOf(priceEntityList.get(0).getPrice()));
        }


    }

    @Override
    public void hideLoading() {
        cancleLoadDialog();
    }


    @Override
    public void showAliPaySign(String result) {
        // The flag differs from the one used when building the signing request. The signature from
        // the server is added as the last parameter.
        final String orderInfo = OrderParamUtils.buildParam(payParams, true) + "&sign=" + result;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result
                // map goes to aliPayHandler as message 1 to be handled on the main thread.
                PayTask alipay = new PayTask(PayMentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }


    /**
     * Treats the response as a WeChat prepay order unless it has a retcode key. If it does, the
     * server's retmsg is shown instead. The app id is stored in the session before sending,
     * because sendWeixinPayRequest registers with AppSession.wxAppId.
     */
    @Override
    public void showWeixinPayOrder(String result) {
        try {
            JSONObject json = new JSONObject(result);

            if (null != json && !json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                AppSession.wxAppId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                // A fixed extData value goes with every request.
                req.extData = "app data";
                sendWeixinPayRequest(req);
            } else {
                Toast.makeText(PayMentActivity.this, json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed response or a missing key ends up here: the request is not sent and the
            // user is not told.
            e.printStackTrace();

        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(this, error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_service;
    }

    /**
     * Wires the toolbar, picks the current student as the default payee, sets up the list with
     * bank card as the default pay way, subscribes to WeChat results and requests the service
     * types. The subscription is made before any payment can start, so no WeChat result is missed.
     */
    @Override
    public void initView() {
        toolbar.setLeftButtonOnClickLinster(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_Activity(PayMentActivity.this);
            }
        });
        List<UserEntity> userEntities = new ArrayList<>();
        // Stored users are scanned by user name against the session's student name. If several
        // match, the last one wins; if none match, selectedPayType stays null.
        List<UserEntity> queryAllList = DatabaseManager.getInstance().getQueryAll(UserEntity.class);
        userEntities.addAll(queryAllList);
        for (int i = 0; i < userEntities.size(); i++) {
            if (userEntities.get(i).getUserName().equals(AppSession.stuInfo.getStudentName())) {
                selectedPayType = new PayTypeEntity();
                selectedPayType.setStuId(userEntities.get(i).getBindObjId());
                selectedPayType.setStuName(userEntities.get(i).getUserName());
                selectedPayType.setBindType(userEntities.get(i).getAppBindType());
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
        payObjectAdapter = new PayObjectAdapter(payTypes);
        recyclerView.setAdapter(payObjectAdapter);
        selectPayWay(bankCardPayMode);
        subscribePayEvent();
        payWay = "upacp";
        // The digested text is "userId=<id>&" followed by buildSignString's output. The sent
        // parameters are the buffer's text only, without the userId prefix.
        StringBuffer paramBuiler = ParamBuilder.newSignBuffer();
        StringBuffer buffer = new StringBuffer();
        buffer.append("userId=" + AppSession.currentUser.getUserId() + "&");
        String sign = DigestUtils.digest(buffer.append(ParamBuilder.buildSignString(paramBuiler)).toString());
        mPresenter.requestServiceTypes(AppSession.currentUser.getUserId(), paramBuiler.toString(), sign);


        // A tapped payee opens the service picker with request code 5. The picker gets the payee
        // count (which picks the price group), that payee's isPosition and service index, the last
        // chosen isPosition and the row index, so onActivityResult can update the right row.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (serviceTypeLists.size() > 0) {

                    Bundle bundle = new Bundle();
                    bundle.putInt("userNum", payTypes.size());
                    bundle.putInt("serviceType", payTypes.get(position).getIsPosition());
                    bundle.putInt("currentService", payTypes.get(position).getServiceIndex());
                    bundle.putInt("isPosition", isPosition);
                    bundle.putInt("index", position);
                    // Cast to Serializable so it fits in the Bundle; this relies on
                    // serviceProducts being a serializable list at run time.
                    bundle.putSerializable("service", (Serializable) serviceProducts);
                    start_ActivityForResult(ServiceTypeTwoActivity.class, bundle, 5);
                } else {

                    // With no service types loaded yet, this dialog offers to retry the same
                    // signed request initView made. It can only be closed with its button.
                    new NormalAlertDialog.Builder(PayMentActivity.this)
                            .setBoolTitle(true)
                            .setContentText("请先获得服务缴费类型!")
                            .setSingleModel(true)
                            .setSingleText("确认")
                            .setHeight(0.23f)
                            .setWidth(0.65f)
                            .setSingleListener(new DialogInterface.OnSingleClickListener() {
                                @Override
                                public void clickSingleButton(Object dialog, View v) {
                                    dismissDialog((NormalAlertDialog) dialog, v);
                                    StringBuffer paramBuiler = ParamBuilder.newSignBuffer();
                                    StringBuffer buffer = new StringBuffer();
                                    buffer.append("userId=" + AppSession.currentUser.getUserId() + "&");
                                    String sign = DigestUtils.digest(buffer.append(ParamBuilder.buildSignString(paramBuiler)).toString());
                                    mPresenter.requestServiceTypes(AppSession.currentUser.getUserId(), paramBuiler.toString(), sign);
                                }

                                private void dismissDialog(NormalAlertDialog dialog, View v) {
                                    dialog.dismiss();
                                }
                            })
                            .setTouchOutside(false)
                            .build()
                            .show();
                }
            }
        });
    }

    /**
     * Handles the service picker result (request 5) and the UnionPay payment result. Any other
     * request with non-null data and a resultCode other than 9 is read as a UnionPay result,
     * including returns from the result screens started with codes 6, 7 and 8.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 5) {
                switch (resultCode) {
                    // Result code 1 carries the chosen price. The row is updated only if its index
                    // is still within payTypes.
                    case 1:
                        ProductpriceEntity productpriceEntity = (ProductpriceEntity) data.getSerializableExtra("ProuctPrice");
                        productType = data.getIntExtra("productType", -1);
                        isPosition = data.getIntExtra("isPosition", 0);
                        currentServiceIndex = data.getIntExtra("currentService", 0);
                        int index = data.getIntExtra("index", 0);
                        if (payTypes.size() > index) {
                            payTypes.get(index).setPayType(productpriceEntity.getDescription());
                            payTypes.get(index).setCost((productpriceEntity.getPrice()));
                            payTypes.get(index).setIsPosition(isPosition);
                            payTypes.get(index).setServiceIndex(currentServiceIndex);
                            payTypes.get(index).setPriceNum(productpriceEntity.getPriceNum());
                            payObjectAdapter.setNewData(payTypes);
                        }
                        // The total is rebuilt from every entry's cost and shown as an integer.
                        // Example: costs 100 and 150 show "250".
                        int totalCost = 0;
                        for (int i = 0; i < payTypes.size(); i++) {
                            totalCost += payTypes.get(i).getCost();

                        }
                        mTvPayCost.setText(String.valueOf(totalCost));
                        break;
                }
            } else if (resultCode != 9) {
                // UnionPay puts "success", "fail" or "cancel" in pay_result. Any other value
                // leaves the screen as it is.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("pay_result");
                String payResult = result;
                if (payResult.equalsIgnoreCase("success")) {
                    if (data.hasExtra("result_data")) {
                        result = data.getExtras().getString("result_data");

                        try {

                            // The parsed object is not used. The parse only checks that
                            // result_data is JSON; if it is not, the exception is swallowed and
                            // nothing happens, even though pay_result said success.
                            new JSONObject(result);
                            Intent intent = new Intent(PayMentActivity.this, AliPayActivity.class);
                            intent.putExtra("PayStatu", 1);
                            intent.putExtra("PayCost", mTvPayCost.getText().toString());
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            finish_Activity(PayMentActivity.this);

                        } catch (JSONException e) {
                        }

                    }
                } else if (payResult.equalsIgnoreCase("fail")) {
                    // A failed payment opens the result screen with status 0 for a result (code 6)
                    // and keeps this screen open, so the user can try again.
                    Intent intent = new Intent(PayMentActivity.this, AliPayActivity.class);
                    intent.putExtra("PayStatu", 0);
                    intent.putExtra("PayCost", mTvPayCost.getText().toString());
                    startActivityForResult(intent, 6);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                } else if (payResult.equalsIgnoreCase("cancel")) {
                    ToastUtils.showToast(PayMentActivity.this, "用户取消了支付");
                }

            }

        }
    }

    /**
     * Handles picking payees, choosing a pay way and starting the payment.
     */
    @Override
    @OnClick({R.id.tv_payment, R.id.lv_bank_card, R.id.lv_weixin,
            R.id.lv_alipay, R.id.select_payObject_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_payObject_rl:


                // The dialog is reused and reset with setState each time. Its listener is replaced
                // on each open, so it always writes into the current payTypes.
                if (payObjectDialog == null) {
                    payObjectDialog = new MultipleListViewDialog(this);
                }
                payObjectDialog.setState();
                payObjectDialog.setOnItemListener(new MultipleListViewDialog.OnItemListener() {
                    @Override
                    public void onItemClick(ArrayList<UserEntity> items) {
                        if (items.size() > 0) {
                            // Merge order: keep the current entries, add defaults for newly chosen
                            // students, then drop entries for students no longer chosen. Entries
                            // that stay keep their service index and isPosition.
                            List<PayTypeEntity> mergedPayTypes = new ArrayList<>();
                            mergedPayTypes.addAll(payTypes);
                            List<PayTypeEntity> newList = buildNewPayTypes(items, mergedPayTypes);
                            mergedPayTypes.addAll(newList);
                            mergedPayTypes = removeUnboundPayTypes(items, mergedPayTypes);
                            // Changed in place, because the adapter holds this list object.
                            payTypes.clear();
                            payTypes.addAll(mergedPayTypes);
                            // The payee count may have changed the price group, so every entry is
                            // priced again. isPosition 0 products feed one list and isPosition 1
                            // products another, each read in groups of three by the rule in
                            // showServiceTypes.
                            if (serviceProducts.size() > 0) {
                                List<ProductpriceEntity> priceEntityList = new ArrayList<>();
                                List<ProductpriceEntity> priceEntityListTemp = new ArrayList<>();
                                for (int i = 0; i < serviceProducts.size(); i++) {
                                    if (serviceProducts.get(i).getIsPosition() == 0) {
                                        if (payTypes.size() <= 1 && serviceProducts.get(i).getProductPrice().size() >= 3) {
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(0));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(1));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(2));
                                        } else if (payTypes.size() == 2 && serviceProducts.get(i).getProductPrice().size() >= 6) {
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(3));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(4));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(5));
                                        } else if (payTypes.size() >= 3 && serviceProducts.get(i).getProductPrice().size() >= 9) {
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(6));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(7));
                                            priceEntityList.add(serviceProducts.get(i).getProductPrice().get(8));
                                        }
                                    } else if (serviceProducts.get(i).getIsPosition() == 1) {
                                        if (payTypes.size() <= 1 && serviceProducts.get(i).getProductPrice().size() >= 3) {
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(0));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(1));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(2));
                                        } else if (payTypes.size() == 2 && serviceProducts.get(i).getProductPrice().size() >= 6) {
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(3));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(4));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(5));
                                        } else if (payTypes.size() >= 3 && serviceProducts.get(i).getProductPrice().size() >= 9) {
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(6));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(7));
                                            priceEntityListTemp.add(serviceProducts.get(i).getProductPrice().get(8));
                                        }
                                    }
                                }
                                // serviceIndex selects from the list that matches the entry's
                                // isPosition. Example: one isPosition 0 product with nine prices
                                // and two payees gives prices 3, 4 and 5 in the list, so
                                // serviceIndex 1 takes price 4. When several products match, their
                                // groups are joined one after another and the index runs across
                                // all of them.
                                for (int i = 0; i < payTypes.size(); i++) {
                                    if (payTypes.get(i).getIsPosition() == 0) {
                                        int index = payTypes.get(i).getServiceIndex();
                                        payTypes.get(i).setPayType(priceEntityList.get(index).getDescription());
                                        payTypes.get(i).setCost(priceEntityList.get(index).getPrice());
                                        payTypes.get(i).setPriceNum(priceEntityList.get(index).getPriceNum());
                                    } else if (payTypes.get(i).getIsPosition() == 1) {
                                        int index = payTypes.get(i).getServiceIndex();
                                        payTypes.get(i).setPayType(priceEntityListTemp.get(index).getDescription());
                                        payTypes.get(i).setCost(priceEntityListTemp.get(index).getPrice());
                                        payTypes.get(i).setPriceNum(priceEntityListTemp.get(index).getPriceNum());
                                    }
                                }

                            }
                        } else {
                            // Clearing the selection empties payTypes, so the total below is 0.
                            payTypes.clear();
                        }
                        int totalCost = 0;
                        for (int i = 0; i < payTypes.size(); i++) {
                            totalCost += payTypes.get(i).getCost();

                        }

                        mTvPayCost.setText(String.valueOf(totalCost));
                        payObjectAdapter.setNewData(payTypes);
                    }
                });
                payObjectDialog.show();

                break;
            // Each pay-way row highlights its icon and sets payWay. The constants and the literal
            // 3 are the selectPayWay indices.
            case R.id.lv_bank_card:
                selectPayWay(bankCardPayMode);
                payWay = "upacp";

                break;
            case R.id.lv_weixin:
                selectPayWay(weixinPayMode);
                payWay = "wx";

                break;
            case R.id.lv_alipay:
                selectPayWay(3);
                payWay = "alipay";
                break;

            // Checks run in order: at least one payee, a pay way, then a non-empty cost. The first
            // failure shows its toast and nothing is sent.
            case R.id.tv_payment:
                if (payTypes.size() == 0) {
                    ToastUtils.showToast(this, "请选择对象");
                } else if (payWay == null) {
                    ToastUtils.showToast(this, "请选择支付方式");
                } else if (TextUtils.isEmpty(mTvPayCost.getText())) {
                    ToastUtils.showToast(this, "请选择缴费类型");
                } else if (payWay == "upacp") {
                    // Bank card: sends the order body to get a UnionPay transaction number, which
                    // comes back to showUnionPayTn.
                    BankPayBody body = new BankPayBody();
                    body.setTotal(Double.valueOf(mTvPayCost.getText().toString()));
                    body.setUserId(AppSession.currentUser.getUserId());
                    List<BankPayBody.UserList> userLists = new ArrayList<>();
                    for (int i = 0; i < payTypes.size(); i++) {
                        BankPayBody.UserList userList = new BankPayBody().new UserList();
                        userList.setObjId(payTypes.get(i).getStuId());
                        userList.setObjType(payTypes.get(i).getBindType());
                        userList.setProductType(0);
                        userList.setIsPosition(payTypes.get(i).getIsPosition());
                        userList.setPriceNum(payTypes.get(i).getPriceNum());
                        userLists.add(userList);
                    }

                    body.setObjList(userLists);
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("businessParam", RequestBody.create(MediaType.parse("multipart/form-data"),
                            body.toString()));
                    // Signed without the userId prefix that the Alipay info request uses.
                    StringBuffer paramBuiler = ParamBuilder.newSignBuffer();
                    String sign = DigestUtils.digest(ParamBuilder.buildSignString(paramBuiler).toString());
                    mPresenter.requestUnionPayTn(paramBuiler.toString(), sign, map);
                } else if (payWay == "alipay") {
                    // Alipay only fetches merchant info here. The order body is built later, in
                    // showAliPayInfo, when the info arrives.
                    StringBuffer paramBuiler = ParamBuilder.newSignBuffer();

                    String sign;
                    StringBuffer buffer = new StringBuffer();

                    buffer.append("userId=" + AppSession.currentUser.getUserId() + "&");
                    sign = DigestUtils.digest(buffer.append(ParamBuilder.buildSignString(paramBuiler)).toString());


                    mPresenter.requestAliPayInfo(AppSession.currentUser.getUserId(), paramBuiler.toString(), sign);

                } else if (payWay == "wx") {

                    // WeChat uses an AliPayBody with the same fields as the bank card body. The
                    // prepay order comes back to showWeixinPayOrder.
                    AliPayBody body = new AliPayBody();
                    body.setTotal(Double.valueOf(mTvPayCost.getText().toString()));
                    body.setUserId(AppSession.currentUser.getUserId());
                    List<AliPayBody.UserList> userLists = new ArrayList<>();
                    for (int i = 0; i < payTypes.size(); i++) {

                        AliPayBody.UserList userList = new AliPayBody().new UserList();
                        userList.setObjId(payTypes.get(i).getStuId());
                        userList.setObjType(payTypes.get(i).getBindType());
                        userList.setProductType(0);
                        userList.setIsPosition(payTypes.get(i).getIsPosition());
                        userList.setPriceNum(payTypes.get(i).getPriceNum());
                        userLists.add(userList);
                    }

                    body.setObjList(userLists);
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("businessParam", RequestBody.create(MediaType.parse("multipart/form-data"),
                            body.toString()));

                    StringBuffer paramBuiler = ParamBuilder.newSignBuffer();
                    String sign = DigestUtils.digest(ParamBuilder.buildSignString(paramBuiler).toString());
                    mPresenter.requestWeixinPayOrder(paramBuiler.toString(), sign, map);

                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Built during construction on the main thread, so it handles the PayTask result there and can
     * update views and start activities. Message 1 is the only message handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Reads resultStatus from the SDK's result map to choose the outcome.
                    PayResultEntity payResult = new PayResultEntity((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // "9000" opens the result screen with status 1 and closes this activity.
                    // "6001" only shows a toast. Any other status opens the result screen with
                    // status 0 for a result (code 8) and keeps this activity open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(PayMentActivity.this, AliPayActivity.class);
                        intent.putExtra("PayStatu", 1);
                        intent.putExtra("PayCost", mTvPayCost.getText().toString());
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish_Activity(PayMentActivity.this);


                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showToast(PayMentActivity.this, "用户取消了支付");
                        } else {
                            Intent intent = new Intent(PayMentActivity.this,AliPayActivity.class);
                            intent.putExtra("PayStatu",0);
                            intent.putExtra("PayCost",mTvPayCost.getText().toString());
                            startActivityForResult(intent, 8);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Registers with the app id stored from the prepay order. It sends the request only if WeChat
     * is installed and supports the API; otherwise a dialog explains why. The outcome comes back
     * later as a WxPayEvent.
     */
    private void sendWeixinPayRequest(PayReq req) {
        wxApi = WXAPIFactory.createWXAPI(this, AppSession.wxAppId);
        wxApi.registerApp(AppSession.wxAppId);
        if(!wxApi.isWXAppInstalled()) {
            new NormalAlertDialog.Builder(this)
                    .setBoolTitle(false)
                    .setContentText("检测到手机没有安转微信")
                    .setSingleModel(true)
                    .setSingleText("确认")
                    .setHeight(0.23f)
                    .setWidth(0.65f)
                    .setSingleListener(new DialogInterface.OnSingleClickListener() {
                        @Override
                        public void clickSingleButton(Object dialog, View v) {
                            dismissDialog((NormalAlertDialog) dialog, v);
                        }

                        private void dismissDialog(NormalAlertDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setTouchOutside(false)
                    .build()
                    .show();
        }else if(!wxApi.isWXAppSupportAPI()){
            new NormalAlertDialog.Builder(this)
                    .setBoolTitle(false)
                    .setContentText("当前版本不支持支付功能")
                    .setSingleModel(true)
                    .setSingleText("确认")
                    .setHeight(0.23f)
                    .setWidth(0.65f)
                    .setSingleListener(new DialogInterface.OnSingleClickListener() {
                        @Override
                        public void clickSingleButton(Object dialog, View v) {
                            dismissDialog((NormalAlertDialog) dialog, v);
                        }

                        private void dismissDialog(NormalAlertDialog dialog, View v) {
                            dialog.dismiss();
                        }
                    })
                    .setTouchOutside(false)
                    .build()
                    .show();
        }else {
            wxApi.sendReq(req);
        }

    }

    /**
     * Listens on RxBus for WxPayEvent, handled on the main thread, and acts only on pay responses.
     * The presenter subscribes the stream, so its lifetime follows bindRxEvent.
     */
    private void subscribePayEvent() {
        Observable observable = RxBus.$().toObservable(WxPayEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<WxPayEvent>() {
                    @Override
                    public void call(WxPayEvent wxPayEvent) {


                        if (wxPayEvent instanceof WxPayEvent) {
                            BaseResp baseResp = wxPayEvent.resp;
                            // Other response types on the same event class are ignored.
                            if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {


                                // errCode 0 opens the result screen with status 1 and closes this
                                // activity. -2 only shows a toast. Any other code opens the result
                                // screen with status 0 for a result (code 7) and keeps this
                                // activity open.
                                switch (baseResp.errCode) {
                                    case 0:
                                        Intent intent = new Intent(PayMentActivity.this, AliPayActivity.class);
                                        intent.putExtra("PayStatu", 1);
                                        intent.putExtra("PayCost", mTvPayCost.getText().toString());
                                        startActivity(intent);
                                        finish_Activity(PayMentActivity.this);

                                        break;
                                    case -2:
                                        ToastUtils.showToast(PayMentActivity.this, "用户取消了支付");
                                        break;
                                    default:
                                        Intent intent1 = new Intent(PayMentActivity.this, AliPayActivity.class);
                                        intent1.putExtra("PayStatu", 0);
                                        intent1.putExtra("PayCost", mTvPayCost.getText().toString());
                                        startActivityForResult(intent1, 7);
                                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                                        break;

                                }


                            }
                        }

                    }
                });

        // Nothing is received until the presenter subscribes to this stream.
        mPresenter.bindRxEvent(observable, RxBus.defaultSubscriber());

    }
}
