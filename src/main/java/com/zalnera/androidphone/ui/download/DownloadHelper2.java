package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadHelperUtils;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.NetworkUtils;

import org.json.JSONObject;

/**
 * The app's download and playback choices: where downloads go (the "download" preferences that
 * DownloadHelperUtils reads), the default definition (ft), the DLNA switch, and the guides that
 * are shown once.
 */
public class DownloadHelper2 {

    public static final String DEFAULT_PATH = DownloadHelperUtils.DEFAULT_DIRECTORY;
    public static String defaultPath = DEFAULT_PATH;

    /**
     * The file name must match the one DownloadHelperUtils reads.
     */
    private static final String PREFS = "download";
    private static final String KEY_STORAGE = "STORAGE_DIRECTORY";
    private static final String KEY_DMC = "dmc_enable";
    private static final String KEY_FT = "default_ft";
    private static final String KEY_READY = "download_ready";

    private static DownloadHelper2 instance;

    private final Context context;
    private final SharedPreferences preferences;

    private DownloadHelper2(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized DownloadHelper2 getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity alive.
            // synchronized keeps two threads from creating two instances.
            instance = new DownloadHelper2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The static helpers reopen the same "download" file, so static and instance calls see the
     * same values.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, boolean value) {
        // apply writes to disk in the background; reads see the new value at once.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * setDownloadPath writes STORAGE_DIRECTORY; the path read here comes from DownloadHelperUtils.
     */
    public String getDownloadPath() {
        return DownloadHelperUtils.getDownloadPath(context);
    }

    public void setDownloadPath(String path) {
        // A null path is ignored and the stored one kept.
        if (path != null) {
            preferences.edit().putString(KEY_STORAGE, path).apply();
        }
    }

    public String getDownloadDir() {
        return getDownloadPath();
    }

    public void setDownloadDir(String dir) {
        setDownloadPath(dir);
    }

    public String getDirectory() {
        return getDownloadPath();
    }

    /** Downloads (and the push that comes with them) are on unless a setting turned them off. */
    public boolean isDownloadEnabled() {
        // The key is never written in this class, so the answer stays true unless something else
        // writes it.
        return preferences.getBoolean("download_enable", true);
    }

    public boolean isDlnaEnabled() {
        // On when never set.
        return preferences.getBoolean(KEY_DMC, true);
    }

    public void setDlnaEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_DMC, enabled).apply();
    }

    public boolean isDmcEnabled() {
        return isDlnaEnabled();
    }

    /** Casting to a device is available while the DLNA switch is on. */
    public boolean isAvailable() {
        return isDmcEnabled();
    }

    /** Playing on a mobile network follows the settings' mobile autoplay switch. */
    public boolean isMobilePlayAllowed() {
        // Off a mobile network this is always true; on one, only with mobile autoplay on.
        return !NetworkUtils.isMobileNetwork(context) || ConfigUtil.isMobileAutoplayEnabled(context);
    }

    /** The definition the cast plays in, as the login and VIP checks read it. */
    public int getFtState() {
        return getDefaultFt(context);
    }

    /** Checks the stored tasks against the files on the storage. */
    public void syncDownloadTasks() {
        DownloadHelper.deleteUnExistFile(context);
        DownloadManager.getInstance(context).scanLocal();
    }

    public void refreshTasks() {
        DownloadManager.getInstance(context).scanLocal();
        // Only refreshTasks sets the ready flag; syncDownloadTasks does not.
        preferences.edit().putBoolean(KEY_READY, true).apply();
    }

    public static boolean isDownloadReady(Context context) {
        // False until refreshTasks has run once; nothing here resets it.
        return prefs(context).getBoolean(KEY_READY, false);
    }

    public static int getDefaultFt(Context context) {
        // 1 when no definition was ever saved.
        return prefs(context).getInt(KEY_FT, 1);
    }

    public static void setDefaultFt(Context context, int ft) {
        prefs(context).edit().putInt(KEY_FT, ft).apply();
    }

    public static void saveFt(Context context, int ft) {
        setDefaultFt(context, ft);
    }

    public static int getSavedFt(Context context) {
        return getDefaultFt(context);
    }

    /** Opens the download manager; an id of a task opens the list it is in. */
    public static void openDownloadById(Context context, int id) {
        Intent intent = new Intent(context, DownloadManageActivity.class);
        // A negative id, such as -1, opens the manager without an id.
        if (id >= 0) {
            intent.putExtra("download_id", id);
        }
        // Needed because the context may not be an activity, for example the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The mobile-network definition the config center names (STflow) applies when it names one. */
    public static boolean isStFlowEnabled(Context context) {
        JSONObject config = ConfigUtil.getLocalGlobalConfig(context);
        // Only the key's presence counts; its value is not read, so "STflow": false still returns
        // true.
        return config != null && config.has("STflow");
    }

    public static boolean isDubiSupported(Context context) {
        // True until setDolbySupported writes a value.
        return prefs(context).getBoolean("dubi_supported", true);
    }

    /** Written at start from the device's audio effects (DolbyHelper). */
    public static void setDolbySupported(Context context, boolean supported) {
        put(context, "dubi_supported", supported);
    }

    public static boolean hasShownVineTabGuide(Context context) {
        return prefs(context).getBoolean("vine_tab_guide", false);
    }

    public static boolean hasShownSportTabGuide(Context context) {
        // Unlike the other guides this defaults to true, so the sport guide counts as shown until
        // set otherwise.
        return prefs(context).getBoolean("sport_tab_guide", true);
    }

    public static boolean isMobileLiveQualityChosen(Context context) {
        return prefs(context).getBoolean("mobile_live_quality_chosen", false);
    }

    public static void setMobileLiveQualityChosen(Context context, boolean chosen) {
        put(context, "mobile_live_quality_chosen", chosen);
    }

    public static boolean isMobileLiveHighQuality(Context context) {
        return prefs(context).getBoolean("mobile_live_high_quality", false);
    }

    public static void setMobileLiveHighQuality(Context context, boolean high) {
        put(context, "mobile_live_high_quality", high);
    }

    public static boolean isDanmuSwitchGuideShown(Context context) {
        return prefs(context).getBoolean("danmu_switch_guide", false);
    }

    public static void setDanmuSwitchGuideShown(Context context, boolean shown) {
        put(context, "danmu_switch_guide", shown);
    }

    public static boolean isDanmuSendGuideShown(Context context) {
        return prefs(context).getBoolean("danmu_send_guide", false);
    }

    public static void setDanmuSendGuideShown(Context context, boolean shown) {
        put(context, "danmu_send_guide", shown);
    }

    /** The danmu's default switch waits to be applied once, the first time the controller opens. */
    public static boolean isDanmuDefaultPending(Context context) {
        // True until clearDanmuDefaultPending; nothing here sets it back.
        return prefs(context).getBoolean("danmu_default_pending", true);
    }

    public static void clearDanmuDefaultPending(Context context) {
        put(context, "danmu_default_pending", false);
    }
}
