/*
 * Hosts a live-room video player: it builds the player controller and heart-animation views, and
 * drives a danmaku overlay and heart animation from controller, buffering and lifecycle events.
 * Chat messages typed in the controller or in a DanmuDialog go through liveRoomControl.sendMsg
 * after a comment-binding check, and the draft survives in unsentMessage until a send succeeds.
 * Follow state arrives through a FollowModel observer and sets both the follow toggle direction
 * and gesture enabling. onAttach must obtain playerListener before onCreate, because onCreate
 * reads liveRoomControl and followModel from it.
 */
package com.zalnera.androidphone.ui.selterel.detail.player;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selterel.follow.FollowStat;
import com.selterel.gift.GiftComponent;
import com.selterel.liveroom.control.LiveRoomControlImpl;
import com.selterel.liveroom.follow.FollowModel;
import com.selterel.liveroom.model.ChatMsg;
import com.selterel.basedomain.entity.clean.HotWord;
import com.selterel.liveroom.model.HotWordReq;
import com.selterel.liveroom.model.SendMsgErrorCode;
import com.selterel.liveroom.model.SendMsgReq;
import com.selterel.lzroom.chatlist.model.ChatMsgItem;
import com.selterel.pptvcomponent.LzSdkMgr;
import com.selterel.pptvcomponent.danmaku.DanmakuBulider;
import com.selterel.pptvcomponent.danmaku.DanmakuControl;
import com.selterel.pptvcomponent.heartanim.HeartAnimHelper;
import com.selterel.pptvcomponent.widget.heart.HeartAnimSurfaceView;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.danmu.DanmuAPI;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.accountupgrade.UpgradeCallback;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.selterel.detail.DanmuDialog;
import com.zalnera.androidphone.ui.selterel.detail.SelteRelDetailActivity;
import com.zalnera.androidphone.ui.selterel.detail.player.controller.HotWordCallback;
import com.zalnera.androidphone.ui.selterel.detail.player.controller.SelteRelPlayerController;

import java.util.List;

public class SelteRelPlayerFragment extends BasePlayerFragment {

    /**
     * Stays null when the host activity is not a SelteRelDetailActivity or supplies no control;
     * every send is then skipped.
     */
    private LiveRoomControlImpl liveRoomControl;
    private FollowModel followModel;
    /**
     * Written only by the follow-stat observer, so it holds the last state the server reported
     * rather than the user's last tap.
     */
    private boolean following;
    /**
     * Null until the hot-word request in updateLogo succeeds; a failed request leaves it
     * unchanged.
     */
    private List<HotWord> hotWords;
    private DanmakuControl danmakuControl;
    /**
     * Created at most once, the first time showMvipTip runs while danmuContainer exists.
     */
    private View danmakuView;
    private HeartAnimSurfaceView heartAnimSurfaceView;
    /**
     * Stays null until the first full-screen playback start, so every pause, resume and release
     * call checks it first.
     */
    private HeartAnimHelper heartAnimHelper;
    /**
     * Set to true while a binding check is outstanding and cleared by each of its three outcomes.
     */
    private boolean loginPending = false;
    /**
     * Draft message shared by the dialog and the send callbacks: kept on send failure and on every
     * dialog edit, cleared on success.
     */
    private String unsentMessage;
    /**
     * Applied to the controller only when positive; zero or negative leaves the controller's
     * progress unchanged.
     */
    private int savedPosition;

