/*
 * Connects the favorites view to FollowRepository's local favorites calls. It attaches itself to
 * the view in the constructor, then forwards load and delete requests and passes the results back
 * to the view. Each callback drops its result when the activity is null or finishing, so a closing
 * screen receives no updates.
 */
package com.zalnera.androidphone.ui.information.favorite;

import android.app.Activity;

import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.androidphone.ui.information.data.callback.FollowCallbacks;
import com.zalnera.androidphone.ui.information.data.source.FollowRepository;

import java.util.List;

public class FavoritePresenter implements FavoriteContract.Presenter {

    private Activity activity;
    private FavoriteContract.FavoriteView view;

    public FavoritePresenter(Activity activity, FavoriteContract.FavoriteView view) {
        this.activity = activity;
        this.view = view;
        // Registering here means the view can call loadFavorites and deleteFavorites as soon as
        // construction ends.
        this.view.setPresenter(this);
    }

    @Override
    public void loadFavorites() {
        FollowRepository.loadLocalFavorites(activity, new FollowCallbacks.LoadCallback<ServerConfig>() {
            @Override
            public void onSuccess(List<ServerConfig> list) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The list may be null when the local store returns nothing, and showData receives
                // it unchanged.
                view.showData(list);
            }

            @Override
            public void onError() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // This path is reached when the user is not logged in. It ends the refresh without
                // showing any data.
                view.onRefreshFinished();
            }
        });
    }

    @Override
    public void deleteFavorites(List<ServerConfig> list) {
        FollowRepository.deleteLocalFavorites(activity, list, new FollowCallbacks.DeleteCallback<ServerConfig>() {
            @Override
            public void onSuccess(List<ServerConfig> list) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                view.onDeleteFinished(list);
            }

            @Override
            public void onError() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // 操作失败
                view.onLoadFailed();
            }
        });
    }
}
