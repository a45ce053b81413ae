/*
 * Syncs the Recent, Favorites and WeMediaFavorites lists of the stored account with the server.
 * fetchList pulls a list, syncChanges pushes local changes and deleteFavorite removes one entry.
 * Every request carries the platform tag and app version as form fields, plus the headers built by
 * buildRequestBundle from the stored username and login token. The time helpers convert between
 * milliseconds since 1970 and the server's 100 ns steps since 1601.
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.parser.SyncDeleteRequest;
import com.zalnera.android.data.parser.SyncRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteSyncHelper {

    /**
     * Inverse of toServerTime: dividing by 10000 turns 100 ns steps into milliseconds, and adding
     * the negative offset moves the origin from 1601 to 1970. For example, 116444736000000000
     * gives 11644473600000 ms, then 0. Integer division drops any sub-millisecond remainder.
     */
    public static long fromFileTime(long filetime) {
        long millis = filetime / 10000;
        long epochTimeInMillis = -11644473600000L;
        return millis + epochTimeInMillis;
    }

    /**
     * The time in the server's form (100 ns steps since 1601, as getSyncTime gives): a time in
     * milliseconds since 1970 is converted, one already in the server's form is kept.
     */
    public static long toServerTime(long time) {
        long epochTimeInMillis = -11644473600000L;
        // milliseconds stay far below this; the server's form of any date after 1601 is above it
        if (time >= 0 && time < 100000000000000L) {
            return (time - epochTimeInMillis) * 10000;
        }
        return time;
    }

    // 根据访问服务器的时间及本地时间计算同步时间。
    public static long getSyncTime(Context context, String username,
            String type) {
        // The stored record for this user and list type supplies lastSyncTime, read as
        // milliseconds since 1970, and serverTime. serverTime is subtracted from
        // SystemClock.elapsedRealtime, so it must be a boot-relative stamp.
        SyncBatch record = SyncDao.getInstance(context).getEtag(username, type);
        long epochTimeInMillis = -11644473600000L;
        // 使用启动时间来补偿服务器时间
        long diff = record == null ? 0 : SystemClock.elapsedRealtime() - record.serverTime;
        if (record == null || diff < 0) {
            // 没有记录，或设备已重启、启动时间无法补偿时，改用本地 UTC 时间
            long localTime = Calendar.getInstance(
                    TimeZone.getTimeZone("UTC")).getTimeInMillis();
            return (localTime - epochTimeInMillis) * 10000;
        }
        // This is the stored time plus the time elapsed since it was recorded: with lastSyncTime
        // 1000 and diff 500, the result is (1500 + 11644473600000) * 10000.
        return (record.lastSyncTime + diff - epochTimeInMillis) * 10000;
    }

    /**
     * Puts space-separated tk, d, mi, m and i fields into Authorization, and adds If-None-Match
     * only for a non-empty eTag. Any exception is printed and the Bundle is still returned, so a
     * failure before the putString leaves Authorization out.
     */
    private static Bundle buildRequestBundle(String u, String tk, String eTag) {
        Bundle header = new Bundle();
        try {
            StringBuilder sb = new StringBuilder();
            String mi = "" + System.currentTimeMillis();
            Random random = new Random();
            // This is an index from 1 to 10. It feeds the encoding of d and is also sent as the i
            // field.
            int i = random.nextInt(10) + 1;
            String d = u;
            // d is the username, URL-encoded and then encoded with index i. It is URL-encoded a
            // second time when written into the header.
            d = ThreeDESUtil.Encode(URLEncoder.encode(d, "UTF-8"), i);
            sb.append("tk=").append(tk).append(" ");
            sb.append("d=").append(URLEncoder.encode(d, "UTF-8")).append(" ");
            sb.append("mi=").append(mi).append(" ");
            // The signature covers d before its second URL encoding, then the exact mi value sent,
            // then a fixed string.
            sb.append("m=")
                    .append(MD5.MD5_32(d + mi + "YOUR_SIGN_SALT"))
                    .append(" ");
            sb.append("i=").append(i);
            header.putString("Authorization", sb.toString());
            if (!TextUtils.isEmpty(eTag)) {
                header.putString("If-None-Match", eTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;
    }

    public static SyncBatch getRecentList(Context context, String eTag) {
        return fetchList(context, "Recent", eTag);
    }

    /**
     * Items with syncStatus 1 or 2 go under "modify" and those with 3 go under "remove"; null
     * items and other statuses are skipped. A null or empty list gives an empty string, but a list
     * with no matching items still gives "{}".
     */
    private static String buildChangesJson(String type,
            ArrayList<SyncItem> videos) {
        JSONObject json = null;
        String str = "";
        if (videos != null && !videos.isEmpty()) {
            json = new JSONObject();
            JSONArray jsonRemove = new JSONArray();
            JSONArray jsonModify = new JSONArray();
            for (SyncItem video : videos) {
                if (video != null) {
                    if (video.syncStatus == 1
                            || video.syncStatus == 2) {
                        jsonModify.put(video.toJson());
                    }

                    if (video.syncStatus == 3) {
                        jsonRemove.put(video.toJson());
                    }
                }
            }
            try {
                if (jsonRemove.length() > 0) {
                    json.put("remove", jsonRemove);
                }
                if (jsonModify.length() > 0) {
                    json.put("modify", jsonModify);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            str = json.toString();
        }
        return str;
    }

    /**
     * Returns false without any request when context, items or the stored username are missing.
     * Otherwise it reports true only when the reply's token is "1". Any exception is logged and
     * yields false.
     */
    private static boolean syncChanges(Context context, String type,
            ArrayList<SyncItem> videos) {
        boolean res = false;
        if (context == null) {
            return res;
        }

        String username = AccountPreferences.getUsername(context);
        if (videos == null || videos.isEmpty()
                || TextUtils.isEmpty(username)) {

            return res;
        }

        String json = buildChangesJson(type, videos);
        if (TextUtils.isEmpty(json)) {
            return res;
        }
        try {
            Bundle request = new Bundle();
            // 追加手机平台标示
            request.putString("from", "aph");
            String version = PackageUtils.getVersionName(context);
            request.putString("version", version);
            // The change JSON is sent as the value of the empty-string key.
            request.putString("", json);

            String vkey = AccountPreferences.getLoginToken(context);
            // An empty eTag keeps If-None-Match out of push requests.
            Bundle header = buildRequestBundle(username, vkey, "");
            SyncBatch record = new SyncRequest(
                    username, type, request, header, true).execute();
            if (record != null) {
                String str = record.token;
                res = "1".equals(str);
            }
        } catch (Exception e) {
            LogUtils.error(e + "", e);
            res = false;
        }

        return res;
    }

    public static boolean syncRecent(Context context, ArrayList<SyncItem> videos) {
        return syncChanges(context, "Recent", videos);
    }

    public static SyncBatch getFavorites(Context context, String eTag) {
        return fetchList(context, "Favorites", eTag);
    }

    public static boolean syncFavorites(Context context,
            ArrayList<SyncItem> videos) {
        return syncChanges(context, "Favorites", videos);
    }

    /**
     * Returns null when context or the stored username is missing, or when the request throws. The
     * eTag of a previous fetch goes into If-None-Match.
     */
    private static SyncBatch fetchList(Context context, String type,
            String eTag) {
        SyncBatch record = null;
        if (context == null
                || TextUtils.isEmpty(AccountPreferences
                        .getUsername(context))) {
            return record;
        }

        try {
            Bundle request = new Bundle();
            // 追加手机平台标示
            request.putString("from", "aph");
            String version = PackageUtils.getVersionName(context);
            request.putString("version", version);

            String username = AccountPreferences
                    .getUsername(context);
            String vkey = AccountPreferences.getLoginToken(context);
            Bundle header = buildRequestBundle(username, vkey, eTag);
            record = new SyncRequest(username, type, request, header)
                    .execute();
        } catch (Exception e) {
            LogUtils.error(e + "", e);
        }

        return record;
    }

    public static SyncBatch getWeMediaFavorites(Context context, String eTag) {
        return fetchList(context, "WeMediaFavorites", eTag);
    }

    public static boolean syncWeMediaFavorites(Context context,
            ArrayList<SyncItem> videos) {
        return syncChanges(context, "WeMediaFavorites", videos);
    }

    /**
     * Uses the same form fields and headers as the push calls. It returns true only when the reply
     * token is "1"; a null context, a null reply or any exception gives false.
     */
    public static boolean deleteFavorite(Context context, String videoId) {
        boolean flag = false;
        if (context != null) {
            String username = AccountPreferences
                    .getUsername(context);
            try {
                Bundle request = new Bundle();
                // 追加手机平台标示
                request.putString("from", "aph");
                String version = PackageUtils
                        .getVersionName(context);
                request.putString("version", version);

                String vkey = AccountPreferences.getLoginToken(context);
                Bundle header = buildRequestBundle(username, vkey, "");
                SyncBatch record = new SyncDeleteRequest(
                        username, videoId, request, header).execute();
                if (record != null) {
                    String str = record.token;
                    flag = "1".equals(str);
                }
            } catch (Exception e) {
                LogUtils.error(e.toString());
                flag = false;
            }
        }
        return flag;
    }

}
