/*
 * Drives a video player's on-screen controls. It reads player state and issues commands through a
 * PlayerController, reads activity state from a PlaybackListener host, and routes every button
 * press through one shared click listener into player calls, statistics events and overridable
 * hooks. Showing and hiding go through onResumeUi, onPauseUi and onStartUi, which flip
 * controllerShown and call onShown or onHidden. Progress comes from setTimeRange or the seek bar
 * listener and is turned into text in updateProgress. Most interface methods do nothing here, so
 * subclasses supply the layout and most of the drawing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.share.ShareHelper2;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;
import com.zalnera.androidphone.ui.share.ShareResultListener;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class PlayerControllerBase implements ControllerView
{
    /**
     * These four references are set once in the constructor; menuUtil is built from the same
     * player and context.
     */
    protected final Context context;
    protected final PlaybackListener host;
    protected final PlayerController player;
    protected final PlayerMenuUtil menuUtil;
    /**
     * With the base createView this is a bare View with no children, so findView finds real
     * controls only when a subclass builds a layout.
     */
    protected View rootView;
    /**
     * Returned by isTouching; it starts true and nothing in this class changes it.
     */
    protected boolean interactive = true;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch. While it is set, setTimeRange
     * drops player-driven updates so the dragged position is not overwritten, and onProgressUpdate
     * is skipped.
     */
    protected boolean seeking;
    protected boolean trailer;
    /**
     * Starts true and is what isAttached reports. onResumeUi acts only when it is false, and
     * onStartUi calls onHidden only when it is true.
     */
    protected boolean controllerShown = true;
    
    /**
     * Set by setClickable. It gates next, quality, selection, DLNA, danmu send, gift, capture,
     * audio and share, but not back, play, half/full, menus, the danmu toggle, lock or the VR
     * buttons.
     */
    protected boolean actionsEnabled = true;
    
    /**
     * Stored by setChecked, which also refreshes the network icon right away.
     */
    protected boolean mobileDataMode;
    /**
     * May be null; each use in this class checks for null first.
     */
    protected ImageView networkIcon;
    /**
     * Starts null, so the danmu button logs an error until updateDanmu or the VR button gives it
     * ON, OFF or DISABLE.
     */
    protected DanmuAPI.DanmuSwitch danmuSwitch;
    /**
     * When set, the audio toggle makes it unclickable for 3000 ms after each press.
     */
    protected ImageView audioButton;

    /**
     * createView runs inside this constructor, before any subclass constructor body or field
     * initializer, so an override must not rely on subclass fields. menuUtil is assigned first and
     * is therefore usable from createView.
     */
    public PlayerControllerBase(PlaybackListener host, PlayerController player, Context context)
    {
        this.host = host;
        this.player = player;
        this.context = context;
        menuUtil = new PlayerMenuUtil(player, context);
        rootView = createView(LayoutInflater.from(context), null);
    }

    protected View createView(LayoutInflater inflater, ViewGroup parent)
    {
        return new View(inflater.getContext());
    }

    protected View findView(int id)
    {
        // Returns null instead of throwing when no root view exists.
        return rootView == null ? null : rootView.findViewById(id);
    }

    protected boolean canControl()
    {
        return host.isActive();
    }

    protected int getPlaybackState()
    {
        return host.getState();
    }

    protected boolean isPlaybackReady()
    {
        return host.isEnded();
    }

    protected boolean isPlayerReady()
    {
        return host.isPrepared();
    }

    /**
     * attach subtracts this value from SystemClock.elapsedRealtime(), so host.getPosition() must
     * be on the same elapsed-realtime clock for the 4000 ms test to hold.
     */
    private long getLastActionTime()
    {
        return host.getPosition();
    }

    protected Context getContext()
    {
        return context;
    }

    protected Resources getResources()
    {
        return context.getResources();
    }

    /**
     * The whole root view serves as the bottom bar.
     */
    @Override
    public View getBottomBar()
    {
        return rootView;
    }

    @Override
    public void setMessage(String message)
    {
    }

    @Override
    public void updateControllerView(boolean hiding)
    {
    }

    /**
     * Reports the controller's own shown flag, not whether the view is attached to a window.
     */
    @Override
    public boolean isAttached()
    {
        return controllerShown;
    }

    @Override
    public void dismiss()
    {
    }

    @Override
    public void attach()
    {
        // The bottom bar is refreshed on every call, before the hide check is made.
        refreshBottomBar();
        // hide the controller after 4 seconds without user action
        if (SystemClock.elapsedRealtime() - getLastActionTime() > 4000
                && !menuUtil.isAnyDialogShowing() && isAttached() && player != null && player.hasPrevious())
        {
            onStartUi();
        }
    }

    @Override
    public void showTitle(String title)
    {
    }

    @Override
    public void setNumber(String number)
    {
    }

    /**
     * Final, and a no-op when already shown. The flag is set before onShown so the hook sees
     * isAttached() as true; a full updateControllerView follows.
     */
    @Override
    public final void onResumeUi()
    {
        if (!isAttached())
        {
            LogUtils.info("controll view show()");
            controllerShown = true;
            onShown();
            updateControllerView();
        }
    }

    /**
     * Unlike onResumeUi, this always re-runs onShown and the full refresh, even when already
     * shown.
     */
    @Override
    public void onPauseUi()
    {
        LogUtils.info("controll showAndRefresh()");
        controllerShown = true;
        onShown();
        updateControllerView();
    }

    /**
     * Final. The network icon is hidden even if the controller was already hidden. Dialogs are
     * dismissed only when getPlaybackState() is non-zero, so with state 0 any open dialog stays.
     */
    @Override
    public final void onStartUi()
    {
        LogUtils.info("controll view hide()");
        if (isAttached())
        {
            controllerShown = false;
            onHidden();
        }
        if(networkIcon!=null){
        	networkIcon.setVisibility(View.GONE);
        }
        if (getPlaybackState() != 0)
        {
            menuUtil.dismissAllDialogs();
        }
    }

    @Override
    public void onStopUi()
    {
    }
    
    @Override
    public void onFinishUi()
    {
    }
    
    @Override
    public void onDestroyUi()
    {
    }

    protected void onShown()
    {
    }

    public void onAudioOn(){};

    public void onAudioOff(){};

    protected void onHidden()
    {
    }

    /**
     * One listener serves every control and branches on the clicked view's id.
     */
    protected View.OnClickListener controlListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Without a player no branch runs, including back and lock.
            if (player == null)
            {
                return;
            }
            if (v.getId() == R.id.player_back)
            {
                player.onVideoComplete();
            }
            else if (v.getId() == R.id.player_play)
            {
                // The press counts only when the host is active and the player is prepared;
                // otherwise hideError runs. player.isWifi() picks the branch: true reports a pause
                // and hides controls, false reports a play and starts playback. dismiss follows
                // either way.
                if (canControl() && isPlayerReady())
                {
                    if (player.isWifi())
                    {
                        AccountManager2.reportEventWithValue(getContext(), "play_pause_switch", "pause");
                        player.hideControls();
                    }
                    else
                    {
                        AccountManager2.reportEventWithValue(getContext(), "play_pause_switch", "play");
                        player.startPlayback();
                    }
                    dismiss();
                }
                else
                {
                    player.hideError();
                }
            }
            else if (v.getId() == R.id.player_halffull)
            {
                if (canControl())
                {
                    host.onStart();
                    DetailStats.onEvent(getContext(), "bip—ad—bp—quanp");
                }
            }
            else if (v.getId() == R.id.player_next)
            {
                if (actionsEnabled)
                {
                    player.stopPlayback();
                    DetailStats.onEvent(getContext(), "bip—ad—qp—xiayj");
                }
            }
            else if (v.getId() == R.id.player_quality)
            {
                if (actionsEnabled)
                {
                    // Hiding first also dismisses open dialogs (when the state is non-zero), so
                    // the quality choice appears on a clean screen; the same order is used before
                    // the selection, menu, danmu settings, DLNA panel and capture actions.
                    onStartUi();
                    onQualitySelected();
                    DetailStats.onEvent(getContext(), "bip—ad—qp—mal");
                }
            }
            else if (R.id.player_select == v.getId())
            {
                if (actionsEnabled)
                {
                    onStartUi();
                    showSelectionMenu();
                    AccountManager2.reportEvent(getContext(), "player_selection_click");
                }
            }
            else if (R.id.player_dlna == v.getId())
            {
                if (actionsEnabled)
                {
                    // The DMC manager is started before the mode check, so it starts in both
                    // branches.
                    DmcManager.getInstance().start(context);

                    // The base getMode always returns NONE, so without an override the else branch
                    // runs: showError plus an event chosen by player.isSeeking().
                    if (getMode() == MediaControllerBase.ControllerMode.FULL)
                    {
                        onStartUi();
                        showDlnaPanel();
                        DetailStats.onEvent(getContext(), "bip—ad—qp—duop");
                    }
                    else
                    {
                        player.showError();
                        if (player.isSeeking())
                        {
                            DetailStats.onEvent(getContext(), "bip—ad—zb—duop");
                        }
                        else
                        {
                            DetailStats.onEvent(getContext(), "bip—ad—db—duop");
                        }
                    }

                    // The DLNA count rises once per enabled press, whichever branch ran.
                    VideoPlayerHelper.increaseDlnaCount(getContext());
                }
            }
            
            else if (R.id.dlna_pull == v.getId())
            {
            	player.showLoading();
            	host.onStop();
            }
            else if (R.id.player_menus == v.getId())
            {
                onStartUi();
                showMenus();
            }
            else if (R.id.player_danmubtn == v.getId())
            {
                // Toggles ON and OFF and stores the choice as the string "true" or "false". Any
                // other value, DISABLE included, only logs an error and leaves the state as it
                // was. updateDanmu is called in all three cases.
                if (danmuSwitch == DanmuAPI.DanmuSwitch.ON)
                {
                    danmuSwitch = DanmuAPI.DanmuSwitch.OFF;
                    player.setDanmuSwitch(danmuSwitch);
                    hideDanmu();
                    AppPreferences.setDanmuOn(getContext(), "false");
                    DetailStats.onEvent(getContext(), "bip—ad—qp—danmyc");
                }
                else if (danmuSwitch == DanmuAPI.DanmuSwitch.OFF)
                {
                    danmuSwitch = DanmuAPI.DanmuSwitch.ON;
                    player.setDanmuSwitch(danmuSwitch);
                    showDanmu(true);
                    AppPreferences.setDanmuOn(getContext(), "true");
                    DetailStats.onEvent(getContext(), "bip—ad—qp—danmxs");
                }
                else
                {
                    LogUtils.error("~~danmu btn error~~");
                }
                updateDanmu(danmuSwitch);
            }
            else if (R.id.player_danmu_settings == v.getId())
            {
                onStartUi();
                showDanmuSettings();
            }
            else if (R.id.player_danmu_send == v.getId())
            {
                if (actionsEnabled)
                {
                    player.refreshDownloads();
                    DetailStats.onEvent(getContext(), "bip—ad—qp—shurdm");
                }
            }
            else if (R.id.mission_gift == v.getId())
            {
                if (actionsEnabled)
                {
                    menuUtil.showTaskPrizeDialog();
                    TaskReporter.reportEvent(context, "task");
                }
            }
            else if (R.id.capture_img == v.getId())
            {
                if (actionsEnabled)
                {
                    onStartUi();
                    File file = player.getSnapShot();
                    if (file != null && file.exists())
                    {
                        menuUtil.showCaptureDialog(file);
                        player.showControls();
                    }
                }
            }
            else if(R.id.player_lockbtn == v.getId()) {
            	// player.showDanmu runs first, and player.isDanmuEnabled() is then read as the new
            	// lock state.
            	player.showDanmu();
            	boolean show = player.isDanmuEnabled();
                setLocked(show);
                // Hiding and then showing forces a full updateControllerView, because onResumeUi
                // does nothing while the controller is already shown.
                onStartUi();
                onResumeUi();
                if(show) {
                	 DetailStats.onEvent(getContext(), "bip—ad—qp—suodxz");
                } else {
                	 DetailStats.onEvent(getContext(), "bip—ad—qp—jiechusd");
                }
            }
            else if(R.id.vr_player_double_screen == v.getId()){
                // The button's selected state follows player.isMuted(). When it is true danmu
                // becomes DISABLE; when it is false the stored preference is restored. A null or
                // "true" value gives ON and anything else gives OFF, so "false" gives OFF.
                boolean showVrMode = player.isMuted();
                v.setSelected(showVrMode);
                if(showVrMode){
                    danmuSwitch = DanmuAPI.DanmuSwitch.DISABLE;
                }else{
                    String setting = AppPreferences.getDanmuOn(context);
                    danmuSwitch = (setting == null || "true".equals(setting)) ? DanmuAPI.DanmuSwitch.ON : DanmuAPI.DanmuSwitch.OFF;
                }
                player.setDanmuSwitch(danmuSwitch);
            }
            else if(R.id.vr_player_gyro == v.getId()){
                // Only updates the selected state; no player command is sent.
                boolean isSupport = player.isAutoPlay();
                v.setSelected(isSupport);
            }else if(R.id.video_change_audio == v.getId()){
                // Runs only when enabled and either no channel info exists or it is not virtual.
                // player.getChannelInfo() is fetched twice, so both calls must agree.
                if(actionsEnabled && (player.getChannelInfo() == null || !player.getChannelInfo().isVirturl())){
                    // player.isLoggedIn() picks the branch: true disables seeking and calls
                    // onAudioOff, false enables seeking and calls onAudioOn. Both report the
                    // current title.
                    if(player.isLoggedIn()){
                        player.setSeekEnabled(false);
                        onAudioOff();
                        AccountManager2.reportEventWithValue(context, "vioce_click", player.getCurrentTitle());
                        LogUtils.debug("umeng_video_click:" + player.getCurrentTitle());
                    }else{
                        player.setSeekEnabled(true);
                        onAudioOn();
                        AccountManager2.reportEventWithValue(context, "video_click", player.getCurrentTitle());
                        LogUtils.debug("umeng_video_click:" + player.getCurrentTitle());
                    }
                    if(audioButton != null){
                        audioButton.setClickable(false);
                        // Re-enables the button after 3000 ms, so rapid taps cannot toggle it
                        // twice. Any exception raised while re-enabling is swallowed.
                        audioButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    audioButton.setClickable(true);
                                }catch (Exception e){

                                }
                            }
                        }, 3000);
                    }
                }
            }
        }
    };

    /**
     * A live video takes precedence over channel info. The live video's slogan is always
     * overwritten with the channel shareUrl when one exists, while the channel info's slogan is
     * filled only if it is empty. With neither, a failure toast is shown.
     */
    private void shareTo(int type)
    {
        if (player != null)
        {
            Context context = getContext();
            BoxPlay2 s = player.getBoxPlay();
            LiveList.LiveVideo m = player.getLiveVideo();
            ChannelDetailInfo c = player.getChannelInfo();
            Video v = player.getVideo();

            ShareParam shareParam = null;
            if (m != null)
            {
                if (s != null && s.channel != null) {
                    m.setShareSlogan(s.channel.shareUrl);
                }
                shareParam = ShareParamFactory.createLiveParam(context, m);
            }
            else if (c != null)
            {
                if (TextUtils.isEmpty(c.share_slogan) && s != null && s.channel != null) {
                    c.share_slogan = s.channel.shareUrl;
                }
                shareParam = ShareParamFactory.createVideoParam(context, c, v);
            }

            if (shareParam == null) {
                ToastUtil.showShortMsg(context, R.string.share_fail_hint);

            } else {
                ShareHelper2.shareWith(context, type, shareParam, shareResultListener);
            }
        }
    }

    @Override
    public boolean isTouching()
    {
        return interactive;
    }

    /**
     * Final; the steps run in a fixed order: reset, bottom bar, panel, time text, dismiss, network
     * icon.
     */
    public final void updateControllerView()
    {
        LogUtils.info("updateControllerView");
        reset();
        refreshBottomBar();
        showPanel();
        refreshTimeText();
        dismiss();
        updateUnicomIcon();
    }
    
    /**
     * The icon shows only when a play item exists, the player cannot seek and the network is
     * mobile. The image is the shared iconRes when it is non-zero, otherwise the default drawable.
     * With a null player the icon is left unchanged.
     */
    private void updateUnicomIcon(){
        LogUtils.info("updateUnicomIcon");
    	
    	if (player != null) {

            if (player.getPlayItem() != null && !player.canSeek()) 
            {
                if (null != networkIcon) {
                    if (NetworkUtils.isMobileNetwork(getContext()))
                    {
                        networkIcon.setVisibility(View.VISIBLE);
                        int imageRes = iconRes != 0 ? iconRes : R.drawable.player_3g;
                        networkIcon.setImageResource(imageRes);
                    }
                    else{
                        networkIcon.setVisibility(View.GONE);
                    }
                }
           } 
           else 
           {
                if (null != networkIcon) {
                    networkIcon.setVisibility(View.GONE);
                }
           }
        }
    }

    protected void onQualitySelected(){

    }

    protected void showDlnaPanel()
    {
    }

    protected void showSelectionMenu()
    {

    }

    protected void showMenus()
    {

    }

    protected void showDanmuSettings()
    {
    }

    protected void showDanmu(boolean show)
    {
    }

    protected void hideGestureViews()
    {
    }

    protected void hideDanmu()
    {
    }

    protected void refreshBottomBar()
    {
    }

    /**
     * Thresholds: 60 and above give high, 30 to 59 give mid, exactly 0 gives none, and everything
     * else (1 to 29, or a negative number) gives low. So 45 gives mid and -5 gives low.
     */
    protected int getVolumeIcon(int volume){
        return volume >= 60 ? R.drawable.volume_high
                : (volume >= 30 ? R.drawable.volume_mid
                : (volume == 0 ? R.drawable.volume_none : R.drawable.volume_low));
    }

    /**
     * Gated by actionsEnabled. It reports the share-type name for type -1, shows a network error
     * toast when offline, and otherwise calls player.setProgress(-1).
     */
    public View.OnClickListener shareListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (actionsEnabled)
            {
                if (player != null)
                {
	                Context context = getContext();
	                AccountManager2.reportEventWithValue(context, "detail_share_to", ShareHelper2.getShareTypeName(context, -1));
	
	                if (!NetworkUtils.isNetworkAvailable(context)) {
	                    ToastUtil.showShortMsg(context, R.string.network_error);
	                } else {
                        if (!player.isChannelMode()) {
                        }
                        player.setProgress(-1);
                    }
                }
            }
        }
    };


    /**
     * @see com.zalnera.androidphone.ui.share.ShareHelper2#showShareResult(android.content.Context, int, int)
     */
    ShareResultListener shareResultListener = new ShareResultListener()
    {
        @Override
        public void onShareResult(int type, int result, String msg)
        {
            ShareHelper2.showShareResult(getContext(), type, result);
        }
    };

    public void setTimeText(String currentTime, String totalTime){
    }

    @Override
    public void update()
    {
    }

    @Override
    public void reset()
    {
    }

    @Override
    public void setIconRes(int resId)
    {
    }

    @Override
    public void setIndex(int index)
    {
    }

    @Override
    public void setFocusable(boolean focusable)
    {
    }

    @Override
    public void setEnabledFlag(boolean enabled)
    {
    }

    @Override
    public void setPressed(boolean pressed)
    {
    }

    @Override
    public void showProgress(int progress, int buffer)
    {
    }

    @Override
    public void showPanel()
    {
    }

    @Override
    public void setUrl(String url)
    {
    }

    @Override
    public void addButton(int id, String title, String url, View.OnClickListener listener)
    {
    }

    @Override
    public void showSeekDelta(int delta)
    {
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void setSelected(boolean selected)
    {
    }

    @Override
    public void updateDownload(DownloadInfo downloadInfo)
    {
    }

    @Override
    public void updateDanmu(DanmuAPI.DanmuSwitch danmuSwitch)
    {
        // Only stores the value; subclasses may redraw from it.
        this.danmuSwitch = danmuSwitch;
    }

    @Override
    public void updateMode(MediaControllerBase.ControllerMode mode)
    {
        menuUtil.dismissAllDialogs();
        setNumber(null);
    }

    @Override
    public MediaControllerBase.ControllerMode getMode()
    {
        return MediaControllerBase.ControllerMode.NONE;
    }

    @Override
    public void setVideo(Video video)
    {
    }

    @Override
    public void setSize(int width, int height)
    {
    }

    @Override
    public void setName(String name)
    {
    }

    /**
     * Stores count into the static iconRes, which is shared by every controller instance.
     * updateUnicomIcon then uses it as a drawable resource.
     */
    @Override
    public void setCount(int count)
    {
    	
    	iconRes = count;
    }

    @Override
    public void setLabel(String label)
    {
    }

    @Override
    public void setSubtitleText(String subtitle)
    {
    }

    @Override
    public void setLocked(boolean locked)
    {
    }

    @Override
    public void setColor(int color)
    {
    }

    @Override
    public void clear()
    {
    }

    @Override
    public void setClickable(boolean clickable)
    {
        // Takes effect on the next click; nothing is redrawn here.
        actionsEnabled = clickable;
    }
    
    @Override
    public void setChecked(boolean checked)
    {
    	mobileDataMode = checked;
    	updateUnicomIcon();
    }
    
    @Override
    public void setProgressVisible(boolean visible)
    {
    	trailer = visible;
    }

    /**
     * Player-driven updates are dropped while the user drags, so the dragged time stays on screen.
     */
    @Override
    public void setTimeRange(long progress, long total){
        if (!seeking) {
            updateProgress(progress, total, true);
        }
    }

    /**
     * Turns played and total milliseconds into time text. programTime is true for player updates
     * and false for seek-bar drags, and only player updates reach onProgressUpdate.
     */
    protected void updateProgress(long playedTime, long totalTime, boolean programTime){
        if(player == null){
            return;
        }

        // Both zero means nothing is known yet: the text shows zeros and the method returns early,
        // so onProgressUpdate runs at most once.
        if(playedTime == 0 && totalTime == 0){
            if(programTime && !seeking) {
                onProgressUpdate(playedTime, totalTime);
            }
            setTimeText("00:00", "00:00");
            return;
        }

        // When seeking is reported and the player is buffering, player.getLiveVideo() must be
        // non-null, because its start time is read. Times are formatted HH:mm:ss in local time.
        // Example: a start of 20:00:00 and playedTime 90000 give an end label of 20:01:30.
        if(player.isSeeking()){
            if(player.isBuffering()){
                LiveList.LiveVideo liveVideo = player.getLiveVideo();
                long startMis = liveVideo.startTimeMis;
                Calendar cal = GregorianCalendar.getInstance();
                cal.setTimeInMillis(startMis);
                String startTime = String.format("%02d:%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

                cal.setTimeInMillis(startMis + playedTime);
                String endTime = String.format("%02d:%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

                // The first prefix is used when playedTime equals totalTime, the second otherwise.
                // setLive is true only when the buffer percent is 0.
                String message = (totalTime == playedTime ? "直播 " : "回看 ") + endTime;
                setLive(player.getBufferPercent() == 0);
                setTimeText(startTime, message);
            }else if(player.isLandscape()) {
                long newTime = player.getPlayedTime();
                newTime -= player.getCurrentPosition();
                Calendar cal = GregorianCalendar.getInstance();
                newTime += playedTime;
                cal.setTimeInMillis(newTime);

                String startTime = String.format("%02d:%02d:%02d", cal.get(Calendar.HOUR_OF_DAY),
                        cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));

                String message = (totalTime == playedTime ? "直播 " : "回看 ") + startTime;
                setLive(player.getBufferPercent() == 0);
                setTimeText("直播", message);
            }
        }else{
            // Both values are cast to int, so values beyond int range wrap before formatting.
            String totalTimeMsg = TimeUtil.stringForHMS((int) totalTime);
            String currentTimeMsg = TimeUtil.stringForHMS((int) playedTime);
            setTimeText(currentTimeMsg, totalTimeMsg);
        }

        if (programTime && !seeking) {
            onProgressUpdate(playedTime, totalTime);
        }
    }

	protected void onProgressUpdate(long currentTime, long totalTime){

	}

    protected void setLive(boolean live){

    }

    public void refreshTimeText(){

    }


    /**
     * 0 means no custom icon, and the default 3G drawable is used.
     */
    protected static int iconRes = 0;

    /**
     * The seek bar runs on a 0–1000 scale, with player.getCurrentPosition() as its full length.
     */
    final protected SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LogUtils.info("onStartTrackingTouch");
            // The controller is shown before seeking is set, so the refresh it triggers still runs
            // with seeking false.
            onResumeUi();
            seeking = true;
        }
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(player != null) {
                LogUtils.info("onStopTrackingTouch");

                // seeking is cleared before the jump, so later player updates reach the time text
                // again. Example: progress 250 on 600000 gives 150000.
                seeking = false;
                player.setProgressFrom((int) (long) ((long) player.getCurrentPosition() * seekBar.getProgress() / 1000.0F), true);
                showPanel();
                // Does nothing if the controller is already shown.
                onResumeUi();

                if (getMode() == MediaControllerBase.ControllerMode.FULL) {
                    DetailStats.onEvent(getContext(), "bip—ad—qp—jindt");
                } else {
                    DetailStats.onEvent(getContext(), "bip—ad—bp—jindut");
                }
            }
        }
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(player != null) {
                // Also reacts to programmatic changes while a drag is in progress. The long math
                // turns progress 500 on 120000 into 60000. Passing false keeps onProgressUpdate
                // from firing during the drag.
                if (fromUser || seeking) {
                    long duration = player.getCurrentPosition();
                    long newposition = progress * duration / 1000L;
                    updateProgress(newposition, duration, false);
                    // Passes the new position and that position minus player.getVolume() to
                    // setSize.
                    setSize((int) newposition, (int) newposition-player.getVolume());
                }
            }
        }
    };

}
