/*
 * Overlay for the small windowed player: it inflates the small panel layout, wires its buttons to
 * the inherited mediaController and shows or hides groups of controls. Visibility is the shared
 * state: isLocked reads the back button's visibility, so hideOverlay and onShowOverlay decide what
 * updateOnlineCount, onGetLiveRoomInfo and the projection listener do afterwards. Room id, the
 * kicked-out flag and the projection flag come from room info, an EventBus EnableEvent and the
 * player control's listeners. In initViews, initLayout runs before inflation and the definition
 * button is set up last.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.tga.R;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.event.EnableEvent;
import com.selterel.tga.clean.liveroom.popwin.PureSelectPopupWindow;
import com.selterel.tga.clean.liveroom.player.PlayParams;
import com.selterel.tga.event.StringEvent;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * LiveMediaPlayerView中的小窗播放器控制层View
 */

public abstract class LiveMediaPlayerSmallControllerView extends BaseMediaControllerView {
    private ImageView backButton;
    private ImageView reloadButton;
    private TextView onlineCountText;
    private LinearLayout rightPanel;

    private DefinitionSetButton definitionButton;
    private View topBackground;
    private TextView closeProjectText;
    private ImageView projectScreenButton;
    private ImageView pureButton;
    private PureSelectPopupWindow pureModeWindow;

    /**
     * Passed to updateControlsVisibility when the overlay is shown; false selects the normal
     * button set.
     */
    private boolean projectClosed;
    /**
     * Zero until room info arrives; every click report sends whatever value is current.
     */
    private int roomId;
    /**
     * Set from EnableEvent; while true, a player reset stops the LivePlayer.
     */
    private boolean kickedOut;

    /**
     * Last value from the projection listener; in the normal layout it decides whether the
     * projection button is shown.
     */
    private boolean projecting;

    public LiveMediaPlayerSmallControllerView(Context context) {
        this(context, null, 0);
    }

    public LiveMediaPlayerSmallControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMediaPlayerSmallControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor, so fields declared in a subclass are not yet initialised
        // when the overridable initLayout hook is called.
        initViews(context);
    }

    private void initViews(Context context) {
        // Called before inflation, so an override runs while this view has no children from the
        // panel layout yet.
        initLayout();
        LayoutInflater.from(context).inflate(R.layout.live_media_small_pannel, this, true);
        backButton = (ImageView) findViewById(R.id.img_back);
        projectScreenButton = (ImageView) findViewById(R.id.iv_project_screen);
        rightPanel = (LinearLayout) findViewById(R.id.right_pannel_small);
        reloadButton = (ImageView) findViewById(R.id.img_reload);
        onlineCountText = (TextView) findViewById(R.id.tv_online_person);
        topBackground = findViewById(R.id.view_top_bg);
        closeProjectText = (TextView) findViewById(R.id.tv_close_proj);
        // Listeners are wired before initDefinitionButton, so definitionButton is still null
        // during that step; none of the listeners read it at setup time.
        initClickListeners();
        initDefinitionButton();
    }

    /**
     * 更新在线人数
     *
     * @param info 当前直播间信息
     */
    private void updateOnlineCount(LiveRoomInfo info) {
        // Without a broadcast object the text keeps its last value. The reload button is re-shown
        // only while the overlay is visible.
        if (info == null || info.getBroadcast() == null) return;
        onlineCountText.setText(String.format(getResources().getString(R.string.online_person),
                NumberUtil.formatCount(info.getOnlineCount())));
        if (isLocked()) reloadButton.setVisibility(VISIBLE);
    }

    /**
     * True leaves only the close-projection text visible among these views. False restores the
     * right panel, reload and definition buttons, and shows the projection button only if
     * projecting is set.
     */
    private void updateControlsVisibility(boolean isClosed) {
        if (isClosed) {
            rightPanel.setVisibility(GONE);
            closeProjectText.setVisibility(VISIBLE);
            reloadButton.setVisibility(GONE);
            projectScreenButton.setVisibility(GONE);
            definitionButton.setVisibility(GONE);
        } else {
            rightPanel.setVisibility(VISIBLE);
            reloadButton.setVisibility(VISIBLE);
            closeProjectText.setVisibility(GONE);
            projectScreenButton.setVisibility(
                    projecting ? VISIBLE : GONE);
            definitionButton.setVisibility(VISIBLE);
        }
    }

    private void initDefinitionButton() {
        definitionButton = (DefinitionSetButton) findViewById(R.id.ry_defintion_set);
        // getReportTag is abstract and is called here during construction; the anonymous
        // subclasses in LiveMediaPlayerView return constants, which do not depend on subclass
        // fields.
        definitionButton.setPageTag(getReportTag());
        definitionButton.setOnDefinitionSetListener(new DefinitionSetButton.DefinitionSetListener() {
            @Override
            public void onDefinitionSelected(DefinitionList.Definition definition) {
                // The chosen definition itself is not used here; a pick hides the overlay and then
                // sets definition visibility on the controller.
                hideOverlay();
                if (mediaController != null) {
                    mediaController.setDefinitionVisible(true);
                }
            }
        });
    }

    private void initClickListeners() {
        findViewById(R.id.iv_zoom_s).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    // Sets state 0 and leaves pure mode before reporting the zoom with the current
                    // room id.
                    mediaController.setPlayerState(0);
                    mediaController.setPureMode(false);
                    EventReporter.reportZoom(roomId);
                }
            }
        });
        findViewById(R.id.iv_share_s).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    EventReporter.reportShare(roomId);
                    mediaController.showError(getReportTag());
                }
            }
        });

        pureButton = (ImageView) findViewById(R.id.pure_btn);
        pureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup arrives later through setPureModeWindow and taps do nothing until
                // then; it is shown with this view's height and 72dp and 16dp converted to pixels.
                if (pureModeWindow != null && pureButton != null) {
                    pureModeWindow.showAtTopEnd(v, getHeight(),
                            ScreenUtil2.getInstance().dip2px(72.0F), ScreenUtil2.getInstance().dip2px(16.0F));
                }
            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    mediaController.showLoading();
                    EventReporter.reportBack(roomId);
                }
            }
        });
        projectScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    mediaController.setRecording(true);
                }
            }
        });
        closeProjectText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    mediaController.setRecording(false);
                }
                // Resetting the flag to false makes updateControlsVisibility restore the normal
                // controls.
                projectClosed = false;
                updateControlsVisibility(projectClosed);
            }
        });

        // throttleFirst passes the first click and drops any more within the next second, so rapid
        // taps give one reload call and one report.
        com.jakewharton.rxbinding.view.RxView.clicks(reloadButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mediaController != null) {
                            mediaController.hideLoading();
                            EventReporter.reportReload(roomId);
                        }
                    }
                });
        ImageView reportShareButton = (ImageView) findViewById(R.id.iv_report);
        // The report button is shown only when AppConfig.AppState.animationsEnabled is true.
        boolean enabled = AppConfig.AppState.animationsEnabled;
        reportShareButton.setVisibility(enabled ? VISIBLE : GONE);
        reportShareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaController != null) {
                    mediaController.reportShare();
                }
            }
        });
    }


    @Override
    public void unregister() {
        super.unregister();
        Logger2.log("LiveMediaPlayerSmallControllerView释放了");
        // The definition button is released after the base class has unregistered.
        if (definitionButton != null) definitionButton.release();
    }

    @Override
    protected void onMediaPlayerViewSet(final LiveMediaPlayerControl control) {
        super.onMediaPlayerViewSet(control);
        // The listener closes over control, so onPlayerReset asks for the LivePlayer at reset time
        // instead of capturing one now.
        control.addPlayerActionListener(new LiveMediaPlayerControl.OnPlayerActionListener() {
            @Override
            public void onPlayerReset() {
                if (kickedOut && control.getLivePlayer() != null) {
                    control.getLivePlayer().stop();
                }
            }

            @Override
            public void onDefinitionsLoaded(PlayParams playParams) {
                // Hands the loaded PlayParams straight to the definition button.
                definitionButton.bindDefinitionInfo(playParams);
            }
        });
        control.addProjectScreenListener(new LiveMediaPlayerControl.OnProjectScreenListener() {
            @Override
            public void onProjectScreenChanged(boolean projecting) {
                // The parameter shadows the field, hence the qualified this. Starting projection
                // shows the button only while the overlay is visible; stopping hides it at once.
                LiveMediaPlayerSmallControllerView.this.projecting = projecting;
                if (LiveMediaPlayerSmallControllerView.this.projecting) {
                    if (isLocked()) {
                        projectScreenButton.setVisibility(VISIBLE);
                    }
                } else {
                    projectScreenButton.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void setControllerVisible(boolean isControllerShowing, boolean isPureMode) {
        // If either flag is true the first drawable is used; only when both are false is the
        // second shown.
        pureButton.setImageResource(
                isControllerShowing || isPureMode ? R.drawable.btn_liwu_texiao_guan : R.drawable.btn_liwu_texiao_kai);
    }

    /**
     * Empty hook, called before the panel layout is inflated.
     */
    protected void initLayout() {
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();
        backButton.setVisibility(GONE);
        rightPanel.setVisibility(GONE);
        definitionButton.setVisibility(GONE);
        reloadButton.setVisibility(GONE);
        onlineCountText.setVisibility(GONE);
        closeProjectText.setVisibility(GONE);
        projectScreenButton.setVisibility(GONE);
        topBackground.setVisibility(GONE);
        if (definitionButton != null) {
            // After hiding, the button's adapter is refreshed and the pure mode popup is dismissed
            // so it does not stay on screen without the overlay.
            definitionButton.refreshAdapter();
        }
        if (pureModeWindow != null) {
            pureModeWindow.dismiss();
        }
    }

    @Override
    protected void onShowOverlay() {
        super.onShowOverlay();
        backButton.setVisibility(VISIBLE);
        onlineCountText.setVisibility(VISIBLE);
        topBackground.setVisibility(VISIBLE);
        // The right panel and the reload, projection and definition buttons are not set directly;
        // updateControlsVisibility picks them from projectClosed.
        updateControlsVisibility(projectClosed);
    }

    @Override
    protected boolean isLocked() {
        // Within this class the back button is changed only by hideOverlay (GONE) and
        // onShowOverlay (VISIBLE), so this is true while the overlay is shown.
        return backButton.getVisibility() == VISIBLE;
    }

    protected abstract String getReportTag();

    @Subscribe
    public void kickOutRoom(EnableEvent event) {
        // Each event overwrites the flag, so a later event with false clears it.
        this.kickedOut = event.getEnabled();
    }

    @Override
    public void onGetLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        super.onGetLiveRoomInfo(liveRoomInfo);
        // A null info leaves roomId unchanged, and updateOnlineCount then returns early for it.
        if (liveRoomInfo != null) roomId = liveRoomInfo.getBaseRoomInfo().getId();
        updateOnlineCount(liveRoomInfo);

        // Control visibility is re-applied only while the overlay is visible, so room info
        // arriving while hidden does not reveal controls.
        if (isLocked()) updateControlsVisibility(projectClosed);
    }

    @Subscribe
    public void onGetOnlineCount(StringEvent onlineEvent) {
        // Uses the event text as-is in the same format string, while updateOnlineCount formats a
        // number first.
        if (onlineEvent != null) {
            onlineCountText.setText(String.format(getResources().getString(R.string.online_person),
                    onlineEvent.getText()));
        }
    }

    @Override
    public void setPureModeWindow(PureSelectPopupWindow window) {
        // Only stored here; the pure button shows it and hideOverlay dismisses it.
        this.pureModeWindow = window;
    }
}
