/*
 * A static entry point for the SelteRel live SDK: it initializes the SDK at most once, forwards
 * activity lifecycle and memory events to SDK singletons, and opens SDK pages such as personal
 * center, rank and the floating window. During init the SDK is given callbacks into this app: a
 * cache-directory resolver, money type and icon resources, a factory for SelteRelTexturePlayer,
 * the share callback class and a route class. Sharing runs through SelteRelShareCallback, which
 * turns the SDK's PShareParams into a ShareParam and shows the app's ShareDialog. Every public
 * method wraps its work in try/catch and only logs failures, so SDK errors never reach the caller.
 */
package com.zalnera.androidphone.ui.selterel.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Environment;
import android.support.annotation.NonNull;

import cn.calvavel.player.common.PluMediaPlayer;
import cn.calvavel.player.common.PluPlayerFactory;

import com.selterel.player.ProxyPlayer;
import com.selterel.playproxy.PlayerProxyFactory;
import com.selterel.tga.clean.search.SearchActivity;
import com.selterel.tga.clean.view.share.PShareParams;
import com.selterel.tga.sdk.AuthErrorInterface;
import com.selterel.tga.sdk.SelteRelInterface;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.LzLifecycle;
import com.selterel.tga.sdk.callback.ShareCallback;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.selterel.player.SelteRelTexturePlayer;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareResultListener;

import java.io.File;

/**
 * 龙珠直播管理类
 */
public class SelteRelManager {
    /**
     * Read and written only inside the synchronized init, so the SDK setup runs at most once per
     * process.
     */
    private static boolean initialized = false;

    public static class SelteRelShareCallback implements ShareCallback {
        @Override
        public void onShareContent(final Context context, PShareParams params) {
            try {
                // Sharing needs a live window, so it happens only for a non-finishing Activity
                // with non-null params; any other call does nothing.
                if (context instanceof Activity && !((Activity) context).isFinishing() && params != null) {
                    ShareParam shareParam = new ShareParam(1);
                    shareParam.setVideo(params.getShareUrl("/videoapp"));
                    ShareParam.VideoExtras extras = new ShareParam.VideoExtras();
                    extras.videoPic = params.getAvatar();
                    // The title and comment come from localized format strings; the comment takes
                    // the online count, user name and description, in that order.
                    extras.videoTitle = String.format(context.getString(R.string.live_share_title), params
                            .getTitle());
                    extras.isLive = true;
                    shareParam.setVideoExtras(extras);
                    shareParam.setComment(String.format(context.getString(R.string.live_share_comment), params
                            .getOnlineCount(), params.getUserName(), params.getDescription()));
                    ShareDialog dialog = new ShareDialog(context, shareParam, new ShareResultListener() {
                        @Override
                        public void onShareResult(int shareType, int result, String message) {
                            ShareHelper2.showShareResult(context, shareType, result);
                        }
                    }, new ShareDialog.DismissListener() {
                        @Override
                        public void onDismiss() {
                            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so in
                            // landscape the navigation bar is hidden again once the dialog closes.
                            if (context.getResources().getConfiguration().orientation == 2) {
                                SystemBarUtils.hideNavigation(((Activity) context).getWindow().getDecorView());
                            }

                        }
                    });
                    // In landscape the dialog uses its full-play layout before it is shown.
                    if (context.getResources().getConfiguration().orientation == 2) {
                        dialog.setFullPlayLayout();
                    }

                    dialog.show();
                }
            } catch (Exception e) {
                // Any exception while building or showing the dialog is logged and swallowed, so
                // it never reaches the SDK.
                LogUtils.error("Activity has destroy");
            }

        }

