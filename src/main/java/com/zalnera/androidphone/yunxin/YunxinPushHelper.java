/*
 * Sets up and drives the push channel: it registers the device, builds and shows notifications,
 * and routes taps into the app. initPush must run first with the Application. It installs a
 * registration receiver that stores the client id and uploads device info on success. It also
 * installs a message receiver that reports each arrival, preloads its image, builds the
 * notification and forwards taps to handleClickMessage. startPush and stopPush share the static
 * pushStarted flag, so the server-side switch call is sent only when the state changes.
 * preloadImage fills the image cache that createNotification later reads.
 */
package com.zalnera.androidphone.yunxin;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacExtraParams;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.JumpProxyActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.widget.WidgetImageCache;
import com.zalnera.androidphone.utils.AppUtils;
import com.umeng.message.PushAgent;
import com.galvedor.lib.GalveDorManager;
import com.galvedor.lib.GalveDorReceiver;
import com.galvedor.lib.bean.YXAppInfo;
import com.galvedor.lib.bean.YXMessage;
import com.galvedor.lib.umeng.YXGatherInfoReceiver;
import com.galvedor.lib.umeng.GalveDorRegisterResultReceiver;
import com.galvedor.lib.umeng.GalveDorSwitchResult;

import org.json.JSONObject;

/**
 * 推送帮助类。
 */
public class YunxinPushHelper {

    /**
     * Set by startPush after the switch-on call and cleared by stopPush after the switch-off call,
     * so repeated calls in the same state send nothing.
     */
    private static boolean pushStarted = false;

