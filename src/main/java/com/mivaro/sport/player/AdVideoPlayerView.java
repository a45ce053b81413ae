/*
 * Provides an ad overlay that sits on an SNVideoPlayerView and shows or hides the pre-roll ad
 * controls, countdown, mute button and pause ad as the player reports events. attatchTo stores the
 * player, makes the pause-ad image its cover, adds this view and registers a PlayerStatusAdapter;
 * detachFrom unregisters that same adapter and removes the view. Click handlers set up in initView
 * route ad taps to the player's playAdDetail, skip the ad after an account check, mute the ad and
 * switch orientation. videoPlayerView is set only in attatchTo, so the click handlers, hidePauseAd
 * and setVolumeChanged expect it to have run first. The static isAdPlaying flag is shared by every
 * instance.
 */
package com.mivaro.sport.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.MessageSender;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.util.VolumeUtil;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.mivaro.sports.modulepublic.utils.FastClickUtils;
import com.mivaro.sport.player.util.NetworkUtils2;
import com.mivaro.sports.hw.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:播放器广告层view
 */
public class AdVideoPlayerView extends RelativeLayout implements IVideoLayerView {

    /**
     * Static, so every instance shares it. onAdStarted sets it, and a skip, ad finish, content
     * start or network type 4 clears it. The resume and system-volume callbacks read it to decide
     * whether to apply ad volume.
     */
    public static boolean isAdPlaying = false;
    protected String logTag = AdVideoPlayerView.class.getSimpleName();
    protected LinearLayout adRootLayout;
    protected ImageView adImageView;
    protected ImageView pauseAdImageView;

    private View adView;
    /**
     * 广告控制栏布局控件
     **/
    private ImageView adSoundCloseView;
    private TextView adCountText;
    private TextView adUrlText;
    private TextView adUrlLeftText;
    private SNVideoPlayerView videoPlayerView;
    /*返回键，全屏按钮*/
    private ImageView backAdView;
    private ImageView zoomAdView;
    private RelativeLayout pauseAdLayout;
    private ImageView pauseAdCloseView;
    protected LinearLayout adRightLayout;

    private PlayerStatusAdapter adEventListener;
    private Context context;
    /**
     * Time of the last accepted ad click, used by openAdDetail's 3-second throttle; -1 means no
     * click has been accepted yet.
     */
    private long lastAdClickTime = -1L;

    /**
     * onAdStarted and onAdFinished set these two flags, isAdCompleted requires both, and
     * resetAdState clears both.
     */
    private boolean adStarted = false;
    private boolean adFinished = false;

    public AdVideoPlayerView(Context context) {
        this(context, null);
    }

    public AdVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A click is ignored when it comes less than 3000 ms after the last accepted one, and an
     * ignored click does not move the timestamp. Example: a click at 10000 is stored, one at 12000
     * is dropped, and one at 13500 is accepted and stored. Throttling happens before the URL is
     * chosen, so even a click whose message is never sent uses up the window.
     */
    private void openAdDetail(String adUrl, String deepLinkUrl) {
        long nowTimeMills = System.currentTimeMillis();
        if (lastAdClickTime > 0) {
            //3 秒之内不能连续点击广告
            if (nowTimeMills - lastAdClickTime < 3000) {
                return;
            }
            lastAdClickTime = nowTimeMills;
        } else {
            lastAdClickTime = nowTimeMills;
        }

        // Chooses the URL to send: with no deep link, adUrl is used as given (a null or empty one
        // becomes ""); with a deep link, it is used only when the com.mivaro.mobile.ebuy package
        // is installed, otherwise adUrl or, if that is empty, the mobile site is sent.
        if (TextUtils.isEmpty(deepLinkUrl)) {
            if (!TextUtils.isEmpty(adUrl)) {
                if (adUrl.startsWith("pptvsports")) {

                }
            } else {
                adUrl = "";
            }
        } else {
            if (isAppInstalled("com.mivaro.mobile.ebuy")) {
                adUrl = deepLinkUrl;
            } else {
                if (!TextUtils.isEmpty(adUrl)) {
                    if (adUrl.startsWith("pptvsports")) {

                    }
                } else {
                    adUrl = "https://m.mivaro.com";
                }
            }
        }
        // Without a registered MessageSender the chosen URL is dropped and nothing else happens.
        MessageSender service = ServiceRegistry.getInstance().getService(MessageSender.class);
        if (service != null) {
            service.send(adUrl);
        }
    }

