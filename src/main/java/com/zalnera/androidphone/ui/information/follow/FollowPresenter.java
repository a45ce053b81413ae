/*
 * Builds request parameters for the follow list and for unfollowing, calls FollowRepository, and
 * hands the results back to the view. The constructor registers itself on the view, so the view
 * has its presenter as soon as this object exists. Every callback returns early once the activity
 * is null or finishing, so no result reaches a closed screen.
 */
package com.zalnera.androidphone.ui.information.follow;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.ui.information.data.FollowUser;
import com.zalnera.androidphone.ui.information.data.source.FollowRepository;
import com.zalnera.androidphone.ui.information.data.callback.FollowCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowPresenter implements FollowContract.Presenter {

    private final FollowContract.View2 view;
    private Activity activity;

    public FollowPresenter(Activity activity, FollowContract.View2 view1) {
        this.activity = activity;
        this.view = view1;
        this.view.setPresenter(this);
    }

    @Override
    public void loadFollowList() {

        // Requests the whole list in one call, from index 0 up to the largest int, with the login
        // token and the app version name.
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountPreferences.getLoginToken(activity));
        params.put("start", "0");
        params.put("stop", "2147483647");   //MAX_VALUE
        params.put("format", "json");
        params.put("from", "aph");
        params.put("version", PackageUtils.getVersionName(activity));

        FollowRepository.fetchFollowing(params, new FollowCallbacks.LoadCallback<FollowUser>() {
            @Override
            public void onError() {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                // A failed list load only ends the refresh state on the view.
                view.onRefreshFinished();
            }

            @Override
            public void onSuccess(List<FollowUser> datas) {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                view.showData(datas);
            }
        });
    }

    @Override
    public void unfollow(final List<FollowUser> items) {
        Map<String, String> params = new HashMap<>();
        params.put("token", AccountPreferences.getLoginToken(activity));
        // Joins non-empty usernames with commas and strips the trailing one: users a, null and b
        // give "a,b"; if every user is skipped, the parameter is an empty string.
        String usernames = "";
        for (FollowUser user: items) {
            if (user == null || TextUtils.isEmpty(user.getUsername())) {
                continue;
            }
            usernames += user.getUsername() + ",";
        }
        params.put("usernames", usernames.length() > 0 ? usernames.substring(0, usernames.length() - 1) : "");
        params.put("format", "json");
        params.put("from", "aph");
        params.put("version", PackageUtils.getVersionName(activity));

        // The original items go to the repository along with the parameters, and whatever list the
        // success callback receives is passed to onDeleteFinished.
        FollowRepository.unfollowUsers(params, items, new FollowCallbacks.DeleteCallback<FollowUser>() {
            @Override
            public void onError() {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                view.onLoadFailed();
            }

            @Override
            public void onSuccess(List<FollowUser> items) {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                view.onDeleteFinished(items);
            }
        });
    }
}
