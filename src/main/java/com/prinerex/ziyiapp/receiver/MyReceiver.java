/*
 * Handles JPush broadcasts by branching on the intent action inside one onReceive. A registration
 * broadcast stores the device id in AppSession. A received notification sets the notification
 * style, plays a bundled sound and raises the account-changed flag for MessageType 10. An opened
 * notification is reported to JPush and, for other types, sends the user to login, gesture unlock
 * or the main screen. Other actions only read their extras or are logged.
 */
package com.prinerex.ziyiapp.receiver;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.AppSession;
import com.prinerex.ziyiapp.utils.GestureUtils;
import com.prinerex.ziyiapp.utils.JPushHelper;
import com.prinerex.ziyiapp.utils.PrefUtils;
import com.prinerex.ziyiapp.ui.main.MainActivity;
import com.prinerex.ziyiapp.ui.me.patternlock.UnlockGestureActivity;
import com.prinerex.ziyiapp.ui.user.login.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Recreated on every received notification, so it only holds the pool from the latest one;
     * soundId is overwritten the same way.
     */
    private SoundPool soundPool;//声明一个SoundPool
    private int soundId;//定义一个整型用load（）；来设置suondID

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // Kept globally in AppSession so other code can read the id JPush assigned to this
            // device.
            AppSession.REGISTRATION_ID = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//接收到推送的自定义消息
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {//接收到推送的通知
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
            builder.notificationFlags=  Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;  //设置为闪灯并自动消失
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;  //设置为震动
            // The same builder becomes the default style and is also registered under builder id
            // 1, so both share these flags.
            JPushInterface.setDefaultPushNotificationBuilder(builder);
            JPushInterface.setPushNotificationBuilder(1, builder);

            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);//创建SoundPool对象
            soundId = soundPool.load(context, R.raw.sound, 1);//链接我们提前定义好的声音
            // Playback waits for this callback because a sample cannot be played before it has
            // finished loading.
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()//监听音频是否加载完毕
            {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // Volume 1 on both channels, priority 0, loop 0 so it plays once, and rate 1
                    // for normal speed.
                    pool.play(soundId, 1, 1, 0, 0, 1);//播放音频
                }
            });




            // EXTRA_EXTRA carries the push's custom fields as a JSON string; an empty value skips
            // parsing entirely.
            String msgStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent accountChangedIntent = new Intent("com.yunmo.mypushdemo.permission.JPUSH_MESSAGE");
            if(!JPushHelper.isEmpty(msgStr)) {
                try {
                    JSONObject object = new JSONObject(msgStr);
                    if(object != null && object.length() > 0) {
                            // getInt throws JSONException when MessageType is missing or not
                            // numeric; the catch below swallows it, so no broadcast is sent.
                            int type = object.getInt("MessageType");
                            // For type 10 the flag is set before the broadcast, so code reacting
                            // to accountChangedIntent already sees accountChanged as true.
                            if(type == 10)
                            {
                                AppSession.accountChanged = true;
                                context.sendBroadcast(accountChangedIntent);
                            }
                    }
                } catch(JSONException e) {

                }
            }
            String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String notificationContent = bundle.getString(JPushInterface.EXTRA_ALERT);
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                JPushInterface.reportNotificationOpened(context,bundle.getString(JPushInterface.EXTRA_MSG_ID));
                String notificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String msgStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if(!JPushHelper.isEmpty(msgStr)) {
                    try {
                        JSONObject object = new JSONObject(msgStr);
                        // optString and optInt return their defaults instead of throwing, so a
                        // missing ObjName gives a null userId and a missing MessageType gives -1,
                        // which passes the type != 10 check and still navigates.
                        String userId = object.optString("ObjName", null);
                        int type = object.optInt("MessageType", -1);
                        if(type != 10) {
                            boolean loggedIn = PrefUtils.getBoolean(context, AppSession.LOGIN_KEY);
                            // The checks run in order: not logged in wins, then a set but
                            // unverified gesture lock, then an unlock screen already on top, and
                            // only otherwise the main screen.
                            Activity topActivity = App.getTopActivity();
                            if(!loggedIn) {
                                Intent messageIntent = new Intent(context, LoginActivity.class);
                                // A receiver's context is not an Activity, so starting an activity
                                // from it needs FLAG_ACTIVITY_NEW_TASK.
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(messageIntent);
                            } else if(GestureUtils.isGestureSet(context) && !AppSession.gestureVerified) {
                                Intent messageIntent = new Intent(context, UnlockGestureActivity.class);
                                // The unlock screen gets uppercase keys PUSH, USERID and
                                // MESSAGETYPE, while MainActivity gets lowercase userid and
                                // messagetype, so each screen must read its own spelling.
                                messageIntent.putExtra("PUSH", true);
                                messageIntent.putExtra("USERID", userId);
                                messageIntent.putExtra("MESSAGETYPE", type);
                                // CLEAR_TASK together with NEW_TASK removes the app's existing
                                // task, leaving the launched screen as the only activity.
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(messageIntent);
                            } else if(topActivity instanceof UnlockGestureActivity) {
                                Intent messageIntent = new Intent(context, UnlockGestureActivity.class);
                                messageIntent.putExtra("PUSH", true);
                                messageIntent.putExtra("USERID", userId);
                                messageIntent.putExtra("MESSAGETYPE", type);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(messageIntent);
                            } else {
                                Intent messageIntent = new Intent(context, MainActivity.class);
                                messageIntent.putExtra("userid", userId);
                                messageIntent.putExtra("messagetype", type);
                                messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(messageIntent);
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            if(bundle.containsKey(JPushInterface.EXTRA_EXTRA)) {
                String data = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            }
            if(bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_FILE_PATH)) {
                String path = bundle.getString(JPushInterface.EXTRA_RICHPUSH_FILE_PATH);
            }
            if(bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_PATH)) {
                String path = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_PATH);
            }
            if(bundle.containsKey(JPushInterface.EXTRA_RICHPUSH_HTML_RES)) {
                String path = bundle.getString(JPushInterface.EXTRA_RICHPUSH_HTML_RES);
                // The HTML resource extra is a comma-separated list; split gives one entry per
                // name, or a single entry when there is no comma.
                String[] ress = path.split(",");
            }
        } else {
            Log.d("其它的action行为", "Unhandled intent - " + intent.getAction());
        }
    }
}
