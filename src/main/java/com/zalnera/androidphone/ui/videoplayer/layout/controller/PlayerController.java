/*
 * Defines the contract between a playback host and its controllers: state queries, UI and playback
 * commands, and layout values per controller mode. It extends DanmuSettingsListener and forwards
 * the four danmu setting changes, position, overlap, alpha and size, to its own setDanmuPos,
 * setDanmuFilter, setDanmuOpacity and setDanmuSize. Those setters, and every method from onDmcPull
 * on, have default bodies that do nothing or return a neutral value, so an implementation
 * overrides only what it supports. Every abstract method above them must be implemented, as
 * NullPlayerController does with empty bodies.
 */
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

public interface PlayerController extends DanmuSettingsListener {

    /** The danmu settings dialog's changes go to the player's danmu setters. */
    @Override
    default void onPositionChanged(int position) {
        // setDanmuPos is a default no-op, so a danmu position change has an effect only in a class
        // that overrides it; the same holds for the three forwards below.
        setDanmuPos(position);
    }

    @Override
    default void onOverlapChanged(boolean single) {
        // The single flag is passed on unchanged as the filter value, so true turns the filter on.
        setDanmuFilter(single);
    }

    @Override
    default void onAlphaChanged(int alpha) {
        // The alpha value passes through unscaled; any range conversion belongs to
        // setDanmuOpacity.
        setDanmuOpacity(alpha);
    }

    @Override
    default void onSizeChanged(int size) {
        setDanmuSize(size);
    }

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    boolean isFullScreen();

    int getVideoType();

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

    /**
     * This one-argument seekTo and the two-argument one below are separate abstract methods, and
     * an implementation must supply both.
     */
    void seekTo(int progress);

    void setItemState(int index, boolean b);

    /**
     * Both arguments are passed straight through; the meaning of x and y rests with the
     * implementation.
     */
    boolean isInRange(int x, int y);

    boolean isCompleted();

    List<Video> getPlaylist();

    boolean isLoggedIn();

    boolean isVip();

    File getSnapShot();

    boolean isDlnaSupported();


    boolean isHardwareDecode();

    boolean isSubtitleOn();

    boolean isAutoPlay();

    boolean canSeek();

    /**
     * Each of the four getMode* queries takes a mode and returns an int, so one controller can
     * report a different height, width, margin and gravity per mode.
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
     * The vid of the video that plays.
     */
    long getVid();

    int getDuration();

    int getModeMargin(MediaControllerBase.ControllerMode controllerMode_bottom);

    void setBufferProgress(int percentage);

    int getCurrentPosition();

    int getModeGravity(MediaControllerBase.ControllerMode controllerMode_left);

    void setVolumeLevel(int progress);

    int getVolume();

    void setBrightnessLevel(int progress);

    boolean isPaused();

    /**
     * Logs in for the VIP (1) or the dubi (2) purchase.
     */
    void login(int mode);

    void onBackPressed();

    /**
     * Opens the VIP (1) or the dubi (2) purchase.
     */
    void openVipCenter(int mode);

    boolean isPlayable();

    boolean isWifi();

    boolean isLandscape();

    long getPlayedTime();

    String getCurrentTitle();

    void showControls();

    void hideControls();

    void startPlayback();

    void stopPlayback();

    boolean isDlnaActive();

    /**
     * Returns a plain int whose values are defined by the implementation; NullPlayerController
     * returns 0.
     */
    int getPlaybackState();

    ChannelDetailInfo getChannelInfo();

    Video getVideo();

    LiveList.LiveVideo getLiveVideo();

    BoxPlay2 getBoxPlay();

    boolean hasNext();

    boolean hasPrevious();

    PlayItem getPlayItem();

    boolean isPlaying();

    void start();

    void pause();

    /** Seeks to the position in ms; resume restarts playback after the seek. */
    void seekTo(int position, boolean resume);

    /** Sets the stream volume; mute lets a level of 0 stand. */
    void setVolume(int level, boolean mute);

    int getCurrentQuality();

    /** Switches to the quality ft; preview plays it as a trial. */
    void changeQuality(int ft, boolean preview);

    /** Whether the host has another screen mode to switch to (a half screen beside the full one). */
    boolean canSwitchMode();

    /** Busy while the player prepares or an ad holds it: taps do not play or pause then. */
    boolean isBusy();

    boolean isGestureEnabled();

    /** VIP-only qualities need VIP. */
    boolean isVipFtLimited();

    /** The paid content limits the qualities. */
    boolean isChargeFtLimited();

    void sendAdError(int code);

    void closeDlna();

    // The main player's own calls (VideoPlayerFragmentController); other controllers answer them
    // with nothing.

    default void onDmcPull() {
    }

    default boolean isDmcMode() {
        return false;
    }

    default String getDmcTitle() {
        return null;
    }

    default void showDanmuSendDialog() {
    }

    default boolean isControllerShown() {
        return false;
    }

    default void toggleControllerShown() {
    }

    default boolean isFromOlt() {
        return false;
    }

    default void goBack() {
    }

    default boolean isPlaybackRunning() {
        return false;
    }

    default boolean isVidMarked() {
        return false;
    }

    default boolean hasLiveSeekTime() {
        return false;
    }

    default boolean isVrMode() {
        return false;
    }

    default boolean toggleVrDoubleScreen() {
        return false;
    }

    default void setScreenType(int type) {
    }

    default void setDanmuFilter(boolean filter) {
    }

    default boolean isDummyVideoSet() {
        return false;
    }

    /**
     * Defaults to null while isDummyVideoSet defaults to false, so a caller that reads the list
     * without checking the flag gets null.
     */
    default List<Video> getDummyVideoSet() {
        return null;
    }

    default boolean isAudioOnlyMode() {
        return false;
    }

    default boolean isAudioSwitchEnabled() {
        return false;
    }

    /**
     * Defaults to true, so without an override the mid-roll ad counts as hidden.
     */
    default boolean isMidRollAdHidden() {
        return true;
    }

    default boolean hasSubtitle() {
        return false;
    }

    default boolean toggleVrGyro() {
        return false;
    }

    default void setPlayMode(int mode) {
    }

    default void setAudioMode(boolean audioOnly) {
    }

    default boolean isFilePlay() {
        return false;
    }

    /**
     * Separate from setProgress; the default does nothing even where setProgress is implemented.
     */
    default void updateProgress(int position) {
    }

    default boolean isLiveVideo() {
        return false;
    }

    default void setDanmuOpacity(int opacity) {
    }

    default void setDanmuPos(int pos) {
    }

    default void setDanmuSize(int size) {
    }

    /**
     * Defaults to true, so a controller that does not override it reports local playback.
     */
    default boolean isLocalPlayback() {
        return true;
    }

    default long getSvrTime() {
        // The default uses the device clock in milliseconds, not the ServerTimeSync seconds used
        // for booking times, so without an override the result follows the device clock.
        return System.currentTimeMillis();
    }

    default String getCurrentUrl() {
        return null;
    }

    default void pauseIfVideo() {
    }

    default void playNext() {
    }

    default void playFile(String uri) {
    }

    default boolean canShowPreRollAd() {
        // Defaults to false, so without an override no pre-roll ad is offered, while isAdFinished
        // below defaults to true.
        return false;
    }

    default boolean isInPlaybackState() {
        return false;
    }

    default boolean showCaptureBtn() {
        return false;
    }

    default boolean isAdFinished() {
        return true;
    }

    /**
     * Defaults to false even when getVideo is implemented, because the default does not consult
     * it.
     */
    default boolean hasVideo() {
        return false;
    }
}
