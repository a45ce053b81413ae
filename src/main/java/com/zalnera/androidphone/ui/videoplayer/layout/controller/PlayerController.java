package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.dlna.upnp.IUpnpDevice;

import java.io.File;
import java.util.List;

/**
 * Read and write access to player state used by the controller views.
 */
public interface PlayerController {

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    boolean isFullScreen();

    int getVideoType();

    /**
     * Tells live streams apart from on-demand video.
     */
    boolean isLive();

    String getTitle();

    String getSubtitle();

    boolean isDownloaded();

    void refreshDownloads();

    List<DownloadInfo> getDownloadList();

    boolean isDanmuEnabled();

    void showDanmu();

    boolean isAdShowing();

    boolean isChannelMode();

    void onVideoComplete();

    boolean isReplayMode();

    boolean isPreparing();

    ChannelTextureView.LocalPlayItem getLocalPlayItem();

    boolean isBuffering();

    List<Commentator> getSportParades();

    boolean isTrailer();

    int getBufferPercent();

    boolean isLockedScreen();

    boolean isMuted();

    boolean isReady();

    void setControllerMode(MediaControllerBase.ControllerMode controllerMode);

    void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch);

    void setDownloadInfo(DownloadInfo downloadInfo);

    void setDlnaDevice(IUpnpDevice addNewUpnp);

    void setTitle(String name);

    void setVideo(Video video);

    void setSportParade(Commentator commentator);

    void setFullScreen(boolean b);

    void seekTo(int progress);

    void setItemState(int index, boolean b);

    /**
     * Both arguments are passed straight through; the meaning of level and i rests with the
     * implementation.
     */
    boolean isInRange(int level, int i);

    boolean isCompleted();

    List<Video> getPlaylist();

    boolean isLoggedIn();

    boolean isVip();

    File getCacheFile();

    boolean isDlnaSupported();


    boolean isHardwareDecode();

    boolean isSubtitleOn();

    boolean isAutoPlay();

    boolean canSeek();

    /**
     * The mode argument selects which controller layout's height is asked for.
     */
    int getModeHeight(MediaControllerBase.ControllerMode controllerMode_left);

    void setProgress(int currentPosition);

    void setProgressFrom(int currentPosition, boolean b);

    void setSeekEnabled(boolean controlledSeek);

    boolean isSeeking();

    int getModeWidth(MediaControllerBase.ControllerMode controllerMode_left);

    void setDuration(int duration);

    void setSecondaryProgress(int currentPosition, boolean b);

    /**
     * Duration is long here while setDuration takes an int.
     */
    long getDuration();

    int getModeMargin(MediaControllerBase.ControllerMode controllerMode_bottom);

    void setBufferProgress(int percentage);

    int getCurrentPosition();

    int getModeGravity(MediaControllerBase.ControllerMode controllerMode_left);

    void setVolumeLevel(int progress);

    int getVolume();

    void setBrightnessLevel(int progress);

    boolean isPaused();

    /**
     * The argument is an entity id, not a speed factor.
     */
    void setSpeed(int entityid);

    void onBackPressed();

    void setVideoType(int videoType);

    boolean isPlayable();

    boolean isWifi();

    boolean isLandscape();

    long getPlayedTime();

    String getVideoId();

    void showControls();

    void hideControls();

    void startPlayback();

    void stopPlayback();

    boolean isDlnaActive();

    /**
     * Returns the state as a plain int code.
     */
    int getPlaybackState();

    ChannelDetailInfo getChannelInfo();

    Video getVideo();

    LiveList.LiveVideo getLiveVideo();

    BoxPlay2 getBoxPlay();

    boolean hasNext();

    boolean hasPrevious();

    PlayItem getPlayItem();
}
