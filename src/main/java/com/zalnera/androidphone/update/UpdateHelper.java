/*
 * Fetches update rules from a server, picks the first rule whose version-code range covers the
 * installed app, and then either prompts the user or starts downloading or installing the APK. The
 * manual path runs checkUpdate, then UpdateInfoTask and requestUpdateInfo, then
 * resolveUpdateModel, then handleUpdateInfo, which ends in showUpdateDialog or performUpdate. A
 * model of 0 means no prompt, and any entry whose model is not 2 or 3 is treated as 1. UpdatePrefs
 * flags keyed by the target version name record that a model-1 prompt was shown, so later checks
 * with updateFrom 1 or 3 skip it. Each fetch through UpdateInfoTask first empties apkDir of APKs.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.PluginInfo;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PreferencesUtils;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.global.AppGlobalState;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.sdk.carrieroperator.CarrierSDK;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHelper {

    /**
     * Download target for launch-time model-3 updates, under the external storage root;
     * clearApkFiles empties it of APKs.
     */
    public static final File apkDir = new File(Environment.getExternalStorageDirectory(), "videoapp/apk/");

    /**
     * File name, without extension, of the main update last queued for a fresh download; stays
     * empty until performUpdate queues one.
     */
    public static String lastApkName = "";

    /**
     * Returns the model of the first entry whose version-code range contains the installed
     * version, or 0 when no entry matches, the list or activity is unusable, or the prompt is
     * suppressed. Every in-range branch returns, so later entries are never read. Example:
     * installed code 120 and an entry spanning 100 to 130 with model 5 becomes model 1; if the
     * channel is in neither list, updateFrom is 1 and the flag for its version name is set, the
     * result is 0.
     */
    public static int resolveUpdateModel(ArrayList<UpdateInfo> infos, Activity act, int updateFrom) {
        
        if (null != infos && null != act && !act.isFinishing()) {
            int appVersionCode = AppUtils.getAppVersionCode(act);
            for (UpdateInfo update : infos) {
                if (update.minVersionCode <= appVersionCode && appVersionCode <= update.maxVersionCode) {
                    if (update.model != 3 && update.model != 2) {
                        // Changes the shared entry in place, so the list later passed to
                        // handleUpdateInfo already carries model 1.
                        update.model = 1;
                    }
                    String curChannel = DataService.getReleaseChannel();
                    // The whitelist is checked first, so a channel listed in both lists still gets
                    // the update.
                    if (null != update.whiteChannels && update.whiteChannels.contains(curChannel)) {
                        return update.model;
                    } else if (null != update.blackChannels && update.blackChannels.contains(curChannel)) {
                        return 0;
                    } else {    
                        if (updateFrom == 1
                                        && update.model == 1 
                                        && UpdatePrefs.getFlag(act, update.distVersionName, false)) {
                            return 0;
                        }
                        if (updateFrom == 3
                                        && update.model == 1 
                                        && UpdatePrefs.getFlag(act, "special_update_" + update.distVersionName, false)) {
                            return 0;
                        }
                        return update.model;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Starts the update for one entry if external storage is mounted. A launch-time (updateFrom 1)
     * model-3 update closes the app and downloads into apkDir. Every other case installs a package
     * already in the download helper's folder, or queues a download through AppInstaller.
     */
    protected static void performUpdate(final Activity act, final UpdateInfo info, int updateFrom) {
        LogUtils.error("有更新2");
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 如果sd卡不可用
            AppUtils.getInstance().showNoSdCardDialog(act); // 弹出提示对话框
            LogUtils.error("无sdcard");
        } else { // 如果sd卡可用
            
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            LogUtils.error("有更新3");
            LogUtils.error("updateInfo.url: " + info.url);
            if (updateFrom == 1 && info.model == 3) { // 如果是强制更新
                // The exit request and the download run in that order on a new thread, not on the
                // caller's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.getInstance().exitApp(act); // 强制退出应用
                        ApkDownloader.downloadApk(act, info.url, apkDir);
                    } // 下载安装
                }).start();
            } else {
                // Takes the text between the last slash and the last dot. For .../pkg/app_5.2.apk
                // this gives app_5.2, so the local path becomes the download folder plus
                // /app_5.2.apk.
                String fileName = info.url.substring(
                                info.url.lastIndexOf("/") + 1,
                                info.url.lastIndexOf("."));
                String filePath = DownloadHelper2.getInstance(act).getDownloadPath() +
                                File.separator + fileName + ".apk";
                File apkFilePath = new File(filePath);
                // A file with that name counts as already downloaded and is installed without
                // fetching again.
                if (apkFilePath.exists()) {
                    ApkDownloader.installApk(act, apkFilePath);
                } else {
                    AppStoreUpdate appStoreUpdate = new AppStoreUpdate();
                    
                    // Recorded only for fresh downloads of the main update, not for bundled apps.
                    lastApkName = fileName;
                    appStoreUpdate.setName(fileName);
                    appStoreUpdate.setSid(fileName);
                    appStoreUpdate.setLink(info.url);
                    appStoreUpdate.type = "app";

                    AppInstaller.download(act, appStoreUpdate);
                }
            }
        }

    }
    
    public static boolean handleUpdateInfo(
                    final ArrayList<UpdateInfo> updateInfos,
                    final Activity activity, 
                    final boolean autoUpdate,
                    int updateFrom,
                    PluginInfo... ad) {
        return handleUpdateInfo(updateInfos, activity, autoUpdate, updateFrom, null, ad);
    }

    /**
     * Acts on the first entry whose range covers the installed version, unless the channel is
     * blacklisted and not whitelisted. It saves the url, description and target version code, then
     * shows the dialog when autoUpdate is true or starts the update directly. Returns true only
     * when an entry was acted on. It does not read the shown-prompt flags; checkUpdate calls
     * resolveUpdateModel first for that.
     */
    public static boolean handleUpdateInfo(
                    final ArrayList<UpdateInfo> updateInfos,
                    final Activity activity, 
                    final boolean autoUpdate,
                    final int updateFrom,
                    final DialogCallback dialogCallback, 
                    final PluginInfo... ad) {
        if (null != updateInfos && null != activity && !activity.isFinishing()) {
            int appVersionCode = AppUtils.getAppVersionCode(activity);
            final String currentVersion = AppUtils.getAppVersionName(activity);
            // Built once; the same "latest version" toast serves a blocked channel and every
            // out-of-range entry.
            final String toast = activity.getString(R.string.the_latest_update, currentVersion);
            for (UpdateInfo info : updateInfos) {
                if (info.minVersionCode <= appVersionCode 
                                && appVersionCode <= info.maxVersionCode) {
                    if (info.model == 3 || info.model == 2) {
                    } else {
                        info.model = 1;
                    }
                    LogUtils.error("###########444");
                    String curChannel = DataService.getReleaseChannel();
                    // Blocked only when the channel is blacklisted and not whitelisted; with both
                    // lists null the update goes ahead.
                    if ((null == info.whiteChannels || !info.whiteChannels.contains(curChannel)) &&
                                    (null != info.blackChannels && info.blackChannels.contains(curChannel))) {
                        ToastUtils.showToast(activity, toast, Toast.LENGTH_SHORT);
                        return false;
                    } else {
                        if (activity.isFinishing()) { // 如果更新助手弹出菜单时，Activity
                                                 // 已经被销毁
                            return false;
                        } else {
                            // commit writes synchronously, before the dialog appears or the
                            // download starts.
                            SharedPreferences.Editor editor = PreferencesUtils.getEditor(activity);
                            editor.putString("update_url", info.url);
                            editor.putString("update_description", info.description);
                            editor.putLong("update_version", info.distVersionCode);
                            editor.commit();
                            
                            // The same three values are mirrored in memory on the shared startup
                            // tracker.
                            AppGlobalState tracker = PPTVApplication.startupTracker;
                            tracker.updateDescription = info.description;
                            tracker.updateUrl = info.url;
                            tracker.updateVersion = info.distVersionCode;

                            LogUtils.error("upload.url = " + info.url);
                            LogUtils.error("upload.description = " + info.description);

                            if (autoUpdate) {
                                Dialog dialog = showUpdateDialog(activity, info, updateFrom, ad);
                                if (null != dialogCallback) {
                                    dialogCallback.onDialogReady(dialog);
                                }
                            } else {
                                performUpdate(activity, info, updateFrom);
                            }
                            
                            // Returns after the first in-range entry, so later entries are never
                            // examined.
                            return true;
                        }
                    }
                } else { // 没有新版本
                    // An out-of-range entry only shows a toast and the loop moves on, so several
                    // such entries give several toasts and the method ends with false.
                    ToastUtils.showToast(activity, toast, Toast.LENGTH_SHORT);
                    LogUtils.error("无更新");
                }
            }
        } else {
            // Reached for a null list, null activity or finishing activity; the result is false.
            ToastUtils.showToast(activity, R.string.no_update_information,
                            Toast.LENGTH_SHORT);
        }
        return false;
    }

    /**
     * Builds, shows and returns the update dialog, or returns null if the activity is null or
     * finishing. The first PluginInfo, if usable, adds a bundle row whose toggle starts checked.
     * The update button starts the main update, then optionally the bundled app, and reports a
     * click event before dismissing.
     */
    public static Dialog showUpdateDialog(final Activity activity, 
                    final UpdateInfo info, 
                    final int updateFrom,
                    PluginInfo... ad) {
        if (null == activity || activity.isFinishing()) {
            return null;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.update_dialog, null);
        
        final Dialog dialog =
                        new Dialog(activity, R.style.dim_back_dialog);
        dialog.setContentView(view);
        
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width is 290 dp converted to pixels and truncated: density 2.0 gives 580 and density 1.5
        // gives 435.
        dialog.getWindow().getAttributes().width = (int) (290 * dm.density);
        
        TextView tvContent = (TextView) view.findViewById(R.id.update_info_content);
        tvContent.setText(info.description);
        String msg = activity.getString(R.string.update_msg, info.distVersionName);
        ((TextView) view.findViewById(R.id.update_info)).setText(msg);
        
        if (updateFrom == 1
                        || updateFrom == 3) {
            // The flag is set as soon as the dialog is built, whatever the user taps. The next
            // resolveUpdateModel call from the same source then returns 0 for this version.
            if (info.model == 1) {
                if (updateFrom == 1) {
                    UpdatePrefs.putFlag(activity, info.distVersionName, true);
                } else if (updateFrom == 3) {
                    UpdatePrefs.putFlag(activity,
                                    "special_update_"
                                                    + info.distVersionName,
                                    true);
                }
            } else if (info.model == 3) {
                // With cancel disabled, neither the back key nor an outside touch closes a model-3
                // prompt; only the buttons do.
                dialog.setCancelable(false);
            }
        }
        
        final View v = view.findViewById(R.id.app_bundle_view);
        final ToggleButton checkBox = (ToggleButton) view.findViewById(R.id.app_bundle_check);
        final TextView installAppText = (TextView) view.findViewById(R.id.app_bundle_text);
        // The bundle row appears only when a first PluginInfo exists, the carrier SDK allows
        // advertising and the release channel is in the plugin's channel list.
        if (null != ad && ad.length > 0 
                    && null != ad[0] 
                    && CarrierSDK.getInstance(activity).isAdvertisingEnabled()) {
            final PluginInfo bundleInfo = ad[0];
            if (bundleInfo.channels.contains(DataService.getReleaseChannel())) {
                // Tapping anywhere on the row flips the toggle.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkBox.setChecked(!checkBox.isChecked());
                    }
                });
                v.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
                installAppText.setText(bundleInfo.name);
            } else {
                v.setVisibility(View.GONE);
            }
        } else {
            v.setVisibility(View.GONE);
        }
        
        if (NetworkUtils.isMobileNetwork(activity)) {
            view.findViewById(R.id.update_mobile_network_hint).setVisibility(View.VISIBLE);
        }
        final Dialog dialogRef = dialog;
        View bDialogUpdate = view.findViewById(R.id.update_btn);
        View bDialogCancel = view.findViewById(R.id.update_cancel);
        bDialogUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performUpdate(activity, info, updateFrom);
                // The bundled app is fetched only if the toggle is checked at click time, after
                // the main update has been started.
                if (checkBox.isChecked() && null != ad && ad.length > 0) {
                    downloadOrInstallApk(activity, ad[0]);
                }
                if (updateFrom == 1) {
                    AccountManager2.reportEventWithValue(activity, "update_button_click", "启动时直接升级");
                } else {
                    AccountManager2.reportEventWithValue(activity, "update_button_click", "P菜单直接升级");
                }
                dialogRef.dismiss();
            }
        });
        bDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only launch-time checks react to cancel. A model-3 update exits the app, and a
                // model-1 cancel writes the shown flag for this version.
                if (updateFrom == 1) {
                    if (info.model == 3) {
                        AppUtils.getInstance().exitApp(activity);
                    } else if (info.model == 1) {
                        UpdatePrefs.putFlag(activity, info.distVersionName, true);
                    }
                }
                dialogRef.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 下载bundle软件
     */
    private static void downloadOrInstallApk(Activity activity, PluginInfo pluginInfo) {
        // Uses the same name derivation and existing-file check as performUpdate. The queued
        // download takes the plugin's display name, and lastApkName is not touched.
        String fileName = pluginInfo.downloadUrl.substring(pluginInfo.downloadUrl.lastIndexOf("/") + 1,
                        pluginInfo.downloadUrl.lastIndexOf("."));
        String filePath = DownloadHelper2.getInstance(activity).getDownloadPath() +
                        File.separator + fileName + ".apk";
        File apkFilePath = new File(filePath);
        if (apkFilePath.exists()) {
            ApkDownloader.installApk(activity, apkFilePath);
        } else {
            AppStoreUpdate appStoreUpdate = new AppStoreUpdate();

            appStoreUpdate.setName(pluginInfo.name);
            appStoreUpdate.setSid(fileName);
            appStoreUpdate.setLink(pluginInfo.downloadUrl);
            appStoreUpdate.type = "app";

            AppInstaller.download(activity, appStoreUpdate);
        }
    }

    /**
     * 检查更新
     */
    public static void checkUpdate(final Activity activity) {
        // Manual check: fetches with request type 2. If resolveUpdateModel returns a non-zero
        // model, it prompts through handleUpdateInfo with autoUpdate true; otherwise it shows the
        // latest-version toast.
        if (null != activity && !activity.isFinishing()) {
            UpdateCallback updateCallback = new UpdateCallback() {
                @Override
                public void onResult(ArrayList<UpdateInfo> infos) {
                    // Checked again because the result arrives later on the main thread, when the
                    // activity may have finished.
                    if (null != activity && !activity.isFinishing()) {
                        int model = resolveUpdateModel(infos, activity, 2);
                        if (model != 0) {
                            handleUpdateInfo(infos, activity, true, 2);
                        } else {
                            final String currentVersion = AppUtils.getAppVersionName(activity);
                            ToastUtils.showToast(activity,
                                    activity.getString(R.string.the_latest_update, currentVersion),
                                    Toast.LENGTH_SHORT);
                        }
                    }
                }
            };
            // The thread-pool executor runs this fetch alongside other AsyncTasks instead of
            // queueing it serially. The activity becomes contexts[0] inside the task.
            new UpdateInfoTask(2, updateCallback)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity);
        }
    }

    /**
     * Called from UpdateInfoTask's background thread. It performs a synchronous HTTP GET and
     * parses the reply into entries, returning null on an empty reply or on any exception.
     */
    public static ArrayList<UpdateInfo> requestUpdateInfo(Context context, int updateFrom) {
        try {
            String url;
            Bundle param = new Bundle();
            String uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
            param.putString("deviceid", uuid);
            StringBuilder sb = new StringBuilder();
            sb.append(Build.MANUFACTURER).append("|").append(Build.MODEL).append("|")
                            .append(Build.DEVICE);
            param.putString("devicetype", sb.toString());
            param.putString("osv", Build.VERSION.RELEASE);
            param.putString("sv", AppUtils.getAppVersionName(context));
            param.putString("platform", "android_phone");
            param.putString("appplt", "aph");
            param.putString("appver", AppUtils.getAppVersionName(context));
            param.putString("appid", context.getPackageName());
            param.putString("channel", DataService.getReleaseChannel());
            if (updateFrom == 3) {
                param.putString("configType", "special_update");
            }

            // Request type 2 and type 3 each have their own endpoint, and any other value, such as
            // 1, uses the default check endpoint.
            switch (updateFrom) {
                case 2:
                    url = "http://#updates.example/manual_update";
                    break;
                case 3:
                    url = "http://#updates.example/generalConfig";
                    break;
                default:
                    url = "http://#updates.example/check_update";
                    break;
            }

            String query = HttpUtils.generateQuery(param);

            long start = SystemClock.elapsedRealtime();
            // The configured timeout is multiplied by 1000, so a setting of 10 passes 10000.
            String content = HttpUtils.httpGet(url, query,
                            ConfigUtil.getHttpTimeout(context) * 1000).getData();
            LogUtils.error("downloadupdate用时：" + (SystemClock.elapsedRealtime() - start));
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(content);
            ArrayList<UpdateInfo> infos = new ArrayList<UpdateInfo>();
            // Each top-level key holds one entry object. Key names are ignored, and entries keep
            // the order keys() yields, which matters because callers act on the first in-range
            // entry.
            for (Iterator<String> ite = jsonObject.keys(); ite.hasNext(); ) {
                String key = ite.next();
                UpdateInfo info = new UpdateInfo();
                String raw = key;
                JSONObject o = jsonObject.getJSONObject(raw);
                // These getters throw JSONException for a missing or unconvertible field. The
                // exception reaches the outer catch and discards the whole list, not just this
                // entry.
                info.maxVersionCode = o.getInt("maxVersionCode");
                info.minVersionCode = o.getInt("minVersionCode");
                info.distVersionCode = o.getInt("distVersionCode");
                info.distVersionName = o.getString("distVersionName");
                info.url = o.getString("url");
                info.description = o.getString("description");
                info.model = o.getInt("model");

                // Channel lists are optional: a missing key is only logged, and an empty string
                // leaves the list null. Values are split on pipes, so "a|b" becomes [a, b].
                try {
                    String whiteChannels = o.getString("whiteChannels");
                    if (!TextUtils.isEmpty(whiteChannels)) {
                        info.whiteChannels = new ArrayList<String>(Arrays.asList(whiteChannels.split("\\|")));
                    }
                } catch (JSONException e) {
                    LogUtils.error(e.toString(), e);
                }

                try {
                    String blackChannels = o.getString("blackChannels");
                    if (!TextUtils.isEmpty(blackChannels)) {
                        info.blackChannels = new ArrayList<String>(Arrays.asList(blackChannels.split("\\|")));
                    }
                } catch (JSONException e) {
                    LogUtils.error(e.toString(), e);
                }

                LogUtils.error(info.toString());
                infos.add(info);
            }
            return infos;
        } catch (Exception e) {
            LogUtils.error("e.toString:" + e.toString());
        }
        return null;
    }
    
    
	
	/**
	 * Deletes files ending in .apk directly inside apkDir and logs each delete result. Subfolders
	 * are not searched, and nothing happens if the folder is missing.
	 */
	public static void clearApkFiles() {
		if (apkDir.exists()) {
			File[] apkFiles = apkDir.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String filename) {
					return !TextUtils.isEmpty(filename) && filename.endsWith(".apk");
				}
			});
			for (File f : apkFiles) {
				LogUtils.info("delete apk file => " + f.delete());
			}
		}
	}

    
}
