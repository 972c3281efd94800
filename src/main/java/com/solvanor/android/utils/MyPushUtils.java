/*
 * Wraps the JPush SDK for app start, Activity lifecycle hooks and stopping or resuming push, and
 * turns incoming custom messages into local notifications. processCustomMessage reads the current
 * user's sound, vibration and ringtone settings. makeNotification then builds the text from the
 * message bundle or its extras JSON, which getExtraInfo parses. It posts a notification whose tap
 * is broadcast to MyJPushReceiver. On an instance, setAliasAndTags, mHandler and mAliasCallback
 * form a loop that registers the user's id as alias and tag, stores a success flag in the
 * "settings" preferences and retries after code 6002.
 */
package com.solvanor.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drarazo.R;
import com.solvanor.android.receiver.MyJPushReceiver;
import com.quararex.tools.utils.LogUtils;
import com.quararex.tools.utils.PreferencesUtils;
import com.quararex.tools.utils.StringUtils;
import com.quararex.tools.utils.User;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送工具类
 */
public class MyPushUtils {

    private static final String TAG = MyPushUtils.class.getSimpleName();

    /**
     * Used only by the alias and tag path (setAliasAndTags, the handler and the callback); the
     * static methods take their own Context.
     */
    private Context context;

    public MyPushUtils(Context context) {
        this.context = context;
    }

    /**
     * 初始化JPush服务
     */
    public static void initJPushServer(Context context) {
        //关闭极光的debug模式
        JPushInterface.setDebugMode(false);
        //初始化极光推送SDK
        try {
            // Debug mode is switched off before init, and init is wrapped so an SDK failure is
            // logged instead of propagating to the caller.
            JPushInterface.init(context);
            LogUtils.e(TAG, "==========初始化极光成功========>");
        } catch (Exception e) {
            LogUtils.e(TAG, "==========初始化极光异常========>" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 极光推送：activity的onResume
     *
     * @param context
     */
    public static void JPushOnResume(Context context) {
        try {
            // Meant to be paired with JPushOnPause from the same Activity's lifecycle; SDK
            // exceptions are logged and swallowed so the lifecycle callback does not fail here.
            JPushInterface.onResume(context);
        } catch (Exception e) {
            LogUtils.e(TAG, "=============极光统计相关OnResume异常=============>" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 极光推送：activity的onPause
     *
     * @param context
     */
    public static void JPushOnPause(Context context) {
        try {
            // Counterpart of JPushOnResume, with the same log-and-swallow handling.
            JPushInterface.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "=============极光统计相关onPause异常=============>" + e.getMessage());
        }
    }

    /**
     * 停止极光的服务
     */
    public static void stopPushService(Context context) {
        // The stopped state is checked first, so stopPush is called only on a running service;
        // otherwise the method just logs.
        if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.stopPush(context);
        } else {
            LogUtils.e(TAG, "========极光推送并未启动或者已经停止=========>");
        }
    }

    /**
     * 恢复极光的服务
     */
    public static void resumPushService(Context context) {
        // Mirror of stopPushService: resumePush is called only while the service is stopped.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        } else {
            LogUtils.e(TAG, "=======极光推送并未停止=========>");
        }
    }

    /**
     * 处理广播接收器中前台浮动提醒
     *
     * @param context
     * @param bundle
     */
    public static void processCustomMessage(Context context, Bundle bundle) {
        //声音
        String currentllh = User.getInstance().getLlh();
        // Settings are per user, with keys built from the current user's id plus a suffix. For
        // example, id "A1" reads "A1soundBtn" and "A1vibrationBtn" from the "settings" file, and
        // both default to on.
        boolean msgSoundState = PreferencesUtils.getBoolean("settings", context, currentllh + "soundBtn", true);
        //震动
        boolean msgVibrationState = PreferencesUtils.getBoolean("settings", context, currentllh + "vibrationBtn", true);
        Uri defaultRingTonUri = CommonUtils.getDefaultRingtoneUri(context);
        // Without a default ringtone no notification is shown at all, even when sound is off;
        // otherwise a saved tone URI is used, falling back to the default one.
        if (defaultRingTonUri != null) {
            String selectToneUri = PreferencesUtils.getString("settings", context, currentllh + "selectedToneUri", defaultRingTonUri.toString());
            makeNotification(context, bundle, msgSoundState, msgVibrationState, selectToneUri);
        }
    }

    /**
     * 根据配置创建相应的通知
     *
     * @param context
     * @param bundle
     * @param msgSoundState
     * @param msgVibrationState
     */
    private static void makeNotification(Context context, Bundle bundle, boolean msgSoundState, boolean msgVibrationState, String selectToneUri) {
        NotificationManager manger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        String applicationName = getApplicationName(context);
        // Stays empty unless the extras carry a noticeType, which picks the text source below.
        String noticeType = "";
        //获取自定义信息
        Map<String, String> map = getExtraInfo(bundle);
        // getExtraInfo returns an empty map rather than null, so in practice only the size check
        // matters here.
        if (map != null && map.size() > 0) {
            try {
                noticeType = map.get("noticeType");
            } catch (Exception e) {
                LogUtils.e(TAG, "=========创建通知的时候获取noticeType异常=========>" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Type "3" takes title and body from the extras JSON, falling back to the app name and a
        // fixed placeholder text. Every other type, including a missing one, uses JPush's own
        // title and message fields.
        if ("3".equals(noticeType)) {
            String noticeTitle = map.get("noticeTitle");
            if (StringUtils.isEmpty(noticeTitle)) {
                noticeTitle = applicationName;
            }
            String noticeContent = map.get("noticeContent");
            if (StringUtils.isEmpty(noticeContent)) {
                noticeContent = "暂无简介";
            }
            builder.setTicker(noticeTitle);
            builder.setContentTitle(noticeTitle);
            builder.setContentText(noticeContent);
        } else {
            //设置提醒的文字
            String notificationMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (StringUtils.isEmpty(notificationMessage)) {
                notificationMessage = applicationName;
            }
            builder.setTicker(notificationMessage);

            String title = bundle.getString(JPushInterface.EXTRA_TITLE);
            if (StringUtils.isEmpty(title)) {
                title = applicationName;
            }
            builder.setContentTitle(title);
            // The content text is the raw message, not the app-name fallback used for the ticker,
            // so it can be empty.
            builder.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE));
        }
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.icon_lancher2);
        // Sound and vibration are written into the built Notification's fields below, after
        // build(), so these values are the ones posted.
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        builder.setDefaults(Notification.DEFAULT_LIGHTS);
        //根据设置决定声音和震动
        if (msgSoundState && msgVibrationState) {//震动 + 声音
            notification.vibrate = new long[]{0, 1000};
            notification.sound = Uri.parse(selectToneUri);
        } else if (msgSoundState && !msgVibrationState) {//声音
            notification.vibrate = null;
            notification.sound = Uri.parse(selectToneUri);
        } else if (!msgSoundState && msgVibrationState) {//震动
            notification.vibrate = new long[]{0, 1000};
            notification.sound = null;
        } else if (!msgSoundState && !msgVibrationState) {//静音
            notification.vibrate = null;
            notification.sound = null;
        }
        // The intent goes to MyJPushReceiver with JPush's notification-opened action and the
        // package name as category, so a tap reaches the receiver as an opened event carrying the
        // original extras JSON.
        Intent clickIntent = new Intent(context, MyJPushReceiver.class);
        // Seconds since the epoch, used as both notification id and PendingIntent request code so
        // each notification gets its own tap intent. For example, 5,000,999 ms gives id 5000, so
        // two messages within the same second share an id and the later one replaces the earlier.
        int id = (int) (System.currentTimeMillis() / 1000);
        clickIntent.addCategory(context.getPackageName());
        clickIntent.setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        clickIntent.putExtra(JPushInterface.EXTRA_EXTRA, bundle.getString(JPushInterface.EXTRA_EXTRA));
        // FLAG_UPDATE_CURRENT makes a reused request code carry these new extras instead of the
        // older ones.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;
        manger.notify(id, notification);
    }

    /**
     * 消息附加内容解析
     *
     * @param bundle
     * @return
     */
    private static Map<String, String> getExtraInfo(Bundle bundle) {
        // An empty or missing extras string, or one that fails to parse, yields an empty map, so
        // callers never get null.
        String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Map<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String myKey = it.next().toString();
                    // optString turns any JSON value into text, so numbers and nested objects
                    // arrive in their string form.
                    String myValue = object.optString(myKey);
                    LogUtils.e(TAG, "value: [" + myKey + " - " + object.optString(myKey) + "]");
                    map.put(myKey, myValue);
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "===============解析推送的附加内容出错================>" + e.getMessage());
            }
        }
        return map;
    }

