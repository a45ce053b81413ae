package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import com.zalnera.android.ad.MacUrlSender;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.dac.DacExtraParams;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.parser.ApiRequest;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.android.data.image.CachedImage;
import com.zalnera.videoplayer.statistics.DacBaseInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The app's shared helpers: versions, installed packages, keyboard, touch areas, counts and the
 * DAC device record the statistics start from.
 */
public class AppUtils {

    /** Mp4 cache kept by the players: beyond this size the oldest files are removed. */
    private static final long MP4_CACHE_LIMIT = 200L * 1024 * 1024;

    /**
     * Created lazily; getInstance is synchronized, so all threads share one instance.
     */
    private static AppUtils instance;

    /** Play time added by the players since start, in milliseconds. */
    private long downloadTime;

    public static synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /** True when a network is up; else tells the user so and returns false. */
    public boolean checkNetwork(Context context) {
        // A null context returns false without any toast.
        if (context == null) {
            return false;
        }
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtil.showShortMsg(context, R.string.network_error);
        return false;
    }

    /**
     * Only positive times count. The total lives only in memory and starts again from 0 with each
     * process.
     */
    public void addDownloadTime(Context context, long time) {
        if (time > 0) {
            downloadTime += time;
        }
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void showNoSdCardDialog(final Activity activity) {
        // Nothing is shown for a finishing activity. The dialog is built on the UI thread, so this
        // may be called from any thread.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.tips)
                        .setMessage(R.string.no_sdcard)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    /** Finishes the activity and with it the app's task. */
    public void exitApp(final Activity activity) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The task goes behind the others first, then this activity finishes.
                activity.moveTaskToBack(true);
                activity.finish();
            }
        });
    }

    /**
     * 10000 and more turn into "x.y万" (100000000 and more into "x.y亿") with the given number of
     * decimals; smaller counts stay as they are.
     */
    public static String formatCount(long count, int decimals) {
        // 9999 stays "9999"; with one decimal 12345 gives "1.2万" and 150000000 "1.5亿". Rounding
        // can stop short of the next unit: 99999999 gives "10000万", not "1亿". Negative counts
        // always stay as they are.
        if (count < 10000L) {
            return String.valueOf(count);
        }
        double value;
        String unit;
        if (count < 100000000L) {
            value = count / 10000.0;
            unit = "万";
        } else {
            value = count / 100000000.0;
            unit = "亿";
        }
        // Locale.US keeps the decimal separator a '.', which the trimming below looks for.
        String text = String.format(java.util.Locale.US, "%." + Math.max(0, decimals) + "f", value);
        // Trims only when there is a decimal point, so with 0 decimals 100000 keeps its zero as
        // "10万".
        if (text.indexOf('.') > 0) {
            // 1.0万 reads 1万
            while (text.endsWith("0")) {
                text = text.substring(0, text.length() - 1);
            }
            if (text.endsWith(".")) {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text + unit;
    }

    public static String formatCount(String count, int decimals) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        try {
            // Surrounding spaces are ignored; text that is not a whole number comes back
            // unchanged, and null or empty gives "0".
            return formatCount(Long.parseLong(count.trim()), decimals);
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** Widens a small view's touch area by 10dp on each side, through its parent. */
    public static void expandTouchArea(final View view) {
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted, so the hit rect is read after layout, when it is no longer empty. The parent
        // holds one delegate only, so widening another child of the same parent replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                // 10dp in pixels: 30px at density 3.
                int extra = (int) (10 * view.getResources().getDisplayMetrics().density);
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.inset(-extra, -extra);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return 0;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // A missing package throws NameNotFoundException rather than returning null.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /** The launcher activity of an installed package, or null. */
    public static String getLauncherActivityName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        // When a package has several launcher activities, only the first match is returned.
        if (list == null || list.isEmpty() || list.get(0).activityInfo == null) {
            return null;
        }
        return list.get(0).activityInfo.name;
    }

    /** A copy of the list without the apps installed on the device. */
    public static AppMustRecommandResult removeInstalledApps(Context context, AppMustRecommandResult result) {
        AppMustRecommandResult filtered = new AppMustRecommandResult();
        if (result == null) {
            return filtered;
        }
        filtered.setResult(result.getResult());
        filtered.setPosition(result.getPosition());
        filtered.setCount(result.getCount());
        for (AppMustRecommandResult.AppMustRecommandItem item : result.list) {
            if (!isPackageInstalled(context, item.getPackageName())) {
                filtered.list.add(item);
            }
        }
        return filtered;
    }

    /**
     * The list without installed apps; installed ones stay when keepInstalled is set.
     */
    public static AppMustRecommandResult filterRecommendList(Context context, AppMustRecommandResult result,
                                                             boolean keepInstalled) {
        // With keepInstalled the same object comes back, not a copy.
        if (result == null || keepInstalled) {
            return result;
        }
        return removeInstalledApps(context, result);
    }

    /**
     * As filterRecommendList, and also without the apps whose download has finished (their apk
     * waits to be installed), unless keepDownloaded is set.
     */
    public static AppMustRecommandResult filterRecommendListWithDownloads(Context context,
                                                                          AppMustRecommandResult result,
                                                                          boolean keepInstalled,
                                                                          boolean keepDownloaded) {
        AppMustRecommandResult filtered = filterRecommendList(context, result, keepInstalled);
        if (filtered == null || keepDownloaded) {
            return filtered;
        }
        // Only finished "game" downloads are checked, matched by package name; items without a
        // package name always stay.
        ArrayList<DownloadInfo> finished = DownloadHelper.getFinishedTasks(context, "game");
        if (finished == null || finished.isEmpty()) {
            return filtered;
        }
        AppMustRecommandResult out = new AppMustRecommandResult();
        out.setResult(filtered.getResult());
        out.setPosition(filtered.getPosition());
        out.setCount(filtered.getCount());
        for (AppMustRecommandResult.AppMustRecommandItem item : filtered.list) {
            boolean downloaded = false;
            for (DownloadInfo info : finished) {
                if (info != null && item.getPackageName() != null
                        && item.getPackageName().equals(info.appPackage)) {
                    downloaded = true;
                    break;
                }
            }
            if (!downloaded) {
                out.list.add(item);
            }
        }
        return out;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view's window token still lets the keyboard close.
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The DAC device record (version, channel, device, account) that statistics records start from. */
    public static DacRecord buildDacInfo(Context context) {
        return ApiRequest.createDeviceInfo(context.getApplicationContext());
    }

    public static int getStatusBarHeight(Context context) {
        // The system's own dimen, looked up by name; 0 when the system has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void scrollListToTop(AbsListView listView) {
        if (listView == null) {
            return;
        }
        // More than 10 rows down it jumps straight to the top, because a smooth scroll over that
        // distance would take long.
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(0);
        } else {
            listView.smoothScrollToPosition(0);
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Since Android 8.0 this lists only the caller's own services, which is enough to find one
        // of the app's services.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Removes the oldest files of the players' mp4 cache until it is under its limit. */
    public static void trimMp4Cache(Context context) {
        String dir = DirectoryManager.getMp4CacheDir();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        // The limit is 209715200 bytes. Files go oldest first until the total is under it: from
        // 250MB, deleting a 30MB and a 40MB file leaves 180MB. A file that fails to delete is not
        // subtracted, so the loop moves on to the next one.
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (int i = 0; i < files.length && total > MP4_CACHE_LIMIT; i++) {
            long length = files[i].length();
            if (files[i].delete()) {
                total -= length;
            }
        }
    }

    /** Reports which page sent a logged-out user to sign in, with the apps of the same kind installed. */
    public static void sendCompetitorInfo(Activity activity) {
        if (activity == null) {
            return;
        }
        DacExtraParams record = new DacExtraParams(buildDacInfo(activity));
        record.fCode = DacBaseInfo.INTERFACETYPE_COMPETITOR;
        record.gText = activity.getClass().getSimpleName();
        EventTracker.getInstance(activity).sendDefault(record);
    }

    /** Reports a change of the signed-in account (DAC extra record, code 1), with the new state. */
    public static void uploadLoginInfo(Context context, String state) {
        DacExtraParams record = new DacExtraParams(buildDacInfo(context));
        // Account changes use code 1, where sendCompetitorInfo uses INTERFACETYPE_COMPETITOR.
        record.fCode = 1;
        record.gText = state;
        EventTracker.getInstance(context).sendDefault(record);
    }

    /** The url with its "[@mac]" placeholder replaced by the device's hashed MAC address. */
    public static String replaceMacPlaceholder(String url, Context context) {
        if (url == null) {
            return null;
        }
        return new MacUrlSender(context, url, "").appendMacAddress(url, context);
    }

    public static String maskString(String text, float visibleRatio) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Keeps visibleRatio of the length at each end and stars the middle: "abcdefghij" with 0.3
        // keeps 3 a side, giving "abc****hij". With a ratio of 0.5 or more the text comes back
        // unchanged.
        int keep = (int) (text.length() * visibleRatio);
        int start = keep;
        int end = text.length() - keep;
        if (end <= start) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, start));
        for (int i = start; i < end; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(end)).toString();
    }

    public static String getSimSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId throws SecurityException without the phone-state permission; that,
            // like a missing id, gives "".
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** Starts the sync of history and favourites with the cloud. */
    public static void startSyncService(Context context) {
        try {
            context.startService(new Intent(context, SyncAdapterService.class));
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
    }

    public static byte[] readAssetBytes(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The loop stops when read returns 0 or -1; on any failure the result is null.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** True in the app's main process (not in its push or player service processes). */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the processes cannot be listed, the caller is taken to be the main process. A
        // process is the main one when its name equals the package name.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    /** Puts a shortcut that starts the intent on the launcher, named and drawn from the image. */
    public static boolean addLauncherShortcut(Context context, Intent startIntent, CachedImage image) {
        if (context == null || startIntent == null || image == null || TextUtils.isEmpty(image.path)) {
            return false;
        }
        // The launcher's install broadcast; "duplicate" false asks for no second shortcut with the
        // same name.
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, image.path);
        intent.putExtra("duplicate", false);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);
        // Uses the image's bitmap when it has one, else the app icon.
        if (image.bitmap != null) {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, image.bitmap);
        } else {
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        }
        context.sendBroadcast(intent);
        return true;
    }

    public static void removeLauncherShortcut(Context context, Intent startIntent, CachedImage image) {
        if (context == null || startIntent == null || image == null) {
            return;
        }
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        // The name and intent must match those given to addLauncherShortcut for the launcher to
        // find the shortcut.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, image.path);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, startIntent);
        context.sendBroadcast(intent);
    }
}