    /**
     * Handed to the controller through setSpecialCall in initControllerView, so all of these run
     * on controller events.
     */
    private HotWordCallback controllerListener = new HotWordCallback() {

        @Override
        public void show() {
            if (videoView != null) {
                videoView.playCurrent();
            }
        }

        @Override
        public void setDanmuSwitch(DanmuAPI.DanmuSwitch ds) {
            // The config is stored before showing because onControllerShown reads getDanmuConfig;
            // ON shows danmaku, subject to that method's checks, and any other value hides it.
            playerController.setDanmuConfig(ds);
            if (ds == DanmuAPI.DanmuSwitch.ON) {
                onControllerShown();
            } else {
                onControllerHidden();
            }
        }

        @Override
        public void sendDanmu(final String message) {
            // Nothing happens unless the user is logged in. After the binding check, only
            // onProceed sends the message; redirect and no-network drop it.
            if (AccountPreferences.getLogin(getContext())) {
                loginPending = true;

                DetailUtils.checkCommentBinding(getActivity(), "REG_PPTV_BARRAGE", new UpgradeCallback() {
                    @Override
                    public void onProceed() {
                        loginPending = false;

                        showErrorText(message);
                    }

                    @Override
                    public void onRedirect() {
                        loginPending = false;
                    }

                    @Override
                    public void onNoNetwork() {
                        loginPending = false;
                    }
                });
            }
        }

        @Override
        public void hide() {
            // The heart click fires only when the helper exists and the heart container is
            // visible, so in half screen, before the helper is created, this does nothing.
            if (heartAnimHelper != null && heartContainer.getVisibility() == View.VISIBLE) {
                heartAnimHelper.onClickHeart();
            }
        }

        @Override
        public String getText() {
            return unsentMessage;
        }

        @Override
        public void onGift() {
            getChannelTitleText();
        }

        @Override
        public void onFollow() {
            // The direction follows the last observed state and nothing is flipped locally;
            // following changes only when the observer fires.
            if (followModel != null) {
                if (following) {
                    followModel.unfollow();
                } else {
                    followModel.follow();
                }
            }
        }

        @Override
        public boolean isDanmuEnabled() {
            return following;
        }

        @Override
        public List<HotWord> getHotWords() {
            return hotWords;
        }

        @Override
        public void onDanmuText() {
            // Returns early so a second dialog is never stacked on one that is already showing.
            if (danmuDialog != null && danmuDialog.isShowing()) {
                return;
            }

            if (AccountPreferences.getLogin(getContext())) {
                loginPending = true;

                DetailUtils.checkCommentBinding(getActivity(), "REG_PPTV_BARRAGE", new UpgradeCallback() {
                    @Override
                    public void onProceed() {
                        loginPending = false;

                        showDanmuDialog();
                    }

                    @Override
                    public void onRedirect() {
                        loginPending = false;
                    }

                    @Override
                    public void onNoNetwork() {
                        loginPending = false;
                    }
                });
            }
        }
    };

