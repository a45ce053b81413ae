/*
 * Base view for a live-stream player screen that stacks a blurred cover image, a screen-projection
 * panel, a loading/error state view, a barrage (scrolling comment) overlay and one of two
 * subclass-supplied controller views above the video view that the LivePlayer hands back. The
 * constructor injects dependencies, builds these children in a fixed z-order and then creates the
 * player. Player callbacks and the LiveMediaController object relay events to an optional
 * LiveRoomView and an optional LiveMediaPlayerViewCallback. Orientation changes run through
 * applyOrientation, which swaps the controller and the layout params captured on first layout.
 * Room info and barrage bans arrive over EventBus, so release() is needed to unregister.
 */
package com.selterel.tga.clean.liveroom.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.calvavel.player.util.DeviceUtil;
import cn.calvavel.player.widget.ComAspectLayout;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.coreviews.dialog.DialogHelper;
import com.selterel.tga.R;
import com.selterel.tga.barrage.BarrageControl;
import com.selterel.tga.barrage.BarrageDispatcher;
import com.selterel.tga.barrage.BarrageView;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.ToastUtil2;
import com.selterel.tga.clean.component.MediaPlayerComponent;
import com.selterel.tga.clean.event.ForbidBarrageEvent;
import com.selterel.tga.clean.liveroom.LiveRoomView;
import com.selterel.tga.clean.liveroom.player.LivePlayer;
import com.selterel.tga.clean.liveroom.player.LivePlayerImpl;
import com.selterel.tga.clean.liveroom.player.PlayParams;
import com.selterel.tga.clean.liveroom.player.PlayerLogger;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.clean.liveroom.view.BaseMediaControllerView;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerControl;
import com.selterel.tga.clean.liveroom.view.LiveMediaPlayerStateControllerView;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.state.ObservableCounter;
import com.selterel.tga.view.StackBlurImageView;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 播放器view基类
 */

public abstract class AbstractLiveMediaPlayerView extends RelativeLayout implements LiveMediaPlayerControl {

    private static final String TAG = AbstractLiveMediaPlayerView.class.getSimpleName();

    /**
     * Container for the video view; attachVideoView re-adds it at child index 0 so the video
     * always sits beneath every overlay.
     */
    ComAspectLayout aspectLayout;
    @Inject
    PlayerLogger liveDataSource;
    @Inject
    AccountCache accountCache;
    @Inject
    PlayerConfigManager playerConfig;
    private String gameName;
    private FrameLayout projScreenView;
    /**
     * 是否显示弹幕（全局状态）
     */
    private boolean barrageOn = true;
    private LivePlayer livePlayer;
    private StackBlurImageView blurBackground;
    private BarrageControl barrageDisplay;
    private BarrageDispatcher barragePresenter;
    /**
     * Built by reflection on first layout with MATCH_PARENT in both directions; switchScreenMode
     * applies it in the non-portrait (fullscreen) branch.
     */
    private ViewGroup.LayoutParams windowLayoutParams;
    /**
     * Captured on first layout as full width and a 720:1280 height; switchScreenMode applies it in
     * the portrait branch.
     */
    private ViewGroup.LayoutParams fullScreenLayoutParams;
    private PureSelectPopupWindow pureModeWindow;
    private LiveMediaPlayerStateControllerView playerStateController;


    private BaseMediaControllerView normalController;
    private BaseMediaControllerView secondaryController;

