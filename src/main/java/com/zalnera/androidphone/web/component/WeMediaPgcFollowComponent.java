/*
 * Lets a web page follow or unfollow an author, and ask whether the user follows one, by bridging
 * two script-callable methods to FollowService. Both methods parse JSON with a required author
 * string. Both reject bad input with code 5 and a logged-out user with code 100, and both read the
 * login token from AccountPreferences. pgcFollow passes the request to FollowService.follow or
 * unfollow with a callback that reports the resulting follow flag, 1 or 0, through onSuccess.
 * pgcFollowStatus runs the isFollowing lookup on ThreadPool and posts the answer back on the UI
 * thread of the hosting Activity.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.shortvideo.follow.FollowService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.web.InjectedMethod;
import com.zalnera.androidphone.web.WebNativeContext;
import com.zalnera.androidphone.web.WebCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自媒体pgc关注功能
 */
public class WeMediaPgcFollowComponent extends BaseWebComponent {

    private static final String URL_PATTERN = "";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    @Override
    public boolean handleUrl(WebNativeContext nativeContext, String url, WebCallback listener) {
        return false;
    }

    @InjectedMethod(jsName = "pgcFollow")
    public void pgcFollow(String data, final WebNativeContext nativeContext, final WebCallback listener) {
        LogUtils.info("wemedia jssdk pgcFollow: " + data);
        final String mAuthor;
        boolean isFollow;
        try{
            JSONObject obj = new JSONObject(data);
            // getString and getInt throw when author or follow is missing or has the wrong type,
            // so either case ends in the catch below with code 5.
            mAuthor = obj .getString("author");
            int mIsFollow = obj.getInt("follow");
            // Only a follow value of exactly 1 means follow; 0, 2 or any other integer means
            // unfollow.
            isFollow = mIsFollow == 1;
            if(TextUtils.isEmpty(mAuthor)){
                if(listener != null) {
                    listener.onError(5, "param error");
                }
                return;
            }
        }catch (Exception e){
            LogUtils.error("pgcFollow func: " + e.getMessage());
            if(listener != null) {
                listener.onError(5, "param error");
            }
            return;
        }

        // The login check runs after parsing, so malformed input reports code 5 even when the user
        // is logged out.
        if(!AccountPreferences.getLogin(nativeContext.context)) {
            if(listener != null) {
                listener.onError(100, "not login");
            }
            return;
        }

        // Outcomes are reported as the resulting state, never as errors. A successful follow
        // answers follow 1 and a failed one answers follow 0, so the page can simply mirror the
        // flag.
        FollowService.FollowCallback followCallback = new FollowService.FollowCallback() {
            @Override
            public void onSuccess() {
                try{
                    JSONObject json = new JSONObject();
                    json.put("follow", 1);
                    LogUtils.info("wemedia jssdk pgcFollow: " + json.toString());
                    listener.onSuccess(json.toString());
                }catch (JSONException e){
                    LogUtils.error("wemedia jssdk pgcFollow: " + e.getMessage());
                }
            }

            @Override
            public void onFail() {
                try{
                    JSONObject json = new JSONObject();
                    json.put("follow", 0);
                    LogUtils.info("wemedia jssdk pgcFollow: " + json.toString());
                    listener.onSuccess(json.toString());
                }catch (Exception e){
                    LogUtils.error("wemedia jssdk pgcFollow: " + e.getMessage());
                }
            }
        };

        // Mirror of the follow callback: a successful unfollow answers follow 0, while a failed
        // one leaves the user following and answers follow 1.
        FollowService.FollowCallback unfollowCallback = new FollowService.FollowCallback() {
            @Override
            public void onSuccess() {
                try{
                    JSONObject json = new JSONObject();
                    json.put("follow", 0);
                    LogUtils.info("wemedia jssdk pgcFollow: " + json.toString());
                    listener.onSuccess(json.toString());
                }catch (JSONException e){
                    LogUtils.error("wemedia jssdk pgcFollow: " + e.getMessage());
                }
            }

            @Override
            public void onFail() {
                try{
                    JSONObject json = new JSONObject();
                    json.put("follow", 1);
                    LogUtils.info("wemedia jssdk pgcFollow: " + json.toString());
                    listener.onSuccess(json.toString());
                }catch (Exception e){
                    LogUtils.error("wemedia jssdk pgcFollow: " + e.getMessage());
                }
            }
        };

        // Example: {"author":"a1","follow":1} from a logged-in user calls follow, and on success
        // the page receives {"follow":1}.
        if(isFollow){
            FollowService.follow(AccountPreferences.getLoginToken(nativeContext.context),
                    mAuthor, followCallback);
        }else{
            FollowService.unfollow(AccountPreferences.getLoginToken(nativeContext.context),
                    mAuthor, unfollowCallback);
        }
    }

    @InjectedMethod(jsName = "pgcFollowStatus")
    public void pgcFollowStatus(String data, final WebNativeContext nativeContext, final WebCallback listener) {
        LogUtils.info("wemedia jssdk pgcFollowStatus: " + data);
        final String mAuthor;
        try{
            JSONObject obj = new JSONObject(data);
            mAuthor = obj .getString("author");
            if(TextUtils.isEmpty(mAuthor)){
                if(listener != null) {
                    listener.onError(5, "param error");
                }
                return;
            }
        }catch (Exception e){
            LogUtils.error("pgcFollow func: " + e.getMessage());
            if(listener != null) {
                listener.onError(5, "param error");
            }
            return;
        }

        if(!AccountPreferences.getLogin(nativeContext.context)) {
            if(listener != null) {
                listener.onError(100, "not login");
            }
            return;
        }

        // isFollowing returns its result directly rather than through a callback, so it runs on
        // ThreadPool and the answer is posted back to the UI thread afterwards.
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final boolean isFollow = FollowService.isFollowing(AccountPreferences.getLoginToken(nativeContext.context),
                        mAuthor);
                // Only an Activity host can post to the UI thread. For any other context the
                // problem is logged and the listener gets no answer.
                if (nativeContext.context instanceof Activity) {
                    ((Activity)nativeContext.context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                JSONObject json = new JSONObject();
                                // true maps to 1 and false to 0, the same encoding that pgcFollow
                                // returns.
                                json.put("follow", isFollow ? 1 : 0);
                                LogUtils.info("wemedia jssdk pgcFollowStatus: " + json.toString());
                                listener.onSuccess(json.toString());
                            }catch (Exception e){
                                LogUtils.error("pgcFollow func: " + e.getMessage());
                            }
                        }
                    });
                } else {
                    LogUtils.error("context must instanceOf Activity~");
                }
            }
        });
    }
}