    public static void initPush(final Application app) {
        GalveDorManager.setIsDebug(false);
        LogUtils.info("jdoe push YXSDK init...");
        PushAgent.getInstance(app).setMessageChannel(DataService.getReleaseChannel());
        GalveDorManager.initPush(app, new GalveDorRegisterResultReceiver() {
            @Override
            public void onPushRegisterFailure(String s, String s1) {
                LogUtils.error("jdoe push onPushRegisterFailure. s =" + s + ", s1 = " + s1);
            }

            @Override
            public void onPushRegisterSuccess(String s) {
                LogUtils.info("jdoe push onPushRegisterSuccess. deviceToken = " + s);
                // The token is stored as the client id before the upload. uploadDeviceInfo only
                // logs this argument and builds its request from GalveDorManager.getCurrentToken
                // instead.
                AccountPreferences.writeYXClientId(app, s);
                uploadDeviceInfo(app, s);
            }
        });
        GalveDorManager.setPushReceiver(new GalveDorReceiver() {

            @Override
            public void onMessageReceive(Context context, YXMessage msg) {
                LogUtils.info("jdoe push Custom msg: " + msg);
            }

            @Override
            public Notification onNotification(Context context, YXMessage msg) {
                // Runs before the null check because preloadImage catches its own exceptions. It
                // fetches synchronously, so the cached image is ready when buildNotification looks
                // it up below.
                preloadImage(context, msg);
                if (null != msg && null != context) {
                    String pushId = "";
                    // actionParam is parsed only to read pushid. If it is null, malformed or lacks
                    // the key, the id stays "" and the report still goes out.
                    try {
                        JSONObject json = new JSONObject(msg.actionParam);
                        pushId = json.optString("pushid");
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                    // The arrival report carries fCode 1, the push id in gText and msg.action in
                    // iText.
                    DacExtraParams paramsReported = new DacExtraParams(AppUtils.buildDacInfo(context));
                    paramsReported.fCode = 1;
                    paramsReported.gText = pushId;
                    paramsReported.iText = msg.action;
                    EventTracker.getInstance(context).sendDefault(paramsReported);

                    LogUtils.info("jdoe push onNotification: " + msg);
                    return buildNotification(context, msg);
                }
                return null;
            }

            @Override
            public void onNotificationClicked(Context context, YXMessage msg) {
                LogUtils.info("jdoe push onNotificationClicked: " + msg);
                handleClickMessage(context, msg);
            }
        });
        // 通知栏默认为声音，震动一起提示。
        GalveDorManager.setYXMessagePlaySound(true);
        GalveDorManager.setYXMessagePlayVibrate(true);
        // 设置免打扰时间。
        GalveDorManager.setYXMessageNoDisturbTime(0, 0, 0, 0);
        //设置通知栏显示的消息条数为5
        GalveDorManager.setYXMessageDisplayNumber(5);
        // At this point pushStarted is still false, so if settings say push is off, the stopPush
        // branch sends nothing.
        startPush(app);
    }

    public static void startPush(final Context context) {
        // Push is switched on only when config allows it, the user's preference accepts pushes and
        // the network-warning flag is off; every other combination goes to stopPush.
        if (ConfigUtil.isPushOpen(context) && AppPreferences.isPushReceived(context) && !DataCommon.IS_ENABLE_NET_WARNING) {
            if (!pushStarted) {
                // pushStarted is set as soon as the call is issued. The result callbacks only log,
                // so a failed switch still counts as started.
                GalveDorManager.appPushSwitch(context, "PPTV", GalveDorManager.getCurrentToken(context), "1", new GalveDorSwitchResult() {
                    @Override
                    public void onSwitchFailure(String s) {
                        LogUtils.debug("appPushSwitch onSwitchFailure");
                    }

                    @Override
                    public void onSwitchSuccess(String s) {
                        LogUtils.debug("appPushSwitch onSwitchSuccess");
                    }
                });
                LogUtils.info("jdoe push start Push!!");
                pushStarted = true;
            }
        } else {
            stopPush(context);
        }
    }

    /**
     * Routes a tapped push by action type. Types 1 and 2 become a DlistItem linking to msg.action
     * with target "native" or "html5". Type 3 opens JumpProxyActivity with msg.action as its data
     * URI. Any other type is only reported. The click goes to BipManager before routing, with the
     * push id from actionParam or "".
     */
    public static void handleClickMessage(Context context, YXMessage msg) {
        if (context == null || msg == null) {
            return;
        }
        LogUtils.info("jdoe push handleClickPushMsg " + msg);
        int type = parseActionType(msg);
        String pushId = "";
        try {
            JSONObject json = new JSONObject(msg.actionParam);
            pushId = json.optString("pushid");
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        BipManager.onEvent(context, pushId, msg.action);
        switch (type) {
            case 1: // 链接到Activity
            case 2: // 打开链接。
                DlistItem item = new DlistItem();
                item.title = msg.title;
                item.link = msg.action;
                if (type == 1) {
                    item.target = "native";
                } else {
                    item.target = "html5";
                }
                Activity activity = ((PPTVApplication) context.getApplicationContext()).getCurrentActivity();
                // If the app is running and has a current activity, CategoryNavigator jumps from
                // that activity. Otherwise JumpProxyActivity is launched with the item and push id
                // as extras.
                if (AppPreferences.isAppRun(context) && activity != null) {
                    item.outFromPage = "push";
                    CategoryNavigator.jump(activity, item, 10, pushId);
                } else {
                    Intent bootIntent = new Intent(context, JumpProxyActivity.class);
                    bootIntent.setAction(Intent.ACTION_MAIN);
                    bootIntent.putExtra("startExtra", "push");
                    bootIntent.putExtra("extra_push_id", pushId);
                    bootIntent.putExtra("extra_push_jump_item", item);
                    // Needed because context here need not be an Activity, and starting an
                    // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    bootIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(bootIntent);
                }
                break;
            case 3:
                Intent intent = new Intent(context, JumpProxyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With an empty action no data URI is set, and JumpProxyActivity starts with none.
                if (!TextUtils.isEmpty(msg.action)) {
                    intent.setData(Uri.parse(msg.action));
                }
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Maps message.actionType to 1, 2 or 3, and to -1 for a null message or any other parsed
     * value. For example "2" gives 2 and "5" gives -1; for non-numeric text, ParseUtil.parseInt's
     * result decides.
     */
    private static int parseActionType(YXMessage message) {
        int actionType = -1;
        if (null != message) {
            int type = ParseUtil.parseInt(message.actionType);
            if (type == 1) {
                // 链接到Activity
                actionType = 1;
            } else if (type == 2) {
                // 打开链接。
                actionType = 2;
            } else if (type == 2) {
                actionType = 2;
            } else if (type == 3) {
                actionType = 3;
            }
        }
        return actionType;
    }

    /**
     * Builds a YXAppInfo from the push category and the current token, sets device type "1" and
     * the app version, and sends it with deviceInfoYXGather. The results only reach the log, and
     * any exception from building or sending is caught and logged.
     */
    public static void uploadDeviceInfo(Context context, String deviceToken) {
        LogUtils.info("jdoe push  appGather--> token: " + deviceToken + " DevicePushCategory: " + GalveDorManager.getDevicePushCategory());
        try {
            YXAppInfo deviceInfo = new YXAppInfo.DeviceInfoBuilder(
                    "PPTV",
                    GalveDorManager.getDevicePushCategory(),
                    GalveDorManager.getCurrentToken(context),
                    "1").build();
            deviceInfo.deviceType = "1";
            deviceInfo.appVersion = PackageUtils.getVersionName(context);
            GalveDorManager.deviceInfoYXGather(context, deviceInfo, new YXGatherInfoReceiver() {
                @Override
                public void onGatherInfoSuccess(String suningToken) {
                    LogUtils.info("jdoe push 上传设备采集信息成功， suningToken = " + suningToken);
                }

                @Override
                public void onGatherInfoFailure(String s) {
                    LogUtils.error("jdoe push  push gather info falied: " + s);
                }
            });
        } catch (Exception e) {
            LogUtils.error("jdoe push  push appGather error!! " + e);
        }
    }

    /**
     * Callers must pass a non-null context and message, because createNotification returns null
     * otherwise and the flag updates would dereference it. Auto-cancel dismisses the notification
     * on tap, and defaults -1 sets every DEFAULT_* bit (sound, vibration, lights). Clearing
     * FLAG_ONGOING_EVENT lets the user swipe it away.
     */
    public static Notification buildNotification(Context context, YXMessage msg) {
        Notification notification = createNotification(context, msg);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = -1;
        notification.flags &= ~Notification.FLAG_ONGOING_EVENT;
        return notification;
    }

    /**
     * Sends the switch-off call only if a switch-on was recorded, then clears the flag so a later
     * startPush can switch on again.
     */
    public static void stopPush(final Context context) {
        if (pushStarted) {
            GalveDorManager.appPushSwitch(context, "PPTV", GalveDorManager.getCurrentToken(context), "0", new GalveDorSwitchResult() {
                @Override
                public void onSwitchFailure(String s) {
                    LogUtils.debug("appPushSwitch onSwitchFailure");
                }

                @Override
                public void onSwitchSuccess(String s) {
                    LogUtils.debug("appPushSwitch onSwitchSuccess");
                }
            });
            LogUtils.info("jdoe push stop Push!!");
            pushStarted = false;
        }
    }

    private static Notification createNotification(Context context, YXMessage message) {
        Notification notification = null;
        if (message == null || context == null) {
            return notification;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.yunxin_notification_normal);
        // A blank title falls back to R.string.push_note, and a non-empty title gets a trailing
        // space.
        String title = TextUtils.isEmpty(message.title) ? context.getString(R.string.push_note) : message.title + " ";
        remoteViews.setTextViewText(R.id.title_text, title);
        String msg = message.alert;
        remoteViews.setTextViewText(R.id.message, msg);
        String time = DateUtils.stringFrom(0, "HH:mm");
        remoteViews.setTextViewText(R.id.time, time);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setCustomContentView(remoteViews)
                .setSmallIcon(R.drawable.icon);
        // The image is only read from the cache here, never downloaded, so it appears only if
        // preloadImage stored it. It then replaces the icon. On API 16 (JELLY_BEAN) and above, an
        // expanded layout with the big image is added as well.
        Uri imageUri = WidgetImageCache.getCachedImageUri(message.image, context);
        LogUtils.info("jdoe push  image uri = " + imageUri);
        if (!TextUtils.isEmpty(message.image) && imageUri != null) {
            remoteViews.setViewVisibility(R.id.image_small, View.VISIBLE);
            remoteViews.setImageViewUri(R.id.image_small, imageUri);
            remoteViews.setViewVisibility(R.id.icon, View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                RemoteViews imageRemoteViews = new RemoteViews(context.getPackageName(), R.layout.yunxin_notification_big_image);
                imageRemoteViews.setTextViewText(R.id.title_text, title);
                imageRemoteViews.setTextViewText(R.id.message, msg);
                imageRemoteViews.setTextViewText(R.id.time, time);
                imageRemoteViews.setImageViewUri(R.id.image_big, imageUri);
                // No picture is given to BigPictureStyle; the expanded content comes from the
                // custom big view set next.
                builder.setStyle(new NotificationCompat.BigPictureStyle());
                builder.setCustomBigContentView(imageRemoteViews);
            }
        } else {
            // Without a cached image, the image slot is hidden and the default icon is shown
            // instead.
            remoteViews.setViewVisibility(R.id.image_small, View.GONE);
            remoteViews.setViewVisibility(R.id.icon, View.VISIBLE);
        }
        notification = builder.build();
        return notification;
    }

    /**
     * Downloads the image into WidgetImageCache only when the network is available and the image
     * is not already cached. Any failure is caught and logged, and the notification is then built
     * without the image.
     */
    private static void preloadImage(Context context, YXMessage message) {
        try {
            if (NetworkUtils.isNetworkAvailable(context) && message != null && !TextUtils.isEmpty(message.image)) {
                Uri imageUri = WidgetImageCache.getCachedImageUri(message.image, context);
                if (imageUri == null) {
                    WidgetImageCache.saveImage(message.image, WidgetImageCache.fetchImageStream(message.image), context);
                }
            }
        } catch (Exception e) {
            LogUtils.error("jdoe push  loadImage: " + e);
        }
    }
}
