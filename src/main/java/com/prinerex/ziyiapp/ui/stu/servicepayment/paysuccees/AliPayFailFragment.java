/*
 * Failure page of the payment flow. On setup it shows the amount from the host activity's PayCost
 * extra and the current time, and its pay-again button hands result code 9 back and closes the
 * host activity.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.base.BaseToolbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AliPayFailFragment extends BaseFragment {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.payTime_fail_tv)
    TextView mTvPayTime;
    @Bind(R.id.pay_fail_amount)
    TextView mTvPayCost;

    @Override
    public int getLayoutId() {
        return R.layout.fra_alipay_fail;
    }

    @Override
    public void initView() {
        Intent mIntent = getActivity().getIntent();
        if (mIntent != null) {
            // A missing PayCost extra is concatenated as the text null after the currency prefix.
            mTvPayCost.setText("￥:"+mIntent.getStringExtra("PayCost"));
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        // The time shown is the moment the view was set up, not a time read from the payment.
        mTvPayTime.setText(sDateFormat.format(date));
    }

    @Override
    @OnClick(R.id.again_pay_btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_pay_btn:
                Intent intent = new Intent();
                getActivity().setResult(9, intent);
                getActivity().finish();
                break;
        }
    }
}