    /**
     * 根据包名判断应用是否安装
     *
     * @param packageName 包名
     */
    private boolean isAppInstalled(String packageName) {
        // Collects every installed package name and checks for an exact match. It returns false
        // when no context has been stored yet, which only initView does.
        if (null == context) {
            return false;
        }
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Shows showDialog for a live video and showConfirm otherwise. Both casts require the hosting
     * context to be an AppCompatActivity, and videoPlayerView must already be attached to read the
     * model.
     */
    private void startLoginCheck() {
        DialogService service = ServiceRegistry.getInstance().getService(DialogService.class);

        if (service != null) {
            if (videoPlayerView.getVideoModel().isLive) {
                service.showDialog((AppCompatActivity) getContext(), new DialogService.PayListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                service.showConfirm((AppCompatActivity) getContext(), new DialogService.PayListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * 根据屏幕方向设置广告详情入口的显示状态
     *
     * @param visibility
     */
    private void setAdDetailTextViewVisibility(int visibility) {
        // Only one of the two detail-link texts can take the given visibility: the left one in
        // portrait, the other in landscape, and the unused one is always GONE. Example: in
        // landscape, passing GONE hides both.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adUrlText.setVisibility(View.GONE);
            adUrlLeftText.setVisibility(visibility);
        } else {
            adUrlText.setVisibility(visibility);
            adUrlLeftText.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化广告层各view并设置点击事件
     *
     * @param context
     */
    protected void initView(Context context) {
        // Stored for isAppInstalled and for the VolumeUtil calls made in the callbacks.
        this.context = context;
        // Because attachToRoot is true, inflate returns the root passed in, which is this view.
        // Hiding adView therefore hides the whole overlay, including the pause ad.
        adView = LayoutInflater.from(context).inflate(R.layout.player_view_player_ad, this, true);

        adImageView = (ImageView) adView.findViewById(R.id.player_ad);
        adSoundCloseView = (ImageView) adView.findViewById(R.id.player_ad_sound_close);
        adCountText = (TextView) adView.findViewById(R.id.player_ad_count_and_skip);
        adRootLayout = (LinearLayout) adView.findViewById(R.id.ll_ad_root);
        backAdView = (ImageView) adView.findViewById(R.id.iv_back_ad);
        zoomAdView = (ImageView) adView.findViewById(R.id.cb_video_zoom_ad);
        adUrlText = (TextView) adView.findViewById(R.id.view_ad_url);
        adUrlLeftText = (TextView) adView.findViewById(R.id.view_ad_url_left);
        pauseAdLayout = (RelativeLayout) adView.findViewById(R.id.pause_ad_fl);
        pauseAdImageView = (ImageView) adView.findViewById(R.id.pause_ad_iv);
        pauseAdCloseView = (ImageView) adView.findViewById(R.id.pause_ad_close);
        adRightLayout = (LinearLayout) adView.findViewById(R.id.ad_right_layout);

        // A tap on any part of the overlay that has no listener of its own opens the ad detail
        // through the player.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击视频广告，进入广告页面
                videoPlayerView.getmVideoView().playAdDetail();
            }
        });

        // The button's selected state records the user's mute choice: selected means muted.
        // onAdStarted and snVideoPlayerViewOnResume read it back, so the image and the selected
        // state must change together.
        adSoundCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adSoundCloseView.isSelected()) {
                    adSoundCloseView.setImageResource(R.drawable.player_ic_ad_sound_on);
                    adSoundCloseView.setSelected(false);
                    videoPlayerView.getmVideoView().setADVolume(1);
                } else {
                    adSoundCloseView.setImageResource(R.drawable.player_ic_ad_mute);
                    adSoundCloseView.setSelected(true);
                    videoPlayerView.getmVideoView().setADVolume(0);
                }
            }
        });

        // Skipping needs a click that FastClickUtils does not flag, a network connection and a
        // registered DeviceInfoService that is enabled and whose model is "1". An enabled service
        // with another model, or a disabled service, opens the dialog in startLoginCheck instead.
        adRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtils.isFastClick()) {
                    if (NetworkUtils2.isNetworkAvailable(v.getContext())) {
                        DeviceInfoService iAccountService = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
                        if (iAccountService != null) {
                            if (iAccountService.isEnabled()) {
                                if (iAccountService.getModel().equals("1")) {
                                    // The player is told the ad stopped and the overlay is hidden
                                    // before skipAd is called.
                                    videoPlayerView.notifyAdStopped();
                                    isAdPlaying = false;
                                    adView.setVisibility(GONE);
                                    videoPlayerView.skipAd();
                                } else {
                                    startLoginCheck();
                                }
                            } else {
                                startLoginCheck();
                            }
                        } else {
                            LogUtils2.d(logTag, "onClick: iAccountService is null");
                        }
                    } else {
                        Toast.makeText(v.getContext(), "网络异常，请检查网络设置!", Toast.LENGTH_SHORT).show();
                        LogUtils2.w(logTag, "网络异常，请检查网络设置!");
                    }
                }
            }
        });
        // The requested orientation is compared with Configuration.ORIENTATION_PORTRAIT, whose
        // value 1 equals ActivityInfo.SCREEN_ORIENTATION_PORTRAIT. Any other request, including
        // unspecified, first rotates to portrait, and only a second press in portrait runs
        // onBackPressed.
        backAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((Activity) getContext()).getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ((Activity) getContext()).onBackPressed();
                }

            }
        });
        // The selected state is flipped on every tap. The orientation then switches from a
        // portrait request to landscape, and from any other request (including unspecified) to
        // portrait.
        zoomAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (((Activity) getContext()).getRequestedOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        adUrlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayerView.getmVideoView().playAdDetail();
            }
        });
        adUrlLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayerView.getmVideoView().playAdDetail();
            }
        });
        // Closing the pause ad goes through hidePauseAd, so the player is also told to stop the
        // pause ad.
        pauseAdCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePauseAd();
            }
        });
    }

    /**
     * True only after an ad has both started and finished since the last resetAdState. The
     * onStarted path hides the ad without setting adFinished, so this stays false on that path.
     */
    public boolean isAdCompleted() {
        return adStarted && adFinished;
    }

    /**
     * The player is stored first because every callback registered below uses it. addView with
     * index -1 appends this view as the last child, above the video. The adapter is kept in
     * adEventListener so detachFrom can remove that same instance.
     */
    @Override
    public void attatchTo(SNVideoPlayerView videoPlayerView) {

        this.videoPlayerView = videoPlayerView;
        //保存videoPlayerView
        videoPlayerView.setCover(pauseAdImageView);
        videoPlayerView.addView(this, -1);
        videoPlayerView.addPlayerCallback(adEventListener = new PlayerStatusAdapter() {
            // Ad sound is on only when the user has not muted and the system volume is nonzero.
            // Example: with system volume 0 the mute image is shown and volume 0 is set, but the
            // selected state stays unchanged. The countdown text is cleared until the first
            // onAdCountDown.
            @Override
            public void onAdStarted() {
                super.onAdStarted();
                videoPlayerView.notifyAdStarted();
                if (!adSoundCloseView.isSelected() && VolumeUtil.getInstance(context).getCurrentVolume() != 0) {
                    adSoundCloseView.setImageResource(R.drawable.player_ic_ad_sound_on);
                    videoPlayerView.getmVideoView().setADVolume(1);
                } else {
                    adSoundCloseView.setImageResource(R.drawable.player_ic_ad_mute);
                    videoPlayerView.getmVideoView().setADVolume(0);
                }
                adStarted = true;
                isAdPlaying = true;
                adCountText.setText("");
                adView.setVisibility(VISIBLE);
                adRootLayout.setVisibility(VISIBLE);
                adCountText.setVisibility(VISIBLE);
                adSoundCloseView.setVisibility(VISIBLE);
                setAdDetailTextViewVisibility(VISIBLE);
            }

            @Override
            public void onPaused() {
                super.onPaused();
                if (adView != null && !adView.isShown()) {
                }
            }

            // Hides the skip layout and sound button along with the overlay, and marks the ad
            // finished for isAdCompleted.
            @Override
            public void onAdFinished() {
                super.onAdFinished();
                videoPlayerView.notifyAdStopped();
                isAdPlaying = false;
                if (adRootLayout.getVisibility() == VISIBLE) {
                    adRootLayout.setVisibility(GONE);
                }
                if (adSoundCloseView.getVisibility() == VISIBLE) {
                    adSoundCloseView.setVisibility(GONE);
                }
                adView.setVisibility(GONE);
                adFinished = true;
            }

            // When content playback starts, the ad state is also cleared and the overlay hidden,
            // but adFinished is not set.
            @Override
            public void onStarted() {
                super.onStarted();
                videoPlayerView.notifyAdStopped();
                isAdPlaying = false;
                adView.setVisibility(GONE);
            }

            @Override
            public void onCompletion() {
                super.onCompletion();
                adView.setVisibility(GONE);
            }

            // A positive time is shown as the remaining count. Zero or less hides the skip layout,
            // count and sound button, while the overlay itself stays visible until onAdFinished or
            // onStarted hides it.
            @Override
            public void onAdCountDown(int time) {
                super.onAdCountDown(time);
                if (time > 0) {
                    adCountText.setText(String.valueOf(time));
                } else {//广告倒计时结束时，隐藏倒计时相关控件
                    if (adRootLayout.getVisibility() == VISIBLE) {
                        adRootLayout.setVisibility(GONE);
                    }
                    if (adCountText.getVisibility() == VISIBLE) {
                        adCountText.setVisibility(GONE);
                    }
                    if (adSoundCloseView.getVisibility() == VISIBLE) {
                        adSoundCloseView.setVisibility(GONE);
                    }
                }
            }

            // A null adUrl is ignored. Status 1 opens the detail, status 2 closes the pause ad
            // first and then opens it, and any other status does nothing.
            @Override
            public void onAdClick(String adUrl, String deepLinkUrl, int status) {
                super.onAdClick(adUrl, deepLinkUrl, status);
                if (adUrl == null)
                    return;
                switch (status) {
                    case 1://点击进入详情
                        openAdDetail(adUrl, deepLinkUrl);
                        break;
                    case 2://关闭暂停广告后进入详情
                        hidePauseAd();
                        openAdDetail(adUrl, deepLinkUrl);
                        break;
                }
            }

            // Reapplies the ad volume with the same rule as onAdStarted, and only while an ad is
            // playing; the button image is left as it is.
            @Override
            public void snVideoPlayerViewOnResume() {
                super.snVideoPlayerViewOnResume();
                if (isAdPlaying) {
                    if (!adSoundCloseView.isSelected() && VolumeUtil.getInstance(context).getCurrentVolume() != 0) {
                        videoPlayerView.getmVideoView().setADVolume(1);
                    } else {
                        videoPlayerView.getmVideoView().setADVolume(0);
                    }
                }
            }

            // -1 and every type except 4 are ignored. Type 4 hides the ad when the player reports
            // an ad playing or the overlay is visible.
            @Override
            public void onNetChanged(int netTypt) {
                super.onNetChanged(netTypt);
                if (videoPlayerView == null || netTypt == -1)
                    return;
                switch (netTypt) {
                    case 4:
                        if (videoPlayerView.getmVideoView().isAdPlaying() || adView.getVisibility() == VISIBLE) {
                            videoPlayerView.notifyAdStopped();
                            isAdPlaying = false;
                            adView.setVisibility(GONE);
                        }
                        break;
                }
            }

            // The volume argument is not read; the current system volume decides. This overrides
            // the user's mute choice: a nonzero volume unmutes and clears the selected state, and
            // zero mutes and sets it.
            @Override
            public void onSystemVolumeChanged(int volume) {
                if (isAdPlaying) {
                    if (VolumeUtil.getInstance(context).getCurrentVolume() != 0) {
                        videoPlayerView.getmVideoView().setADVolume(1);
                        adSoundCloseView.setImageResource(R.drawable.player_ic_ad_sound_on);
                        adSoundCloseView.setSelected(false);
                    } else {
                        videoPlayerView.getmVideoView().setADVolume(0);
                        adSoundCloseView.setImageResource(R.drawable.player_ic_ad_mute);
                        adSoundCloseView.setSelected(true);
                    }
                }
            }

            // Switches the overlay to pause-ad mode by showing it and hiding the detail links,
            // right layout, back and zoom buttons. hidePauseAd and onPauseAdFinished undo this.
            @Override
            public void onPauseAdView() {
                super.onPauseAdView();
                if (pauseAdLayout != null) {
                    adView.setVisibility(VISIBLE);
                    pauseAdLayout.setVisibility(VISIBLE);
                    setAdDetailTextViewVisibility(GONE);
                    adRightLayout.setVisibility(GONE);
                    backAdView.setVisibility(GONE);
                    zoomAdView.setVisibility(GONE);
                }
            }

            // Restores the same controls as hidePauseAd does, but does not call stopPauseAD on the
            // player.
            @Override
            public void onPauseAdFinished() {
                super.onPauseAdFinished();
                if (pauseAdLayout != null) {
                    pauseAdLayout.setVisibility(GONE);
                    adView.setVisibility(GONE);
                    setAdDetailTextViewVisibility(VISIBLE);
                    adRightLayout.setVisibility(VISIBLE);
                    backAdView.setVisibility(VISIBLE);
                    zoomAdView.setVisibility(VISIBLE);
                }

            }
        });
    }

    /**
     * Clears both flags so isAdCompleted returns false until the next start and finish.
     */
    public void resetAdState() {
        adStarted = false;
        adFinished = false;
    }

    /**
     * Acts only while the pause layout is VISIBLE, so a repeated call does nothing. Once it acts,
     * the overlay is hidden, the normal controls come back and the player stops the pause ad.
     */
    public void hidePauseAd() {
        if (pauseAdLayout != null && pauseAdLayout.getVisibility() == VISIBLE) {
            pauseAdLayout.setVisibility(GONE);
            adView.setVisibility(GONE);
            setAdDetailTextViewVisibility(VISIBLE);
            adRightLayout.setVisibility(VISIBLE);
            backAdView.setVisibility(VISIBLE);
            zoomAdView.setVisibility(VISIBLE);
            videoPlayerView.getmVideoView().stopPauseAD();
        }

    }

    /**
     * Expects the same view passed to attatchTo, so that removing adEventListener takes out the
     * adapter registered there.
     */
    @Override
    public void detachFrom(SNVideoPlayerView view) {
        view.removePlayerCallback(adEventListener);
        view.removeView(this);
    }

    /**
     * Exposes the right-side ad layout so callers can change it; hidePauseAd and onPauseAdFinished
     * set it back to VISIBLE.
     */
    public LinearLayout getLRightAd() {
        return adRightLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Rotating to portrait closes a visible pause ad. After that, if the overlay is showing and
     * not in pause mode, the detail link is re-chosen for the new orientation. A pause layout that
     * is INVISIBLE rather than GONE skips this step.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            if (pauseAdLayout.getVisibility() == VISIBLE) {
                hidePauseAd();
            }
        }
        if (adView.getVisibility() == View.VISIBLE && pauseAdLayout.getVisibility() == View.GONE) {
            setAdDetailTextViewVisibility(VISIBLE);
        }
    }

    /**
     * Acts only while the sound button is shown on screen. It updates the image and the ad volume
     * but not the selected state, so a later onAdStarted or resume still follows the user's
     * earlier choice.
     */
    public void setVolumeChanged(int volume) {
        if (null != adSoundCloseView && adSoundCloseView.isShown()) {
            if (volume == 0) {
                //静音状态
                adSoundCloseView.setImageResource(R.drawable.player_ic_ad_mute);
                videoPlayerView.getmVideoView().setADVolume(0);
            } else {
                adSoundCloseView.setImageResource(R.drawable.player_ic_ad_sound_on);
                videoPlayerView.getmVideoView().setADVolume(1);
            }
        }
    }
}