    private LiveRoomView roomController;
    private LiveMediaPlayerViewCallback callback;
    /**
     * While true, video size changes may re-orient the player; setPureMode and setRecording change
     * it, and onBackPressed and regaining window focus in portrait set it back to true.
     */
    private boolean autoRotate = true;
    private long lastUpdateTime = 0;
    private boolean initialized = true;
    /**
     * Animation and vehicle-effect block flags; whenever either changes, both are pushed to both
     * controllers, and resumePlayback resets both to false.
     */
    private boolean animationDisabled = false;
    private boolean vehicleEffectDisabled = false;
    private int roomId;
    /**
     * Set by ForbidBarrageEvent and cleared by the next LiveRoomInfo; while set, turning the
     * barrage on records barrageOn but leaves the barrage view disabled.
     */
    private boolean barrageForbidden = false;
    private List<OnPlayerActionListener> playerListeners = new ArrayList<>();
    private List<OnProjectScreenListener> stateListeners = new ArrayList<>();
    /**
     * Handed to the pure-mode popup and exposed through getLiveMediaController; each method routes
     * to roomController, callback, the barrage or the player. Calls to roomController and callback
     * are skipped while they are null, while barrageDisplay and livePlayer are used directly.
     */
    private LiveMediaController mediaController = new LiveMediaController() {

        @Override
        public void hidePanel() {
            if (roomController != null) {
                roomController.showError();
            }
        }

        @Override
        public void showPanel() {
            if (roomController != null) {
                roomController.hideLoading();
            }
        }

        @Override
        public void hideError() {
            if (callback != null) {
                callback.onErrorHidden();
            }
        }

        @Override
        public void showError(String errorMessage) {
            if (callback != null) {
                callback.onErrorMessage(errorMessage);
            }
        }

        @Override
        public void setFullscreen(boolean on) {
            if (callback != null) {
                callback.onFullscreenChanged(on);
            }
        }

        @Override
        public void setPlayerState(int state) {
            // Goes through rotateTo, which picks angle 0 for portrait modes and 270 otherwise
            // before calling applyOrientation.
            rotateTo(state);
        }

        @Override
        public void setUrlConfig(PlayerUrlConfigUseCase.PlayUrlDataInfo info) {
            if (livePlayer != null) {
                livePlayer.onPlayUrl(info);
            }
        }

        @Override
        public void setRoomId(RoomIdEntity roomIds) {
            if (roomController != null) {
                roomController.showRoom(roomIds);
            }
        }

        @Override
        public void setStreamUrl(String url) {
            if (roomController != null) {
                roomController.handleUrl(url);
            }
        }

        @Override
        public void setVolume(float volume) {
            // The value is passed on as the barrage transparency.
            barrageDisplay.setTransparency(volume);
        }

        @Override
        public void setBrightness(float brightness) {
            // The value is passed on as the barrage text size.
            barrageDisplay.setTextSize(brightness);
        }

        @Override
        public void setDefinitionVisible(boolean show) {
            if (roomController != null) {
                roomController.showRefreshState(true);
            }
        }

        @Override
        public void setProgress(int index) {
            if (roomController != null) {
                roomController.showRoomIndex(index);
            }
        }

        @Override
        public ObservableCounter getMediaPlayer() {
            // livePlayer is created inside the constructor, so it is non-null for any call made
            // after construction.
            return livePlayer.getPlayState();
        }

        @Override
        public void reportShare() {
            if (roomController != null) {
                roomController.onRefreshComplete();
            }
        }

        @Override
        public void showLoading() {
            // Same handling as the back key: in portrait the callback is told, otherwise the
            // player is forced to mode 1.
            onBackPressed();
        }

        @Override
        public void hideLoading() {
            // Subclass hook runs first. A playing stream gets the loading view, a restarted
            // barrage and a player reset; otherwise the player is stopped and the room controller
            // shows its loading state.
            onPlayerPrepared();
            if (livePlayer.isPlaying()) {
                playerStateController.showLoading();
                if (barrageDisplay != null) {
                    barrageDisplay.restartDanmaku();
                }
                livePlayer.reset();
            } else {
                livePlayer.stop();
                if (roomController != null) {
                    roomController.showLoading();
                }
            }
        }

        @Override
        public void setMuted(boolean on) {
            // The request is stored even when the barrage is forbidden, so enableBarrage can apply
            // it once the ban is lifted.
            barrageOn = on;
            if (on) {
                if (!barrageForbidden) {
                    ToastUtil2.showCustomToast(getContext(), "弹幕已开启");
                    barrageDisplay.setEable(true);
                }
            } else {
                barrageDisplay.setEable(false);
                ToastUtil2.showCustomToast(getContext(), "弹幕已关闭");
            }
        }

        @Override
        public void setPureMode(boolean on) {
            autoRotate = on;
        }

        @Override
        public void setRoomTitle(String title) {
            // barrageDisplay is the BarrageView built in initViews, so the cast holds; the title
            // string is used as the barrage position key.
            View danmakuView = (View) barrageDisplay;
            if (danmakuView != null) {
                danmakuView.setLayoutParams(barrageLayoutParams(title));
            }
        }

        @Override
        public void setControlsEnabled(boolean visible) {
            // After the toast and report, the callback receives the inverse (true means animations
            // are shown) and both controllers receive the two flags.
            animationDisabled = visible;
            if (animationDisabled) {
                DialogHelper.showCustomToast(getContext(), "屏蔽动画特效");
            } else {
                DialogHelper.showCustomToast(getContext(), "开启动画特效");
            }
            EventReporter.reportAnimation(animationDisabled);
            if (callback != null) {
                callback.onAnimationChanged(!animationDisabled);
            }
            if (secondaryController != null) {
                secondaryController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            }
            if (normalController != null) {
                normalController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            }
        }

        @Override
        public void setLocked(boolean visible) {
            // Mirrors setControlsEnabled for the vehicle-effect flag, without the report call.
            vehicleEffectDisabled = visible;
            if (vehicleEffectDisabled) {
                DialogHelper.showCustomToast(getContext(), "屏蔽座驾特效");
            } else {
                DialogHelper.showCustomToast(getContext(), "开启座驾特效");
            }
            if (callback != null) {
                callback.onVehicleEffectChanged(!vehicleEffectDisabled);
            }
            if (secondaryController != null) {
                secondaryController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            }
            if (normalController != null) {
                normalController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            }
        }

        @Override
        public void setRecording(boolean on) {
            // Recording on clears autoRotate; recording off sets it and hides the projection
            // panel, which also resumes the player and the barrage.
            setPureMode(!on);
            if (!on) {
                setControlsVisible(false);
            }
        }

        @Override
        public void resetPlayer() {
            if (callback != null) {
                callback.onResetPlayer();
            }
        }

    };

