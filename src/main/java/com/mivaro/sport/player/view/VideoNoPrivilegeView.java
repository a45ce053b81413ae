/*
 * Paywall overlay that appears when the player reports a play-info error code from a fixed set.
 * attatchTo captures the play id and registers a status listener. On one of those codes the
 * listener puts this view on top, stores the player's video model, notifies NoPrivilegeCallBack
 * and stops the video; code 0 removes the view. The buy button opens the payment dialog from
 * DialogService when DeviceInfoService reports enabled, and otherwise goes through
 * PermissionRequester, as the login row does. After a successful payment or request, tryToPlay
 * replays the stored model through SmartVideoPlayerManager, and the callbacks set through the
 * setters hear each outcome.
 */
package com.mivaro.sport.player.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.sdk.PPTVPlayInfo;
import com.zalnera.sdk.PPTVSdkError;
import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.service.registry.ServiceRegistry;
import com.mivaro.service.registry.api.DeviceInfoService;
import com.mivaro.service.registry.api.DialogService;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.NoPrivilegeReason;
import com.mivaro.sport.player.PlayerStatusAdapter;
import com.mivaro.sport.player.VideoDetailStatus;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.manager.SmartVideoPlayerManager;
import com.mivaro.sport.player.util.StatisticsUtil;
import com.mivaro.sports.hw.player.R;

/**
 * 当前没有权限的View
 */

public class VideoNoPrivilegeView extends FrameLayout implements IReusableVideoLayerView {
    private static final String TAG = "VideoNoPrivilegeView";
    private static final int REQUEST_PAYMENT = 10;

    private TextView tvContent;
    private TextView tvGoBuy;
    private LinearLayout llIsLogin;
    private TextView tvLogin;
    private PlayerStatusAdapter playerStatusListener = null;

    /**
     * Play id copied from the player in attatchTo; until then it is null, so a click before attach
     * passes null to the dialog and statistics.
     */
    private String playId;
    //需要点播的页面
    private BaseVideoModel videoModel;
    //登录成功后的回调
    private PermissionRequester.PermissionCallback loginCallBack;
    //权限监听回调，在用户没有权限时回调
    private NoPrivilegeCallBack noPrivilegeCallBack;
    //支付回调
    private DialogService.PayListener payCallBack;

    public VideoNoPrivilegeView(Context context) {
        super(context);
        init();
    }

    public VideoNoPrivilegeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoNoPrivilegeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 调用支付跳转购买的接口
     */
    private void goBuyWeb() {
        // If the registry has no DialogService, no dialog is shown and no callback runs. On
        // success, playback is retried before payCallBack hears of it; an error is only forwarded.
        DialogService dialogService = ServiceRegistry.getInstance().getService(DialogService.class);
        if (dialogService != null) {
            dialogService.showDialogWithTitle((AppCompatActivity) getContext(), playId, "", new DialogService.PayListener() {
                @Override
                public void onError() {
                    if (payCallBack != null) {
                        payCallBack.onError();
                    }
                }

                @Override
                public void onSuccess() {
                    tryToPlay();
                    if (payCallBack != null) {
                        payCallBack.onSuccess();
                    }
                }
            });
        }
    }