    /**
     * Sends through liveRoomControl. An empty or null message only shows a warning toast, and with
     * no liveRoomControl nothing happens at all.
     */
    private void showErrorText(final String message) {
        if (liveRoomControl != null) {
            if (TextUtils.isEmpty(message)) {
                Toast.makeText(getContext(), "消息不能为空!", Toast.LENGTH_LONG).show();
            } else {
                liveRoomControl.sendMsg(message, new SendMsgReq.RspComCallback() {
                    @Override
                    public void onSendError(SendMsgErrorCode errorCode, String msg) {
                        // The failed text is kept so getText and the next dialog can offer it
                        // again.
                        unsentMessage = message;

                        if (playerController != null) {
                            playerController.refreshLock();
                        }

                        if (appContext != null) {
                            Toast.makeText(appContext, "发送失败!", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onSendSuccess(ChatMsg msg) {
                        // A success clears the draft, so the next dialog opens empty.
                        unsentMessage = null;

                        if (playerController != null) {
                            playerController.hideControllers();
                        }

                        if (appContext != null) {
                            Toast.makeText(appContext, "发送成功!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void setControllerMode(final MediaControllerBase.ControllerMode mode) {
        // The base class applies the mode first. FULL with no visible error view then starts or
        // resumes the heart animation, and every other mode pauses it.
        super.setControllerMode(mode);

        onControllerModeChanged(mode);
    }

    private void onControllerModeChanged(MediaControllerBase.ControllerMode mode) {
        if (mode == MediaControllerBase.ControllerMode.FULL
                && (errorView == null || errorView.getVisibility() != View.VISIBLE)) {
            onPlayerStarted();
        } else {
            stopTimers();
        }
    }

    @Override
    public void onPlayError(int what) {
        {
            // Only two codes are handled here: the first is ignored entirely and the second shows
            // the error view. Every other code goes to the base class.
            switch (what) {
                case 2147483642:
                    break;
                case 2147483643:
                    if (errorView != null) {
                        // Playback is stopped only if it is running, then the controls are hidden
                        // so the error view stands alone.
                        if (isInPlayback()) {
                            stopVideoPlayback();
                        }

                        if (playerController != null) {
                            playerController.hideControls();
                        }
                        // Tapping the error view does nothing; back is passed on to
                        // controllerCallback.pressBack.
                        errorView.show(new ErrorView.ErrorListener() {
                            @Override
                            public void onClick() {
                            }

                            @Override
                            public void onBack() {
                                controllerCallback.pressBack();
                            }
                        });
                        errorView.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    super.onPlayError(what);
            }
        }
    }

    @Override
    void initControllerView(@NonNull final ViewGroup parent) {
        // A new controller is created on each call, and its callbacks and touch view are wired
        // before the mode is set.
        playerController = new SelteRelPlayerController(getContext());
        playerController.setControlCall(controllerCallback);
        playerController.setSpecialCall(controllerListener);
        playerController.setTouchView(gestureView);

        // Mode NONE skips both the mode and the screen type, leaving the video view's current type
        // in place.
        if (controllerMode != MediaControllerBase.ControllerMode.NONE) {
            playerController.setMode(controllerMode);

            if (playerController.isHalfMode()) {
                // Half screen uses type 3 or 0 depending on fullScreenMode, while full screen uses
                // the type stored in user preferences.
                if (fullScreenMode)
                    videoView.setScreenType(3);
                else
                    videoView.setScreenType(0);
            } else if (playerController.isFullMode()) {
                videoView.setScreenType(AppPreferences.getPlayScreen(getContext()));
            }
        }

        // Restores a remembered playback position into the new controller.
        if (savedPosition > 0) {
            playerController.setProgress(savedPosition);
        }

        parent.addView(playerController, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    void initHeartView(@NonNull final ViewGroup parent) {
        // The surface fills the parent; the helper that draws on it is bound later, in
        // onPlayerStarted.
        heartAnimSurfaceView = new HeartAnimSurfaceView(getContext(), null);
        parent.addView(heartAnimSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onControllerShown() {
        // Danmaku appears only when the view is ready, the player is full screen, the switch is ON
        // and the video is playing. Hiding runs without these checks.
        if (viewReady && playerController.isFullMode() && playerController.getDanmuConfig() == DanmuAPI.DanmuSwitch.ON
                && videoView.isInPlaybackState()) {
            // Creates and attaches the danmaku view the first time, before it is shown.
            showMvipTip();

            if (danmakuControl != null) {
                danmakuControl.show();
            }
        }
    }

    @Override
    protected void onControllerHidden() {
        // Hiding applies in every mode, so leaving full screen or switching danmaku off always
        // clears the overlay.
        if (danmakuControl != null) {
            danmakuControl.hide();
        }
    }

    @Override
    protected void onBufferingStart() {
        // Danmaku pauses while the video buffers and resumes in onBufferingEnd.
        if (danmakuControl != null) {
            danmakuControl.pause();
        }
    }

    @Override
    protected void onBufferingEnd() {
        if (danmakuControl != null) {
            danmakuControl.resume();
        }
    }

    @Override
    protected void onPlayerStarted() {
        // The first start in full screen creates the heart helper bound to channelId. Later starts
        // only resume it. Half screen creates nothing here.
        if (playerController.isFullMode() && videoView.isInPlaybackState()) {
            if (heartAnimHelper == null) {
                heartAnimHelper = new HeartAnimHelper();
                heartAnimHelper.init(channelId, heartAnimSurfaceView);
            } else {
                // Despite its name, getDanmuSwitch only resumes the heart helper.
                getDanmuSwitch();
            }
        }
    }

    @Override
    protected void onPlayStopped() {
        // Only the heart animation pauses when playback stops; danmaku is left as it is.
        stopTimers();
    }

    @Override
    public void onAttach(final Context context) {
        // playerListener is set before super.onAttach so it is ready when onCreate asks it for the
        // live-room control; any other host leaves it unset.
        if (context instanceof SelteRelDetailActivity) {
            playerListener = ((SelteRelDetailActivity) context).initRoom();
        }
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read after saved state, so when both are present the argument value wins;
        // a missing key gives -1.
        if (savedInstanceState != null) {
            channelId = savedInstanceState.getInt("room_id", -1);
        }

        if (getArguments() != null) {
            channelId = getArguments().getInt("room_id", -1);
        }

        // The control is created on every onCreate, while its view is made lazily in showMvipTip.
        danmakuControl = new DanmakuControl(getContext());
        danmakuControl.setBulider(new DanmakuBulider(getContext()));

        if (playerListener != null) {
            liveRoomControl = playerListener.getLiveRoomControl();
        }

        if (liveRoomControl != null) {
            followModel = liveRoomControl.getFollowModel();
        }

        if (followModel != null) {
            followModel.addFollowStatObserver(new FollowModel.FollowStatObserver() {
                @Override
                public void onFollowStatChanged(final FollowStat followStat) {
                    // A null stat counts as not following. Gestures are updated only if the
                    // controller already exists.
                    following = followStat != null && followStat.isIsFollow();
                    if (playerController != null) {
                        playerController.setGestureEnabled(following);
                    }
                }
            });
        }

        // Starts the hot-word request; see updateLogo.
        updateLogo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases danmaku and heart resources and removes the follow observer, so no callback
        // touches this fragment after destruction.
        if (danmakuControl != null) {
            danmakuControl.release();
        }

        if (heartAnimHelper != null) {
            heartAnimHelper.release();
        }

        if (followModel != null) {
            followModel.clearFollowStatObserver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Lifecycle pause also pauses both animations; onResume below restarts them.
        if (danmakuControl != null) {
            danmakuControl.pause();
        }

        if (heartAnimHelper != null) {
            heartAnimHelper.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (danmakuControl != null) {
            danmakuControl.resume();
        }

        if (heartAnimHelper != null) {
            heartAnimHelper.onResume();
        }
    }

    private void updateLogo() {
        // On success it stores the list and resumes the player through the controller. Failure is
        // ignored, so any earlier list is kept.
        LzSdkMgr.getHotWordList(new HotWordReq.RespComCallback() {

            @Override
            public void onGetHotWordList(List<HotWord> list) {
                hotWords = list;

                if (playerController != null) {
                    playerController.resumePlayer();
                }
            }

            @Override
            public void onGetHotWordFailed(Throwable e) {
            }
        });
    }

    private void showDanmuDialog() {
        // The dialog starts with the current draft and keeps it in sync through onDraftChanged.
        // Send goes through the same showErrorText path as the controller, so failures refill the
        // draft.
        danmuDialog = new DanmuDialog(activity, unsentMessage, new DanmuDialog.ReplyListener() {
            @Override
            public void onHotClicked() {
                if (playerController != null) {
                    playerController.pausePlayer();
                }
            }

            @Override
            public void onSend(String text) {
                showErrorText(text);
            }

            @Override
            public void onGiftClicked() {
                getChannelTitleText();
            }

            @Override
            public void onDraftChanged(String text) {
                unsentMessage = text;
            }

            @Override
            public void onDismissed() {
                // Restores immersive mode once the dialog closes.
                hideNavigationBar();
            }
        });

        danmuDialog.show();
    }

    private void showMvipTip() {
        // The view is built only once and only when the container exists, at text size 20; the
        // container is cleared first so it holds just this view.
        if (danmakuView == null && danmuContainer != null) {
            danmakuView = danmakuControl.createView();
            danmakuControl.setTextSize(20);
            if (danmakuView != null) {
                danmuContainer.removeAllViews();
                danmuContainer.addView(danmakuView);
            }
        }
    }

    /**
     * Shared by the controller's gift button and the dialog's: it hides the controls, pauses the
     * heart animation and opens the gift window.
     */
    private void getChannelTitleText() {
        if (playerController != null) {
            playerController.hideControllers();
        }

        stopTimers();
        GiftComponent.getInstance().showGiftWindow();
    }

    /**
     * Entry point for incoming chat items; they are dropped only if the control was never created
     * in onCreate.
     */
    public void sendDanmakuItem(ChatMsgItem item) {
        if (danmakuControl != null) {
            danmakuControl.sendChatMsgItem(item);
        }
    }

    /**
     * Pauses the heart animation only; danmaku keeps running.
     */
    public void stopTimers() {
        if (heartAnimHelper != null) {
            heartAnimHelper.onPause();
        }
    }

    /**
     * Only moves the controller's progress to the given position.
     */
    public void handlePlayErrorCode(int position) {
        if (playerController != null) {
            playerController.setProgress(position);
        }
    }

    public void getDanmuSwitch() {
        if (heartAnimHelper != null) {
            heartAnimHelper.onResume();
        }
    }
}
