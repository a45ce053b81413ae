/*
 * Supplies the favorites and following screens with data. Favorites come synchronously from the
 * local FavoriteManager store and are reshaped into ServerConfig rows. The following list and
 * unfollow requests go to a web service on a ThreadPool worker. Each network method creates a
 * Handler on the calling thread and posts its outcome back through it, so it must be called from a
 * thread with a Looper, and its callbacks run there. Every failure becomes onError with no detail,
 * and a null callback makes any of the four methods return without doing anything.
 */
package com.zalnera.androidphone.ui.information.data.source;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.information.data.FollowUser;
import com.zalnera.androidphone.ui.information.data.callback.FollowCallbacks;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowRepository {

    /**
     * Runs on the caller's thread and answers before returning. A logged-out user gets onError,
     * and a null store result is passed on as onSuccess(null) rather than as an empty list, so the
     * view must accept null.
     */
    public static void loadLocalFavorites(Context context, final FollowCallbacks.LoadCallback<ServerConfig> callback) {
        if (callback == null) {
            return;
        }
        if (!AccountPreferences.getLogin(context)) {
            callback.onError();
            return;
        }

        FavoriteManager manager = FavoriteManager.getInstance(context.getApplicationContext());
        List<SyncItem> syncItems = manager.getFavorites();
        if (syncItems == null) {
            callback.onSuccess(null);
            return;
        }

        // A new formatter is built on each call. It parses publishTime as year-month-day
        // hour:minute:second text before that time is turned into display text.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<ServerConfig> configs = new ArrayList<ServerConfig>();
        for (SyncItem item : syncItems) {
            // Each stored item maps onto a ServerConfig as follows: host holds the item id (later
            // used as the newsid in links), region holds the picture URL, secret holds the title,
            // and path holds the display time.
            ServerConfig config = new ServerConfig();
            config.setHost(item.id);
            config.setRegion(item.picInfo);
            config.setSecret(item.name);
            // If publishTime is null or malformed, the exception is logged and path stays unset.
            // The adapter then shows only the comment count for that row.
            try {
                Date date = format.parse(item.publishTime);
                config.setPath(DateUtils.getTimeForShow(date.getTime()));
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
            // The comment count the list shows beside the time, kept where addFavorite stores it.
            config.setRetryCount(item.retryCount);
            // flags becomes interval, which the adapter and fragment read as the content type: 1
            // for short video, 2 for live.
            config.setInterval(item.flags);

            configs.add(config);
        }
        callback.onSuccess(configs);
    }

    /**
     * Removes each entry by its host id on the caller's thread, then reports the whole input list
     * as deleted. No removal is checked, and onError is never called from here.
     */
    public static void deleteLocalFavorites(Context context, List<ServerConfig> configs, FollowCallbacks.DeleteCallback<ServerConfig> callback) {
        if (configs == null || callback == null) {
            return;
        }

        for (ServerConfig config : configs) {
            FavoriteManager favoriteManager = FavoriteManager.getInstance(context.getApplicationContext());
            favoriteManager.removeFavorite(config.getHost());
        }

        callback.onSuccess(configs);
    }

    /**
     * Fetches the followed accounts with the given query params and delivers them on the caller's
     * thread as FollowUser objects, in the order the response lists them.
     */
    public static void fetchFollowing(final Map<String, String> params, final FollowCallbacks.LoadCallback<FollowUser> callback) {
        if (callback == null) {
            return;
        }
        // Must be created here, before the hand-off, so that posts reach the calling thread's
        // Looper rather than the worker thread.
        final Handler handler = new Handler();
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                            .url("https://webuser.api.media.example/follow/getFollowing")
                            .get(params)
                            .cookie(true)
                            .build();
                    Response response = client.execute();
                    // A missing response, any status other than 200 or an empty body ends the call
                    // with onError and reads nothing further.
                    if (response == null || response.code() != 200 || response.body() == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                        return;
                    }
                    JSONObject result = new JSONObject(response.body().string());
                    // optInt yields 0 when errorCode is absent, so a response without that key is
                    // treated as success.
                    final int errorCode = result.optInt("errorCode");
                    if (errorCode != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    } else {
                        // getJSONArray throws when "result" is missing or not an array. The catch
                        // below turns that into onError.
                        JSONArray array = result.getJSONArray("result");
                        final List<FollowUser> items = new ArrayList<FollowUser>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            FollowUser item = new FollowUser();
                            item.setUsername(data.optString("username"));
                            // The nickname arrives percent-encoded. Decoding turns each escape
                            // into its character and each '+' into a space.
                            item.setNickname(URLDecoder.decode(data.optString("nickname")));
                            item.setPic(data.optString("pic"));
                            if (data.has("latestNews")) {
                                JSONArray array2 = data.optJSONArray("latestNews");
                                if (array2 != null) {
                                    // Only the first latestNews entry is used. An empty or missing
                                    // array leaves both the title and the time null.
                                    JSONObject data2 = array2.optJSONObject(0);
                                    if (data2 != null) {
                                        item.setTitle(data2.optString("title"));
                                        // An update value of 0, or no value at all, leaves the
                                        // time null instead of formatting the epoch.
                                        if (data2.optLong("update") != 0L) {
                                            item.setUpdateTime(DateUtils.getTimeForShow(data2.optLong("update")));
                                        }
                                    }
                                }
                            }
                            items.add(item);
                        }
                        // Success is posted as soon as parsing ends, just as errors are posted at
                        // once.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(items);
                            }
                        });
                    }
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                    LogUtils.error(e.toString(), e);
                }
            }
        });
    }

    /**
     * Sends one request for the whole batch. It reports back only the users the server confirmed.
     * For example, with users a, b and c and a result of {a:{unfollow:true}, b:{unfollow:false}},
     * onSuccess gets [a]: b was refused and c was not mentioned.
     */
    public static void unfollowUsers(final Map<String, String> params, final List<FollowUser> users, final FollowCallbacks.DeleteCallback<FollowUser> callback) {
        if (callback == null) {
            return;
        }
        final Handler handler = new Handler();
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpWrapperClient client = new OkHttpWrapperClient.Builder()
                            .url("https://webuser.api.media.example/follow/multiunfollow")
                            .get(params)
                            .build();
                    Response response = client.execute();
                    if (response == null || response.code() != 200 || response.body() == null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                        return;
                    }
                    JSONObject data = new JSONObject(response.body().string());
                    final int errorCode = data.optInt("errorCode");
                    if (errorCode != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError();
                            }
                        });
                    } else {
                        List<String> uids = new ArrayList<String>();
                        // Every value in the result object must be an object with a boolean
                        // "unfollow". A single malformed entry throws and fails the whole call
                        // through onError.
                        JSONObject resultObj = data.getJSONObject("result");
                        Iterator<String> keys = resultObj.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            JSONObject result = resultObj.getJSONObject(key);
                            if (result.getBoolean("unfollow")) {
                                uids.add(key);
                            }
                        }

                        final List<FollowUser> followUsers = new ArrayList<FollowUser>();
                        // A null users list throws here, inside the try, and ends in onError.
                        for (FollowUser user : users) {
                            // Null users and users with no username are skipped, since they cannot
                            // match any key the server returned.
                            if (user == null || TextUtils.isEmpty(user.getUsername())) {
                                continue;
                            }
                            if (uids.contains(user.getUsername())) {
                                followUsers.add(user);
                            }
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(followUsers);
                            }
                        });
                    }
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError();
                        }
                    });
                    LogUtils.error(e.toString(), e);
                }
            }
        });
    }
}
