/*
 * Pairs the favorites screen's presenter, which loads and deletes favorites, with the view
 * callbacks it reports results to. The view receives its presenter through setPresenter, which is
 * declared in ResultCallback.
 */
package com.zalnera.androidphone.ui.information.favorite;

import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.androidphone.ui.information.ResultCallback;

import java.util.List;

/**
 * 视频收藏
 */
public class FavoriteContract {

    interface Presenter {
        void loadFavorites();

        void deleteFavorites(List<ServerConfig> list);
    }

    public interface FavoriteView extends ResultCallback<Presenter> {
        void showData(List<?> list);

        void onDeleteFinished(List<?> list);

        void onRefreshFinished();

        void onLoadFailed();
    }
}
