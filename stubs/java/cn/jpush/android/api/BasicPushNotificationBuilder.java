// Plain stand-in for the JPush SDK (cn.jpush.android.api), a push service that is not rebuilt here.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
