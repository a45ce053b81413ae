/*
 * Player controller that keeps one PlayerControls view per ControllerMode, swaps the active view
 * in setMode, and replays cached state into it through refreshState. Host events such as playback
 * state, battery changes, volume keys and DMR callbacks become calls on the current view.
 * controllerCallback gives the views the last touch time, visibility and DMR state.
 * gestureCallback turns gestures into volume, brightness and show/hide calls. A view captures
 * controlCall and specialCall when built, so setting them later does not reach existing views, and
 * setMode swaps views only once controlCall is set.
 */
package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.mvip.StateCallback;
import com.zalnera.androidphone.ui.videoplayer.layout.ControllerGestureView;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;

import java.util.HashMap;
import java.util.Map;

public class SelteRelPlayerController extends MediaControllerBase implements StateCallback{
    private AudioManager audioManager;
    /**
     * Cache of views by mode, filled lazily by setMode and reused on later switches to the same
     * mode.
     */
    private Map<ControllerMode,PlayerControls> controllerViews=new HashMap<>();
    /**
     * The view every forwarding method talks to. It starts as a plain BasePlayerView whose mode is
     * NONE.
     */
    private PlayerControls controllerView;
    private String dataSource;
    private View touchView;
    private boolean dmrConnected;
    /**
     * Set by onPlaybackState and fed to setDanmuEnabled; playing2 is the matching flag fed to
     * setLive.
     */
    private boolean playing;
    private String videoBackground;
    /**
     * Last setProgress value, replayed through setVolume in refreshState.
     */
    private int progress;
    /**
     * Last battery intent, kept so refreshState can replay it into a freshly swapped view.
     */
    private Intent batteryIntent;
    /**
     * Starts as DISABLE, which BasePlayerView's danmu button neither flips nor saves.
     */
    private DanmuAPI.DanmuSwitch danmuConfig=DanmuAPI.DanmuSwitch.DISABLE;
    /**
     * When false, refreshState skips setLive. The listener's isActive also returns it.
     */
    private boolean autoShow=true;
    private com.zalnera.androidphone.ui.ms.dmc.cling.PlaybackListener dmrControl;
    private int menuId=0;
    private String subtitle ="";
    private String description="";
    private View.OnClickListener menuClickListener=null;
    private boolean hasMenu=false;
    /**
     * elapsedRealtime of the latest touch, show or mode change. Views read it through the
     * listener's getPosition for the 4000 ms auto-hide.
     */
    private long lastTouchTime;
    private boolean stopped=false;
    private boolean playing2;
    /**
     * When true, refreshState shows the loading indicator, volume goes to setVolumeMuted as a
     * percentage, brightness gestures are refused, and isPlayerActive is true. disconnectDmr
     * clears it.
     */
    private boolean dmrActive;
    private String pendingText="";
    private PlayerControlCall controlCall;
    private boolean gestureActive;
    /**
     * Volume percentage last computed from the audio stream or received from a gesture or the
     * listener; the gesture callback's getVolume returns it.
     */
    private int volumeLevel;
    private HotWordCallback specialCall;

