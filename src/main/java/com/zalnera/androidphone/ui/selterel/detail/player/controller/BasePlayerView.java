/*
 * Default implementation of PlayerControls in which most interface calls are empty overridable
 * hooks, while show/hide state, idle auto-hide and button handling are implemented here. A single
 * visible flag is reported by isPlaying. hideControls clears it; toggleLock and showBuffering set
 * it and then run refreshAll to replay the update hooks. The host's PlaybackListener supplies the
 * last touch time, visibility and prepared state. Button clicks are routed by view id to private
 * handlers, which call PlayerControlCall or HotWordCallback and report the click to
 * SelteRelClickTracker.
 */
package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.selterel.SelteRelClickTracker;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener;

public class BasePlayerView implements PlayerControls{


    /**
     * Current danmu state. It is null until setDanmuSwitch is called, and the danmu button only
     * flips it when it is ON or OFF.
     */
    protected DanmuAPI.DanmuSwitch danmuSwitch;
    protected View contentView;
    protected PlayerControlCall controlCall;
    protected HotWordCallback specialCall;
    protected Context context;
    protected PlaybackListener controllerCallback;
    /**
     * Shown/hidden state of the controls, starting as shown. hideControls and toggleLock check it,
     * so a repeated hide or show does nothing.
     */
    protected boolean visible=true;
    /**
     * The callbacks are stored before createContentView runs, so an override of it can already
     * read them.
     */
    protected BasePlayerView(Context context, PlayerControlCall controlCall, PlaybackListener controllerCallback, HotWordCallback specialCall) {
        this.context=context;
        this.controlCall=controlCall;
        this.controllerCallback=controllerCallback;
        this.specialCall=specialCall;
        contentView=createContentView(context);
    }

    /**
     * Called from the base constructor, so an override runs before the subclass's own field
     * initializers. The default returns an empty View.
     */
    View createContentView(Context context) {
        return new View(context);
    }

    @Override
    public void play() {

    }

    @Override
    public void setVolume(int position) {

    }

    @Override
    public void seekTo(int i, int playingProgress) {

    }

    @Override
    public void updatePosition(long l, long duration) {

    }

    @Override
    public void setDanmuSwitch(DanmuAPI.DanmuSwitch danmuConfig) {
        this.danmuSwitch=danmuConfig;
    }

    @Override
    public void setMode(MediaControllerBase.ControllerMode mode) {

    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void setMuted(boolean enabled) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setBrightness(int volume) {

    }

    @Override
    public void setSubtitle(String percent) {

    }

    @Override
    public void setLive(boolean lastShowing) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setHint(String quality) {

    }

    @Override
    public void setLocked(boolean lastShowing) {

    }

    @Override
    public final void setPlayProgress(int position) {

    }

    @Override
    public final void setPlayProgress(String quality) {

    }

    @Override
    public void setQuality(String quality) {

    }

    @Override
    public void setShowing(boolean b) {

    }

    @Override
    public void reload() {

    }

    @Override
    public void setSpeed(int brightness) {

    }

    @Override
    public void next() {

    }

    @Override
    public void setBattery(int icon) {

    }

    @Override
    public void setUrl(String dataSource) {

    }

    @Override
    public void setFullScreen(boolean isFull) {

    }

    /**
     * Looks up a child of contentView, and a missing id gives null. The cast to T is unchecked, so
     * a wrong type surfaces as ClassCastException where the caller assigns the result.
     */
    final <T> T findView(int id){
        if(contentView==null)
            throw new NullPointerException("mContentView can not be null");
        return  (T) contentView.findViewById(id);
    }

    @Override
    public void onHide() {

    }

    @Override
    public void setVideoBackground(String url) {

    }

    @Override
    public void setDanmuEnabled(boolean playing) {

    }

    protected int getVolumeIcon(int volume) {
        // Picks the icon by threshold: 60 and up is high, 30 to 59 is mid, exactly 0 is none, and
        // anything else is low. So 45 gives mid, and 10 or a negative value gives low.
        return volume>=60? R.drawable.volume_high:volume>=30? R.drawable.volume_mid:volume==0?R.drawable.volume_none:R.drawable.volume_low;
    }

    @Override
    public void lockControls() {

    }

    @Override
    public void setHalfFull(boolean adjusting) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public MediaControllerBase.ControllerMode getMode() {
        return MediaControllerBase.ControllerMode.NONE;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public boolean isPlaying() {
        // Returns the visible flag, so it reports whether the controls are shown rather than the
        // playback state.
        return visible;
    }


    @Override
    public final void hideControls() {
        LogUtils.info("controll view hide()");
        // Acts only when the controls are shown: it clears the flag and runs onHidden, so hiding
        // twice calls onHidden once.
        if (isPlaying()) {
            visible = false;
            onHidden();
        }
        if (getVisibilityState() != View.VISIBLE) {
        }
    }

    @Override
    public final void toggleLock() {
        // Shows only when hidden: it sets the flag, runs onShow and then refreshAll, so a call
        // while already shown changes nothing.
        if (!isPlaying()){
            LogUtils.info("controll view show()");
            visible = true;
            onShow();
            refreshAll();
        }
    }

    protected void onShown(){

    }

    protected void onShow(){

    }

    protected void onHidden(){

    }

    @Override
    public final void onTouchIdle() {
        // The onIdle hook runs before the check that may hide the controls.
        onIdle();
        autoHideIfIdle();
    }

    protected void onIdle(){

    }

    private void autoHideIfIdle() {
        // The listener's getPosition supplies the last touch time. The controls hide only when
        // more than 4000 ms have passed, they are shown, and controlCall exists and reports
        // locked. Example: a last touch at 10000 ms with now at 14500 ms gives 4500 > 4000, so
        // they hide.
        if(SystemClock.elapsedRealtime()-controllerCallback.getPosition()>4000&&isPlaying()&&controlCall!=null&&controlCall.isLocked()){
            hideControls();
        }
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public final void showBuffering() {
        // Unlike toggleLock, this shows and refreshes even when the controls are already shown.
        LogUtils.info("controll showAndRefresh()");
            visible = true;
            onShow();
            refreshAll();
    }

    @Override
    public void hideBuffering() {

    }

    @Override
    public void clearState() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    protected final boolean isLocked(){
        // Returns the listener's isEnded value.
        return controllerCallback.isEnded();
    }

    public void refreshAll(){
        // Replays the update hooks in a fixed order. specialCall must be non-null here because its
        // danmu state feeds setMuted.
        onHide();
        reload();
        setMuted(specialCall.isDanmuEnabled());
        pause();
        refreshView();
    }


    /**
     * Routes clicks by view id to the private handlers; ids not listed are ignored.
     */
    protected View.OnClickListener buttonClickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.player_share:
                    onShare();
                    break;
                case R.id.player_play:
                    onPlay();
                    break;
                case R.id.player_halffull:
                    onHalfForward();
                    break;
                case R.id.player_lock_btn:
                    onLock();
                    break;
                case R.id.player_danmu_btn:
                    onDanmuSwitchChanged();
                    break;
                case R.id.player_like_btn:
                    onLike();
                    break;
                case R.id.player_dlna:
                    onDlna();
                    break;
                case R.id.player_follow:
                    onFollow();
                    break;
                case R.id.player_gift_btn:
                    onGift();
                    break;
                case R.id.player_back:
                    onBack();
                    break;
                case R.id.player_danmu_text:
                    onDanmuText();
                    break;
                case R.id.player_refresh:
                    onRefresh();
                    break;
                case R.id.player_quality:
                    onQualityMenu();
                    break;
                default:
                    break;
            }
        }
    };



