/*
 * Half-screen player controls that inflate their own layout, look up child views once in the
 * constructor and route every button click to the base class's shared buttonClickListener. The
 * overridden hooks from BasePlayerView toggle the logo, progress, title and top and bottom bars,
 * with slide animations when the bars change state. Two ViewStubs are inflated lazily on first
 * use, one for the volume and brightness overlay and one for a tip panel that offers a
 * lower-quality switch through controlCall. The DLNA button is rechecked at construction and on
 * every show, and is enabled only on Wi-Fi, with DownloadHelper2 available and no trial-watch
 * item.
 */
package com.zalnera.androidphone.ui.selterel.detail.player.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.videoplayer.layout.BrightnessView;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlaybackListener;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.ImageUrlResizer;
import com.zalnera.imageloader.AsyncImageView;

/**
 *半屏模式下的播放控制视图
 */
public class SelterelHalfController extends BasePlayerView {

    /**
     * Assigned once in the constructor from the inflated layout. halfFullButton, titleText,
     * previewImage and dlnaButton are null-checked somewhere before use, but the other views are
     * dereferenced directly, so the layout must contain them.
     */
    protected final View logoLayout;
    protected final AsyncImageView previewImage;
    protected final ImageView playButton;
    protected final ImageView refreshButton;
    protected final ImageView halfFullButton;
    protected final View backButton;
    protected final ImageView centerLogo;
    protected final View centerProgressLine;
    protected final View progressView;
    protected final View topBar;
    protected final View bottomBar;
    protected final TextView titleText;
    protected final TextView numberText;
    protected final ImageView dlnaButton;
    protected final TextView loadingTipText;
    protected final ImageView shareButton;
    protected final TextView onlineNumText;
    /**
     * A ViewStub can be inflated only once, so these stubs are used only through ensureStuckTips
     * and ensureVolumeView, whose null guards keep inflation to a single call.
     */
    protected final ViewStub stuckTipsStub;
    protected final ViewStub dlnaStub;
    protected final ViewStub centerStub;
    /**
     * Written only by setHalfFull and read only by setBrightness; it starts false, so
     * setBrightness shows nothing until setHalfFull(true) is called.
     */
    private boolean volumeEnabled;

    /**
     * Null until ensureVolumeView runs on the first setBrightness, setSpeed or next call.
     */
    protected View volumeBrightnessView;
    protected TextView volumeBrightnessText;
    protected BrightnessView brightnessView;
    /**
     * Null until hideBuffering calls ensureStuckTips, which is why autoHideIfIdle and onHide check
     * stuckTipsView for null first.
     */
    protected TextView cancelSwitchText;
    protected TextView doSwitchText;
    protected View stuckButtons;
    protected TextView stuckTipText;
    protected View stuckTipsView;

    protected SelterelHalfController(Context context, PlayerControlCall callbacks,
            PlaybackListener playbackListener,HotWordCallback hotWordCallback) {
        super(context, callbacks, playbackListener,hotWordCallback);

        logoLayout = findView(R.id.player_logo_layout);
        previewImage = (AsyncImageView) findView(R.id.player_preview_img);
        playButton = (ImageView) findView(R.id.player_play);
        playButton.setOnClickListener(buttonClickListener);
        refreshButton = (ImageView) findView(R.id.player_refresh);
        refreshButton.setOnClickListener(buttonClickListener);
        halfFullButton = (ImageView) findView(R.id.player_halffull);
        if(halfFullButton!=null){
            halfFullButton.setOnClickListener(buttonClickListener);
        }
        backButton = findView(R.id.player_back);
        backButton.setOnClickListener(buttonClickListener);
        centerLogo = (ImageView) findView(R.id.player_center_logo);
        centerProgressLine = findView(R.id.player_center_progressLine);
        progressView = findView(R.id.player_progress);
        topBar = findView(R.id.player_top);
        bottomBar = findView(R.id.player_bottom);
        titleText = (TextView) findView(R.id.player_title);
        numberText = (TextView) findView(R.id.player_number);
        dlnaButton = (ImageView) findView(R.id.player_dlna);
        dlnaButton.setOnClickListener(buttonClickListener);
        // Called after dlnaButton is assigned; before that line the final field still reads null
        // and setDlnaEnabled would do nothing.
        onQualityMenu();
        loadingTipText = (TextView) findView(R.id.loading_tip);
        shareButton = (ImageView) findView(R.id.player_share);
        shareButton.setOnClickListener(buttonClickListener);
        onlineNumText = (TextView) findView(R.id.player_num);
        stuckTipsStub = (ViewStub) findView(R.id.stuck_tips_view_stub);
        dlnaStub = (ViewStub) findView(R.id.dlna_view_stub);
        centerStub = (ViewStub) findView(R.id.center_view_stub);
    }

