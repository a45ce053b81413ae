package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.userpoints.UserPointsUtils;
import com.zalnera.android.data.passport.PassportRequestBase;
import com.zalnera.android.data.passport.PointsRequest;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * The logged-in user's growth figures (grade, active credits, points, watch time), fetched from
 * the user-growth server and kept until the next fetch. Watch time played in this app is added
 * locally until the server's figure is read again.
 */
public class UserStatsManager {

    public interface LoginCallback {
        void onResult(boolean success);
    }

    static String API = "http://api.usergrowth.videohub.example/getUserInfo";

    private static UserStatsManager instance;

    private final Context context;
    /**
     * Starts empty, so every getter returns its default until the first successful fetch.
     */
    private JSONObject stats = new JSONObject();
    private long localWatchSeconds;

    private UserStatsManager(Context context) {
        this.context = context;
    }

    public static synchronized UserStatsManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new UserStatsManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Fetches the figures on this thread; true when the server answered with them. */
    public boolean fetchUserInfo(String username, String token) {
        // Without both values, no request is made and nothing cached changes.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            return false;
        }
        PassportRequestBase info = UserPointsUtils.buildPassportInfo(context);
        try {
            String url = String.format("%s?username=%s&token=%s&from=%s&version=%s&format=json", API,
                    URLEncoder.encode(username, "UTF-8"), URLEncoder.encode(token, "UTF-8"), info.from,
                    info.version);
            JSONObject json = new PointsRequest(context, url).getResponseJson();
            // Both flag 0 and a result object are required. A failed fetch keeps the earlier
            // figures and local seconds.
            if (json == null || json.optInt("flag", -1) != 0 || json.optJSONObject("result") == null) {
                return false;
            }
            // The new server figure is taken to include what was played, so the local count
            // restarts together with it, under the same lock the getters use.
            synchronized (this) {
                stats = json.optJSONObject("result");
                localWatchSeconds = 0;
            }
            return true;
        } catch (Exception e) {
            LogUtils.error("user stats: " + e);
            return false;
        }
    }

    /** Fetches off the main thread and reports to the callback (which may be null). */
    public void refreshUserInfo(final LoginCallback callback) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // The username and token are read from preferences when the task runs, not when it
                // is queued.
                boolean success = fetchUserInfo(AccountPreferences.getUsername(context),
                        AccountPreferences.getLoginToken(context));
                if (callback != null) {
                    // The callback runs on the pool thread, not the main thread.
                    callback.onResult(success);
                }
            }
        });
    }

    /** Adds a played video's seconds to the watch time shown until the next fetch. */
    public synchronized void recordWatchTime(long vid, long seconds) {
        // Calls with a vid or seconds of zero or less are ignored.
        if (vid > 0 && seconds > 0) {
            localWatchSeconds += seconds;
        }
    }

    public synchronized String getStringOrDefault(String key, String defaultValue) {
        // A missing key gives null. Both null and empty fall back to the default.
        String value = stats.optString(key, null);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public String getUserGrade() {
        return getStringOrDefault("user_grade", AccountPreferences.getLevel(context));
    }

    public String getPoints() {
        return getStringOrDefault("points", AccountPreferences.getScore(context));
    }

    public String getAvailablePoints() {
        // Falls back to the points figure, which itself falls back to the stored score.
        return getStringOrDefault("available_points", getPoints());
    }

    /** The watch time in hours, the server's figure plus what was played since. */
    public synchronized String getOnlineDuration() {
        // For example, a server figure of "2.5" plus 1800 local seconds gives "3.0". A total of
        // zero or less gives "". The format uses the default locale's decimal separator.
        double hours = ParseUtil.parseDouble(stats.optString("online_duration"), 0) + localWatchSeconds / 3600.0;
        return hours <= 0 ? "" : String.format("%.1f", hours);
    }

    public String getWatchCount() {
        return getStringOrDefault("watch_count", "0");
    }

    public String getCreditToNextGrade() {
        return getStringOrDefault("credit_to_next_grade", "0");
    }

    public synchronized double getGradeEnd() {
        return stats.optDouble("grade_end", 0);
    }

    public synchronized double getUserCredit() {
        return stats.optDouble("user_credit", 0);
    }
}