    protected final int getVisibilityState(){
        // Returns the listener's getState, which SelteRelPlayerController answers with its own
        // getVisibility().
        return controllerCallback.getState();
    }

    private void onQualityMenu() {

    }

    private void onRefresh() {
        // Does nothing unless the listener reports prepared.
        if(controllerCallback.isPrepared()) {
            specialCall.show();
            SelteRelClickTracker.reportPlayerClick(context, "refresh");
        }
    }

    private void onDanmuText() {
        // Runs the onHidden hook without clearing the visible flag, so isPlaying still returns
        // true afterwards.
        onHidden();
        specialCall.onDanmuText();
    }

    private void onBack() {
        controlCall.pressBack();
    }

    private void onGift() {
        specialCall.onGift();
        SelteRelClickTracker.reportGiftClick(context);
    }

    private void onFollow() {
        specialCall.onFollow();
        SelteRelClickTracker.reportPlayerClick(context,"follow");
    }

    private void onDlna() {
        Toast.makeText(context, "多屏推送", Toast.LENGTH_SHORT).show();
    }

    private void onLike() {
        specialCall.hide();
        SelteRelClickTracker.reportPlayerClick(context,"like");
    }

    private void onDanmuSwitchChanged() {
        // Flips ON to OFF or OFF to ON, tells specialCall, and stores the new state in preferences
        // as the string "false" or "true". Any other value, including null, only logs.
        // setDanmuSwitch is then called so an override can redraw the button, and the click is
        // reported in every case.
        if(danmuSwitch==DanmuAPI.DanmuSwitch.ON){
            danmuSwitch=DanmuAPI.DanmuSwitch.OFF;
            specialCall.setDanmuSwitch(danmuSwitch);
            AppPreferences.setDanmuOn(context,"false");
        }else if(danmuSwitch==DanmuAPI.DanmuSwitch.OFF){
            danmuSwitch=DanmuAPI.DanmuSwitch.ON;
            specialCall.setDanmuSwitch(danmuSwitch);
            AppPreferences.setDanmuOn(context,"true");
        }else{
            LogUtils.error("~~danmu btn error~~");
        }
        setDanmuSwitch(danmuSwitch);
        SelteRelClickTracker.reportPlayerClick(context, "danmu");
    }

    private void onLock() {
        // Toggles the lock in controlCall, then reads isControlsShown to choose full screen and
        // the reported event. Hiding before toggleLock makes toggleLock find the controls hidden,
        // so they are shown again and fully refreshed for the new state.
        controlCall.toggleControlsLocked();
        boolean unlocked=controlCall.isControlsShown();
        setFullScreen(unlocked);
        hideControls();
        toggleLock();
        if(unlocked){
            SelteRelClickTracker.reportPlayerClick(context,"unlock");
        }else{
            SelteRelClickTracker.reportPlayerClick(context,"lock");
        }
    }

    /**
     * 播放按钮
     * 当前播放状态处理
     */
    private void onPlay() {
        // If the listener is not prepared, asks for a retry. Otherwise it pauses when isPlayingDmr
        // is true or plays when it is false, then calls the stop hook.
        if(!controllerCallback.isPrepared()){
            controlCall.onRetry();
        }else {
            if(controlCall.isPlayingDmr()) {
                SelteRelClickTracker.reportPlayerClick(context, "pause");
                controlCall.pause();
            }else{
                SelteRelClickTracker.reportPlayerClick(context, "play");
                controlCall.play();
            }
            stop();
        }
    }

    private void onHalfForward() {
        // Forwards to the listener's onStart, which SelteRelPlayerController turns into a
        // full/half mode toggle.
        controllerCallback.onStart();
    }

    private void onShare() {
        // Sends -1 as the mode index before reporting the share click.
        controlCall.setModeIndex(-1);
        SelteRelClickTracker.reportPlayerClick(context,"share");
    }

}
