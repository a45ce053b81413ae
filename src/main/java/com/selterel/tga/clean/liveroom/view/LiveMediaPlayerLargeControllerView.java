/*
 * Drives the large live-room player overlay: it inflates a panel layout, binds its child views,
 * wires their click and touch handlers and two popup windows, and shows or hides the top panel,
 * bottom panel, definition button and a shared group of buttons together. Construction runs in a
 * fixed order: inflate, look up views, let the subclass add its own views, then attach touch and
 * click listeners. A global layout listener infers whether the soft keyboard is up and hides or
 * restores the overlay buttons. EventBus handlers update the online count, subscription state,
 * gift banners, the count-down box and task tips. Switching rooms calls resetState, and unregister
 * releases child views and removes the layout listener.
 */
package com.selterel.tga.clean.liveroom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.selterel.base.utils.ViewUtils;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.basedomain.event.StringHolder;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.livecore.live.admission.AdmissionNoticeView;
import com.selterel.livecore.live.headline.HeadLineView;
import com.selterel.lzroom.tab.distinguished.DistinguishedDialog;
import com.selterel.tga.R;
import com.selterel.tga.clean.commonlive.giftview.GiftBannerController;
import com.selterel.tga.clean.commonlive.giftview.SuperGift;
import com.selterel.tga.clean.event.EnableEvent;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.event.PollMessageEvent;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.liveroom.base.BaseLiveActivity;
import com.selterel.tga.clean.liveroom.player.PlayParams;
import com.selterel.tga.clean.liveroom.popwin.PlayerSetPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;
import com.selterel.tga.clean.view.subscribe.SubscribeBtn;
import com.selterel.tga.event.StringEvent;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;
import cn.calvavel.player.util.DeviceUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 播放器控制页面.
 */

public abstract class LiveMediaPlayerLargeControllerView extends BaseMediaControllerView {

    /**
     * Its visibility is the overlay's lock state: isLocked and setGiftVisible both read it, and
     * only hideOverlay and onShowOverlay change it.
     */
    private View topPanel;
    private LiveMediaPlayerLargeBottomView bottomPanel;

    private TextView videoTitleView;

    private TextView onlineCountView;

    private TextView countDownView;
    private RelativeLayout boxCountDownLayout;
    private ImageView boxImage;

    private SubscribeBtn subscribeButton;

    private RelativeLayout mediaContentLayout;
    private ImageView giftButton;
    private ImageView rankListButton;
    private ImageView pureModeButton;
    private ImageView zuojiaIcon;
    private DefinitionSetButton definitionSetButton;
    private PlayerSetPopupWindow playerSetWindow;
    private PureSelectPopupWindow pureModeWindow;

    /**
     * Current room id from onGetLiveRoomInfo; 0 after resetState, which makes onGetSubEvent accept
     * subscription events for any room.
     */
    private int roomId;
    protected static int sViewCount = 0;
    private GiftBannerController superGiftController;

    /**
     * When true, showCountDown ignores every event and showCommonViews leaves the box count-down
     * layout as it is.
     */
    private boolean countDownHidden;
    /**
     * Set from EnableEvent; when true, a player reset also stops the live player.
     */
    private boolean kickedOut;
    private boolean bottomPanelVisible = true;
    /**
     * Keyboard state seen at the last layout pass, so the layout listener acts only when the state
     * flips.
     */
    private boolean keyboardShown;
    /**
     * Read by showCommonViews to decide whether the gift button may reappear.
     */
    private boolean giftAllowed = true;

    private HeadLineView headLineView;
    private AdmissionNoticeView admissionNoticeView;
    private RoomTaskTipMsgView roomTaskTipView;
    private RoomTaskView roomTaskView;

    private RelativeLayout specialRootLayout;

    public LiveMediaPlayerLargeControllerView(Context context) {
        this(context, null);
    }

    public LiveMediaPlayerLargeControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance builds its views during
     * construction.
     */
    public LiveMediaPlayerLargeControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View,
     * 注： 后续添加View要在initClickListeners内添加点击事件
     *
     * @param context
     */
    private void initViews(Context context) {
        // The layout must be attached to this view before any findViewById below, or every lookup
        // returns null.
        LayoutInflater.from(context).inflate(getContentLayoutId(), this, true);

        topPanel = findViewById(R.id.top_pannel);
        definitionSetButton = (DefinitionSetButton) findViewById(R.id.ry_definition_set);
        definitionSetButton.setPageTag(getReportTag());
        videoTitleView = (TextView) findViewById(R.id.video_title);
        onlineCountView = (TextView) findViewById(R.id.tv_online_s);
        mediaContentLayout = (RelativeLayout) findViewById(R.id.rlMediaContent);
        countDownView = (TextView) findViewById(R.id.tv_count_down);
        boxCountDownLayout = (RelativeLayout) findViewById(R.id.rl_box_count_down);
        boxImage = (ImageView) findViewById(R.id.img_box);
        subscribeButton = (SubscribeBtn) findViewById(R.id.subBtn);
        subscribeButton.setSelfRelease(true);
        subscribeButton.setReportTag(getReportTag());
        rankListButton = (ImageView) findViewById(R.id.img_rank_list);

        headLineView = (HeadLineView) findViewById(R.id.head_line_view);
        roomTaskTipView = (RoomTaskTipMsgView) findViewById(R.id.room_task_tip_view);
        admissionNoticeView = (AdmissionNoticeView) findViewById(R.id.admission_notice_view);
        specialRootLayout = (RelativeLayout) findViewById(R.id.lLSpecialRootView);
        bottomPanel = (LiveMediaPlayerLargeBottomView) findViewById(R.id.bottom_pannel_full);
        roomTaskView = (RoomTaskView) findViewById(R.id.img_room_task);
        zuojiaIcon = (ImageView) findViewById(R.id.img_zuojia);

        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // yet run when its initCustomViews executes.
        initCustomViews();
        initTouchListeners();
        initClickListeners();
    }

