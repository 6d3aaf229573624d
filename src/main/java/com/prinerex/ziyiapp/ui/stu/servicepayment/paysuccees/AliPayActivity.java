/*
 * Shows the outcome screen of an Alipay payment. It reads the PayStatu extra from the launching
 * intent and, only on first creation, places either the success or the failure fragment into the
 * content frame.
 */
package com.prinerex.ziyiapp.ui.stu.servicepayment.paysuccees;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.prinerex.ziyiapp.R;

public class AliPayActivity extends AppCompatActivity {
    private int payStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ali_pay);
        Intent mIntent = getIntent();
        if (mIntent != null && savedInstanceState == null) {
            // 1 = paid, 0 = failed; anything else shows no fragment (a recreated screen has its fragment back)
            payStatus = mIntent.getIntExtra("PayStatu", 2);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Each branch commits its own transaction; for any other status the transaction is
            // left uncommitted and the frame stays empty.
            if (payStatus == 1) {
                ft.add(R.id.pay_content_frameLayout, new AliPaySucceesFragment());
                ft.commit();
            } else if (payStatus == 0) {
                ft.add(R.id.pay_content_frameLayout, new AliPayFailFragment());
                ft.commit();
            }
        }
    }
}
