/*
 * Success page of the payment flow. It fills in the amount from the host activity's PayCost extra
 * and the current time. It then lets the user open the order list or go back to the main screen,
 * closing the host activity either way.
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
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.stu.order.myorderlists.MyOrderActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AliPaySucceesFragment extends BaseFragment {

    @Bind(R.id.toolbar)
    BaseToolbar toolbar;
    @Bind(R.id.payTime_succees_tv)
    TextView mTvPayTime;
    @Bind(R.id.pay_succees_amount)
    TextView mTvPayCost;

    @Override
    public int getLayoutId() {
        return R.layout.fra_alipay_succees;
    }

    @Override
    public void initView() {
        Intent mIntent = getActivity().getIntent();
        if (mIntent != null) {
            // Without a PayCost extra the text reads the currency prefix followed by null.
            mTvPayCost.setText("￥:" + mIntent.getStringExtra("PayCost"));
        }
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        mTvPayTime.setText(sDateFormat.format(date));
    }

    @Override
    @OnClick({R.id.check_order_detail_btn, R.id.back_home_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_order_detail_btn:
                Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("AliPaySuccees", 1);
                getActivity().startActivity(intent);
                // The slide animation must be set right after startActivity to apply to this
                // transition; finishing next keeps the payment page off the back stack.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                getActivity().finish();
                break;
            case R.id.back_home_btn:
                // Starts the main screen with a plain intent and no flags, so only the host
                // activity is closed, not the ones beneath it.
                Intent back = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(back);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                getActivity().finish();
                break;
        }
    }
}