    @Override
    View createContentView(Context context) {
        // Inflated with a null parent, so layout_* attributes on the root element are not applied
        // here.
        return LayoutInflater.from(context).inflate(R.layout.selterel_layout_half_control, null);
    }

    /**
     * DLNA is enabled only when all three checks pass. For example, on Wi-Fi with DownloadHelper2
     * available and a null controlCall or play item, the last condition is false and the button is
     * enabled.
     */
    private void onQualityMenu(){
        if(!NetworkUtils.isWifiNetwork(context)){
            setDlnaEnabled(false);
            return;
        }

        if(!DownloadHelper2.getInstance(context).isAvailable()){
            setDlnaEnabled(false);
            return;
        }
        if(controlCall!=null && controlCall.getPlayItem()!=null&&controlCall.getPlayItem().isTryWatch){
            setDlnaEnabled(false);
        } else {
            setDlnaEnabled(true);
        }
    }

    /**
     * Only hides the stuck-tips panel; it does nothing before that panel has been inflated or
     * while it is already hidden.
     */
    private void autoHideIfIdle() {
        if (stuckTipsView != null) {
            if (stuckTipsView.getVisibility() == View.VISIBLE) {
                stuckTipsView.setVisibility(View.GONE);
            }
        }
    }

    private void ensureVolumeView(){
        if(volumeBrightnessView==null){
            volumeBrightnessView = centerStub.inflate();
            volumeBrightnessText = (TextView) volumeBrightnessView.findViewById(R.id.player_volume_brightness);
            brightnessView = (BrightnessView) volumeBrightnessView.findViewById(R.id.player_brightness);
        }
    }

    private void ensureStuckTips(){
        if(stuckTipsView==null){

            stuckTipsView =stuckTipsStub.inflate();

            stuckTipText = (TextView) stuckTipsView.findViewById(R.id.stuck_tiptext);
            stuckButtons = stuckTipsView.findViewById(R.id.stuck_btns);
            cancelSwitchText = (TextView) stuckTipsView.findViewById(R.id.cancel_switch);
            doSwitchText = (TextView) stuckTipsView.findViewById(R.id.do_switch);
        }
    }

    /**
     * The icon is swapped together with the enabled state, so the disabled look does not depend on
     * a state-list drawable.
     */
    private void setDlnaEnabled(boolean enabled){
        if(dlnaButton!=null){
            dlnaButton.setEnabled(enabled);
            dlnaButton.setImageResource(enabled?R.drawable.dlna_unlink:R.drawable.player_dlna_disable);
        }
    }

