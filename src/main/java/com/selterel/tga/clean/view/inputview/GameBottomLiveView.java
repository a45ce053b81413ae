/*
 * Builds the bottom action bar of a live room and routes taps on its message, gift, IM, more, task
 * and sport-more buttons to dialogs, EventBus posts, report calls or the host's
 * GameBottomLiveCallback. Badge state comes from two PrefsStore booleans, which afterInit reads
 * with a default of true, and from a finished-task check that is refreshed whenever a
 * UserTaskEvent arrives. Tapping more or task writes false back to those preferences, so later
 * afterInit runs hide the matching badge. enableSportMode must be called before afterInit runs to
 * get the sport layout. In that layout the more and task buttons are hidden, and all badge
 * conditions fold into one red point on the sport-more button, whose popup is created lazily and
 * dismissed on orientation changes.
 */
package com.selterel.tga.clean.view.inputview;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.UserTaskDataList;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livecore.live.chatinput.ChatSendAction;
import com.selterel.livecore.live.chatinput.ChatSendDialog;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.layout.BaseRelativeLayout;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.event.MuteEvent;
import com.selterel.tga.clean.event.SenderInfoEvent;
import com.selterel.tga.clean.personal.activitcenter.QtActivityCenterDialog;
import com.selterel.tga.clean.view.pointview.PointImLayout;
import com.selterel.tga.event.UserTaskEvent;
import com.selterel.utils.log.Logger2;
import com.mivaro.data.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameBottomLiveView extends BaseRelativeLayout {

    /**
     * Nullable because setGiftVisible checks it for null before touching the gift button and the
     * IM layout's alignment.
     */
    @Nullable
    @BindView(com.zalnera.androidphone.R.id.io)
    ImageView imgGift;
    @BindView(com.zalnera.androidphone.R.id.maohao_2)
    RelativeLayout rlBottom;
    @BindView(com.zalnera.androidphone.R.id.second)
    ImageView imgMsg;
    @BindView(R.id.ptr_classic_header_rotate_view_header_text)
    PointImLayout imView;
    @BindView(R.id.carriar_dialog_prompt_icon1)
    ImageView imgMore;
    @BindView(R.id.ptr_classic_header_rotate_view_header_title)
    ImageView activityNew;

    @BindView(R.id.ptr_classic_header_rotate_view)
    ImageView ivUserTaskNew;
    @BindView(R.id.ptr_classic_header_rotate_view_progressbar)
    ImageView ivUserTaskRedPoint;
    @BindView(com.zalnera.androidphone.R.id.adcontainer)
    ImageView ivSportMore;
    @BindView(R.id.ptr_classic_header_rotate_view_header_last_update)
    ImageView ivTask;
    @BindView(com.zalnera.androidphone.R.id.exit_ad_wraper)
    ImageView ivSportMoreRedPoint;

    /**
     * Sent with click reports and passed to the activity center dialog; zero until setRoomId is
     * called.
     */
    private int roomId;
    /**
     * Passed to the activity center dialog and to the sport-more popup when that popup is first
     * created.
     */
    private int gameId;
    /**
     * Mirrors the activity preference and is refreshed only in afterInit; setRedPoint reads it
     * again in sport mode.
     */
    private boolean activityNewFlag;
    private GameBottomLiveCallback callback;
    private boolean sportMode;

    /**
     * Created on the first sport-more tap and reused afterwards, so a gameId set after that tap
     * does not reach it.
     */
    private InputPopupWindow sportMorePopup;
    /**
     * True while the task "new" badge should show; a logged-in task tap clears it and afterInit
     * reloads it.
     */
    private boolean taskNewFlag;
    /**
     * Updated only in setRedPoint, so an afterInit that runs before any UserTaskEvent treats it as
     * false.
     */
    private boolean hasFinishedTask;

    public GameBottomLiveView(Context context) {
        super(context);
    }

    public GameBottomLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBottomLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_gamelive_bottom;
    }

    /**
     * Skips a popup that was never created and one already closed, so it can be called at any
     * time.
     */
    private void dismissPopup() {
        if (sportMorePopup != null && sportMorePopup.isShowing()) {
            sportMorePopup.dismiss();
        }
    }

    /**
     * 设置更多的红点显示
     */
    private void setSportMoreRedPointVisibility(int visiable) {
        if (ivSportMoreRedPoint != null) {
            if (visiable == View.VISIBLE) {
                if (ivSportMoreRedPoint.getVisibility() == View.GONE) {
                    ivSportMoreRedPoint.setVisibility(View.VISIBLE);
                }
            } else if (visiable == View.GONE) {
                if (ivSportMoreRedPoint.getVisibility() == View.VISIBLE) {
                    ivSportMoreRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same transition rules as the sport-more red point, applied to the task button's dot.
     */
    private void setUserTaskRedPointVisibility(int visiable) {
        if (ivUserTaskRedPoint != null) {
            if (visiable == View.VISIBLE) {
                if (ivUserTaskRedPoint.getVisibility() == View.GONE) {
                    ivUserTaskRedPoint.setVisibility(View.VISIBLE);
                }
            } else if (visiable == View.GONE) {
                if (ivUserTaskRedPoint.getVisibility() == View.VISIBLE) {
                    ivUserTaskRedPoint.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Registers a ChatSendAction listener. When an action's chat type equals getTwo(), it
        // reports a gift click with this whole bar as the view, not the gift image. The run
        // override only forwards to onAction.
        ChatSendAction.Companion.sendWithCallback(getContext(), new ResultCallback<ChatSendAction>() {
            public void onAction(ChatSendAction action) {
                if (action.getChatType() == ChatSendAction.Companion.getTwo()) {
                    if (callback != null) {
                        callback.onGiftClick(GameBottomLiveView.this);
                    }
                }
            }

            @Override
            public void run(ChatSendAction object) {
                this.onAction(object);
            }
        });
    }

    @OnClick({com.selterel.tga.R.id.imgMsg, com.selterel.tga.R.id.imgGift, com.selterel.tga.R.id.imgIm, com.selterel.tga.R.id.img_more, com.selterel.tga.R.id.iv_sport_more, com.selterel.tga.R.id.iv_task})
    public void onClick(View v) {
        // The cast requires the hosting context to be a FragmentActivity; any other context throws
        // ClassCastException on every tap.
        FragmentActivity context = (FragmentActivity) getContext();
        if (v.getId() == com.selterel.tga.R.id.imgMsg) {
            openChatSend();
            EventReporter.reportRoomEvent(roomId, EventReporter.GiftStatKeys.MESSAGE);
        } else if (v.getId() == com.selterel.tga.R.id.imgGift) {
            if (callback != null) {
                callback.onGiftClick(v);
            }
        } else if (v.getId() == com.selterel.tga.R.id.imgIm) {
            EventBus.getDefault().post(new SenderInfoEvent());
        } else if (v.getId() == com.selterel.tga.R.id.img_more) {
            // Reports the room id as a string, then builds the activity center dialog for the
            // current game and room.
            EventReporter.reportMoreClick(roomId + "");
            Logger2.info("roomId:" + roomId);
            QtActivityCenterDialog.getInstance()
                    .withGameId(gameId)
                    .withRoomId(roomId)
                    .build()
                    .show(context.getSupportFragmentManager(), "dialog");
            // Writing false makes the next afterInit hide the activity badge; the MuteEvent(true)
            // posted next lets hideNewImage hide it at once.
            PrefsStore.putBoolean(getContext(), AppConfig.AppInfo2.liveActivityKey, false);
            EventBus.getDefault().post(new MuteEvent(true));
        } else if (v.getId() == com.selterel.tga.R.id.iv_task) {
            // The task badge and its preference are cleared only for a logged-in user whose badge
            // is still pending; the host callback below runs in every case.
            if (taskNewFlag && AccountFacade.isLoggedIn()) {
                PrefsStore.putBoolean(getContext(), AppConfig.AppInfo2.userTaskKey, false);
                taskNewFlag = false;
                if (ivUserTaskNew.getVisibility() == VISIBLE) {
                    ivUserTaskNew.setVisibility(GONE);
                }
            }
            if (callback != null) {
                callback.onTaskClick();
            }
        } else if (v.getId() == com.selterel.tga.R.id.iv_sport_more) {
            if (sportMorePopup == null) {
                sportMorePopup = new InputPopupWindow(getContext(), gameId);
            }

            // The task listener is replaced on every tap, after the popup is shown; it forwards
            // the popup's task entry to the same host onTaskClick as the task button.
            sportMorePopup.showAt(ivSportMore);
            sportMorePopup.setCallback(new InputPopupWindow.TaskClickListener() {
                @Override
                public void onTaskClick() {
                    if (callback != null){
                        callback.onTaskClick();
                    }
                }
            });
        }
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Both preferences default to true, so each badge shows until the user has tapped the
        // matching button once.
        activityNewFlag = PrefsStore.getBoolean(getContext(), AppConfig.AppInfo2.liveActivityKey, true);
        taskNewFlag = PrefsStore.getBoolean(getContext(), AppConfig.AppInfo2.userTaskKey, true);
        // In sport mode only the sport-more button stays, and its red point shows when any of the
        // three flags holds. For example, activityNewFlag false, taskNewFlag false and
        // hasFinishedTask true still shows it.
        if (sportMode) {
            ivSportMore.setVisibility(View.VISIBLE);
            imgMore.setVisibility(GONE);
            ivTask.setVisibility(GONE);
            activityNew.setVisibility(GONE);
            ivUserTaskNew.setVisibility(GONE);
            if (activityNewFlag || taskNewFlag || hasFinishedTask) {
                setSportMoreRedPointVisibility(VISIBLE);
            } else {
                setSportMoreRedPointVisibility(GONE);
            }
        } else {
            // Outside sport mode each badge simply follows its own preference; the null checks
            // skip any view that is not bound.
            if (activityNew != null) {
                if (activityNewFlag) {
                    activityNew.setVisibility(VISIBLE);
                } else {
                    activityNew.setVisibility(GONE);
                }
            }
            if (ivUserTaskNew != null) {
                if (taskNewFlag) {
                    ivUserTaskNew.setVisibility(VISIBLE);
                } else {
                    ivUserTaskNew.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait and landscape both close the sport-more popup; an undefined orientation value
        // leaves it open.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            dismissPopup();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismissPopup();
        }
    }

    /**
     * 显示发送弹幕对话框
     */
    public void openChatSend() {
        // Opens the chat dialog with no initial text.
        showChatSendDialog((String) null);
    }

    public void showBottomBar() {
        setBottomVisible(true);
    }

    public void showChatSendDialog(String text) {
        // Needs a FragmentActivity context for its fragment manager; the dialog is added under the
        // tag "tag".
        FragmentActivity context = (FragmentActivity) getContext();
        ChatSendDialog fragment = ChatSendDialog.Factory.newInstance(0, text, false);
        fragment.show(context.getSupportFragmentManager(), "tag");
    }

    /**
     * 隐藏红点
     */
    @Subscribe
    public void hideNewImage(MuteEvent muteEvent) {
        // Only a non-null event with enabled set to true hides the activity badge. Nothing here
        // shows the badge again; afterInit does that.
        if (activityNew != null && muteEvent != null && muteEvent.getEnabled() == true) {
            activityNew.setVisibility(GONE);
        }
    }

    @Subscribe
    public void onDirectionEvent(FollowEvent followEvent) {
        if (followEvent != null) {
            afterInit();
        }
    }

    public void setGiftVisible(boolean visible) {
        // Does nothing when the gift button is not bound, and imView's params must exist for the
        // alignment to change. When the gift is visible, passing 0 removes ALIGN_PARENT_RIGHT and
        // imView sits left of the gift; when hidden, imView is aligned to the parent's right edge.
        if (imgGift != null) {
            imgGift.setVisibility(visible ? VISIBLE : GONE);
            RelativeLayout.LayoutParams prames = (RelativeLayout.LayoutParams) imView.getLayoutParams();
            if (prames != null) {
                if (visible) {
                    prames.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    prames.addRule(RelativeLayout.LEFT_OF, com.selterel.tga.R.id.imgGift);
                } else {
                    prames.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                // Setting the params again is what makes the changed rules apply in the next
                // layout pass.
                imView.setLayoutParams(prames);
            }
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setCallBack(GameBottomLiveCallback callBack) {
        this.callback = callBack;
    }

    public void setBottomVisible(boolean bottomVisible) {
        rlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the flag; the layout changes the next time afterInit or setRedPoint runs.
     */
    public void enableSportMode() {
        sportMode = true;
    }


    /**
     * Runs on the main thread. It refreshes hasFinishedTask but changes no dot while the task
     * "new" badge is pending. Otherwise, in sport mode the dot shows for a finished task or a
     * pending activity badge, and outside sport mode the task dot follows hasFinishedTask alone.
     * Example: taskNewFlag false, sportMode true, no finished task and activityNewFlag true give a
     * visible dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRedPoint(UserTaskEvent event) {
        hasFinishedTask = UserTaskDataList.isHaveFinishedTask();
        if (!taskNewFlag) {
            if (sportMode) {
                if (hasFinishedTask) {
                    setSportMoreRedPointVisibility(VISIBLE);
                } else if (activityNewFlag) {
                    setSportMoreRedPointVisibility(VISIBLE);
                } else {
                    setSportMoreRedPointVisibility(GONE);
                }
            } else if (hasFinishedTask) {
                setUserTaskRedPointVisibility(VISIBLE);
            } else {
                setUserTaskRedPointVisibility(GONE);
            }
        }
    }

    /**
     * Implemented by the host; onGiftClick receives either the gift image or the whole bar,
     * depending on what triggered it.
     */
    public interface GameBottomLiveCallback {
        void onGiftClick(View view);

        void onTaskClick();
    }
}
