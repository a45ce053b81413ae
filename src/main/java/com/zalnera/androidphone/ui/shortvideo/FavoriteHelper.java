package com.zalnera.androidphone.ui.shortvideo;

import android.content.Context;

import com.zalnera.android.data.database.FavoriteManager;
import com.zalnera.android.data.model.config.ServerConfig;
import com.zalnera.android.data.shortvideo.ShortVideo;
import com.zalnera.android.data.shortvideo.ShortVideoDetailInfo;

/**
 * Adds a short video to the user's favourites, or removes it when it is one already, in the
 * favourites store (FavoriteManager, synced as "WeMediaFavorites"), and tells the listener which.
 */
public class FavoriteHelper {

    public interface FavoriteListener {
        void onAdded();

        void onRemoved();
    }

    /**
     * A null video does nothing, and the listener may be null.
     */
    public static void toggleFavorite(Context context, ShortVideo video, FavoriteListener listener) {
        if (video == null) {
            return;
        }
        // The id is stored as a decimal string from String.valueOf in both overloads, so the list
        // and the detail page see the same favourite.
        toggle(context, record(String.valueOf(video.id), video.bppchannelid, video.title, video.getImageUrl(),
                video.duration, video.releasetime, video.clickcount, video.type), listener);
    }

    public static void toggleFavorite(Context context, ShortVideoDetailInfo info, FavoriteListener listener) {
        if (info == null) {
            return;
        }
        // The detail's duration and play count are cast to int to fit the record's int fields.
        toggle(context, record(String.valueOf(info.id), info.bppChannelId, info.title, info.getImg(),
                (int) info.duration, info.sourceCreateTime, (int) info.playCount, info.type), listener);
    }

    /** The store keeps a favourite in these fields (id, channel, name, picture, duration, time, plays, type). */
    private static ServerConfig record(String id, long channelId, String title, String image, int duration,
                                       String publishTime, int playCount, int type) {
        ServerConfig config = new ServerConfig();
        config.setHost(id);
        config.setToken(String.valueOf(channelId));
        config.setSecret(title);
        config.setRegion(image);
        config.setTimeout(duration);
        config.setPath(publishTime);
        config.setMaxSize(playCount);
        config.setInterval(type);
        return config;
    }

    /**
     * A favourite is matched by its id (the host field) alone. Any stored record with that id is
     * removed, whatever its other fields hold.
     */
    private static void toggle(Context context, ServerConfig config, FavoriteListener listener) {
        FavoriteManager manager = FavoriteManager.getInstance(context);
        if (manager.isFavorite(config.getHost())) {
            manager.removeFavorite(config.getHost());
            if (listener != null) {
                listener.onRemoved();
            }
        } else {
            manager.addFavorite(config);
            if (listener != null) {
                listener.onAdded();
            }
        }
    }
}