        /**
         * Share results arriving through activity results are not handled here.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }
    }

    /**
     * Each of the four activity hooks passes the activity to the LzLifecycle singleton and logs
     * any exception, so a host activity can call them from its own callbacks without guarding.
     */
    public static void onActivityCreated(Activity activity) {
        try {
            LzLifecycle.getInstance().created(activity);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    public static void onActivityDestroyed(Activity activity) {
        try {
            LzLifecycle.getInstance().destroyed(activity);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    public static void onActivityPaused(Activity activity) {
        try {
            LzLifecycle.getInstance().pause(activity);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    public static void onActivityResumed(Activity activity) {
        try {
            LzLifecycle.getInstance().resume(activity);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * The application-level hooks forward to the SelteRelSdk singleton; onTrimMemory passes the
     * trim level through unchanged.
     */
    public static void onLowMemory() {
        try {
            SelteRelSdk.getInstance().onLowMemory();
        } catch (Exception e) {
            LogUtils.error("on Low Memory Error");
        }
    }

    public static void onTrimMemory(int i) {
        try {
            SelteRelSdk.getInstance().onTrimMemory(i);
        } catch (Exception e) {
            LogUtils.error("on TrimMemory Error");
        }
    }

    public static void onTerminate() {
        try {
            SelteRelSdk.getInstance().onTerminate();
        } catch (Exception e) {
            LogUtils.error("on Terminate Error");
        }
    }

    /**
     * Because the method is synchronized, a concurrent second caller waits and then finds the flag
     * set. The flag is set before initSdk runs, so later calls skip setup even if it throws.
     */
    public static synchronized void init(final Application application) {
        if (!initialized) {
            LogUtils.info("SelteRelManager init");
            initialized = true;
            SelteRelSdk.getInstance().initSdk(application, new SelteRelInterface() {
                public String getCacheDirPath(String key) {
                    // Appending "" turns a null key into the string "null" before the directory is
                    // resolved.
                    return SelteRelManager.getCacheDirPath(application.getApplicationContext(),
                            key + "");
                }

                public String getMoneyType() {
                    Resources res = application.getResources();
                    String moneyType = res.getString(R.string.selterel_live_money_type);
                    return moneyType;
                }

                @Override
                public int getMoneyResId() {
                    return R.drawable.ic_longbi_big;
                }
            }, new AuthErrorInterface.CommonAuthError()).setPlayerFactory(new PluPlayerFactory() {
                public PluMediaPlayer createPlayer() {
                    return new SelteRelTexturePlayer();
                }
            }).setShareCallBackClass(SelteRelShareCallback.class).
                    setRoute(SelteRelRoute.class).
                    setHotVisible(true).
                    setFollowVisible(true).setLockVideoOrientation(true).setBeautyFormat("flv").setShowRechargeDetails(true);
            // The proxy player class is registered in its own try block, so a failure there is
            // logged without undoing the SDK setup above.
            try {
                PlayerProxyFactory.getInstance().setProxyClass(ProxyPlayer.class);
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }

    }

    /**
     * Returns the app-specific external directory for the type and creates it if it is missing. It
     * returns "" when storage is not mounted or getExternalFilesDir returns null, and it returns
     * the path whether or not mkdirs succeeds.
     */
    private static String getCacheDirPath(@NonNull Context context, @NonNull String type) {
        if (isExternalStorageMounted()) {
            File dirPath = context.getExternalFilesDir(type);
            if (dirPath != null) {
                if (!dirPath.exists()) {
                    dirPath.mkdirs();
                }
                return dirPath.getAbsolutePath();
            }
        }
        return "";
    }

    private static boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static void openPersonalCenter(Context context) {
        try {
            SelteRelSdk.getInstance().getApi().gotoPersonalCenter(context);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * The search screen is started directly, not through the SDK; BipManager.sendInfo receives the
     * intent and the current page code before the activity starts.
     */
    public static void openSearch(Context context, String currentPageCode) {
        try {
            Intent intent = new Intent(context, SearchActivity.class);
            BipManager.sendInfo(intent, context, currentPageCode);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    public static void openRankPage(Context context) {
        try {
            SelteRelSdk.getInstance().getApi().gotoRankPage(context);
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    public static void showFlowerWindow(Context context) {
        try {
            // The cast assumes an Activity; any other context throws ClassCastException, which the
            // catch below logs.
            if (context != null && !((Activity) context).isFinishing()) {
                Intent intent = new Intent(context, MainFragmentActivity.class);
                // The intent targets the main screen with the "isliving" tab selected and is
                // handed to the SDK along with the activity.
                intent.putExtra("extra_key_selected_tab", "isliving");
                // Clear top and single top,
                // so returning from the floating window reuses the existing main screen on the
                // live tab.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                SelteRelSdk.getInstance().getApi().showFlowerWindow((Activity) context, intent);
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

}
