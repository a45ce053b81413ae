/*
 * Answers every PlayerController call with nothing: each void method returns at once, and each
 * query gives a fixed neutral value of false, 0 or null. isPlayable and isVipFtLimited are the
 * only methods here that return true. The interface's default methods are not overridden, so they
 * keep their own results, and the danmu settings callbacks route into the default danmu setters,
 * which do nothing either. No field is held, so an instance carries no state between calls.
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

/**
 * Holds no reference to a player, view or context, so constructing it needs nothing and no call
 * reaches any other object.
 */
public class NullPlayerController implements PlayerController {

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void hideError() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public String getTitle() {
        // Returns null rather than an empty string; a caller that formats or measures the title
        // must check for null first.
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public void refreshDownloads() {

    }

    @Override
    public List<DownloadInfo> getDownloadList() {
        // Returns null, not an empty list, as getSportParades and getPlaylist also do, so a caller
        // iterating the result needs a null check.
        return null;
    }

    @Override
    public boolean isDanmuEnabled() {
        return false;
    }

    @Override
    public void showDanmu() {

    }

    @Override
    public boolean isAdShowing() {
        return false;
    }

    @Override
    public boolean isChannelMode() {
        return false;
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public boolean isReplayMode() {
        return false;
    }

    @Override
    public boolean isPreparing() {
        return false;
    }

    @Override
    public ChannelTextureView.LocalPlayItem getLocalPlayItem() {
        // Returns a null local item, like the other object getters here: getChannelInfo, getVideo,
        // getLiveVideo, getBoxPlay, getPlayItem and getSnapShot all return null as well.
        return null;
    }

    @Override
    public boolean isBuffering() {
        return false;
    }

    @Override
    public List<Commentator> getSportParades() {
        return null;
    }

    @Override
    public boolean isTrailer() {
        return false;
    }

    @Override
    public int getBufferPercent() {
        // Buffer percent is 0, matching setBufferProgress doing nothing, so a progress bar fed
        // from here stays empty.
        return 0;
    }

    @Override
    public boolean isLockedScreen() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Setters ignore their arguments, so a later getter never reflects what was set; after
     * setTitle, for example, getTitle still returns null.
     */
    @Override
    public void setControllerMode(MediaControllerBase.ControllerMode controllerMode) {

    }

    @Override
    public void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuSwitch) {

    }

    @Override
    public void setDownloadInfo(DownloadInfo downloadInfo) {

    }

    @Override
    public void setDlnaDevice(IUpnpDevice addNewUpnp) {

    }

    @Override
    public void setTitle(String name) {

    }

    @Override
    public void setVideo(Video video) {

    }

    @Override
    public void setSportParade(Commentator commentator) {

    }

    @Override
    public void setFullScreen(boolean b) {

    }

    /**
     * Both seekTo overloads do nothing, and getCurrentPosition and getDuration stay at 0 whatever
     * is asked.
     */
    @Override
    public void seekTo(int progress) {

    }

    @Override
    public void setItemState(int index, boolean b) {

    }

    @Override
    public boolean isInRange(int x, int y) {
        return false;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public List<Video> getPlaylist() {
        return null;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean isVip() {
        return false;
    }

    @Override
    public File getSnapShot() {
        return null;
    }

    @Override
    public boolean isDlnaSupported() {
        return false;
    }

    @Override
    public boolean isHardwareDecode() {
        return false;
    }

    @Override
    public boolean isSubtitleOn() {
        return false;
    }

    @Override
    public boolean isAutoPlay() {
        return false;
    }

    @Override
    public int getModeHeight(MediaControllerBase.ControllerMode controllerMode_left) {
        // All four layout queries, height, width, margin and gravity, return 0 for every mode, so
        // a layout built from them gets zero values.
        return 0;
    }

    @Override
    public void setProgress(int currentPosition) {

    }

    @Override
    public void setProgressFrom(int currentPosition, boolean b) {

    }

    @Override
    public void setSeekEnabled(boolean controlledSeek) {

    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public int getModeWidth(MediaControllerBase.ControllerMode controllerMode_left) {
        return 0;
    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void setSecondaryProgress(int currentPosition, boolean b) {

    }

    @Override
    public long getVid() {
        // Returns vid 0 on every call, since no video is ever set.
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getModeMargin(MediaControllerBase.ControllerMode controllerMode_bottom) {
        return 0;
    }

    @Override
    public void setBufferProgress(int percentage) {

    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getModeGravity(MediaControllerBase.ControllerMode controllerMode_left) {
        return 0;
    }

    @Override
    public void setVolumeLevel(int progress) {

    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void setBrightnessLevel(int progress) {

    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public void login(int mode) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void openVipCenter(int mode) {

    }

    @Override
    public boolean isPlayable() {
        // Returns true, unlike the other state queries, so a playability check does not block on
        // this controller.
        return true;
    }

    @Override
    public boolean isWifi() {
        return false;
    }

    @Override
    public boolean isLandscape() {
        return false;
    }

    @Override
    public long getPlayedTime() {
        // Played time and the current position both stay 0, because start and startPlayback change
        // nothing.
        return 0;
    }

    @Override
    public String getCurrentTitle() {
        return null;
    }

    @Override
    public void showControls() {

    }

    @Override
    public void hideControls() {

    }



    @Override
    public void startPlayback() {

    }

    @Override
    public void stopPlayback() {

    }

    @Override
    public boolean isDlnaActive() {
        return false;
    }

    @Override
    public int getPlaybackState() {
        return 0;
    }

    @Override
    public ChannelDetailInfo getChannelInfo() {
        return null;
    }

    @Override
    public Video getVideo() {
        return null;
    }

    @Override
    public LiveList.LiveVideo getLiveVideo() {
        return null;
    }

    @Override
    public BoxPlay2 getBoxPlay() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean hasPrevious() {
        return false;
    }

    @Override
    public PlayItem getPlayItem() {
        return null;
    }

    @Override
    public boolean isPlaying() {
        // isPlaying, isPaused, isBuffering and isPreparing are all false, so no playback state is
        // ever reported.
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void seekTo(int position, boolean resume) {
    }

    @Override
    public void setVolume(int level, boolean mute) {
    }

    @Override
    public int getCurrentQuality() {
        return 0;
    }

    /**
     * Ignores both arguments, and getCurrentQuality stays 0.
     */
    @Override
    public void changeQuality(int ft, boolean preview) {
    }

    @Override
    public boolean canSwitchMode() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    @Override
    public boolean isVipFtLimited() {
        // Returns true while isChargeFtLimited returns false, so only the VIP limit on qualities
        // is reported.
        return true;
    }

    @Override
    public boolean isChargeFtLimited() {
        return false;
    }

    @Override
    public void sendAdError(int code) {
    }

    /**
     * Has nothing to close; isDlnaActive and isDlnaSupported always return false.
     */
    @Override
    public void closeDlna() {
    }
}