    /**
     * 获取手机工程的名称
     *
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName =
                (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * 为极光设置推送别名和标签
     */
    public void setAliasAndTags() {
        // Registration runs only while the per-user flag "<id>aliasAndtagsAtate" is false. Message
        // 0 hands the work to mHandler, which runs on the looper of the thread that created this
        // object.
        if (User.getInstance() != null) {
            String currentllh = User.getInstance().getLlh();
            boolean state = PreferencesUtils.getBoolean("settings", context, currentllh + "aliasAndtagsAtate", false);
            LogUtils.e(TAG, "======是否设置标签和别名======>" + state);
            if (!state) {
                mHandler.sendEmptyMessage(0);
            }
        }
    }


    /**
     * 设置标签的回调
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            LogUtils.e(TAG, "======设置标签和别名状态======>" + code);
            // Code 0 stores the done flag so later calls skip registration. Code 6002 reposts
            // message 0 after 60 * 1000 = 60000 ms, repeating for as long as 6002 comes back. Any
            // other code is only logged.
            switch (code) {
                case 0://成功
                    PreferencesUtils.putBoolean("settings", context, User.getInstance().getCurrentllh() + "aliasAndtagsAtate", true);
                    break;
                case 6002://失败
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendEmptyMessageDelayed(0, 1000 * 60);
                    break;
            }
        }
    };

    /**
     * 设置推送别名和标签
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@SuppressWarnings("unused") Message msg) {
            super.handleMessage(msg);
            // 调用 JPush 接口来设置别名。
            Set<String> tagSet = new HashSet<String>();
            tagSet.add(User.getInstance().getCurrentllh());
            JPushInterface.setAliasAndTags(context, User.getInstance().getCurrentllh(), tagSet, mAliasCallback);
            LogUtils.e(TAG, "设置推送别名");
        }
    };

}
