// Stand-in for the UnionPay plug-in's pay screen (com.unionpay.uppay), which no registry serves:
// finishes at once with the plug-in's answer in "pay_result" (see UPPayAssistEx).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        if (UPPayAssistEx.isPaid()) {
            data.putExtra("pay_result", "success");
            data.putExtra("result_data", "{\"tn\":\"" + getIntent().getStringExtra("tn") + "\"}");
        } else {
            // Never "cancel", which the real plug-in can answer.
            data.putExtra("pay_result", "fail");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
