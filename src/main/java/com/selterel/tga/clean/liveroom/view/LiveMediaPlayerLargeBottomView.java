/*
 * Drives the bottom control bar shown over the live player in its large layout, turning taps on
 * its icons into analytics reports, popups, dialogs and calls on the host's controller and
 * callback. initViews creates the hot-word and room-list popups, then binds every button. Click
 * handlers read roomId, roomType, roomCode, mediaController, livePlayerView and bottomCallback
 * only at click time, so the setters that fill them take effect for any later tap. Flags saved
 * through SPStorageUtil decide whether the activity-center and new-user-task badges show. EventBus
 * handlers hide the activity badge and toggle the task red point, and release and
 * onDetachedFromWindow destroy or dismiss the popups.
 */
package com.selterel.tga.clean.liveroom.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.live.chatinput.ChatSendAction;
import com.selterel.livecore.live.chatinput.ChatSendDialog;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.tga.clean.event.MuteEvent;
import com.selterel.tga.clean.event.SenderInfoEvent;
import com.selterel.tga.clean.liveroom.popwin.HotPopupWindow;
import com.selterel.tga.clean.liveroom.popwin.LiveRoomListPopupWindow;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.clockin.IntParser;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.data.cache.SPStorageUtil;
import com.selterel.tga.event.UserTaskEvent;
import com.selterel.tga.util.ClickUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * Views are filled by the ButterKnife binding class and set back to null on unbind, which is why
 * several methods check them for null first.
 */
public class LiveMediaPlayerLargeBottomView extends BaseFrameLayout {

    @BindView(R.id.img_reload)
    ImageView imgReload;
    @BindView(R.id.iv_start_f)
    ImageView imgStartBtn;
    @BindView(R.id.img_hot_word)
    ImageView imgHotWord;
    @BindView(R.id.img_chat)
    ImageView imgChat;
    @BindView(R.id.img_room_list)
    ImageView imgRoomList;
    @BindView(R.id.img_barrage)
    ImageView imgBarrage;
    @BindView(R.id.img_Im)
    PointImLayout pointImLayout;
    @BindView(R.id.img_activity_center)
    ImageView activityImage;
    @BindView(R.id.activity_new)
    ImageView activityNew;
    @BindView(R.id.im_task)
    ImageView imTask;
    @BindView(R.id.iv_new_user_task)
    ImageView ivNewUserTask;
    @BindView(R.id.iv_user_task_red_point)
    ImageView ivUserTaskRedPoint;
    @BindView(R.id.pure_btn)
    ImageView pureBtn;
    /**
     * Set by setRoomInfo; a tap before that call reports roomId 0 and null type and code.
     */
    private int roomId;
    private String roomCode;
    private String roomType;
    /**
     * Starts true and flips on each barrage tap; the same value goes to onBarrageChanged and
     * setMuted.
     */
    private boolean barrageEnabled = true;
    private HotPopupWindow hotWordPopup;
    private LiveRoomListPopupWindow roomListPopup;
    private LiveMediaPlayerControl livePlayerView;
    /**
     * Mirrors the saved userTaskKey flag; while true, setRedPoint leaves the task red point alone.
     */
    private boolean showNewUserTask;
    private boolean hasFinishedTask;
    private LiveMediaController mediaController;
    private BottomCallback bottomCallback;

    public LiveMediaPlayerLargeBottomView(Context context) {
        super(context);
    }

    public LiveMediaPlayerLargeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMediaPlayerLargeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports by room type, then opens the hot-word popup only in orientation mode 0; it
     * dereferences livePlayerView, so setLiveMediaPlayerView must already have supplied one. It is
     * also reached from the chat-send callback, not only from taps.
     */
    private void onHotWordClick(View v) {
        if ("live_full_room".equals(roomType)) {
            EventReporter.trackLiveRoom(roomId, EventReporter.GiftStatKeys.LIVE_HOT_WORD);
        } else if ("sport_full_room".equals(roomType)) {
            EventReporter.trackSportRoom(roomId, EventReporter.GiftStatKeys.SPORT_HOT_WORD);
        }
        if (hotWordPopup == null) return;
        if (livePlayerView.getLivePlayer().getOrientationMode() != 0) return;

        // The hover icon set here is switched back to normal by the popup's dismiss listener in
        // initPopups.
        imgHotWord.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_reci_hover));
        hotWordPopup.setListener(mediaController);
        hotWordPopup.show(v.getRootView(), v.getHeight());
    }

    private void bindReloadClick() {
        // Ignore repeated reload taps within one second
        RxView.clicks(imgReload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Reports the reload for this room and hides the definition selector when
                        // a controller is set.
                        EventReporter.trackReload(roomId);
                        if (mediaController != null) {
                            mediaController.setDefinitionVisible(false);
                        }
                    }
                });
    }

    /**
     * Reads the player status at tap time. In status 2 the icon switches and "text:play" is
     * reported; in status 3 the other icon and "text:pause". Any other status keeps the icon and
     * reports "text:" with an empty result.
     */
    private void bindPlayButton() {
        imgStartBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaController != null) {
                    int status = mediaController.getMediaPlayer().getValue();
                    String result = "";
                    // Status 2 resumes playback, status 3 pauses it
                    switch (status) {
                        case 2:
                            result = "play";
                            imgStartBtn.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_heng_zhanting_normal));
                            break;
                        case 3:
                            result = "pause";
                            imgStartBtn.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_heng_bofang_normal));
                            break;
                        default:
                            break;
                    }
                    if ("live_full_room".equals(roomType)) {
                        EventReporter.trackLiveRoomWithText(roomId, EventReporter.GiftStatKeys.LIVE_PLAY_PAUSE, "text:" + result);
                    } else if ("sport_full_room".equals(roomType)) {
                        EventReporter.trackSportRoomWithText(roomId, EventReporter.GiftStatKeys.SPORT_PLAY_PAUSE, "text:" + result);
                    }
                }
            }
        });
    }

    /**
     * With barrageEnabled true, a tap sets it false, shows the hover icon, reports 1, then passes
     * false to onBarrageChanged and setMuted. The next tap restores true, the normal icon and
     * reports 0.
     */
    private void bindBarrageButton() {
        imgBarrage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomCallback != null)
                    bottomCallback.onInteract();
                if (barrageEnabled) {
                    barrageEnabled = false;
                    imgBarrage.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_danmu_hover));
                    EventReporter.trackBarrageSwitch(roomId, 1);
                } else {
                    barrageEnabled = true;
                    imgBarrage.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_danmu_normal));
                    EventReporter.trackBarrageSwitch(roomId, 0);
                }
                if (bottomCallback != null) {
                    bottomCallback.onBarrageChanged(barrageEnabled);
                }
                if (mediaController != null) {
                    mediaController.setMuted(barrageEnabled);
                }
            }
        });
    }

    private void bindHotWordButton() {
        imgHotWord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotWordClick(v);
            }
        });
    }

    /**
     * Popups are created before any listener is bound, so handlers find them non-null unless
     * release has destroyed them.
     */
    private void initPopups() {
        hotWordPopup = new HotPopupWindow(getContext());
        hotWordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The hot-word icon goes back to normal only when a callback is set, so without
                // one it keeps the hover image after dismissal.
                if (bottomCallback != null) {
                    bottomCallback.onPopupDismissed();
                    imgHotWord.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_reci_normal));
                }
            }
        });

        roomListPopup = new LiveRoomListPopupWindow(getContext());
        roomListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (imgRoomList != null) {
                    imgRoomList.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_xiangguan_normal));
                }
            }
        });
    }

    private void bindRoomListButton() {
        imgRoomList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (bottomCallback != null)
                    bottomCallback.onInteract();
                // The popup opens 500 ms after the tap; the popup and orientation checks run when
                // the delayed task fires, not at tap time.
                getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (roomListPopup == null) return;
                        if (livePlayerView.getLivePlayer().getOrientationMode() != 0) return;
                        roomListPopup.setRoomSelectListener(mediaController);
                        // roomCode is the category and the current roomId is excluded, so the list
                        // shows other rooms of the same category.
                        roomListPopup.setCategory(roomCode);
                        roomListPopup.setExcludeRoomId(roomId);
                        roomListPopup.setFromPage(roomType);
                        roomListPopup.show(v.getRootView());
                        imgRoomList.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_youxi_xiangguan_hover));
                    }
                }, 500);

            }
        });
    }

    private void bindChatButton() {
        imgChat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ClickUtils drops a tap that follows the previous one too quickly, so rapid taps
                // open one dialog.
                if (!ClickUtils.isFastDoubleClick())
                    showChatSendDialog(null);
            }
        });
    }

    private void bindPrivateMessageButton() {
        pointImLayout.setSelfRelease(true);
        pointImLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger2.debug("点击私信");
                // Only posts a SenderInfoEvent; whichever subscriber receives it handles the
                // private-message view.
                EventBus.getDefault().post(new SenderInfoEvent());
            }
        });
    }

    private void bindActivityCenter() {
        // The key defaults to true, so the "new" badge shows until the first tap saves false.
        if (SPStorageUtil.getBoolean(getContext(), AppConfig.AppInfo2.liveActivityKey, true)) {
            activityNew.setVisibility(VISIBLE);
        } else {
            activityNew.setVisibility(GONE);
        }
        activityImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.trackActivityCenter(roomId + "");
                // roomCode is parsed as an int with 0 as the fallback, e.g. "123" gives game id
                // 123 and a non-numeric code gives 0. The cast needs this view to sit in a
                // FragmentActivity.
                QtActivityCenterDialog.getInstance().withGameId(IntParser.parseIntOrDefault(roomCode, 0))
                        .withRoomId(roomId)
                        .build()
                        .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "dialog");
                SPStorageUtil.saveBoolean(getContext(), AppConfig.AppInfo2.liveActivityKey, false);
                if (bottomCallback != null)
                    bottomCallback.onInteract();
                // hideNewImage in this class receives this event and hides activityNew on the same
                // tap.
                EventBus.getDefault().post(new MuteEvent(true));
            }
        });
    }

    private void bindNewUserTask() {
        // Defaults to true, so the new-user badge shows until a logged-in user taps the task icon.
        showNewUserTask = SPStorageUtil.getBoolean(getContext(), AppConfig.AppInfo2.userTaskKey, true);
        if (showNewUserTask) {
            ivNewUserTask.setVisibility(VISIBLE);
        } else {
            ivNewUserTask.setVisibility(GONE);
        }
        imTask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap while logged out leaves the flag and badge as they are, though the
                // callbacks below still run.
                if (showNewUserTask && AccountFacade.isLoggedIn()) {
                    SPStorageUtil.saveBoolean(getContext(), AppConfig.AppInfo2.userTaskKey, false);
                    showNewUserTask = false;
                    if (ivNewUserTask.getVisibility() == VISIBLE) {
                        ivNewUserTask.setVisibility(GONE);
                    }
                }
                if (bottomCallback != null) {
                    bottomCallback.onInteract();
                }

                if (bottomCallback != null) {
                    bottomCallback.onTaskClick();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        initPopups();
        bindReloadClick();
        bindPlayButton();
        bindBarrageButton();
        bindHotWordButton();
        bindRoomListButton();
        bindChatButton();
        bindPrivateMessageButton();
        bindActivityCenter();
        bindNewUserTask();

        // When a chat send action carries the type returned by getFive, the hot-word popup opens
        // 50 ms later just as if its button had been tapped.
        ChatSendAction.factory.sendWithCallback(getContext(), new ResultCallback<ChatSendAction>() {
            @Override
            public void run(ChatSendAction chatSendAction) {
                if (chatSendAction.getChatType() != ChatSendAction.factory.getFive())
                    return;
                imgHotWord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onHotWordClick(imgHotWord);
                    }
                }, 50);
            }
        });
    }

    /**
     * Values are kept for analytics, the room-list popup and the activity-center dialog, and are
     * read only when those run.
     */
    public void setRoomInfo(int roomId, String roomCode, String roomType) {
        this.roomId = roomId;
        this.roomCode = roomCode;
        this.roomType = roomType;
    }

    /**
     * str is passed to the dialog as its initial text; the chat button passes null.
     */
    public void showChatSendDialog(String str) {
        FragmentActivity activity = (FragmentActivity) getContext();
        if (activity != null) {
            ChatSendDialog.Factory.newInstance(0, str, true).show(activity.getSupportFragmentManager(), "");
        }
    }

    private boolean fullscreenLayout;

    public boolean isFullscreenLayout() {
        return fullscreenLayout;
    }

    /**
     * Fullscreen hides the room list and pins the barrage icon to the right edge with a 10 dp
     * margin. If its layout params are not RelativeLayout params the cast throws and the error is
     * only printed. Leaving fullscreen shows the room list again but keeps the barrage rule.
     */
    public void setFullscreenLayout(boolean isFullScreen) {
        fullscreenLayout = isFullScreen;
        if (imgRoomList != null && pureBtn != null) {
            if (isFullScreen) {
                imgRoomList.setVisibility(GONE);
                try {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgBarrage.getLayoutParams();
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.rightMargin = ScreenUtil2.dip2px(getContext(), 10);
                    imgBarrage.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                imgRoomList.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the same icon the play handler uses for status 2.
     */
    public void showPlayButton() {
        imgStartBtn.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhibo_heng_zhanting_normal));
    }

    /**
     * Destroys the popups and the message layout after the base release; they are not recreated,
     * and the null checks only cover a bar whose views were never set up.
     */
    public void release() {
        super.release();
        if (hotWordPopup != null) {
            hotWordPopup.destroy();
        }
        if (roomListPopup != null) {
            roomListPopup.destroy();
        }
        if (pointImLayout != null) {
            pointImLayout.destroy();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.live_full_bottom_layout;
    }

    /**
     * Only the hot-word popup is dismissed here; an open room-list popup stays.
     */
    public void hideView() {
        setVisibility(View.INVISIBLE);
        if (hotWordPopup != null && hotWordPopup.isShowing()) {
            hotWordPopup.dismiss();
        }
    }

    /**
     * Only an enabled event hides the badge; a disabled one never shows it again.
     */
    @Subscribe
    public void hideNewImage(MuteEvent event) {
        if (activityNew == null) return;

        if (event != null && event.getEnabled()) {
            activityNew.setVisibility(GONE);
        }
    }

    /**
     * Reports whether the room-list icon is visible, which setFullscreenLayout controls, not
     * whether its popup is open.
     */
    public boolean isRoomListShowing() {
        return imgRoomList != null && imgRoomList.getVisibility() == View.VISIBLE;
    }

    /**
     * Dismisses both popups before the base detach so neither stays anchored to a window this view
     * has left.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (hotWordPopup != null)
            hotWordPopup.dismiss();
        if (roomListPopup != null)
            roomListPopup.dismiss();
        super.onDetachedFromWindow();
    }

    public void setBottomCallback(BottomCallback bottomCallback) {
        this.bottomCallback = bottomCallback;
    }

    /**
     * Replaces only the controller; the player view used for orientation checks is left unchanged.
     */
    public void setLiveMediaController(LiveMediaController controller) {
        mediaController = controller;
    }

    /**
     * A null argument is ignored and keeps the earlier values; otherwise the controller is taken
     * from the player view, replacing any set by setLiveMediaController.
     */
    public void setLiveMediaPlayerView(LiveMediaPlayerControl livePlayerView) {
        if (livePlayerView != null) {
            this.livePlayerView = livePlayerView;
            mediaController = livePlayerView.getLiveMediaController();
        }
    }

    /**
     * hasFinishedTask is refreshed on every event, but while the new-user badge shows the red
     * point is not touched. Otherwise it is visible exactly when a finished task exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedPoint(UserTaskEvent userTaskEvent) {
        hasFinishedTask = UserTaskDataList.isHaveFinishedTask();
        if (showNewUserTask) {
            return;
        }

        if (hasFinishedTask) {
            if (ivUserTaskRedPoint.getVisibility() == GONE) {
                ivUserTaskRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivUserTaskRedPoint.getVisibility() == VISIBLE) {
                ivUserTaskRedPoint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Host hooks: onInteract runs on most taps before their action, and the others report barrage
     * state, hot-word popup dismissal and task taps.
     */
    public interface BottomCallback {

        void onInteract();

        void onBarrageChanged(boolean enabled);

        void onPopupDismissed();

        void onTaskClick();
    }

}