    public AbstractLiveMediaPlayerView(Context context) {
        this(context, null);
    }

    public AbstractLiveMediaPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Injection must come before initViews, because initViews ends by creating the player from the
     * injected fields.
     */
    public AbstractLiveMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        injectDependencies();
        initViews(context);
    }

    /**
     * 切换播放器方向模式，并调整界面和屏幕方向
     */
    private void applyOrientation(int mode, int angle) {
        // Nothing happens without a player or when it is already in this mode; the screen is only
        // switched when the player's setOrientation reports that it applied the requested mode.
        boolean changed = livePlayer != null && livePlayer.getOrientationMode() != mode;
        if (!changed) {
            return;
        }
        if (livePlayer.setOrientation(mode) != mode) {
            return;
        }
        switchScreenMode(mode);
        setOrientation(angle);
        // changeScreenAngle feeds DeviceUtil.convertMode(mode) back through setPlayerState into
        // this method; that re-entry returns early only when the converted value equals the
        // player's current mode.
        changeScreenAngle(DeviceUtil.convertMode(mode));
    }

    /**
     * Hook called from initViews after the blur background is added and before the projection
     * panel, so views added here sit above the blur but below the panel, state view, barrage and
     * controller.
     */
    protected void onViewsCreated() {

    }

    /**
     * Replaces any previous video view. Removing and re-adding aspectLayout at index 0 keeps the
     * video beneath the overlays added in initViews; on the first call aspectLayout is not yet a
     * child, so it is only added.
     */
    private void attachVideoView(View videoView) {
        View oldVideoView = findViewById(R.id.video_view);
        if (oldVideoView != null) {
            aspectLayout.removeView(oldVideoView);
            removeView(aspectLayout);
        }
        videoView.setId(R.id.video_view);
        aspectLayout.addView(videoView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(aspectLayout, 0, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    /**
     * 移除控制页面
     */
    private void removeController(BaseMediaControllerView view) {
        // Only detaches when the controller has a parent, so removing one that is not shown is a
        // no-op.
        if (view.getParent() != null) {
            removeView(view);
        }
    }

    /**
     * 显示或隐藏投屏界面
     */
    private void setControlsVisible(boolean isVisible) {
        // Showing the panel sends the player and barrage to the background and reveals the blur
        // and panel; hiding it reverses all three steps.
        if (isVisible) {
            sendToBackground();
            blurBackground.setVisibility(View.VISIBLE);
            projScreenView.setVisibility(View.VISIBLE);
        } else {
            bringToForeground();
            blurBackground.setVisibility(View.GONE);
            projScreenView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加控制页面
     */
    private void addController(BaseMediaControllerView view) {
        // Android throws if a view that already has a parent is added again, so the controller is
        // detached first; addView then places it above all existing children.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Both controllers are created inside initViews during construction. The normal one is
     * attached in the fullscreen branch and the secondary one in portrait.
     */
    protected abstract BaseMediaControllerView createNormalController(Context context);

    protected abstract BaseMediaControllerView createSecondaryController(Context context);

    private void trackWindowMode(boolean isFullScreen) {
        Map<String, Object> map = new HashMap<>();
        map.put("window", isFullScreen ? "big" : "small");
        map.put("roomType", gameName);
    }

    /**
     * "barrage_location_bottom" and "barrage_location_top" give half the screen height aligned to
     * that edge (a 1920 px screen gives 960 px); any other key fills the parent. Both cases use
     * 10dp top and bottom margins. This also sets the barrage's bottom flag as a side effect.
     */
    private RelativeLayout.LayoutParams barrageLayoutParams(String position) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics());
        if ("barrage_location_bottom".equals(position)) {
            params.height = ScreenUtil2.getInstance().getScreenHeight() / 2;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            barrageDisplay.setBottom(true);
        } else if ("barrage_location_top".equals(position)) {
            params.height = ScreenUtil2.getInstance().getScreenHeight() / 2;
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            barrageDisplay.setBottom(false);
        } else {
            barrageDisplay.setBottom(false);
        }
        return params;
    }

    /**
     * 切换全屏和竖屏状态
     */
    private void switchScreenMode(int mode) {
        BaseMediaControllerView newController;
        // Portrait: the barrage dispatcher is disabled, fullscreen is left, the shorter layout is
        // applied and the secondary controller replaces the normal one.
        if (DeviceUtil.isPortraitMode(mode)) {//竖屏
            barragePresenter.setEnabled(false);
            DeviceUtil.exitFullScreen(((Activity) getContext()).getWindow());
            setLayoutParams(fullScreenLayoutParams);
            removeController(normalController);
            addController(secondaryController);
            secondaryController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            if (callback != null) {
                callback.onExitFullScreen();
            }
            newController = secondaryController;
        } else {//全屏
            // Fullscreen: the barrage dispatcher is enabled, the window goes fullscreen,
            // MATCH_PARENT params are applied and the normal controller replaces the secondary
            // one.
            barragePresenter.setEnabled(true);
            DeviceUtil.enterFullScreen(((Activity) getContext()).getWindow());
            setLayoutParams(windowLayoutParams);
            removeController(secondaryController);
            addController(normalController);
            normalController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            if (callback != null) {
                callback.onEnterFullScreen();
            }

            newController = normalController;
        }
        // Whichever controller was just attached shows its overlay.
        newController.showOverlay();
    }

    /**
     * Registers on EventBus, so release() must be called. The add order sets the z-order from
     * bottom to top: blur, subclass views, projection panel, state view, barrage, secondary
     * controller; the video is later inserted below them all.
     */
    private void initViews(Context context) {
        EventBus.getDefault().register(this);
        barrageDisplay = new BarrageView(context);
        barragePresenter = new BarrageDispatcher(barrageDisplay);
        aspectLayout = new ComAspectLayout(context);
        barrageDisplay.initDanmaku();
        barrageDisplay.releaseDanmaku();
        blurBackground = new StackBlurImageView(context);
        addView(blurBackground, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onViewsCreated();
        projScreenView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_proj_screen, this, false);
        addView(projScreenView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        projScreenView.setVisibility(View.GONE);
        playerStateController = new LiveMediaPlayerStateControllerView(context);
        addView(playerStateController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pureModeWindow = new PureSelectPopupWindow(getContext());
        pureModeWindow.setListener(mediaController);
        normalController = createNormalController(context);
        secondaryController = createSecondaryController(context);
        normalController.setLiveMediaPlayerView(this);
        normalController.setPureModeWindow(pureModeWindow);
        secondaryController.setLiveMediaPlayerView(this);
        secondaryController.setPureModeWindow(pureModeWindow);

        // Barrage placement comes from the "barrage_location" preference and defaults to
        // "barrage_location_full", which takes the fill-parent branch.
        addView((View) barrageDisplay,
                barrageLayoutParams(PrefsStore.getString(context, "barrage_location", "barrage_location_full")));
        // Only the secondary controller is attached at start; the normal one is attached by
        // switchScreenMode.
        addView(secondaryController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setupLayoutListener();
        initLivePlayer();
    }

    private void rotateTo(int playerState) {
        // Angle 270 maps to SCREEN_ORIENTATION_LANDSCAPE in setOrientation, and 0 maps to
        // portrait.
        int state = DeviceUtil.isPortraitMode(playerState) ? 0 : 270;
        applyOrientation(playerState, state);
    }

    /**
     * Hides the blur and every state view before showing the error, then stops the player and
     * notifies the callback.
     */
    private void showPlayError(String message) {
        blurBackground.setVisibility(View.GONE);
        playerStateController.hideAll();
        playerStateController.showClickableError(message, false);
        stopPlayer();
        if (callback != null) {
            callback.onPlayError();
        }
    }

    /**
     * Angles are in degrees; any value other than 0, 90, 180 or 270 leaves the requested
     * orientation unchanged.
     */
    private void setOrientation(int orientation) {
        Activity activity = (Activity) getContext();
        switch (orientation) {
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 90:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            case 180:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case 270:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    private void injectDependencies() {
        // Fetches the media player component from the SDK singleton and lets the subclass apply
        // it.
        MediaPlayerComponent appComponent = SelteRelSdk.getInstance().getLzSdkMgrComponent().mediaPlayerComponent();
        setComponent(appComponent);
    }

    protected abstract void setComponent(MediaPlayerComponent appComponent);

    /**
     * Runs once on the first global layout, when the parent has assigned real LayoutParams.
     */
    private void setupLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Class<?> clz = getLayoutParams().getClass();
                try {
                    // The parent's own LayoutParams class is created through its (int, int)
                    // constructor, so the fullscreen params match the parent's type. Any
                    // reflection failure is only printed, and windowLayoutParams stays null.
                    Constructor<?> cons = clz.getConstructor(new Class[]{int.class, int.class});
                    windowLayoutParams = (ViewGroup.LayoutParams) cons.newInstance(new Object[]{LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT});
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // The listener removal method was renamed in API 16; the older name is used below
                // that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The same params object is modified and reapplied. The base is the screen's width
                // in portrait and its height otherwise, for example 1080 * 720 / 1280 = 607 px
                // with integer division.
                fullScreenLayoutParams = getLayoutParams();
                DisplayMetrics point = getResources().getDisplayMetrics();
                fullScreenLayoutParams.width = LayoutParams.MATCH_PARENT;
                int baseSize = ScreenUtil2.isPortrait(getContext()) ? point.widthPixels : point.heightPixels;
                fullScreenLayoutParams.height = baseSize * 720 / 1280;
                setLayoutParams(fullScreenLayoutParams);
            }
        });
    }

    private void initLivePlayer() {
        // Callbacks from the player drive the state view, the blur, the listeners and the room
        // controller.
        livePlayer = new LivePlayerImpl(getContext(), liveDataSource, new LivePlayer.LivePlayerView() {

            @Override
            public void onVideoViewReady(View view) {
                // A new video surface goes beneath all overlays, and loading is shown until
                // onPlayReady.
                attachVideoView(view);
                playerStateController.showLoading();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (autoRotate) {
                    // The video width and height are passed in as applyOrientation's mode and
                    // angle arguments, and only while autoRotate is true.
                    applyOrientation(width, height);
                }
            }

            @Override
            public void onPlayParams(PlayParams fetchResult) {
                for (OnPlayerActionListener listener : playerListeners) {
                    listener.onDefinitionsLoaded(fetchResult);
                }
            }

            @Override
            public void onRetry() {
                if (roomController != null) {
                    roomController.showLoading();
                }
            }

            @Override
            public void onPlayError() {
                // Forces mode 1 through rotateTo before showing the error view with a null
                // message.
                mediaController.setPlayerState(1);
                playerStateController.showError(null);
                if (callback != null) {
                    callback.onPlayError();
                }
            }

            @Override
            public void showError(Object error) {
                playerStateController.hideAll();
                playerStateController.showError(getResources().getString(R.string.liveroom_net_error));
                if (callback != null) {
                    callback.onPlayError();
                }
                if (roomController == null) {
                    return;
                }
            }

            @Override
            public void onStopped() {
                if (roomController != null) {
                    roomController.showRefreshState(true);
                }
            }

            @Override
            public void setLoadingVisible(boolean visible) {
                if (visible) {
                    playerStateController.showLoading();
                } else {
                    playerStateController.hideAll();
                }
            }

            @Override
            public void onPlayReady() {
                for (OnPlayerActionListener listener : playerListeners) {
                    // Listeners are told first; then every state view and the blur cover are
                    // hidden so the video shows.
                    listener.onPlayerReset();
                }
                playerStateController.hideAll();
                blurBackground.setVisibility(View.GONE);
            }
        }, playerConfig);
        // The player starts in mode 1 before its state listener is attached.
        livePlayer.setOrientation(1);
        initPlayerListener();
    }

    private void initPlayerListener() {
        livePlayer.setListener(new LivePlayer.LivePlayerListener() {
            @Override
            public void onPlayStateChanged(boolean playing) {
                // Play-state changes reach every projection listener in the order they were added.
                for (OnProjectScreenListener listener : stateListeners) {
                    listener.onProjectScreenChanged(playing);
                }
            }
        });
    }

    @Override
    public void setStreamData(final LiveStreamData streamData) {
        // Shows loading before starting the stream; does nothing without a player.
        if (livePlayer != null) {
            playerStateController.showLoading();
            livePlayer.playStream(streamData);
        }
    }

    private void enableBarrage() {
        barrageForbidden = false;
        // The ban is cleared, but the barrage is only re-enabled if the user has not turned it
        // off.
        if (barrageOn && barrageDisplay != null) {
            barrageDisplay.setEable(true);
        }
    }

    private void bringToForeground() {
        if (livePlayer != null) {
            livePlayer.onForeground();
        }
        barrageDisplay.onResume();
    }

    private void sendToBackground() {
        if (livePlayer != null) {
            livePlayer.onBackground();
        }
        barrageDisplay.onPause();
    }

    /**
     * This always returns false, so moveToForeground and moveToBackground always act.
     */
    private boolean isSuspended() {
        return false;
    }

    @Override
    public void setRateLevel(int rate) {
        // Rate 0 shows the network error, 1 shows the not-live error, and any other value is
        // ignored.
        switch (rate) {
            case 0:
                showPlayError(getResources().getString(R.string.liveroom_net_error));
                break;
            case 1:
                showPlayError(getResources().getString(R.string.liveroom_not_alive));
                break;
        }
    }

    public void onPollMessage(PollMsgBean message) {
        // barragePresenter is enabled in fullscreen and disabled in portrait by switchScreenMode.
        barragePresenter.onMessage(message);
    }

    @Override
    public void addProjectScreenListener(OnProjectScreenListener listener) {
        // Listeners are neither deduplicated nor removable, so adding one twice makes it run
        // twice.
        stateListeners.add(listener);
    }

    @Override
    public void addPlayerActionListener(OnPlayerActionListener listener) {
        playerListeners.add(listener);
    }

    @Override
    public void setPageTag(String tag) {
        // Only the normal controller receives the page tag.
        normalController.setPageTag(tag);
    }

    /**
     * 处理返回键
     */
    public void onBackPressed() {
        Logger2.debug(TAG + "处理返回键");
        // Back re-enables auto-rotation. In portrait the callback decides what happens; otherwise
        // the player is forced to mode 1.
        autoRotate = true;
        if (DeviceUtil.isPortraitMode(livePlayer.getOrientationMode())) {
            Logger2.debug(TAG + "半屏状态");
            if (callback != null) {
                callback.onBackPressedFullScreen();
            }
        } else {

            mediaController.setPlayerState(1);
        }
    }

    /**
     * 屏幕角度发生改变
     */
    public void changeScreenAngle(int playerState) {
        // Same entry as the controller's setPlayerState, so it ends in rotateTo and
        // applyOrientation.
        mediaController.setPlayerState(playerState);
    }

    public void playUrl(String url) {
        // A null or empty url is ignored and leaves the blur cover's visibility unchanged.
        if (!TextUtils.isEmpty(url)) {
            blurBackground.setVisibility(View.VISIBLE);
            blurBackground.setUrl(url);
        }
    }

    @Override
    public void pausePlayback() {
        // Clears every state view first so only the loading view remains.
        playerStateController.hideAll();
        playerStateController.showLoading();
    }

    @Override
    public void resumePlayback() {
        // Resets both effect flags; the controllers and the callback are updated only when a
        // callback is set. The player is then stopped and the barrage is hidden and restarted.
        animationDisabled = false;
        vehicleEffectDisabled = false;
        if (callback != null) {
            secondaryController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            normalController.setControllerVisible(animationDisabled, vehicleEffectDisabled);
            callback.onAnimationChanged(!animationDisabled);
            callback.onVehicleEffectChanged(vehicleEffectDisabled ? false : true);
        }
        if (pureModeWindow != null) {
            pureModeWindow.resetState();
        }
        if (livePlayer != null) {
            livePlayer.stop();
        }
        if (barrageDisplay != null) {
            barrageDisplay.hideDanmaku();
            barrageDisplay.restartDanmaku();
        }
    }

    public void moveToForeground() {
        if (!isSuspended()) {
            bringToForeground();
        }
    }

    public void moveToBackground() {
        if (!isSuspended()) {
            sendToBackground();
        }
    }

    public void stopPlayer() {
        if (livePlayer != null) {
            livePlayer.stop();
        }
    }

    public AccountCache getAccountCache() {
        return accountCache;
    }

    @Override
    public LiveMediaController getLiveMediaController() {
        return mediaController;
    }

    @Override
    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    /**
     * Undoes the EventBus registration from initViews and leaves fullscreen before releasing the
     * popup, the player and the barrage; detaching from the window does not do this.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        DeviceUtil.exitFullScreen(((Activity) getContext()).getWindow());
        if (pureModeWindow != null) {
            pureModeWindow.destroy();
        }
        if (livePlayer != null) {
            livePlayer.release();
        }
        if (barrageDisplay != null) {
            barrageDisplay.stopDanmaku();
        }
    }

    @Override
    public boolean isPlaying() {
        // True only when the account is logged in and its frequency value equals 5; the player's
        // own state is not consulted.
        return accountCache.isLogin() && accountCache.getUserAccount().getGetDragonPeasFrequency() == 5;
    }

    protected void onPlayerPrepared() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both controllers are unregistered, whichever one is currently attached.
        secondaryController.unregister();
        normalController.unregister();
    }

    @Subscribe
    public void onGetForbidBarrage(ForbidBarrageEvent event) {
        // The ban holds until the next LiveRoomInfo event clears it through enableBarrage.
        barrageForbidden = true;
        if (barrageDisplay != null) {
            barrageDisplay.setEable(false);
        }
    }

    @Subscribe
    public void onGetLiveRoomInfo(LiveRoomInfo roomInfo) {
        // A null event is ignored. roomId and gameName keep their previous values when the base
        // info is missing, and the stream type defaults to 0 without a broadcast.
        if (roomInfo != null) {
            enableBarrage();
            BaseRoomInfo playerInfo = roomInfo.getBaseRoomInfo();
            if (playerInfo != null) {
                roomId = playerInfo.getId();
                gameName = playerInfo.getGameName();
            }
            Broadcast broadcast = roomInfo.getBroadcast();
            int livestreamTyoe = broadcast != null ? broadcast.getLiveStreamType() : 0;
            if (livePlayer != null) {
                livePlayer.setRoomInfo(roomId, livestreamTyoe);
            }
            trackWindowMode(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Regaining focus while in a portrait mode re-enables auto-rotation.
        if (hasWindowFocus && livePlayer != null && DeviceUtil.isPortraitMode(livePlayer.getOrientationMode())) {
            autoRotate = true;
        }
    }

    public void setLiveMediaPlayerViewCallback(LiveMediaPlayerViewCallback callback) {
        this.callback = callback;
    }

    public void setLiveRoomController(LiveRoomView controller) {
        this.roomController = controller;
    }

    /**
     * Host-side hooks; every call site null-checks the callback, so leaving it unset only silences
     * these events.
     */
    public interface LiveMediaPlayerViewCallback {
        void onPlayError();

        void onBackPressedFullScreen();

        void onExitFullScreen();

        void onEnterFullScreen();

        void onErrorMessage(String error);

        void onAnimationChanged(boolean visible);

        void onVehicleEffectChanged(boolean visible);

        void onErrorHidden();

        void onResetPlayer();

        void onFullscreenChanged(boolean on);
    }

    public void setStopStream(boolean stopStream) {
        // Blocking the stream also clears the state views; unblocking leaves them as they are and
        // only updates the player.
        if (stopStream) {
            playerStateController.hideAll();
        }
        if (livePlayer != null) {
            livePlayer.setBlocked(stopStream);
        }
    }
}
