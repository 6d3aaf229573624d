// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves. WeChat is "installed";
// sendReq answers as WeChat would, by starting the app's <package>.wxapi.WXPayEntryActivity with the
// result, which handleIntent hands to the activity: errCode -1 (failed, nothing paid) unless a test has
// called setPaid(true), then 0. No money moves and the server is not told.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    private static boolean paid;

    private WXAPIFactory() {
    }

    /** Tests only: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean isWXAppInstalled() {
                // Always true here, even without WeChat; the real check reports whether it is
                // installed.
                return true;
            }

            public boolean isWXAppSupportAPI() {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                String pkg = context.getPackageName();
                // Only 0 or -1 here; real WeChat also answers -2 when the user cancels.
                Intent intent = new Intent().setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERRCODE, paid ? 0 : -1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                    return false;
                }
                int errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
                handler.onResp(new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0), errCode, errCode == 0 ? "" : "支付失败"));
                return true;
            }
        };
    }
}