    private int getBatteryIcon(int status) {
        // Maps a BatteryManager status to an icon. Charging has its own icon, and the three other
        // known statuses share the plain one. Unknown or any other value, including -1 from a
        // missing extra, gets the unknown icon.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return R.drawable.stat_sys_battery_charge;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
            case BatteryManager.BATTERY_STATUS_FULL: // fall thru
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return R.drawable.stat_sys_battery;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                return R.drawable.stat_sys_battery_unknown;
        }
    }

    @Override
    public void onFirstAction(boolean enabled) {

    }

    @Override
    public void onSecondAction(boolean disabled) {

    }

    private void initController() {
        // Field initializers have run after super(), so controllerCallback is ready. controlCall
        // and specialCall are still null, and the initial view keeps those nulls.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        controllerView=new BasePlayerView(getContext(),controlCall,controllerCallback,specialCall);
    }

    private boolean isPlayerActive() {
        // True when DMR is active. Only otherwise is controlCall consulted, so it must then be
        // set.
        return dmrActive||controlCall.isLocked();
    }

    public SelteRelPlayerController(Context context) {
        super(context);
        initController();
    }

    public SelteRelPlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController();
    }

    public SelteRelPlayerController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initController();
    }


    /**
     * 播放状态变化
     */
    public void onPlaybackState(int playState) {
        // Codes not listed are ignored. Code 0 shows the controls and touch view if hidden, marks
        // both playing flags, and pushes the title, quality name and danmu state. 701 and 702 call
        // onHide; 7 calls stop then reload. 11 clears the flags and hides the view's controls; 10
        // clears them and calls onStart. 1 only refreshes the quality name.
        if (playState == 0) {
            enableAutoShow();
            playing2=true;
            controllerView.setLive(true);
            if(getVisibility()!=View.VISIBLE)
                showControls();
            if(this.touchView!=null&&this.touchView.getVisibility()!=View.VISIBLE)
                this.touchView.setVisibility(View.VISIBLE);
            playing=true;
            controllerView.lockControls();
            controllerView.setText(controlCall.getTitle());
            controllerView.setPlayProgress(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(),getContext()));
            controllerView.setDanmuEnabled(playing);
        }  else if (playState == 701) {
            controllerView.onHide();
        } else if (playState == 702) {
            controllerView.onHide();
        } else if (playState == 7) {
            controllerView.stop();
            controllerView.reload();

        } else if (playState == 11) {
            playing2=false;
            controllerView.setLive(false);
            playing=false;
            controllerView.setDanmuEnabled(playing);
            hideControllers();

        } else if (playState == 10) {
            playing2=false;
            playing=false;
            controllerView.onStart();

        }else if(playState== 1){
            controllerView.setPlayProgress(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(),getContext()));
        }
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
        if (controllerView!=null) {
            controllerView.setText(title);
        }
    }

    public void seekTo(int newPosition, int pos) {
        // Only updates the displayed position and duration on the view; the player itself is not
        // moved.
        controllerView.updatePosition(newPosition,pos);
    }

    /**
     * 菜单项
     */
    public void setMenu(int menuId, String menuTitle,String menuDesc, OnClickListener menuClickListener) {
        hasMenu=true;
        this.menuId=menuId;
        this.subtitle =menuTitle;
        this.description=menuDesc;
        this.menuClickListener=menuClickListener;
    }



    /**
     * 电池状态改变
     */
    public void onBatteryChanged(Intent intent) {
        // A null intent is ignored. The percentage is level*100/scale rounded, so level 37 of
        // scale 50 gives 74 and shows "74%". A missing level or non-positive scale leaves -1 and
        // shows "-1%". The icon and percentage go to seekTo, and the intent is cached for
        // refreshState.
        int battery = -1;
        if (intent != null) {
            this.batteryIntent=intent;
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            int icon = intent.getIntExtra("status", -1);
            if (level >= 0 && scale > 0) {
                battery = Math.round((float) (level * 100) / scale);
            }
            controllerView.setSubtitle(battery+"%");
            controllerView.seekTo(getBatteryIcon(icon) , battery);
        }
    }

    public void setDataSource(String dataSource) {
        // Cached so refreshState can give the same URL to a view created later.
        this.dataSource=dataSource;
        controllerView.setUrl(dataSource);
    }

    public void setGestureEnabled(boolean disabled) {
        if(controllerView!=null) {
            controllerView.setMuted(disabled);
        }
    }





    @Override
    public boolean setMode(ControllerMode mode) {
        boolean result = super.setMode(mode);
        // lastShowing is read before the swap so the new view inherits the shown or hidden state.
        // A current view reporting NONE forces the switch to any real mode, even when
        // super.setMode returned false.
        boolean lastShowing=controllerView.isPlaying();
        if (controllerView.getMode() == ControllerMode.NONE && mode != ControllerMode.NONE) {
            result = true;
        }
        // Restarts the idle timer so a just-switched view is not auto-hidden at once.
        lastTouchTime=SystemClock.elapsedRealtime();
        if(result&&controlCall!=null){
            controllerView.setMode(mode);
            // The old view receives setMode first. If neither full nor half mode applies, the
            // current view is cached under the new mode.
            if(!controllerViews.containsKey(mode)){
                if(isFullMode()) {
                    controllerView = new SelterelFullController(getContext(), controlCall, controllerCallback, specialCall);
                }else if(isHalfMode()){
                    controllerView = new SelterelHalfController(getContext(), controlCall, controllerCallback, specialCall);
                }
                controllerViews.put(mode,controllerView);
            }

            controllerView=controllerViews.get(mode);
            // Only the active view's content stays attached, filling the controller.
            removeAllViews();
            addView(controllerView.getContentView(),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            // showBuffering shows and refreshes the new view; otherwise its controls are hidden to
            // match.
            if(lastShowing) {
                controllerView.showBuffering();
            }else{
                hideControllers();
            }
            // Replays the cached danmu, quality, URL, background, volume, battery, position and
            // loading state into the new view.
            refreshState();
        }
        return result;
    }

    public void updateNetworkState(int networkType) {
        if(controllerView!=null) {
            controllerView.setPlayProgress(VideoPlayerHelper.getQualityName(networkType,getContext()));
        }
    }

    public void setSubtitle(String subtitle) {
        controllerView.setQuality(subtitle);
    }

    public void setMediaSwitchable(boolean switchable) {
        if(controllerView!=null) {
            controllerView.setLocked(switchable);
        }
    }

    public void setProgress(int brightness){
        this.progress=brightness;
        if(controllerView!=null) {
            controllerView.setVolume(progress);
        }
    }

    public void setAllEnabled(boolean enabled) {
        onFirstAction(enabled);
        onSecondAction(enabled);
    }

    public void enableAutoShow() {
        autoShow=true;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow=autoShow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stamps every touch before normal dispatch, including ones a child consumes, so auto-hide
        // counts from the latest touch.
        lastTouchTime=SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(event);
    }

    public void pausePlayer() {
        if(controllerView!=null) {
            controllerView.play();
        }
    }

    public void resumePlayer() {
        if(controllerView!=null) {
            controllerView.pause();
        }
    }

    public void refreshLock(){
        if(controllerView!=null){
            controllerView.refreshView();
        }
    }

    public DanmuAPI.DanmuSwitch getDanmuConfig() {
        return danmuConfig;
    }

    public com.zalnera.androidphone.ui.ms.dmc.cling.PlaybackListener getDmrControl(){
        // Created once and reused afterwards. onProgress multiplies both values by 1000 before
        // updatePosition, so 90 and 3600 become 90000 and 3600000. isActive reports dmrConnected,
        // and onReset calls onNext before disconnectDmr.
        if(dmrControl==null) {
            dmrControl = new com.zalnera.androidphone.ui.ms.dmc.cling.PlaybackListener() {

                @Override
                public void onFinished() {
                    controllerView.setPlayProgress(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(),getContext()));
                }

                @Override
                public void onProgress(int current, int total) {
                    controllerView.updatePosition((long) (current*1000),(long) (total*1000));
                }

                @Override
                public void onStateChanged(int position, boolean blockEvent) {
                    controllerView.setBrightness(position);
                }

                @Override
                public void onError(String error) {
                    controllerView.setText(error);
                }

                @Override
                public void onMuteChanged(boolean mute) {
                    controllerView.stop();

                }

                @Override
                public void onTransition(boolean transion) {
                    controllerView.stop();
                }

                @Override
                public boolean isActive() {
                    return dmrConnected;
                }

                @Override
                public void onReset() {
                    controlCall.onNext();
                    disconnectDmr();

                }
            };
        }
        return dmrControl;
    }

    public ControllerGestureView.GestureCallback getGeatureCallback() {
        return gestureCallback;
    }

    public void showControls() {
        setVisibility(VISIBLE);
        if(touchView!=null) {
            touchView.setVisibility(VISIBLE);
        }
        // Resets the position display to 0/0 and stamps the touch time. The view is then asked to
        // show through toggleLock, which does nothing if it already counts as shown.
        controllerView.updatePosition(0,0);
        lastTouchTime=SystemClock.elapsedRealtime();
        controllerView.setLive(playing2);
        refreshTouchTime();
    }

    private void refreshTouchTime() {
        // Skipped until controlCall is set.
        if(controlCall!=null){
            controllerView.toggleLock();
        }
    }

    public void hideControls() {
        // INVISIBLE keeps the controller's layout space. The view's own flag is cleared through
        // hideControllers.
        setVisibility(INVISIBLE);
        hideControllers();
        if(touchView!=null){
            touchView.setVisibility(INVISIBLE);
        }
    }

    public void hideControllers() {
        if(controllerView!=null) {
            controllerView.hideControls();
        }
    }


    /**
     * 按键调整音量后同步显示
     */
    public void adjustVolumeFromKey(){
        // post defers the read to a later pass of the UI thread, after the current key handling.
        // Stream volume becomes a percentage by integer division, so 7 of 15 gives 46. During DMR,
        // that percentage and a mute flag for 0 are also sent to controlCall.
        post(new Runnable() {
            @Override
            public void run() {
                int max=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if(controllerView!=null){
                    volumeLevel=volume*100/max;
                    controllerView.setBrightness(volumeLevel);
                }
                if(dmrActive) {
                    LogUtils.debug("dmc change volume by key,volume = "+volume*100/max+",mute = "+(volume==0));
                    controlCall.setVolumeMuted(volume*100/max, volume==0);
                }
            }
        });
    }

    public void disconnectDmr() {
        // Also reached from controllerCallback.onStop and dmrControl.onReset.
        dmrActive=false;
        controllerView.hideLoading();
    }

    public void refreshState() {
		// Pushes every cached value into the current view; it runs after each mode switch and from
		// refresh, and needs controlCall to be set. Volume is pushed only when the stream maximum
		// is positive, so 15 of 15 gives 100 to both setBrightness and setPlayProgress(int).
		// Battery is replayed through onBatteryChanged and position through seekTo, and loading is
		// shown exactly when DMR is active.
		if(autoShow)
			controllerView.setLive(playing2);
		controllerView.onHide();
		controllerView.setDanmuSwitch(danmuConfig);
		controllerView.setDanmuEnabled(playing);
		controllerView.setPlayProgress(VideoPlayerHelper.getQualityName(controlCall.getCurrentQuality(),getContext()));
		controllerView.setUrl(dataSource);
		controllerView.setVideoBackground(videoBackground);

		controllerView.setVolume(progress);
		int max=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if(max>0) {
		    volumeLevel=volume*100/max;
			controllerView.setBrightness(volumeLevel);
			controllerView.setPlayProgress(volume*100/max);
		}
		if(batteryIntent!=null)
			onBatteryChanged(batteryIntent);
		seekTo(controlCall.getCurrentPosition(),controlCall.getDuration());

		if(dmrActive){
			controllerView.showLoading();
		}else{
			controllerView.hideLoading();
		}
        controllerView.setFullScreen(controlCall.isControlsShown());
	}

    public void refreshOnVisible(){
        // The idle check may hide the controls. The position is refreshed only when controlCall
        // reports locked.
        controllerView.onTouchIdle();
        if(controlCall.isLocked()){
            seekTo(controlCall.getCurrentPosition(),controlCall.getDuration());
        }

    }

    public void onTouchIdle() {
    }

    public void refresh() {
        refreshState();
    }


    public void showBuffering() {
        controllerView.hideBuffering();
    }

    public void hideBuffering(){
        controllerView.clearState();
    }

    public void set3gPlayIcon(int icon){
        if(controllerView!=null) {
            controllerView.setBattery(icon);
        }
    }

    public void setControlCall(PlayerControlCall controlCall) {
        this.controlCall = controlCall;
        // Because setMode swaps nothing while controlCall is null, a mode set earlier is applied
        // here once the current view's mode differs from it.
        if(controllerView!=null&&controllerView.getMode()!=mode){
            setMode(mode);
        }
    }

    public void setDanmuConfig(DanmuAPI.DanmuSwitch config) {
        // Null is ignored, so the stored config keeps its last value.
        if (config != null) {
            this.danmuConfig = config;
            controllerView.setDanmuSwitch(config);
        }
    }

    public void setHalfFullBtnEnable(boolean enable) {
        controllerView.setShowing(enable);
    }

    public void setSpecialCall(HotWordCallback specialCall) {
        // Only views created after this call receive the new callback.
        this.specialCall = specialCall;
    }

    public void setTouchView(View view) {
        this.touchView=view;
    }

    public void setVideoBackground(String url){
        this.videoBackground=url;
        controllerView.setVideoBackground(url);
    }

    /**
     * Answers the views' listener queries from controller state. getPosition is lastTouchTime,
     * getState is this view's visibility, isEnded is dmrActive, isPrepared is isPlayerActive,
     * isActive is autoShow and isError is gestureActive.
     */
    private PlaybackListener controllerCallback=new PlaybackListener() {

        @Override
        public void onStart() {
            // Asks the control call to switch between full and half, but only when isHalfModeEnabled() is
            // true.
            toggleMode();
        }

        @Override
        public void onSeek(int volume) {
            volumeLevel=volume;
        }

        @Override
        public void onMuteChanged(boolean mute) {
            gestureActive=mute;
        }

        @Override
        public void onStop() {
            disconnectDmr();
        }

        @Override
        public boolean isActive() {
            return autoShow;
        }

        @Override
        public boolean isPrepared() {
            return isPlayerActive();
        }

        @Override
        public int getState() {
            return getVisibility();
        }

        @Override
        public long getPosition() {
            return lastTouchTime;
        }

        @Override
        public boolean isEnded() {
            return dmrActive;
        }

        @Override
        public boolean isError() {
            return gestureActive;
        }
    };

    private void toggleMode(){
        // Picks the opposite of the current mode and leaves the switch to controlCall; when half
        // mode is disabled nothing happens.
        ControllerMode mode= isFullMode()?ControllerMode.HALF: ControllerMode.FULL;
        if (controlCall.isHalfModeEnabled()){
            controlCall.setMode(mode);
        }
    }

    /**
     * Gestures are reported as disabled, and no point counts as inside the touch area. isLocked
     * reflects controlCall.isControlsShown, which also gates the brightness and volume gestures.
     */
    private ControllerGestureView.GestureCallback gestureCallback=new ControllerGestureView.GestureCallback() {
        @Override
        public boolean isGestureEnabled() {
            return false;
        }

        @Override
        public boolean isLocked() {
            return controlCall.isControlsShown();
        }

        @Override
        public boolean canAdjustBrightness() {
            return !dmrActive;
        }

        @Override
        public boolean isInTouchArea(int x, int y) {
            return false;
        }

        @Override
        public void togglePlayPause() {

        }

        @Override
        public void toggleControls() {
            // Shows the controls with a fresh touch time when hidden and hides them when shown;
            // the onEnd hook runs either way.
            if (!controllerView.isPlaying()) {
                lastTouchTime=SystemClock.elapsedRealtime();
                refreshTouchTime();
            } else {
                hideControllers();
            }
            controllerView.onEnd();
        }

        @Override
        public void seekByOffset(int offset) {

        }

        @Override
        public boolean canSeek() {
            // Seeking needs DMR or a locked controlCall, and the controller itself must be
            // visible.
            return isPlayerActive()&&getVisibility()==VISIBLE;
        }

        @Override
        public void setSeeking(boolean seeking) {

        }

        @Override
        public int getDuration() {
            return controlCall.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return controlCall.getCurrentPosition();
        }

        @Override
        public void showSeekProgress(int current, int delta) {

        }

        @Override
        public void commitSeek(int newProgress, boolean fromMove) {

        }

        @Override
        public void scheduleHide() {
            controllerView.next();
        }

        @Override
        public void cancelAutoHide() {

        }

        @Override
        public void setBrightness(int brightness) {
            // Ignored while controlCall reports controls shown; otherwise the value goes to the
            // view's setSpeed.
            if(!controlCall.isControlsShown()){
                controllerView.setSpeed(brightness);
            }
        }

        @Override
        public void setVolume(int volume) {
            // Gesture volume is a 0–100 percentage, sent to controlCall unchanged during DMR.
            // Otherwise it is scaled to stream steps: 40 with a maximum of 15 gives 6, and 5 gives
            // 0, which also sets muted.
            if(!controlCall.isControlsShown()) {
                volumeLevel=volume;
                controllerView.setBrightness(volume);
                if (dmrActive) {
                    controlCall.setVolumeMuted(volume, volume == 0);
                } else {
                    int value = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * volume / 100;
                    controlCall.setVolumeMuted(value, value == 0);
                }
            }
        }

        @Override
        public void setVolumeAdjusting(boolean adjusting) {
            // Forwards the adjusting flag to the view's setHalfFull.
            controllerView.setHalfFull(adjusting);
        }

        @Override
        public int getVolume() {
            return volumeLevel;
        }
    };
}
