// Stand-in for the UnionPay plug-in SDK (com.unionpay), which no registry serves: startPay opens the
// stand-in plug-in screen (uppay.PayActivity) for a result, as the real plug-in does; it answers
// pay_result "fail" (nothing paid) unless a test has called setPaid(true), then "success" with result_data.
// No money moves and the server is not told.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public final class UPPayAssistEx {
    /** The plug-in is present and was started. */
    public static final int PLUGIN_VALID = 0;
    static final int REQUEST_CODE = 10;
    static boolean paid;

    private UPPayAssistEx() {
    }

    /** Tests only: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean isPaid() {
        return paid;
    }

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        // Always valid here; the real call returns -1 when the plug-in is absent.
        return PLUGIN_VALID;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