    /**
     * 绑定各按钮的点击事件
     */
    private void initClickListeners() {
        // header 有关点击事件
        ImageView back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportBackClick(roomId);
                if (mediaController != null)
                    mediaController.showLoading();
            }
        });

        ImageView share = (ImageView) findViewById(R.id.iv_share_f);
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter.reportShareClick(roomId);
                if (mediaController != null)
                    mediaController.showError(getReportTag());
            }
        });

        pureModeButton = (ImageView) findViewById(R.id.pure_btn);
        pureModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pure-mode window comes in later through setPureModeWindow, so clicks before
                // then do nothing.
                if (pureModeWindow == null || pureModeButton == null) {
                    return;
                }
                // Works out a left offset that places the popup left of the button. For example,
                // if getWidth() is 1920 and dip2px gives 102 for 34 and 306 for 102, x is 1512; a
                // non-fullscreen bottom layout adds dip2px(30) more.
                int x = getWidth() - ScreenUtil2.getInstance().dip2px(34) - ScreenUtil2.getInstance().dip2px(100 + 2);
                x += bottomPanel.isFullscreenLayout() ? 0 : ScreenUtil2.getInstance().dip2px(30);

                // A non-positive x means the view is too narrow to anchor from the start, so the
                // popup is anchored from the end with a fixed 34 dp margin.
                if (x > 0) {
                    pureModeWindow.showAtTopStart(view, getHeight(),
                            ScreenUtil2.getInstance().dip2px(100),
                            x);
                } else {
                    pureModeWindow.showAtTopEnd(view, getHeight(),
                            ScreenUtil2.getInstance().dip2px(100),
                            ScreenUtil2.getInstance().dip2px(34));
                }

            }
        });

        giftButton = (ImageView) findViewById(R.id.iv_gift_f);
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOverlay();
                // The 300 ms delay lets hideOverlay start before the controller is called, and the
                // controller is checked again because it may be cleared in the meantime.
                getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaController != null)
                            mediaController.hideError();
                    }
                }, 300);
            }
        });

        rankListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps inside ClickUtils' fast-click window are dropped.
                if (ClickUtils.isFastClick()) return;
                if (mediaController != null)
                    mediaController.hidePanel();
            }
        });

        zuojiaIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DistinguishedDialog disDialog = new DistinguishedDialog();
                Context context = getContext();
                // The dialog needs a support fragment manager, so nothing happens when the context
                // is not a FragmentActivity.
                if (context instanceof FragmentActivity) {
                    disDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
                }
            }
        });

        // throttleFirst passes only the first click in each one-second window and drops the rest.
        RxView.clicks(boxCountDownLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mediaController != null) {
                    mediaController.showPanel();
                }
            }
        });

        // 播放器设置
        initPlayerSetWindow();

        // 礼物
        initGiftView();

        // 进入播放器设置
        initPlayerSetClick();

        initBottomCallback();

        ImageView report = (ImageView) findViewById(R.id.img_report);
        // The report button is shown or removed only once, from the app-wide flag at construction
        // time.
        report.setVisibility(AppConfig.AppState.reportEnabled ? VISIBLE : GONE);
        report.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playerSetWindow == null) {
                    return;
                }
                hideOverlay();
                // The room listener is set again just before showing, so the window uses whichever
                // controller is current at that moment.
                playerSetWindow.setRoomSelectListener(mediaController);
                playerSetWindow.showReport(view);
            }
        });

        // Picking a definition closes the overlay before the controller is told.
        definitionSetButton.setOnDefinitionSetListener(new DefinitionSetButton.DefinitionSetListener() {
            @Override
            public void onDefinitionSelected(DefinitionList.Definition definition) {
                hideOverlay();
                if (mediaController != null) {
                    mediaController.setDefinitionVisible(true);
                }
            }
        });
    }

    private void initBottomCallback() {
        // The bottom panel reports interaction, barrage mode, popup dismissal and task taps
        // through this single callback.
        bottomPanel.setBottomCallback(new LiveMediaPlayerLargeBottomView.BottomCallback() {
            @Override
            public void onInteract() {
                hideOverlay();
            }

            @Override
            public void onBarrageChanged(boolean isUpFullScreen) {
                // Stores the state, then returns early when the helper reports the headline or
                // admission notice view as null.
                bottomPanelVisible = isUpFullScreen;
                if (ConnectivityUtils.isNull(headLineView, admissionNoticeView)) {
                    return;
                }
                // All three notice views get the same need-visible flag, so they follow the
                // barrage mode together.
                if (isUpFullScreen) {
                    headLineView.setNeedVisible(true);
                    roomTaskTipView.setNeedVisible(true);
                    admissionNoticeView.setNeedVisible(true);
                } else {
                    headLineView.setNeedVisible(false);
                    admissionNoticeView.setNeedVisible(false);
                    roomTaskTipView.setNeedVisible(false);
                }
            }

            @Override
            public void onPopupDismissed() {
                // Once a bottom-panel popup closes, the overlay's auto-hide timer starts again.
                scheduleHide();
            }

            @Override
            public void onTaskClick() {
                if (mediaController != null) {
                    mediaController.resetPlayer();
                }
            }
        });
    }

    private void initGiftView() {
        // The controller is built at most once, with animation turned off, on the special root
        // layout.
        if (superGiftController == null) {
            superGiftController = new GiftBannerController(specialRootLayout);
            superGiftController.setAnimFlag(false);
        }
        // Gifts are allowed by default; the button shows only if the top panel is already visible.
        setGiftVisible(true);
    }

    /**
     * 进入播放器设置
     */
    private void initPlayerSetClick() {
        ImageView openPlayerSet = (ImageView) findViewById(R.id.img_player_set);
        openPlayerSet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOverlay();
                getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The window can be gone by the time the delayed task runs, so it is
                        // checked inside the runnable.
                        if (playerSetWindow == null) {
                            return;
                        }
                        // The settings window opens only when the player's orientation mode is 0;
                        // in any other mode the click just hides the overlay.
                        if (mediaPlayerView.getLivePlayer().getOrientationMode() == 0) {
                            playerSetWindow.setRoomSelectListener(mediaController);
                            playerSetWindow.show(view);
                        }
                    }
                }, 300);
            }
        });
    }

    /**
     * 初始化播放器设置窗口
     */
    private void initPlayerSetWindow() {
        // Each listener below saves its value under its own preference key, then forwards it to
        // the controller; nothing is saved while the controller is null.
        playerSetWindow = new PlayerSetPopupWindow(getContext(), new PlayerSetPopupWindow.TransparencyListener() {
            @Override
            public void onSetTransparencyEvent(float opacity) {
                if (mediaController != null) {
                    PrefsStore.putFloat(getContext(), "barrage_transparency", opacity);
                    mediaController.setVolume(opacity);
                }
            }
        }, new PlayerSetPopupWindow.FontSizeListener() {
            @Override
            public void onSetFontSizeEvent(float size) {
                if (mediaController != null) {
                    PrefsStore.putFloat(getContext(), "barrage_font_size", size);
                    mediaController.setBrightness(size);
                }
            }
        }, new PlayerSetPopupWindow.BarrageLocationListener() {
            @Override
            public void onSetBarrageLocationEvent(String location) {
                if (mediaController != null) {
                    PrefsStore.putString(getContext(), "barrage_location", location);
                    mediaController.setRoomTitle(location);
                }
            }
        }, new PlayerSetPopupWindow.BrightnessListener() {
            @Override
            public void onSetBrightnessEvent(int brightness) {
                ScreenUtil2.setScreenBrightness(getContext(), brightness);
            }

            @Override
            public int getBrightness() {
                // Automatic brightness is turned off before the current brightness is read, so the
                // value the window shows is one it can then set.
                if (ScreenUtil2.isAutoBrightness(getContext())) {
                    ScreenUtil2.stopAutoBrightness(getContext());
                }
                return ScreenUtil2.getScreenBrightness(getContext());
            }
        }, new PlayerSetPopupWindow.UrlConfigListener() {
            @Override
            public void onConfigLoaded(PlayerUrlConfigUseCase.PlayUrlDataInfo info) {
                if (mediaController != null) {
                    mediaController.setUrlConfig(info);
                }
            }
        });

        // Closing the settings window restarts the auto-hide timer, as closing a bottom-panel
        // popup does.
        playerSetWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scheduleHide();
            }
        });
        // The controller may still be null here; the click handlers set it again before showing
        // the window.
        playerSetWindow.setRoomSelectListener(mediaController);
    }

    /**
     * 视图释放
     */
    @Override
    public void unregister() {
        // The superclass is released first, then each child holding resources, each one checked
        // for null.
        super.unregister();
        if (subscribeButton != null)
            subscribeButton.release();
        if (null != bottomPanel)
            bottomPanel.release();
        // Removes the listener that initTouchListeners registered on the root view's tree
        // observer.
        if (globalLayoutListener != null) {
            ViewUtils.removeOnGlobalLayoutListener(getRootView().getViewTreeObserver(), globalLayoutListener);
        }

        if (null != superGiftController)
            superGiftController.destroy();

        if (null != playerSetWindow)
            playerSetWindow.onDismissed();

        if (null != roomTaskTipView) {
            roomTaskTipView.release();
            roomTaskTipView.destroy();
        }

        if (null != roomTaskView)
            roomTaskView.release();
        Logger2.info("LiveMediaPlayerLargeControllerView释放了");
    }

    @Override
    protected void onMediaPlayerViewSet(final LiveMediaPlayerControl playerView) {
        super.onMediaPlayerViewSet(playerView);
        // The listener stays registered for the life of playerView, and the final parameter lets
        // its callbacks reach the same player.
        playerView.addPlayerActionListener(new LiveMediaPlayerControl.OnPlayerActionListener() {
            @Override
            public void onPlayerReset() {
                if (null != bottomPanel)
                    bottomPanel.showPlayButton();

                // After a kick-out, a reset must not leave the stream playing, so the player is
                // stopped as well.
                if (kickedOut) {
                    if (playerView.getLivePlayer() != null) {
                        playerView.getLivePlayer().stop();
                    }
                }
            }

            @Override
            public void onDefinitionsLoaded(PlayParams playParams) {
                // Definitions arrive asynchronously; the definition button and settings window
                // both update from the same PlayParams.
                definitionSetButton.bindDefinitionInfo(playParams);
                playerSetWindow.updateModeState(playParams);
            }
        });
    }

    /**
     * 设置礼物按钮是否允许显示，按钮当前可见性跟随顶部面板.
     */
    protected void setGiftVisible(boolean visible) {
        // The allowance is recorded here and honoured by showCommonViews. The button's current
        // visibility follows whether the top panel is visible, while gifts are allowed.
        giftAllowed = visible;
        if (null != giftButton) {
            boolean programVisible = topPanel.getVisibility() == VISIBLE;
            giftButton.setVisibility(visible && programVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void setControllerVisible(boolean programVisible, boolean fullscreen) {
        // The first icon is used only when both the program view and fullscreen are off; any other
        // combination uses the second.
        if (!programVisible && !fullscreen) {
            pureModeButton.setImageResource(R.drawable.btn_zhibo_youxi_liwu_kai);
        } else {
            pureModeButton.setImageResource(R.drawable.btn_zhibo_youxi_liwu_guan);
        }
    }

    protected void initTouchListeners() {
        // Returning false lets the headline view go on with its own touch handling after the state
        // is reset.
        headLineView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetState();
                return false;
            }
        });

        roomTaskTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomTaskTipView != null) {
                    roomTaskTipView.switchRoom();
                    //切换房间
                    resetState();
                }
            }
        });

        // Registered during construction; unregister removes it again.
        getRootView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Infers the soft keyboard from how much of the screen height the visible window frame has
     * lost.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getRootView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = ScreenUtil2.getInstance().getScreenHeight();
            //计算出可见屏幕的高度
            int displayHeight = r.bottom - r.top;
            //获得屏幕高度和可见屏幕高度的高度差
            int height = screenHeight - displayHeight;
            //高度差超过屏幕三分之一时认为键盘处于显示状态
            int threshold = screenHeight / 3;
            // Example: a screen height of 1920 gives a threshold of 640; a visible frame of 1000
            // leaves a gap of 920, so the keyboard counts as shown.
            boolean showKeyboard = height > threshold;
            // Acts only on a change, so repeated layout passes with the same state do nothing.
            if (keyboardShown != showKeyboard) {
                // On keyboard close, the buttons come back and auto-hide restarts only while the
                // top panel is visible; otherwise they stay hidden.
                if (!showKeyboard && isLocked()) {
                    showCommonViews();
                    scheduleHide();
                } else if (showKeyboard) {
                    cancelHide();
                    hideCommonViews();
                }
                onKeyboardVisibilityChanged(showKeyboard);
                keyboardShown = showKeyboard;
            }

        }
    };

    /**
     * Also sets the layout's visibility now, so a later showCommonViews does not override a hidden
     * box.
     */
    protected void setCountDownHidden(boolean hidden) {
        countDownHidden = hidden;
        if (null != boxCountDownLayout)
            boxCountDownLayout.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Called from the constructor, before the click listeners are bound.
     */
    protected abstract void initCustomViews();

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        // Window flags are applied on hide only when DeviceUtil allows it for the current
        // orientation mode, while onShowOverlay applies them every time.
        if (DeviceUtil.shouldApplyWindowFlags(mediaPlayerView.getLivePlayer().getOrientationMode())) {
            DeviceUtil.applyWindowFlags(((Activity) getContext()).getWindow());
        }
        if (mediaController != null) {
            mediaController.setFullscreen(false);
        }
        if (pureModeWindow != null) {
            pureModeWindow.dismiss();
        }
        if (definitionSetButton != null) {
            definitionSetButton.refreshAdapter();
        }
        hideCommonViews();
        // INVISIBLE rather than GONE keeps the top panel's layout space, and isLocked
        // treats anything other than VISIBLE as hidden.
        topPanel.setVisibility(INVISIBLE);
        // The definition button is removed entirely, unlike the top panel.
        definitionSetButton.setVisibility(GONE);
        bottomPanel.hideView();
    }

    protected void setBottomPanelVisible(boolean isUpFullScreen) {
        if (null != bottomPanel)
            bottomPanel.setFullscreenLayout(isUpFullScreen);
    }

    /**
     * Reverse of showCommonViews; the task view is turned off instead of being hidden.
     */
    protected void hideCommonViews() {
        giftButton.setVisibility(GONE);
        boxCountDownLayout.setVisibility(GONE);
        rankListButton.setVisibility(GONE);
        zuojiaIcon.setVisibility(GONE);
        roomTaskView.setTaskEnabled(false);
    }

    /**
     * Hook for subclasses; called on each keyboard state change, before keyboardShown is updated.
     */
    protected void onKeyboardVisibilityChanged(boolean isShown) {
    }

    @Override
    protected void onShowOverlay() {
        super.onShowOverlay();
        // Window flags are applied and the controller switches to fullscreen before the panels are
        // shown.
        DeviceUtil.applyWindowFlags(((Activity) getContext()).getWindow());
        if (mediaController != null) {
            mediaController.setFullscreen(true);
        }
        topPanel.setVisibility(VISIBLE);
        bottomPanel.setVisibility(VISIBLE);
        definitionSetButton.setVisibility(VISIBLE);
        showCommonViews();
    }

    protected void showCommonViews() {
        // The gift button returns only while gifts are allowed; setGiftVisible(false) keeps it
        // hidden through later overlay shows.
        if (giftAllowed) {
            giftButton.setVisibility(VISIBLE);
        }
        rankListButton.setVisibility(VISIBLE);
        zuojiaIcon.setVisibility(VISIBLE);
        roomTaskView.setTaskEnabled(true);
        // Unless the count-down was hidden on purpose, the box shows only while the player is not
        // playing.
        if (!countDownHidden) {
            if (mediaPlayerView.isPlaying()) {
                boxCountDownLayout.setVisibility(GONE);
            } else {
                boxCountDownLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    protected boolean isLocked() {
        // The overlay counts as locked exactly while the top panel is VISIBLE; INVISIBLE and GONE
        // both count as unlocked.
        return topPanel.getVisibility() == VISIBLE;
    }

    protected int getContentLayoutId() {
        return R.layout.live_media_large_pannel;
    }

    protected abstract String getReportTag();

    /**
     * Clears what belongs to the previous room so that nothing from it shows after a switch.
     */
    protected void resetState() {
        subscribeButton.resetState();
        onlineCountView.setText(null);
        videoTitleView.setText(null);
        roomTaskTipView.setVisibility(INVISIBLE);
        roomTaskTipView.setNeedVisible(true);
        // Zero also lets onGetSubEvent accept the next room's subscription event before room info
        // arrives.
        roomId = 0;
        if (null != superGiftController) {
            superGiftController.reset();
        }

        // Pending animations are cleared only when the host is a BaseLiveActivity.
        if (getContext()!=null && getContext() instanceof BaseLiveActivity)
        {
            ((BaseLiveActivity)getContext()).clearAnimations();
        }
    }

    /**
     * A null event leaves the kick-out flag as it is.
     */
    @Subscribe
    public void kickOutRoom(EnableEvent enableEvent) {
        if (null != enableEvent) {
            kickedOut = enableEvent.getEnabled();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The settings popup is closed before the view leaves the window.
        if (playerSetWindow != null) {
            playerSetWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onDirectionEvent(FollowEvent followEvent) {
        if (null != followEvent) {
            Logger2.debug("onDirectionEvent controll:" + followEvent.getEnabled());
        }
    }

    @Override
    public void onGetLiveRoomInfo(LiveRoomInfo info) {

        super.onGetLiveRoomInfo(info);
        // Stops when room info or its base info is missing, leaving all fields as they were.
        if (info == null || info.getBaseRoomInfo() == null) {
            return;
        }

        roomId = info.getBaseRoomInfo().getId();
        // The online count is formatted by NumberUtil before it is placed into the string resource
        // template.
        onlineCountView.setText(String.format(getResources().getString(R.string.online_person), NumberUtil.formatCount(info.getOnlineCount())));
        videoTitleView.setText(info.getBaseRoomInfo().getBoardCastTitle());
        if (null != playerSetWindow) {
            playerSetWindow.setRoomId(roomId);
            playerSetWindow.setRoomKey(getReportTag());
        }
        if (null != bottomPanel) {
            // Concatenating with "" turns the game value into a string, whatever its type.
            String game = info.getBaseRoomInfo().getGame() + "";
            bottomPanel.setRoomInfo(roomId, game, getReportTag());
        }

        roomTaskView.setRoomId(roomId);
        roomTaskView.setUserId(info.getBaseRoomInfo().getUserId());

        roomTaskTipView.setCurrentRoomId(roomId);
    }

    @Subscribe
    public void onGetOnlineCount(StringEvent event) {
        if (null != event) {
            onlineCountView.setText(String.format(getResources().getString(R.string.online_person), event.getText()));
        }
    }

    @Subscribe
    public void onGetSubEvent(SubscribeEvent event) {
        // Example: with roomId 1234, an event for "1234" is applied and one for "99" is ignored; a
        // room id that cannot be parsed becomes 0, so it matches only while roomId is 0.
        if (roomId == 0 || roomId == NumberUtil.parseInt(event.getRoomId(), 0)) {
            subscribeButton.setSubInfo(event.getSubInfo());
        }
    }

    @Subscribe
    public void onSuperGiftEvent(PollMessageEvent event) {
        if (ConnectivityUtils.isNull(event, superGiftController)) {
            return;
        }

        Logger2.debug("onSuperGiftEvent:" + event.getIndex());
        PollMsgBean msg = event.getPollMsg();
        if (ConnectivityUtils.isNull(msg)) {
            return;
        }
        // Only index 5 puts up a super-gift banner; every other index is logged and ignored.
        switch (event.getIndex()) {
            case 5:
                superGiftController.show(new SuperGift(msg));
                break;
            default:
                break;
        }
    }

    @Override
    public void setLiveMediaPlayerView(LiveMediaPlayerControl mediaPlayerView1) {
        // The bottom panel gets the same player control, so both layers act on one player.
        super.setLiveMediaPlayerView(mediaPlayerView1);
        if (null != bottomPanel) {
            bottomPanel.setLiveMediaPlayerView(mediaPlayerView1);
        }
    }

    @Override
    public void setPureModeWindow(PureSelectPopupWindow pureModeWindow) {
        this.pureModeWindow = pureModeWindow;
    }


    /**
     * Delivered on the main thread because it changes views directly; fixed strings select the
     * mode, and any other text is shown as the count-down itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showCountDown(StringHolder event) {
        if (countDownHidden) return;
        String text = event.getText();
        // Not logged in: the closed box icon is shown and the count-down text is hidden.
        if ("not_login".equals(text)) {
            boxImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_box_close));
            countDownView.setVisibility(View.GONE);
        } else if ("get_dragon_peas_complete".equals(text)) {
            // The whole box layout disappears 2 s after completion, and the layout is checked
            // again when that runs.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (boxCountDownLayout != null) {
                        boxCountDownLayout.setVisibility(View.GONE);
                    }
                }
            }, 2000);

        } else {
            countDownView.setVisibility(View.VISIBLE);
            // A claimable box shows the open icon with the claim string; any other text is shown
            // as-is beside the closed icon.
            if ("can_receive".equals(text)) {
                countDownView.setText(getResources().getString(R.string.get_dragon_peas));
                boxImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_box_open));
            } else {
                boxImage.setImageDrawable(getResources().getDrawable(R.drawable.btn_box_close));
                countDownView.setText(event.getText());
            }
        }
    }

    @Subscribe
    public void showTaskTipView(TaskTipEvent event) {
        // Events are queued on the tip view, which decides when to show them.
        if (event != null) {
            if (roomTaskTipView != null) {
                roomTaskTipView.addTipEvent(event);
            }
        }
    }

    @Override
    public void switchLiveRoomEvent(RefreshEvent refreshEvent) {
        // The superclass handles the switch first, then this view's per-room state is cleared.
        super.switchLiveRoomEvent(refreshEvent);
        resetState();
    }
}
