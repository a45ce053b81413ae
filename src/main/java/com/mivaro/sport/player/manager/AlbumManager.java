/*
 * Keeps a playlist for each of two shared queues and plays from it by selecting an entry, cleaning
 * the player utilities, then having the player manager replay that model. getInstance picks the
 * queue by tag, and setVideoList swaps in a new playlist after detaching the old one's observers.
 * Every play call does nothing until a playlist is set.
 */
package com.mivaro.sport.player.manager;

import com.zalnera.androidphone.sport.ui.videoplayer._VideoPlayerUtils;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.PlayerConfig;
import com.mivaro.sport.player.playlist.PlaylistManager;

/**
 * 视频队列管理类
 */

public class AlbumManager {
    private PlaylistManager videoList;

    public PlaylistManager getVideoList() {
        return videoList;
    }

    public void playAt(int index) {
        if (videoList != null) {
            _VideoPlayerUtils.getInstance(PlayerConfig.context).clean();
            BaseVideoModel playedModel = videoList.select(index);
            SmartVideoPlayerManager.getInstance().replayModel(playedModel);
        }
    }

    public void playModel(BaseVideoModel playModel) {
        if (videoList != null) {
            int index = videoList.indexOf(playModel);
            // A model not in the list plays nothing, but the current index below is still set, to
            // -1.
            if (index != -1) {
                playAt(index);
            }
            videoList.setCurrentIndex(index);
        }
    }

    public void setVideoList(PlaylistManager playlist) {
        if (playlist != null) {
            // A null playlist is ignored and keeps the existing one; otherwise the old list is
            // cleared first.
            clearList();
            this.videoList = playlist;
        }
    }

    /**
     * 根据当前位置，寻找下一个视频
     */
    public void playCurrent() {
        if (videoList != null) {
            // Plays whatever next() returns; if it returns null, playback is left unchanged.
            BaseVideoModel model = videoList.next();
            if (model != null) {
                _VideoPlayerUtils.getInstance(PlayerConfig.context).clean();
                SmartVideoPlayerManager.getInstance().replayModel(model);
            }
        }
    }

    public void clearList() {
        if (videoList != null) {
            videoList.deleteObservers();
            videoList = null;
        }
    }

    public enum TAG {
        RELATIVE, COMMENDATOR
    }

    private static AlbumManager relativeInstance = new AlbumManager();
    private static AlbumManager commendatorInstance = new AlbumManager();

    public static AlbumManager getInstance(TAG tag) {
        if (TAG.RELATIVE.equals(tag)) {
            return relativeInstance;
        } else if (TAG.COMMENDATOR.equals(tag)) {
            return commendatorInstance;
        }
        // Only a null tag reaches this line, since both enum values are matched above.
        return null;
    }

}
