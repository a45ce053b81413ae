/*
 * Routes launch intents to screens in two stages. On the entry side, dispatchStartIntent and the
 * handle*Intent/Redirect methods read the "startExtra" source marker or a custom-scheme VIEW URI.
 * They relaunch MainFragmentActivity or FirstActivity with the needed extras copied over. On the
 * receiving side, handleIntent turns an extra link, a push redirect, a script reservation or a
 * shortcut into a CategoryNavigator call or an activity start. isAppReady decides whether a page
 * link opens in place.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.js.JsAlarm;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.yunxin.YunxinPushHelper;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.StatisticsReporter;
import com.galvedor.lib.bean.YXMessage;

import java.util.Date;

import org.json.JSONObject;

public final class IntentRouter {


    /**
     * 处理启动Intent的，有以下几种场景， 会分别调到不同的导航去处理。
     * <p/>
     * arg: extra_link
     * arg: redirect(parcelable)
     * arg: redirect(string)
     *
     * @param activity
     * @param intent
     * @return 是否已处理
     * @see CategoryNavigator#openItem
     */
    public static boolean dispatchStartIntent(Activity activity, Intent intent) {

        // The two checks below are independent, so one intent can match both and start
        // MainFragmentActivity twice. Any match finishes this activity.
        boolean done = false;

        if (activity == null || intent == null) {
            return false;
        }

        //intent方式启动
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            // Only the app's custom scheme with host "page" qualifies. The whole URI is forwarded
            // as "extra_link", which handleExtraLink reads on the receiving side.
            if (uri != null && "pptv".equals(uri.getScheme()) && "page".equals(uri.getHost())) {
                LogUtils.debug("jdoe start app from intent" + intent);
                Intent intent1 = new Intent(activity, MainFragmentActivity.class);
                intent1.putExtra("extra_link", uri.toString());
                // CLEAR_TOP with SINGLE_TOP reuses a running MainFragmentActivity and delivers the
                // intent to it, instead of stacking a new copy.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent1);
                done = true;
            }
        }
        String startFrom = intent.getStringExtra("startExtra");

        if ("push".equals(startFrom) || "widget_start".equals(startFrom) || "reserve".equals(startFrom)) {
            Intent intent1 = new Intent(activity, MainFragmentActivity.class);
            intent1.putExtra("startExtra", startFrom);
            // The redirect is copied as a Parcelable here, while js_reserve below copies it as a
            // String. handlePushRedirect and handleJsReserveAlarm each read back their own type.
            intent1.putExtra("redirect", (Parcelable) intent.getParcelableExtra("redirect"));
            intent1.putExtra("extra_push_jump_item", intent.getSerializableExtra("extra_push_jump_item"));
            String pushId = intent.getStringExtra("extra_push_id");
            if (!TextUtils.isEmpty(pushId)) {
                intent1.putExtra("extra_push_id", pushId);
            }
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent1);
            done = true;
        } else if ("js_reserve".equals(startFrom)) {
            Intent intent1 = new Intent(activity, MainFragmentActivity.class);
            intent1.putExtra("startExtra", startFrom);
            intent1.putExtra("redirect", intent.getStringExtra("redirect"));
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent1);
            done = true;
        } else if ("action_shortcut".equals(startFrom)) {
            Intent intent1 = new Intent(activity, MainFragmentActivity.class);
            // Copies every extra, so the shortcut's link and target reach handleShortcutAction.
            intent1.putExtras(intent);
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent1);
            done = true;
        }
        // Finishing only on a match leaves the caller in place when nothing was routed.
        if (done) {
            activity.finish();
        }
        return done;
    }

    public static boolean isAppReady(Context context) {
        LogUtils.info("start application info-->" + " " + context.getApplicationInfo().toString());
        LogUtils.info("start application context -->" + " " + context.getApplicationContext().toString());
        // True only when the application object is a PPTVApplication, the run flag in preferences
        // is set, and the application reports a current activity.
        return context != null && context.getApplicationContext() instanceof PPTVApplication &&
                AppPreferences.isAppRun(context) &&
                ((PPTVApplication) context.getApplicationContext()).getCurrentActivity() != null;
    }

    public static boolean handleGalveDorIntent(Context context, Intent intent) {
        // Expects a URI in a second custom scheme (compared ignoring case) whose host equals this
        // package name. Its "YXInfo" query parameter must hold JSON with a "message" object
        // carrying "title" and a "customized" object with action, actionType and actionParam. Any
        // missing part, including absent intent data, throws and ends in false.
        try {
            Uri uri = intent.getData();
            LogUtils.info("asmith push oncreate intent.uri: " + uri.toString());
            if ("pptvyx".equalsIgnoreCase(uri.getScheme())) {
                String host = uri.getHost();
                if (context.getPackageName().equals(host)) {
                    String payload = uri.getQueryParameter("YXInfo");
                    LogUtils.info("asmith push key: " + uri.getQueryParameter("YXInfo"));

                    JSONObject jsonobj = new JSONObject(payload);
                    JSONObject jsonobj1 = jsonobj.optJSONObject("message");

                    String title = jsonobj1.optString("title");
                    JSONObject customized = jsonobj1.optJSONObject("customized");
                    String action = customized.optString("action");
                    String atype = customized.optString("actionType");
                    String aParam = customized.optString("actionParam");
                    YXMessage yxMessage = new YXMessage.Builder()
                            .title(title)
                            .action(action)
                            .actionParam(aParam)
                            .actionType(atype).build();
                    YunxinPushHelper.handleClickMessage(context, yxMessage);
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.error("asmith push GalveDor handleYxHuaweiJump : " + e.getMessage());
        }
        return false;
    }

    /**
     * Handlers run in order and stop at the first one that returns true. handlePushRedirect never
     * returns true, and handleShortcutAction does only for shortcut launches.
     */
    public static boolean handleIntent(Activity activity, Intent intent) {
        // Because handlePushRedirect always returns false, a push intent still falls through to
        // the later handlers. Those act only on the js_reserve or action_shortcut markers.
        boolean done = handleExtraLink(activity, intent) || handlePushRedirect(activity, intent) || handleJsReserveAlarm(activity, intent) || handleShortcutAction(activity, intent);
        return done;
    }

    public static boolean handlePptvPageLink(Activity activity, Intent intent) {
        boolean done = false;

        //处理pptv://page/路由到H5页
        if (activity == null || intent == null) {
            return false;
        }

        Uri uri = intent.getData();
        if (uri != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            if ("pptv".equals(uri.getScheme()) && "page".equals(uri.getHost())) {
                // If the app is already up, the link opens in place as the same native/h5 item
                // that handleExtraLink builds. Otherwise FirstActivity is started with the same
                // VIEW data, so startup runs first.
                if (IntentRouter.isAppReady(activity)) {
                    //从web跳转其它native模块
                    DlistItem dList = new DlistItem();
                    dList.target = "native";
                    dList.link = uri.toString();
                    dList.outFromPage = "h5";
                    CategoryNavigator.openItem(activity, dList, 26);
                    done = true;

                } else {
                    Intent intent1 = new Intent(activity, FirstActivity.class);
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setData(uri);
                    activity.startActivity(intent1);
                    done = true;
                }
            }
        }

        return done;
    }

    public static boolean handleReserveRedirect(Activity activity, Intent intent) {
        //handle reserve intent
        if (activity == null || intent == null) {
            return false;
        }

        boolean done = false;

        String startFrom = intent.getStringExtra("startExtra");
        // done becomes true for all three sources even when nothing is started, such as
        // widget_start or reserve without a redirect Intent.
        if ("push".equals(startFrom) || "widget_start".equals(startFrom) || "reserve".equals(startFrom)) {
            // When the redirect Intent is present, it is forwarded whatever the source. Only push
            // can start without one, carrying its jump item and, if present, its push id.
            Intent redirectIntent = intent.getParcelableExtra("redirect");
            Intent intent1 = new Intent(activity, FirstActivity.class);
            if (redirectIntent != null) {
                intent1.putExtra("startExtra", startFrom);
                intent1.putExtra("redirect", redirectIntent);
                intent1.putExtra("startExtra", startFrom);
                activity.startActivity(intent1);
            } else if ("push".equals(startFrom)) {
                intent1.putExtra("startExtra", startFrom);
                intent1.putExtra("extra_push_jump_item", intent.getSerializableExtra("extra_push_jump_item"));
                if (intent.hasExtra("extra_push_id")) {
                    intent1.putExtra("extra_push_id", intent.getStringExtra("extra_push_id"));
                }
                activity.startActivity(intent1);
            }
            done = true;

            // For reserve launches, the reservation is looked up by the redirect's vid and
            // start_time. A cid of "108" shows the notification with action and "109" the plain
            // one. Any other cid, or none, shows nothing.
            if ("reserve".equals(startFrom) && redirectIntent != null) {
                String startTime = redirectIntent.getStringExtra("start_time");
                String vid = redirectIntent.getStringExtra("vid");

                try {
                    LiveReserveDao liveReserveDao = LiveReserveDao.getInstance(activity);
                    String cid = liveReserveDao.getCid(vid, startTime);

                    if (cid != null) {
                        StatisticsReporter sr = ServiceRegistry.getInstance().getService(StatisticsReporter.class);
                        if (cid.equals("108")) {
                            sr.showNotificationWithAction(activity, vid, null, null, -1);
                        } else if (cid.equals("109")) {
                            sr.showNotification(activity, vid, -1);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.debug("jumHelper Start ppsdkActivity Error:" + e.getMessage());
                }
                // Runs outside the try, so it happens even if the lookup or notification failed.
                // It passes the current time in milliseconds and 1 for that vid and start time.
                LiveReserveDao db = LiveReserveDao.getInstance(activity);
                db.updateReserve(vid, startTime, new Date().getTime(), 1);
            }
        }
        return done;
    }

    public static boolean handleJsReserveIntent(Activity activity, Intent intent) {
        //handle js reserve intent
        if (activity == null || intent == null) {
            return false;
        }

        boolean done = false;

        String startFrom = intent.getStringExtra("startExtra");
        if ("js_reserve".equals(startFrom)) {
            // The new intent carries the source marker and the redirect.
            Intent intent1 = new Intent(activity, FirstActivity.class);
            intent1.putExtra("startExtra", startFrom);
            // The redirect stays a String here, and handleJsReserveAlarm later parses it with
            // JsAlarm.
            intent1.putExtra("redirect", intent.getStringExtra("redirect"));
            activity.startActivity(intent1);
            done = true;
        }

        return done;
    }

    public static boolean handleShortcutIntent(Activity activity, Intent intent) {
        //处理shortcut
        if (activity == null || intent == null) {
            return false;
        }

        boolean done = false;

        String startFrom = intent.getStringExtra("startExtra");
        if ("action_shortcut".equals(startFrom)) {
            // Unlike dispatchStartIntent, the FirstActivity starts in this group add no flags and
            // do not finish the caller.
            Intent intent1 = new Intent(activity, FirstActivity.class);
            intent1.putExtras(intent);
            activity.startActivity(intent1);
            done = true;
        }

        return done;
    }

    private static boolean handleExtraLink(Activity activity, Intent data) {
        //处理传入的intent link
        if (activity == null || data == null || TextUtils.isEmpty(data.getStringExtra("extra_link"))) {
            return false;
        }


        // Wraps the link as a native-target item marked as coming from h5, which is the same shape
        // handlePptvPageLink opens.
        DlistItem dList = new DlistItem();
        dList.target = "native";
        dList.link = data.getStringExtra("extra_link");
        dList.outFromPage = "h5";
        CategoryNavigator.openItem(activity, dList, 26);
        return true;
    }

    private static boolean handlePushRedirect(Activity context, Intent data) {
        //优先处理跳转
        if (context == null || data == null) {
            return false;
        }
        Intent redirectIntent = data.getParcelableExtra("redirect");
        String startExtra = data.getStringExtra("startExtra");
        // A redirect Intent takes priority over the push jump item. With neither present, nothing
        // happens.
        if (redirectIntent != null) {
            try {
                String fromWhere = null;
                if ("push".equals(startExtra)) {
                    fromWhere = "push";
                } else if ("widget_start".equals(startExtra)) {
                    fromWhere = "widget";
                } else if ("reserve".equals(startExtra)) {
                    fromWhere = "reserve";
                }
                if (!TextUtils.isEmpty(fromWhere)) {
                    // page_from is set to push, widget or reserve. Any other marker leaves it
                    // unset.
                    redirectIntent.putExtra("page_from", fromWhere);
                }

                // Only a redirect that resolves to an activity in this package is started, and all
                // four URI grant flags are cleared first. Any other redirect is only logged.
                if (isOwnActivity(context, redirectIntent)) {
                    redirectIntent.setFlags(redirectIntent.getFlags()
                            & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    context.startActivity(redirectIntent);
                } else {
                    LogUtils.error("ACTION_PUSH redirect not handled " + redirectIntent);
                }
            } catch (Exception ev) {
                LogUtils.error("ACTION_PUSH error " + ev.getMessage());
            }
        } else if ("push".equals(startExtra)) {
            DlistItem newsItem = (DlistItem) data.getSerializableExtra("extra_push_jump_item");
            String pushmsgId = data.getStringExtra("extra_push_id");
            if (newsItem != null) {
                newsItem.outFromPage = "push";
            }
            // Called even when the jump item is null, and the push id may be null too.
            CategoryNavigator.openPushItem(context, newsItem, 10, pushmsgId);
        }

        return false;
    }

    private static boolean isOwnActivity(Context context, Intent target) {
        // resolveActivity gives null when no activity matches, and that counts as not belonging to
        // this package.
        ComponentName component = target.resolveActivity(context.getPackageManager());
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    private static boolean handleShortcutAction(Activity context, Intent data) {
        if (context == null || data == null) {
            return false;
        }
        String startExtra = data.getStringExtra("startExtra");
        if ("action_shortcut".equals(startExtra)) {
            try {

                DlistItem newsItem = new DlistItem();
                newsItem.link = data.getStringExtra("link");
                newsItem.target = data.getStringExtra("target");
                CategoryNavigator.openItem(context, newsItem, 26);
            } catch (Exception ev) {
                LogUtils.error("ACTION_SHORTCUT error " + ev.getMessage());
            }
            // Returned even when openItem threw and the error was only logged.
            return true;
        }

        // Returns true only for shortcut launches.
        return false;

    }

    private static boolean handleJsReserveAlarm(Activity context, Intent data) {
        if (context == null || data == null) {
            return false;
        }
        String startExtra = data.getStringExtra("startExtra");
        if ("js_reserve".equals(startExtra)) {
            String redirect = data.getStringExtra("redirect");
            // A null parse result opens nothing, yet the method still returns true below, which
            // stops the handleIntent chain.
            JsAlarm alarm = JsAlarm.parse(redirect);
            if (alarm != null) {
                try {
                    DlistItem newsItem = new DlistItem();
                    newsItem.title = alarm.title;
                    newsItem.link = alarm.link;
                    newsItem.target = alarm.target;
                    newsItem.outFromPage = "js_reserve";

                    CategoryNavigator.openItem(context, newsItem, 26);
                } catch (Exception ev) {
                    LogUtils.error("ACTION_JS_RESERVE error " + ev.getMessage());
                }
            }
            return true;
        }

        return false;
    }
}