    /**
     * requestCode is the id of the clicked view. With no DeviceInfoService only a warning is
     * logged. When the service reports enabled, the payment dialog opens. Otherwise a permission
     * request runs, and both of its outcomes retry playback and then tell loginCallBack granted or
     * denied.
     */
    private void goToBuy(final int requestCode) {
        DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        if (service != null) {
            if (service.isEnabled()) {
                goBuyWeb();
            } else {
                PermissionRequester permissionChecker = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                if (permissionChecker != null) {
                    permissionChecker.requestPermission((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(requestCode) {
                        @Override
                        public void onSuccess(int requestCode) {
                            tryToPlay();
                            if (loginCallBack != null) {
                                loginCallBack.onGranted();
                            }
                        }

                        @Override
                        public void onError(int requestCode) {
                            tryToPlay();
                            if (loginCallBack != null) {
                                loginCallBack.onDenied();
                            }
                        }
                    });
                } else {
                    LogUtils2.warn(TAG, "goToBuy: ILoginService is null");
                }
            }
        } else {
            LogUtils2.warn(TAG, "goToBuy: accountService is null");
        }
    }

    private void init() {
        // attachToRoot true adds the layout under this FrameLayout, so findViewById works on this
        // view directly; the tip text set next is a default that setTipContent can replace.
        LayoutInflater.from(getContext()).inflate(R.layout.player_no_privilege_view, this, true);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText("本场比赛需付费观看");
        tvGoBuy = (TextView) findViewById(R.id.tv_go_buy);
        llIsLogin = (LinearLayout) findViewById(R.id.ll_is_login);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvGoBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends playId both inside the label and as its own field.
                StatisticsUtil.sendClickStat("20000010",
                        "播放模块-直播详情页-" + playId, playId, getContext());
                goToBuy(v.getId());
            }
        });
        initIsLoginArea();
    }

    /**
     * 初始化，是否显示登录区域
     */
    private void initIsLoginArea() {
        // Decided once at construction: the login row shows when DeviceInfoService is missing or
        // not enabled, and it stays as set even if that changes later.
        boolean hasLogin = false;
        DeviceInfoService service = ServiceRegistry.getInstance().getService(DeviceInfoService.class);
        if (service != null) {
            hasLogin = service.isEnabled();
        }
        llIsLogin.setVisibility(hasLogin ? View.GONE : View.VISIBLE);
        llIsLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionRequester permissionChecker = ServiceRegistry.getInstance().getService(PermissionRequester.class);
                if (permissionChecker != null) {
                    // Unlike the buy path, a failed request here only notifies loginCallBack and
                    // does not retry playback.
                    permissionChecker.requestPermission((AppCompatActivity) getContext(), new PermissionRequester.PermissionRequest(v.getId()) {
                        @Override
                        public void onSuccess(int requestCode) {
                            tryToPlay();
                            if (loginCallBack != null) {
                                loginCallBack.onGranted();
                            }
                        }

                        @Override
                        public void onError(int requestCode) {
                            if (loginCallBack != null) {
                                loginCallBack.onDenied();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 尝试去播放
     */
    private void tryToPlay() {
        // Does nothing until a no-privilege error has set videoModel. Replays the stored model.
        if (videoModel != null) {
            SmartVideoPlayerManager.getInstance().replayModel(videoModel);
        }
    }

    @Override
    public void attatchTo(SNVideoPlayerView playerView) {
        // Read once per attach; a later play id on the same player isn't picked up until attatchTo
        // runs again.
        playId = playerView.getPlayId();
        // callback 监听器
        playerView.addPlayerCallback(playerStatusListener = new PlayerStatusAdapter() {
            @Override
            public void onPlayInfoErrorCode(PPTVSdkError errorCode, PPTVPlayInfo playInfo) {
                super.onPlayInfoErrorCode(errorCode, playInfo);
                // The switch hides the overlay on 0 and shows the paywall on the listed codes; any
                // other code leaves the overlay as it is.
                int code = Integer.valueOf(errorCode.errorCode);
                switch (code) {
                    case 0:
                        playerView.removeView(VideoNoPrivilegeView.this);
                        break;
                    case 48301:
                    case 48302:
                    case 48303:
                    case 48304:
                    case 48306:
                    case 48399:
                    case 58301: {
                        playerView.removeView(VideoNoPrivilegeView.this);
                        // Remove-then-add keeps a repeated error from failing on an existing
                        // parent and puts the view last, on top.
                        playerView.addView(VideoNoPrivilegeView.this, -1);
                        // Kept for tryToPlay, which replays this model after payment or a
                        // permission request. The order here is overlay, model, log, callback,
                        // then stopVideo.
                        videoModel = playerView.getVideoModel();
                        String errorcode = " errorcode:" + code;
                        String sectionId = " sectionid:" + videoModel.sectionId;
                        String channelId = " channelid:" + videoModel.channelId;
                        String videoId = " videoid:" + videoModel.videoId;

                        LogUtils2.info("BasePlayerPresenter_Player", "提示用户付费" + errorcode + sectionId + channelId + videoId);
                        if (noPrivilegeCallBack != null) {
                            noPrivilegeCallBack.onNoPrivilege(videoModel, VideoDetailStatus.NO_PRIVILEGE, NoPrivilegeReason.NEED_TO_BUY);
                        }
                        playerView.stopVideo(false);
                        break;
                    }
                }
            }

        });
    }

    @Override
    public void detachFrom(SNVideoPlayerView playerView) {
        playerView.removeView(VideoNoPrivilegeView.this);
        // Uses the listener saved at attach, so the same instance that was registered is removed.
        playerView.removePlayerCallback(playerStatusListener);
    }


    /**
     * Prints under its own fixed tag rather than TAG.
     */
    public void log(String content) {
        LogUtils2.print("VideoNoPrivilegeView_Player", content);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 当前页面权限发生变化回调
     */
    public interface NoPrivilegeCallBack {
        /**
         * Called with NO_PRIVILEGE and NEED_TO_BUY whenever one of the paywall codes arrives,
         * passing the model just read from the player.
         */
        void onNoPrivilege(BaseVideoModel videoModel, VideoDetailStatus noPrivilege, NoPrivilegeReason reason);
    }

    /**
     * 设置页面权限发生变化的回调(即需要购买界面)
     */
    public void setNoPrivilegeCallBack(NoPrivilegeCallBack noPrivilegeCallBack) {
        // Only one listener is held; a new call replaces the old one, and null stops notifications
        // because every use checks for null.
        this.noPrivilegeCallBack = noPrivilegeCallBack;
    }

    /**
     * 购买后的回调
     */
    public void setPayCallBack(DialogService.PayListener payCallBack) {
        // Hears the payment dialog's results; onSuccess arrives after playback has been retried.
        this.payCallBack = payCallBack;
    }

    /**
     * 登录后的回调
     */
    public void setLoginCallBack(PermissionRequester.PermissionCallback loginCallBack) {
        // Notified by both the buy path and the login row; onGranted arrives after the replay
        // attempt.
        this.loginCallBack = loginCallBack;
    }

    /**
     * 设置页面展示内容
     */
    public void setTipContent(String content) {
        // tvContent is found during construction, so this check only matters for a layout without
        // tv_content.
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }
}