    /**
     * getMode returns HALF here, so unless a subclass overrides it, the title and share button are
     * always hidden. The visibility guard keeps the slide-out animation from replaying when the
     * bars are already gone.
     */
    @Override
    protected void onHidden() {
        if(getMode()==ControllerMode.HALF){
            titleText.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }

        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            topBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
            bottomBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom));
        }
    }


    /**
     * Shows the formatted online count only for positive values; zero or negative hides the label.
     */
    @Override
    public void setVolume(int value) {
        if(value>0){
            onlineNumText.setText(String.format(context.getString(R.string.selterel_online_num), AppUtils.formatCount(value, 1)));
            onlineNumText.setVisibility(View.VISIBLE);
        }else {
            onlineNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setText(String text) {
        if (titleText != null) {
            titleText.setText(text);
            titleText.requestFocus();
        }
    }

    /**
     * The overlay is inflated even when volumeEnabled is false, but text and icon are shown only
     * after setHalfFull(true). The icon is chosen from the value by getVolumeIcon.
     */
    @Override
    public void setBrightness(int value) {
        ensureVolumeView();
        if(volumeEnabled){
            volumeBrightnessText.setVisibility(View.VISIBLE);
            volumeBrightnessText.setText("");
            volumeBrightnessText.setCompoundDrawablesWithIntrinsicBounds(0, getVolumeIcon(value), 0, 0);
            volumeBrightnessText.setText(String.format(context.getString(R.string.update_volume_string), value));
            volumeBrightnessText.requestLayout();
        }
    }

    @Override
    public void setLive(boolean isLive) {

        // The half-full button exists only in some layouts. The controls are shown here, and the
        // button is hidden unless controlCall reports half mode enabled.
        if(halfFullButton!=null){
            // The controls are shown whether or not half mode is enabled; only the button's
            // visibility depends on isHalfModeEnabled.
            setShowing(true);
            if(!controlCall.isHalfModeEnabled()){
                halfFullButton.setVisibility(View.GONE);
            }
        }

        setText(controlCall.getTitle());

        if (isLive) {

            logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
            logoLayout.setVisibility(View.VISIBLE);

            // For a live item that is not playing, the lock is toggled here. The isLocked check at
            // the end then toggles it back if it reports locked.
            if(!isPlaying()){
                toggleLock();
            }

            centerLogo.setVisibility(View.INVISIBLE);

            progressView.setVisibility(View.GONE);

            autoHideIfIdle();

            // stop only refreshes the play button icon, here and in the prepared branch below.
            stop();

        } else {
            if(controllerCallback.isPrepared()){
                logoLayout.setBackgroundResource(0);
                logoLayout.setVisibility(View.GONE);
                centerLogo.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.GONE);
                stop();
            }else{
                logoLayout.setVisibility(View.VISIBLE);
                logoLayout.setBackgroundResource(R.drawable.player_view_bg2);
                centerLogo.setVisibility(View.VISIBLE);
                // Resource 0 clears the image while the center logo stays visible over the
                // background.
                centerLogo.setImageResource(0);
                progressView.setVisibility(View.GONE);
                centerProgressLine.setVisibility(View.GONE);
            }
        }

        // Runs after both branches, so whenever the controller reports locked at this point, it is
        // toggled once more.
        if (isLocked()) {
            toggleLock();
        }
    }

    @Override
    public void stop() {
        // The play icon is shown while a DMR is playing and the pause icon otherwise.
        boolean isPlayingDmr = controlCall.isPlayingDmr();
        playButton.setImageResource(isPlayingDmr?R.drawable.player_playerbtn:R.drawable.player_pausebtn);
    }

    /**
     * Reuses the volume text with its icon cleared and shows the brightness bar; the same value
     * feeds both the formatted text and setLightProgress.
     */
    @Override
    public void setSpeed(int value) {
        ensureVolumeView();
        volumeBrightnessText.setVisibility(View.VISIBLE);
        volumeBrightnessText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        volumeBrightnessText.setText(String.format(context.getString(R.string.update_volume_string), value));
        volumeBrightnessText.requestLayout();
        brightnessView.setVisibility(View.VISIBLE);
        brightnessView.setLightProgress(value);
    }

    /**
     * Hides both parts of the overlay, inflating it first so the fields are non-null.
     */
    @Override
    public void next() {
        ensureVolumeView();
        volumeBrightnessText.setVisibility(View.GONE);
        brightnessView.setVisibility(View.GONE);
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and "" hide the label.
     */
    @Override
    public void setUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            numberText.setText(url);
            numberText.setVisibility(View.VISIBLE);
        }else {
            numberText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onShow() {

        // DLNA is rechecked on every show, so a network change since construction is reflected.
        onQualityMenu();
        if(getMode()==ControllerMode.HALF){
            // The controlCall getters return visibility constants that are passed straight to
            // setVisibility.
            dlnaButton.setVisibility(controlCall.getModeBottom(ControllerMode.HALF));
            titleText.setVisibility(controlCall.getTitleVisibility(ControllerMode.HALF));
            shareButton.setVisibility(controlCall.getModeOffset(ControllerMode.HALF));
        }

        if(topBar.getVisibility() != View.VISIBLE) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            topBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top));
            bottomBar.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom));
        }
    }

    /**
     * Makes the bars visible without animation after the base class has handled the shown state.
     */
    @Override
    protected void onShown() {

        super.onShown();
        if(topBar.getVisibility() != View.VISIBLE) {
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        // Nothing changes while locked or before the player is prepared.
        if(isLocked() || !controllerCallback.isPrepared()){
            return;
        }
        if (controlCall.isLoading()) {
            // With an error, hiding the tip first lets the check below pass. For example, loading
            // plus error plus a visible tip leads to the tip being hidden, then the logo and
            // progress being shown.
            if(controllerCallback.isError()){
                autoHideIfIdle();
            }
            // The logo and progress are restored only when no stuck tip is on screen, so the
            // two never overlap.
            if(stuckTipsView==null || stuckTipsView.getVisibility()==View.GONE){
                logoLayout.setVisibility(View.VISIBLE);
                centerLogo.setVisibility(View.INVISIBLE);
                progressView.setVisibility(View.VISIBLE);
            }
        } else {
            logoLayout.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            autoHideIfIdle();
        }
    }

    /**
     * An empty or null URL hides the preview; otherwise the image loads from the URL after
     * ImageUrlResizer.stripSegment.
     */
    @Override
    public void setVideoBackground(String url) {
        if(previewImage!=null){
            if(TextUtils.isEmpty(url)){
                previewImage.setVisibility(View.GONE);

            }else{
                previewImage.setVisibility(View.VISIBLE);
                previewImage.setImageUrl(ImageUrlResizer.stripSegment(url));
            }
        }
    }

    /**
     * Only toggles the center progress line.
     */
    @Override
    public void setDanmuEnabled(boolean enabled){
        centerProgressLine.setVisibility(enabled?View.VISIBLE:View.GONE);
    }

    /**
     * Only stores the flag that gates setBrightness.
     */
    @Override
    public void setHalfFull(boolean halfFull) {
        volumeEnabled = halfFull;
    }

    @Override
    public ControllerMode getMode() {
        return ControllerMode.HALF;
    }

    @Override
    public final void hideBuffering() {
        ensureStuckTips();
        // Shows the stuck-quality tip at most once per episode: skipped when the user already
        // dismissed it, when the player is not loading, or while the tip is still visible. The stub
        // is inflated first so stuckTipsView is non-null for the visibility check.
        if(controllerCallback.isError() || !controlCall.isLoading() || stuckTipsView.getVisibility()==View.VISIBLE){
            return;
        }
        // text stays null and quality stays -1 when the current quality is not one of the handled
        // codes or no lower item exists. Either way, the panel still shows the message without
        // buttons.
        String text = null;
        int quality = -1;
        BoxPlay2 item = controlCall.getBoxPlay();
        if(item==null){
            return;
        }
        // 按当前清晰度依次寻找可切换的较低清晰度
        int currQuality = controlCall.getCurrentQuality();
        // Codes 22 and 3 search the same order: 2, 1, 0, then 5. For example, with current quality
        // 22 and an item lacking 2 and 1 but having 0, text becomes "标清" and quality becomes 0.
        // Code 5 is a last fallback and carries the same label as 0.
        if(currQuality == 22){
            if(item.getItem(2)!=null){
                text = "超清";
                quality = 2;
            }else if(item.getItem(1)!=null){
                text = "高清";
                quality = 1;
            }else if(item.getItem(0)!=null){
                text = "标清";
                quality = 0;
            }else if(item.getItem(5)!=null){
                text = "标清";
                quality = 5;
            }
        }else if(currQuality == 3){
            if(item.getItem(2)!=null){
                text = "超清";
                quality = 2;
            }else if(item.getItem(1)!=null){
                text = "高清";
                quality = 1;
            }else if(item.getItem(0)!=null){
                text = "标清";
                quality = 0;
            }else if(item.getItem(5)!=null){
                text = "标清";
                quality = 5;
            }
        }else if(currQuality == 2){
            if(item.getItem(1)!=null){
                text = "高清";
                quality = 1;
            }else if(item.getItem(0)!=null){
                text = "标清";
                quality = 0;
            }
            else if(item.getItem(5)!=null){
                text = "标清";
                quality = 5;
            }
        }else if(currQuality == 1){
            if(item.getItem(0)!=null){
                text = "标清";
                quality = 0;
            }else if(item.getItem(5)!=null){
                text = "标清";
                quality = 5;
            }
        }

        // Copied into a final local because the click listener below captures it; quality stays -1
        // only when text is null, and in that case no listener is set.
        final int targetQuality = quality;
        // The panel is made visible before the text is chosen; the no-target case shows only the
        // message and hides the buttons.
        stuckTipsView.setVisibility(View.VISIBLE);
        if(text==null){
            stuckTipText.setText("您的网络状况不好，请稍后再试试吧");
            stuckButtons.setVisibility(View.GONE);
        }else{
            stuckButtons.setVisibility(View.VISIBLE);
            stuckTipText.setText(String.format("您的网络状况不好，先切换至%s模式吧", text));
            doSwitchText.setText("切换"+text);
            // The listeners are replaced on every call, so they always capture the latest target
            // quality.
            doSwitchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // After switching, the panel is hidden but the logo and progress hidden below
                    // are not restored here.
                    controlCall.switchQuality(targetQuality);
                    autoHideIfIdle();
                }
            });

            cancelSwitchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancelling reports a mute change, then restores the logo and progress only
                    // if loading is still in progress.
                    controllerCallback.onMuteChanged(true);
                    autoHideIfIdle();
                    if(controlCall.isLoading()){
                        logoLayout.setVisibility(View.VISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Hides the loading logo and progress so they do not overlap the tip panel just shown.
        logoLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        centerLogo.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void clearState() {
        // While loading, hiding the stuck tip restores the logo and progress that hideBuffering
        // hid.
        autoHideIfIdle();
        if (controlCall.isLoading()) {
            logoLayout.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
        }
    }


}
