/*
 * Builds and drives the full-screen video player control bar, which sits on the
 * HalfScreenController base and uses its player, menuUtil, host, topBar, bottomBar, tips layouts
 * and controlListener. The constructor looks up the bar's views, wires clicks, and restores the VR
 * toggle states from preferences. The base then calls back into onShown, onHidden, setChecked,
 * updateDanmu, updateDownload and clear, and those methods set which buttons show. The show and
 * hide paths also slide the bars in and out, bring up one-time danmu guide overlays and Lottie
 * button animations, and show task tips and a VR popup that close themselves after 5000 ms. Menu
 * selections go back to the player through playSelectListener and the dialogs opened by menuUtil.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.usercenter.task.TaskReporter;
import com.zalnera.androidphone.ui.usercenter.task.model.TaskInfo;
import com.zalnera.androidphone.ui.usercenter.task.player.PlayerTaskTip;
import com.zalnera.androidphone.ui.usercenter.task.player.TaskManager;
import com.zalnera.androidphone.ui.detail.dialog.RenderSelectListener;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.layout.PercentTextView;
import com.zalnera.androidphone.ui.videoplayer.logic.VideoPlayerHelper;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayerControlBar extends HalfScreenController {

    /**
     * The task most recently fetched by onHidden's slide-out callback. The task-tip click handler
     * reads it to report which task was opened, so it stays null until the bar has been hidden
     * once with a task available.
     */
    private TaskInfo.ProjectBean.TaskBean taskBean;
    private ImageView vrDoubleScreenButton = null;
    private ImageView vrGyroButton = null;

    /**
     * Java runs field initializers after the superclass constructor returns, so these findView
     * lookups depend on the base constructor having already created the view hierarchy.
     */
    private TextView dateText = (TextView) findView(R.id.text_date);
    private TextView batteryText = (TextView) findView(R.id.text_battery);
    private ImageView batteryImage = (ImageView) findView(R.id.image_battery);
    private TextView playerSelectText = (TextView) findView(R.id.player_select);

    // icons
    private View nextButton;
    private TextView qualityText;
    private PlayerTaskTip taskTip;
    private View menusView;
    private LottieAnimationView danmuButton;
    private LottieAnimationView danmuSendButton;
    private ImageView captureImage;
    private View danmuSettingsButton;
    private ImageView missionGiftButton;
    private PercentTextView downloadingText;

    private ImageView lockButton;
    private View commentatorView;

    private View danmuView;
    private PopupWindow vrTipPopup;

    /**
     * The order matters here. The danmu stubs and all danmu buttons must be bound before
     * updateDanmu(danmuSwitch) runs, because that call can change their visibility and can inflate
     * the send guide stub.
     */
    public PlayerControlBar(PlaybackListener playbackListener, PlayerController playerController, Context context) {
        super(playbackListener, playerController, context);

        playerSelectText.setOnClickListener(controlListener);
        nextButton = findView(R.id.player_next);
        nextButton.setOnClickListener(controlListener);

        qualityText = (TextView)findView(R.id.player_quality);
        qualityText.setOnClickListener(controlListener);

        // This call only binds the three danmu ViewStubs: the switch guide, the send guide and the
        // default danmu view.
        getLastActionTime();

        taskTip = (PlayerTaskTip)findView(R.id.task_tip);
        // Tapping the tip opens the task prize dialog and hides the tip. The event is reported
        // only if onHidden has already stored a task.
        taskTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuUtil.showTaskPrizeDialog();
                taskTip.setVisibility(View.GONE);
                if(taskBean != null) {
                    TaskReporter.reportEvent(context, "taskdetail_" + taskBean.getId());
                }
            }
        });

        menusView = findView(R.id.player_menus);
        danmuButton = (LottieAnimationView)findView(R.id.player_danmubtn);
        danmuButton.setOnClickListener(controlListener);
        danmuSendButton = (LottieAnimationView)findView(R.id.player_danmu_send);
        captureImage= (ImageView)findView(R.id.capture_img);
        danmuSettingsButton = findView(R.id.player_danmu_settings);
        missionGiftButton = (ImageView)findView(R.id.mission_gift);
        missionGiftButton.setOnClickListener(controlListener);
        danmuSendButton.setOnClickListener(controlListener);
        captureImage.setOnClickListener(controlListener);
        danmuSettingsButton.setOnClickListener(controlListener);
        downloadingText = (PercentTextView)findView(R.id.player_downloading);
        menusView.setOnClickListener(controlListener);

        lockButton = (ImageView) findView(R.id.player_lockbtn);
        lockButton.setOnClickListener(controlListener);
        missionGiftButton.setVisibility(View.GONE);
        danmuButton.setVisibility(View.VISIBLE);
        danmuSendButton.setVisibility(View.VISIBLE);
        danmuSettingsButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);

        // This applies the inherited danmuSwitch state so the danmu buttons match it from the
        // start. A DISABLE value hides the three buttons that were just made visible.
        updateDanmu(danmuSwitch);
        commentatorView = findView(R.id.player_commentator);
        // The commentator dialog opens only for a live video whose commentator list is non-null.
        // Picking an entry passes the Commentator stored in that row's tag to the player, unless
        // actions are disabled at that moment.
        commentatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getLiveVideo() != null){
                    List<Commentator> commentatorList = player.getSportParades();
                    if (commentatorList != null) {
                        onStartUi();
                        long vid = player.getLiveVideo().getVid();
                        menuUtil.showSportsListDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!actionsEnabled) {
                                    return;
                                }
                                Commentator commentator = (Commentator) v.getTag();
                                player.setSportParade(commentator);
                            }
                        }, commentatorList, vid);
                    }
                }
            }
        });
        // The commentator entry starts hidden, and onHidden hides it again. Nothing in this class
        // makes it visible.
        commentatorView.setVisibility(View.GONE);

        vrDoubleScreenButton = (ImageView) findView(R.id.vr_player_double_screen);
        vrDoubleScreenButton.setOnClickListener(controlListener);
        // The selected state of the two VR toggles is restored from stored preferences, so each
        // icon reflects the last saved choice when the bar is built.
        boolean vrDoubleScreen = AppPreferences.isVrDoubleScreen(context);
        vrDoubleScreenButton.setSelected(vrDoubleScreen);

        vrGyroButton = (ImageView) findView(R.id.vr_player_gyro);
        vrGyroButton.setOnClickListener(controlListener);
        boolean openGyro = AppPreferences.isVrOpenGyro(context);
        vrGyroButton.setSelected(openGyro);
    }

    /**
     * Despite its name, this method only resolves the ViewStub fields. A stub can be inflated only
     * once, so the show methods keep the inflated views and check them for null before inflating.
     */
    private void getLastActionTime() {
        danmuGuideSwitchStub = (ViewStub) findView(R.id.danmu_guide_switch_stub);
        danmuGuideSendStub = (ViewStub) findView(R.id.danmu_guide_send_stub);
        danmuDefaultStub = (ViewStub) findView(R.id.danmu_default_stub);
    }

    /**
     * The default danmu view is inflated on first use. It then scrolls once from the right edge of
     * the screen until it is fully past the left edge. The work is posted so that getWidth returns
     * the laid-out width instead of 0. For example, with a 1080 px screen and a 400 px view,
     * translationX runs linearly from 1080 to -400 over 5 seconds. Any failure is logged rather
     * than thrown.
     */
    private void showDanmuView() {
        try {
            if (danmuView == null) {
                danmuView = danmuDefaultStub.inflate();
            }
            if (danmuView != null) {
                danmuView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (danmuView != null) {
                            int screenWidth = DisplayUtil.screenWidthPx(context);
                            int viewWidth = danmuView.getWidth();
                            LogUtils.debug("mira_danmu viewWidth = " + viewWidth + ",screenWidth = " + screenWidth);
                            ObjectAnimator rightIn = ObjectAnimator.ofFloat(danmuView, "translationX", DisplayUtil.screenWidthPx(context), -viewWidth);
                            rightIn.setInterpolator(new LinearInterpolator());
                            rightIn.setDuration(5000);
                            rightIn.start();
                        }
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * The Lottie switch animation plays only while the switch guide overlay is not on screen. The
     * image folder is set before loading so the composition's image assets can be resolved.
     * Loading is asynchronous, and a null composition skips playback.
     */
    private void playDanmuSwitchAnim() {
        if (danmuGuideSwitchView == null || danmuGuideSwitchView.getVisibility() != View.VISIBLE) {
            danmuButton.setImageAssetsFolder("danmu_switch_anim/images/");
            LottieComposition.Factory.fromAssetFileName(context, "danmu_switch_anim/danmu_switch_anim.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if (composition != null) {
                        danmuButton.setComposition(composition);
                        danmuButton.playAnimation();
                    }
                }
            });
        }
    }

    /**
     * This mirrors playDanmuSwitchAnim for the send button and is suppressed while the send guide
     * overlay is showing.
     */
    private void playDanmuSendAnim() {
        if (danmuGuideSendView == null || danmuGuideSendView.getVisibility() != View.VISIBLE) {
            danmuSendButton.setImageAssetsFolder("danmu_send_anim/images/");
            LottieComposition.Factory.fromAssetFileName(context, "danmu_send_anim/danmu_send_anim.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    if (composition != null) {
                        danmuSendButton.setComposition(composition);
                        danmuSendButton.playAnimation();
                    }
                }
            });
        }
    }

    /**
     * This field is null until the switch guide stub is inflated. Afterwards it is reused, and
     * dismissing the guide only sets it to GONE.
     */
    private View danmuGuideSwitchView;
    private ViewStub danmuGuideSwitchStub;

    /**
     * The switch guide is shown only while the stored flag says it has not been seen. Inflating
     * the stub makes it visible. Tapping the guide hides it and saves the flag, so it does not
     * come back in later sessions. If the view was already inflated but hidden, this method leaves
     * it hidden.
     */
    private void showDanmuGuideSwitch() {
        try {
            if (!DownloadHelper2.isDanmuSwitchGuideShown(context)) {
                if (danmuGuideSwitchView == null || danmuGuideSwitchView.getVisibility() != View.VISIBLE) {
                    if (danmuGuideSwitchView == null) {
                        danmuGuideSwitchView = danmuGuideSwitchStub.inflate();
                        View dGuideButton = danmuGuideSwitchView.findViewById(R.id.damu_guide_switch_view);
                        dGuideButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (danmuGuideSwitchView != null) {
                                    danmuGuideSwitchView.setVisibility(View.GONE);
                                }
                                DownloadHelper2.setDanmuSwitchGuideShown(context, true);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    private View danmuGuideSendView;
    private ViewStub danmuGuideSendStub;
    private ViewStub danmuDefaultStub;

    /**
     * This works the same way as showDanmuGuideSwitch, but uses the send guide stub and its own
     * stored flag.
     */
    private void showDanmuGuideSend() {
        try {
            if (!DownloadHelper2.isDanmuSendGuideShown(context)) {
                if (danmuGuideSendView == null || danmuGuideSendView.getVisibility() != View.VISIBLE) {
                    if (danmuGuideSendView == null) {
                        danmuGuideSendView = danmuGuideSendStub.inflate();
                        View dGuideButton = danmuGuideSendView.findViewById(R.id.damu_guide_sendview);
                        dGuideButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownloadHelper2.setDanmuSendGuideShown(context, true);
                                if (danmuGuideSendView != null) {
                                    danmuGuideSendView.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
        }
    }

    /**
     * The gift icon grows to 1.3x and back while it rocks +30 and then -30 degrees, all over 500
     * ms with deceleration. Each call also reports a "task" show event, so every run of this
     * animation counts as one impression.
     */
    private void playMissionGiftAnim() {
        AnimatorSet scaleUpMissionGiftAnim = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(missionGiftButton, "scaleX", 1, 1.3f, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(missionGiftButton, "scaleY", 1,1.3f, 1);
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(missionGiftButton, "rotation",0, 30, 0, -30, 0);
        scaleUpMissionGiftAnim.setDuration(500);
        scaleUpMissionGiftAnim.setInterpolator(new DecelerateInterpolator());
        scaleUpMissionGiftAnim.play(scaleXAnim).with(scaleYAnim).with(rotateAnim);
        scaleUpMissionGiftAnim.start();
        TaskReporter.reportShow(context, "task");
    }

    /**
     * Exceptions from dismiss are ignored, so calls from onHidden and from the delayed runnable in
     * onShown never throw.
     */
    private void dismissVrTip() {
        if (vrTipPopup != null && vrTipPopup.isShowing()) {
            try {
                vrTipPopup.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The speed is divided by 1024 each time it is above 900, for up to four steps, and the unit
     * moves from B/S toward TB/S. The result is then rounded by size: two decimals below 1, one
     * decimal below 10, and none from 10 up. The unit goes on a second line. For example,
     * 2,000,000 becomes 1953.1 KB/S and then 1.907 MB/S, which gives "1.9\nMB/S". String.format
     * uses the default locale, so the decimal separator can differ between devices.
     */
    private String formatSpeed(float speed) {
        String unit = "B/S";
        if (speed > 900) {
            speed /= 1024;
            unit = "KB/S";
        }

        if (speed > 900) {
            speed /= 1024;
            unit = "MB/S";
        }
        if (speed > 900) {
            speed /= 1024;
            unit = "GB/S";
        }
        if (speed > 900) {
            speed /= 1024;
            unit = "TB/S";
        }

        String s;
        if (speed < 1) {
                s = String.format("%.2f", speed);
        } else if (speed < 10) {
            s = String.format("%.1f", speed);
        } else if (speed < 100) {
            s = String.format("%.0f", speed);
        } else {
            s = String.format("%.0f", speed);
        }
        s += "\n" + unit;
        return s;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.video_player_controlbar, container, false);
    }

    @Override
    protected void onQualitySelected() {
        super.onQualitySelected();
        menuUtil.showQualityDialog();
    }


    /**
     * This overrides the base method to draw the battery icon. The drawable level selects its fill
     * state, so the level must be set after the new resource is applied.
     */
    @Override
    public void showProgress(int resId, int level) {
        batteryImage.setImageResource(resId);
        batteryImage.getDrawable().setLevel(level);
    }

    @Override
    public void addButton(int id, String text, String url, View.OnClickListener listener) {
        super.addButton(id, text, url, listener);
    }

    @Override
    public void updateDownload(DownloadInfo info) {
        // A null info is treated as finished: a fixed text is shown and the bar is set to 100%.
        super.updateDownload(info);

        if (downloadingText == null) {
            return;
        }

        if (info == null) {
            downloadingText.setText("完成");
            downloadingText.setLoadingPercent(100);
            return;
        }

        long speedBytes = info.mSpeedBytes;
        // Multiplying by 100 before the long division keeps the precision. For example, 250 of
        // 1000 bytes gives 25. An unknown total of zero gives 0.
        int percent = info.mTotalBytes == 0 ? 0 : (int)(info.mCurrentBytes * 100 / info.mTotalBytes);
        // The text first shows the formatted speed. When mControl is not 1, a fixed text replaces
        // the speed, but the percentage bar is still updated.
        downloadingText.setVisibility(View.VISIBLE);
        String text = formatSpeed(speedBytes);
        downloadingText.setText(text);
        if (info.mControl == 1) {
            downloadingText.setLoadingPercent(percent);
        } else {
            downloadingText.setText("未下载");
            downloadingText.setLoadingPercent(percent);
        }

    }

    /**
     * DISABLE hides all three danmu buttons. Any other value keeps the toggle visible with an on
     * or off icon. The send and settings buttons appear only for ON while the bar is attached, and
     * then the send guide is offered. When detached under ON, only the send button is hidden. OFF
     * hides both send and settings and, when the bar is attached, offers the switch guide.
     */
    @Override
    public void updateDanmu(DanmuAPI.DanmuSwitch danmuSwitch) {
        super.updateDanmu(danmuSwitch);
        if (danmuSwitch == DanmuAPI.DanmuSwitch.DISABLE) {
            danmuSendButton.setVisibility(View.GONE);
            danmuSettingsButton.setVisibility(View.GONE);
            danmuButton.setVisibility(View.GONE);
        } else {
            if (DanmuAPI.DanmuSwitch.ON == danmuSwitch) {
                if (isAttached()) {
                    // The slide-in animation runs only when both buttons were hidden before. A
                    // repeated ON update leaves the already visible buttons alone.
                    if (danmuSendButton.getVisibility() != View.VISIBLE && danmuSettingsButton.getVisibility() != View.VISIBLE) {
                        Animation disContolAnim = AnimationUtils.loadAnimation(getContext(), R.anim.danmu_right_in);
                        danmuSendButton.startAnimation(disContolAnim);
                        danmuSettingsButton.startAnimation(disContolAnim);
                    }
                    danmuSendButton.setVisibility(View.VISIBLE);
                    danmuSettingsButton.setVisibility(View.VISIBLE);
                    showDanmuGuideSend();
                } else {
                    danmuSendButton.setVisibility(View.GONE);
                }
            } else {
                danmuSendButton.setVisibility(View.GONE);
                danmuSettingsButton.setVisibility(View.GONE);
            }

            if (DanmuAPI.DanmuSwitch.ON == danmuSwitch) {
                danmuButton.setImageResource(R.drawable.danmuon_ico);
            } else {
                danmuButton.setImageResource(R.drawable.danmuoff_ico);
            }
            danmuButton.setVisibility(View.VISIBLE);
            if (isAttached() && danmuButton.getVisibility() == View.VISIBLE) {
                if (danmuSwitch == DanmuAPI.DanmuSwitch.OFF) {
                    showDanmuGuideSwitch();
                }
            }
        }
    }


    /**
     * Only a warning call (warn true) shows the toast. The full danmu view and the send guide then
     * appear only if the stored default-pending flag is set. The flag is cleared before showing,
     * so this happens once. onShown calls this with false, which does nothing.
     */
    @Override
    protected void showDanmu(boolean warn) {
        if(context == null) {
            return;
        }
        if (warn) {
            ChannelDetailToastUtil.showCustomToast(context, "弹幕已开启", 0, true);
            //显示完整弹幕控件
            if (DownloadHelper2.isDanmuDefaultPending(context)) {
                DownloadHelper2.clearDanmuDefaultPending(context);
                showDanmuView();
                if (danmuSendButton.getVisibility() == View.VISIBLE) {
                    showDanmuGuideSend();
                }
            }
        }
    }

    @Override
    protected void hideDanmu() {
        ChannelDetailToastUtil.showCustomToast(context, "弹幕已关闭", 0, true);
    }

    /**
     * This overrides the base label setter so the label goes into the battery text.
     */
    @Override
    public void setLabel(String label) {
        batteryText.setText(label);
    }

    /**
     * One branch runs for each state. The first case is a play item whose viewFrom parses to 9 and
     * that carries a video; it hides quality. The second is neither live nor seekable; it switches
     * to the live-select label, hides next, hides the selector when there are no parades, and
     * hides DLNA when locked. Otherwise, an ad hides DLNA, quality, selector and next, and live or
     * non-live then hides more. The label is reset first because the live branch is the only one
     * that changes it.
     */
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        playerSelectText.setText(R.string.player_channel_select);
        if(player.getPlayItem() != null
                && 9 == ParseUtil.parseInt(player.getPlayItem().viewFrom)
                && player.getPlayItem().video != null) {
            qualityText.setVisibility(View.GONE);
        } else if(!player.isLive() && !player.canSeek()) {
            if(player.isSeeking()) {
                playerSelectText.setText(R.string.player_live_select);
                nextButton.setVisibility(View.GONE);
                LiveList.LiveVideo liveVideo = player.getLiveVideo();
                if(liveVideo == null || liveVideo.listParade == null || liveVideo.listParade.isEmpty()) {
                    playerSelectText.setVisibility(View.GONE);
                }
            }
            if (player.isLockedScreen()) {
                dlnaButton.setVisibility(View.GONE);
            }
        } else {
            if (player.isAdShowing()) {
                dlnaButton.setVisibility(View.GONE);
                qualityText.setVisibility(View.GONE);
                playerSelectText.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            }
            if(player.isLive()) {
                dlnaButton.setVisibility(View.GONE);
                playerSelectText.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                qualityText.setVisibility(View.GONE);
            }
        }

        // The next button's enabled state comes only from isDlnaActive, after the visibility
        // choices above.
        nextButton.setEnabled(player.isDlnaActive());
    }

    @Override
    public void showSeekDelta(int delta) {

    }

    /**
     * The clock uses a 12-hour pattern with Locale.US, so the AM/PM marker stays in English
     * whatever the device locale is. For example, 14:05 shows as "02:05 PM".
     */
    @Override
    public void refreshBottomBar() {
        super.refreshBottomBar();
        long times = System.currentTimeMillis();
        Date date = new Date(times);
        SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
        String dateString = format.format(date);
        dateText.setText(dateString);
    }

    @Override
    public void setSubtitleText(String text) {
        super.setSubtitleText(text);
        qualityText.setText(text);
    }

    /**
     * The lock icon shows the new state after the base class has applied it.
     */
    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        if (locked) {
            lockButton.setImageResource(R.drawable.new_locked);
        } else {
            lockButton.setImageResource(R.drawable.new_unlock);
        }
    }

    /**
     * The slide-out animations run only if either bar was still showing, so a repeated hide does
     * not animate again. Views are set to GONE before animating, and the animation still plays on
     * them. When the top animation ends, the next task is fetched and its tip is shown for 5
     * seconds, unless the prize dialog is open. The tips layouts are moved back to their rest
     * position. The trailing steps always run.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        if(topBar.getVisibility() != View.GONE || bottomBar.getVisibility() != View.GONE) {
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            Animation slideOutTopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top);
            topBar.startAnimation(slideOutTopAnim);
            bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.slide_out_to_bottom));
            slideOutTopAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The task is stored in the field so the tip's click handler can report the
                    // same task id later.
                    taskBean = TaskManager.getInstance(context).getNextTask();
                    if (taskBean == null || menuUtil.isTaskPrizeShowing()) {
                        taskTip.setVisibility(View.GONE);
                    } else {
                        taskTip.setTask(taskBean);
                        taskTip.setVisibility(View.VISIBLE);
                        TaskReporter.reportShow(context, "taskdetail_" + taskBean.getId());
                        taskTip.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (taskTip != null && taskTip.getVisibility() == View.VISIBLE) {
                                    taskTip.setVisibility(View.GONE);
                                }
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // This undoes shareTo. The tip slides back from 60 dp below to its rest position over
            // 300 ms. For example, at density 3 it starts 180 px down.
            if (tipsLayout.getVisibility() == View.VISIBLE) {
                float density = rootView.getResources().getDisplayMetrics().density;
                ObjectAnimator rightIn = ObjectAnimator.ofFloat(tipsLayout, "translationY",  60 * density, 0);
                rightIn.setDuration(300);
                rightIn.start();
            }

            // This undoes hideTopBar. The bottom tips layout slides back from 52 dp above to its
            // rest position.
            if (bottomTipsLayout.getVisibility() == View.VISIBLE) {
                float density = rootView.getResources().getDisplayMetrics().density;
                ObjectAnimator rightIn = ObjectAnimator.ofFloat(bottomTipsLayout, "translationY", -52 * density, 0);
                rightIn.setDuration(300);
                rightIn.start();
            }
        }
        commentatorView.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        danmuSendButton.setVisibility(View.GONE);
        captureImage.setVisibility(View.GONE);
        dismissVrTip();
    }

    /**
     * The gift icon image depends only on whether any task is currently available. Whether the
     * gift is visible is decided separately in onShown.
     */
    public void updateUnicomIcon(){
        boolean hasAvailableTasks = TaskManager.getInstance(context).hasAvailableTasks();
        if (hasAvailableTasks) {
            missionGiftButton.setImageResource(R.drawable.mission_complete);
        }else {
            missionGiftButton.setImageResource(R.drawable.mission_ongoing);
        }
    }
    /**
     * This method returns before the base onShown when the player is not playable, so nothing is
     * shown at all. When the bars are already visible, the tips layouts are shifted with no
     * animation. Otherwise the bars slide in, and when that ends the danmu guides, Lottie
     * animations and gift animation play. Those run only if the activity is not finishing, or if
     * the context is not an activity.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void onShown() {
        if(!player.isPlayable()) {
            return;
        }
        super.onShown();
        lockButton.setVisibility(player.isLockedScreen() ? View.GONE : View.VISIBLE);
        menusView.setVisibility(player.isLockedScreen() ? View.GONE : View.VISIBLE);
        updateUnicomIcon();
        // A locked screen always hides the gift. Otherwise it needs filtered tasks and a ready
        // player.
        if (player.isLockedScreen()) {
            missionGiftButton.setVisibility(View.GONE);
        } else if (TaskManager.getInstance(context).hasFilteredTasks() && player.isReady()) {
            missionGiftButton.setVisibility(View.VISIBLE);
        } else {
            missionGiftButton.setVisibility(View.GONE);
        }
        if (player.isDlnaSupported()) {
            captureImage.setVisibility(View.VISIBLE);
        }
        // When isPlaybackReady is true, this block hides the danmu, capture, menu and gift buttons
        // that were set above, so it must stay after them.
        if(isPlaybackReady()) {
            danmuSendButton.setVisibility(View.GONE);
            captureImage.setVisibility(View.GONE);
            danmuSettingsButton.setVisibility(View.GONE);
            danmuButton.setVisibility(View.GONE);
            menusView.setVisibility(View.GONE);
            missionGiftButton.setVisibility(View.GONE);
        }
        // All remaining show logic, including the bar animation and the VR tip, is skipped when
        // the player's danmu is enabled.
        if (!player.isDanmuEnabled()) {
            if (topBar.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.VISIBLE) {
                // The bars are already on screen, so the tips layouts move to their offset
                // positions at once, with duration 0.
                shareTo(0);
                hideTopBar(0);
                if (missionGiftButton.getVisibility() == View.VISIBLE) {
                    TaskReporter.reportShow(context, "task");
                }
            } else {
                taskTip.setVisibility(View.GONE);
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                Animation slideInTopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
                slideInTopAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                            if (danmuButton.getVisibility() == View.VISIBLE) {
                                if (danmuSwitch == DanmuAPI.DanmuSwitch.ON) {
                                    showDanmu(false);
                                    showDanmuGuideSend();
                                    playDanmuSendAnim();
                                } else if (danmuSwitch == DanmuAPI.DanmuSwitch.OFF) {
                                    showDanmuGuideSwitch();
                                    playDanmuSwitchAnim();
                                }
                            }
                            playMissionGiftAnim();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                topBar.startAnimation(slideInTopAnim);
                bottomBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
                // The tips layouts move out of the way over the same 300 ms that the bars slide
                // in.
                shareTo(300);
                hideTopBar(300);
            }

            if (player.isLockedScreen()) {
                vrDoubleScreenButton.setVisibility(View.VISIBLE);
                vrGyroButton.setVisibility(View.VISIBLE);
            }
            if (danmuSwitch == DanmuAPI.DanmuSwitch.ON) {
                danmuSendButton.setVisibility(View.VISIBLE);
                danmuSettingsButton.setVisibility(View.VISIBLE);
            } else {
                danmuSendButton.setVisibility(View.GONE);
            }

            // The values returned for FULL mode are used directly as visibility values for the
            // DLNA button and the title.
            int dlnaGravity = player.getModeGravity(MediaControllerBase.ControllerMode.FULL);
            dlnaButton.setVisibility(dlnaGravity);
            int channelHeight = player.getModeHeight(MediaControllerBase.ControllerMode.FULL);
            titleView.setVisibility(channelHeight);
            int playbackState = player.getPlaybackState();
            VideoPlayerHelper.getQualityName(playbackState, getContext());

            // The VR popup is shown at most once, because the shown flag is saved right after it
            // appears. It needs a locked screen and an activity window that has focus, and any
            // error is only logged. It hangs 10 px below the double-screen button, does not take
            // touches, and is dismissed after 5 seconds by a runnable posted on its own view.
            if (player.isLockedScreen() && !AppPreferences.isVrShowDoubleScreen(context)) {
                if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
                    try {
                        if(vrTipPopup == null) {
                            View view = LayoutInflater.from(context).inflate(R.layout.vr_double_screen_tips_layout, null);
                            vrTipPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                        }
                        vrTipPopup.setAnimationStyle(R.style.category_rank_popupwindow);
                        vrTipPopup.getContentView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissVrTip();
                            }
                        }, 5000);
                        vrTipPopup.setTouchable(false);
                        vrTipPopup.showAsDropDown(vrDoubleScreenButton, 0, 10);
                        AppPreferences.setVrShowDoubleScreen(context, true);
                    } catch (Exception e) {
                        LogUtils.info("tomas == >" + e);
                    }
                }
            }
        }
    }

    /**
     * When the top bar shows, the tips layout slides 60 dp down so the bar does not cover it.
     * onHidden reverses this move.
     */
    private void shareTo(int duration) {
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            float density = rootView.getResources().getDisplayMetrics().density;
            ObjectAnimator rightIn = ObjectAnimator.ofFloat(tipsLayout, "translationY", 0, 60 * density);
            rightIn.setDuration(duration);
            rightIn.start();
        }
    }

    /**
     * The bottom tips layout moves up by 52 dp, away from the bottom bar. onHidden reverses this
     * move.
     */
    private void hideTopBar(int duration) {
        if (bottomTipsLayout.getVisibility() == View.VISIBLE) {
            float density = rootView.getResources().getDisplayMetrics().density;
            ObjectAnimator rightIn = ObjectAnimator.ofFloat(bottomTipsLayout, "translationY", 0, -52 * density);
            rightIn.setDuration(duration);
            rightIn.start();
        }
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
    }

    /**
     * Refreshing closes any open menu dialogs, because they may show stale data, and updates the
     * next button the same way setChecked does.
     */
    @Override
    public void refresh() {
        super.refresh();
        menuUtil.dismissAllDialogs();
        nextButton.setEnabled(player.isDlnaActive());
    }

    /**
     * If no UPnP controller exists, nothing happens. If a renderer is already selected and has no
     * entry in PlayingDeviceRegistry.devices, it goes straight to the player without a dialog.
     * Otherwise a device dialog opens, and a null pick or a pick made while actions are disabled
     * is ignored.
     */
    @Override
    public void showDlnaPanel() {

        UpnpServiceController upnpServiceController = DlnaSDK.getInstance().getUpnpServiceController();
        if (upnpServiceController == null) {
            return;
        }
        if (upnpServiceController.getSelectedRenderer() != null && PlayingDeviceRegistry.devices.get(upnpServiceController.getSelectedRenderer().getUUID()) == null) {
            if (upnpServiceController.getSelectedRenderer() != null && PlayingDeviceRegistry.devices.get(upnpServiceController.getSelectedRenderer().getUUID()) == null) {
                player.setDlnaDevice(upnpServiceController.getSelectedRenderer());
            }
            return;
        }

        menuUtil.showDlnaDialog(new RenderSelectListener() {
            @Override
            public void onDeviceSelected(IUpnpDevice rd) {
                if (!actionsEnabled || rd == null) {
                    return;
                }
                player.setDlnaDevice(rd);
            }
        });
    }

    /**
     * After the base clear, the same danmu, capture, menu and gift buttons that onShown hides are
     * hidden again whenever isPlaybackReady is true. The selector is also hidden while seeking.
     */
    @Override
    public void clear() {
        super.clear();
        if(isPlaybackReady()) {
            if(player.isSeeking()) {
                playerSelectText.setVisibility(View.GONE);
            }
            danmuSendButton.setVisibility(View.GONE);
            captureImage.setVisibility(View.GONE);
            danmuSettingsButton.setVisibility(View.GONE);
            danmuButton.setVisibility(View.GONE);
            menusView.setVisibility(View.GONE);
            missionGiftButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first matching state opens a menu. A seekable player shows either the download list
     * or the local play menu. A ready player shows channel detail, or its playlist once playback
     * is complete. A seeking player shows the live menu. If none of these match, no menu opens.
     */
    @Override
    public void showSelectionMenu() {
        if(player.canSeek()) {
            PlayItem playItem = player.getPlayItem();
            if(playItem.downloadInfo != null) {
                List<DownloadInfo> downloadList = player.getDownloadList();
                menuUtil.showDownloadListMenu(downloadList, playItem == null ? null : playItem.downloadInfo,
                    playSelectListener);
                return;
            }
            ChannelTextureView.LocalPlayItem playable = player.getLocalPlayItem();
            menuUtil.showLocalPlayMenu(playable, playSelectListener);
        } else if(player.isReady()) {
            if(!player.isCompleted()) {
                menuUtil.showChannelDetailMenu(player.getChannelInfo(), player.isPreparing(), player.getVid(), playSelectListener);
            } else {
                List<Video> playlist = player.getPlaylist();
                menuUtil.showVideoListMenu(playlist, player.getVid(), playSelectListener);
            }
        } else if(player.isSeeking()) {
            LiveList.LiveVideo video = player.getLiveVideo();
            menuUtil.showLiveMenu(video, player.getSubtitle());
        }
    }

    /**
     * Volume changes from the settings dialog are forwarded to host.onSeek.
     */
    @Override
    public void showMenus() {
        long vid = player.getVid();
        String title = player.getCurrentTitle();
        menuUtil.showSettingsDialog(vid, title, new PlayerMenuUtil.VolumeListener() {

            @Override
            public void onVolumeChanged(int value) {
                host.onSeek(value);
            }
        });
    }

    /**
     * Each row's tag type decides the action: a Video switches video, a DownloadInfo switches the
     * downloaded file, and an EpisodeSelector.ItemTag changes the local play link and title.
     * Picking the item that is already playing returns early and leaves the dialog open. Any other
     * pick, including a row with no tag, closes all dialogs.
     */
    private AdapterView.OnItemClickListener playSelectListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(view.getTag() != null) {
                if(view.getTag() instanceof Video) {
                    Video video = (Video)view.getTag();
                    if(video.getVid() == player.getVid()) {
                        return;
                    }
                    player.setVideo(video);
                } else if(view.getTag() instanceof DownloadInfo) {
                    DownloadInfo download = (DownloadInfo)view.getTag();
                    PlayItem playItem = player.getPlayItem();
                    // Switching downloads happens only while the current item is itself a
                    // download, and only if the file name is different.
                    if(playItem == null || playItem.downloadInfo == null
                        || playItem.downloadInfo.mFileName.equals(download.mFileName)) {
                        return;
                    }
                    player.setDownloadInfo((DownloadInfo)view.getTag());
                } else if (view.getTag() instanceof EpisodeSelector.ItemTag) {
                    EpisodeSelector.ItemTag itemTag = (EpisodeSelector.ItemTag)view.getTag();
                    ChannelTextureView.LocalPlayItem localPlayItem = player.getLocalPlayItem();
                    if(itemTag.videoId == localPlayItem.getPlayLinkId()) {
                        return;
                    }
                    player.getLocalPlayItem().setPlayLinkId(itemTag.videoId);
                    player.setTitle(itemTag.title);
                }
            }
            menuUtil.dismissAllDialogs();
        }
    };

    /**
     * This controller always reports FULL mode, the same mode onShown uses to query the DLNA and
     * title visibility.
     */
    @Override
    public com.zalnera.androidphone.layout.MediaControllerBase.ControllerMode getMode() {
        return MediaControllerBase.ControllerMode.FULL;
    }

    /**
     * The danmu settings dialog opens only when menuUtil has been set.
     */
    @Override
    public void showDanmuSettings() {
        if (menuUtil != null) {
            menuUtil.showDanmuSetDialog();
        }
    }
}
