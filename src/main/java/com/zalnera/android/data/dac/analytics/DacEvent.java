/*
 * Base analytics event: the constructor snapshots user and device state (UUID, login and VIP
 * level, username, cloud user type, app version and platform code), and toBundle writes each
 * non-empty value under a short key. Subclasses set action, keyword or contextTag and override
 * toBundle, calling super first and then appending their own keys to the same Bundle.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.data.way.WayConfig;

/**
 * 统计点
 */
public class DacEvent {

    /**
     * Captured once in the constructor, so an event reflects login and VIP state at creation time,
     * not at sending time.
     */
    private String uuid;
    private String vipStatus;
    private String username;
    private String userType;
    private String platform;
    private String versionName;

    /**
     * Left null by this class; subclasses or setKeyword fill them, and any still null is dropped
     * by toBundle.
     */
    protected String action;
    protected String keyword;
    protected String contextTag;

    public DacEvent(Context context) {
            this.uuid = UUIDDatabaseHelper.getInstance(context).getUUID();
            this.vipStatus = String.valueOf(getVipStatus(context));
            this.username = AccountPreferences.getUsername(context);
            this.userType = String.valueOf(getWayId(context));
            this.versionName = DataCommon.getVersionName(context);
            this.platform = getPlatformCode();
    }

    /**
     * Maps account state to 0 when logged out, 1 when logged in without VIP and 2 when logged in
     * with VIP; isVip is consulted only after login is confirmed.
     */
    private int getVipStatus(Context context) {
        int status;
        boolean isLogin = AccountPreferences.getLogin(context);

        if (isLogin) {
            boolean isVip = AccountPreferences.isVip(context);
            if (isVip) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }

        return status;
    }

    /**
     * Null or empty values are skipped instead of being written as empty strings; ints passed
     * through String.valueOf are never empty, so they are always written.
     */
    protected static void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (bundle != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Yields -1 when there is no cloud config, which still becomes the string "-1" and is sent
     * under ut.
     */
    private int getWayId(Context context) {
        int wayId = -1;
        WayConfig cloudConf = WayDataManager.getInstance(context).getCloudWayGet();
        if (cloudConf != null) {
            wayId = cloudConf.userType;
        }
        return wayId;
    }

    /**
     * Several platform constants share one code, e.g. both TV variants, HONEY and SILVERLIGHT all
     * give "atv"; any platform not listed gives "unknown".
     */
    private String getPlatformCode() {
        String p1;
        switch (DataCommon.platform) {
            case ANDROID_PHONE:
            case ANDROID3:
            case IPHONE3:
                p1 = "aph";
                break;
            case ANDROID_PAD:
                p1 = "apd";
                break;
            case ANDROID_TV:
            case ANDROID_TV3:
            case HONEY:
            case SILVERLIGHT:
                p1 = "atv";
                break;
            case PPBOX:
                p1 = "box";
                break;
            default:
                p1 = "unknown";
                break;
        }
        return p1;
    }

    protected Bundle toBundle() {
        Bundle bundle = new Bundle();
        putIfNotEmpty(bundle, "puid", uuid);
        putIfNotEmpty(bundle, "vip", vipStatus);
        putIfNotEmpty(bundle, "uid", username);
        putIfNotEmpty(bundle, "ut", userType);
        putIfNotEmpty(bundle, "sv", versionName);
        putIfNotEmpty(bundle, "plt", platform);
        putIfNotEmpty(bundle, "kw", keyword);
        putIfNotEmpty(bundle, "act", action);
        putIfNotEmpty(bundle, "context", contextTag);

        return bundle;
    }
    
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
