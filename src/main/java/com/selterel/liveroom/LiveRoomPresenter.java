/*
 * Runs a live room screen. The constructor registers on the EventBus, binds a poll-message
 * callback to HostMsgPresenter, observes RoomViewModel and handles chat send actions. Each room
 * model sets roomId and loads the room activity, the advert and the host mission.
 * handleLiveRoomInfo stores the converted room info and joins the room, and only the join result
 * starts message polling. Polled messages then go to the view, to shared view models, to EventBus
 * events and to an optional LiveRoomMsgListener. release undoes the EventBus registration and
 * releases the message manager.
 */
package com.selterel.liveroom;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.msg.common.PollMsgEnricherProvider;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.JoinRoomMsg;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.gift.data.model.GiftBean;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.basedomain.entity.clean.VipConfigs.Emojis;
import com.selterel.livecore.gift.envelope.giftenvelope.EnvelopeListViewModel;
import com.selterel.livecore.gift.envelope.giftenvelope.GiftEnvelopeViewModel;
import com.selterel.livecore.gift.envelope.moneyenvelope.MoneyEnvelopeViewModel;
import com.selterel.livecore.live.admission.AdmissionNoticeViewModel;
import com.selterel.livecore.live.advert.RoomAdvertViewModel;
import com.selterel.livecore.live.chatinput.ChatSendAction;
import com.selterel.livecore.live.chatinput.data.InputDialogState;
import com.selterel.livecore.live.chatinput.data.InputDialogViewModel;
import com.selterel.livecore.live.headline.HeadLineViewModel;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.liveroom.control.LiveRoomControl;
import com.selterel.liveroom.control.LiveRoomMsgListener;
import com.selterel.liveroom.convert.EntityConverter;
import com.selterel.liveroom.model.ChatMsg;
import com.selterel.liveroom.model.LiveRoomInfoBean;
import com.selterel.lzroom.tab.guard.GuardViewModel;
import com.selterel.onlinelist.OnlineUser;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.clockin.ModelConverter;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.ForbidBarrageEvent;
import com.selterel.tga.clean.event.RankRefreshEvent;
import com.selterel.tga.clean.liveroom.host.HostInfoViewModel;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.util.misc.TimeFormatter;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.event.CustomEvent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built by injection and usable right away, because the constructor does all the wiring; release
 * must be called when the screen goes away so the EventBus registration ends.
 */
public class LiveRoomPresenter extends
        BasePresenter2<LiveRoomView> {

    /**
     * Stays 0 until the first non-null RoomModel arrives; chat, emoji and activity requests and
     * every TaskProgressEvent read whatever value it holds at that moment.
     */
    private int roomId;
    /**
     * When set, bindMsgListener binds this callback instead of building a new one with
     * createMsgListener.
     */
    private HostMsgPresenter.MsgComponent pollMsgListener;
    /**
     * Optional; send results reach its send callback only when both this control and its callback
     * are non-null.
     */
    private LiveRoomControl liveRoomControl;

    /**
     * Optional external listener for chat, gift and mission messages; every use checks it for null
     * first.
     */
    private LiveRoomMsgListener msgListener;
    /**
     * Built in handleLiveRoomInfo. joinRoom reads it without a null check, so it must be set
     * before any join, while the notice and flying-screen paths accept null.
     */
    private LiveRoomInfo liveRoomInfo;
    private UserRoomGuardUseCase userRoomGuardUseCase;
    private GetRoomActUseCase getRoomActUseCase;
    private MissionHostUseCase missionHostUseCase;
    private JoinRoomsUseCase joinRoomsUseCase;
    /**
     * Receives the poll callback in bindMsgListener, is entered and started after a join, and is
     * released in release.
     */
    private HostMsgPresenter msgManager;
    private MsgQueue localMsgDispatcher;
    private PollMsgEnricherProvider msgDispatcher;
    private SendEmojiUseCase sendEmojiUseCase;
    /**
     * Shows send results and error tips; its login action, installed by sendChatMsg, retries the
     * last send.
     */
    private SendMsgErrorHandler sendMsgFeedback;
    GiftSendPresenter giftSendPresenter;
    SendMsgUseCase sendMsgUseCase;

    /**
     * All fields are assigned before EventBus registration and bindMsgListener, because
     * bindMsgListener returns early on a null msgManager and the listener callbacks read the other
     * fields.
     */
    @Inject
    public LiveRoomPresenter(ActivityDeps deps,
                             UserRoomGuardUseCase userRoomGuardUseCase,
                             GetRoomActUseCase getRoomActUseCase,
                             MsgQueue localMsgDispatcher,
                             PollMsgEnricherProvider dispatcher,
                             MissionHostUseCase missionHostUseCase,
                             JoinRoomsUseCase joinRoomsUseCase,
                             HostMsgPresenter msgParser,
                             SendEmojiUseCase sendEmojiUseCase,
                             SendMsgErrorHandler sendMsgErrorHandler,
                             GiftSendPresenter giftSendPresenter,
                             SendMsgUseCase sendMsgUseCase) {
        super(deps, userRoomGuardUseCase, getRoomActUseCase, sendMsgUseCase);
        this.userRoomGuardUseCase = userRoomGuardUseCase;
        this.getRoomActUseCase = getRoomActUseCase;
        this.missionHostUseCase = missionHostUseCase;
        this.joinRoomsUseCase = joinRoomsUseCase;
        this.msgManager = msgParser;
        this.localMsgDispatcher = localMsgDispatcher;
        this.msgDispatcher = dispatcher;
        this.sendEmojiUseCase = sendEmojiUseCase;
        this.sendMsgFeedback = sendMsgErrorHandler;
        this.giftSendPresenter = giftSendPresenter;
        this.sendMsgUseCase = sendMsgUseCase;
        // EventBus rejects a register call on a class with no @Subscribe method, and
        // onJoinPrivateEvent is this class's subscriber; release holds the matching unregister.
        EventBus.getDefault().register(this);
        bindMsgListener();

        // When no RoomViewModel is available, no observer is added and roomId keeps its default of
        // 0.
        RoomViewModel roomViewModel = ViewModelHelper.getViewModel(getContext(), RoomViewModel.class);
        if (roomViewModel != null) {
            roomViewModel.observe(getContext(), new ResultCallback<RoomModel>() {
                @Override
                public void run(RoomModel roomModel) {
                    onRoomModel(roomModel);
                }

                void onRoomModel(RoomModel roomModel) {
                    if (roomModel == null) {
                        return;
                    }
                    // roomId is written before loadRoomAct because that request reads the field.
                    // Each later RoomModel repeats all three loads.
                    roomId = roomModel.getRoomId();
                    Logger2.debug("接收到房间信息+=" + roomId);
                    loadRoomAct();
                    loadRoomAdvert(roomModel);
                    // The host id is turned into a string by concatenation, for example 12345
                    // becomes "12345".
                    loadHostMission(roomModel.getHostId() + "");
                }
            });
        }

        // Each ChatSendAction is matched against four chat types from the factory; any other type
        // is ignored.
        ChatSendAction.factory.sendWithCallback(getContext(), new ResultCallback<ChatSendAction>() {

            @Override
            public void run(ChatSendAction sendAction) {
                onChatSend(sendAction);
            }

            void onChatSend(final ChatSendAction sendAction) {
                Logger2.debug("LivePresenter-chatSendEvent" + sendAction.toString());
                if (sendAction.getChatType() == ChatSendAction.factory.getOne()) {
                    String msgStr = sendAction.getExtras().getString("text");
                    sendChatMsg(msgStr);
                } else if (sendAction.getChatType() == ChatSendAction.factory.getFour()) {
                    // A missing "code" extra falls back to 0 before the tip is shown.
                    int code = sendAction.getExtras().getInt("code", 0);
                    sendMsgFeedback.showCodeTip(code);
                } else if (sendAction.getChatType() == ChatSendAction.factory.getSix()) {
                    Bundle bundle = sendAction.getExtras();
                    int chatType = bundle.getInt("chatType");
                    String msgStr = bundle.getString("text");
                    // A missing or null "send_result" extra, or a result without profiles, skips
                    // the success report.
                    SendResult sendResult = (SendResult) bundle.getSerializable("send_result");
                    if (sendResult != null) {
                        SendResult.ProfilesEntity profilesEntity = sendResult.getProfiles();
                        if (profilesEntity != null) {
                            profilesEntity.setContent(msgStr);
                            // Falls back to an empty host name when room info has not arrived yet.
                            String HostName = liveRoomInfo == null ? "" : liveRoomInfo.getHostName();
                            Logger2.debug("飞屏发送结果" + sendResult.toString());
                            giftSendPresenter.onSendSuccess(sendResult, HostName, roomId);
                        }
                    }
                } else if (sendAction.getChatType() == ChatSendAction.factory.getSeven()) {
                    Bundle bundle = sendAction.getExtras();
                    // Only a non-null "face_vip" extra leads to an emoji send.
                    Emojis emojis = (Emojis) bundle.getSerializable("face_vip");
                    if (emojis != null) {
                        sendEmoji(emojis);
                    }
                }
            }
        });



    }

    /**
     * Acts only on messages from the host that carry a positive grade; a grade of 0 or below
     * leaves the online count as it was.
     */
    private void updateHostGrade(PollMsgBean pollMsgBean) {
        if (pollMsgBean == null || !pollMsgBean.isHost()) {
            return;
        }
        int hotNumber = pollMsgBean.getCurGrade();
        if (hotNumber > 0) {
            HostInfoViewModel mHostInfoViewModel = ViewModelHelper.getViewModel(getContext(), HostInfoViewModel.class);
            mHostInfoViewModel.setOnlineCount(hotNumber);
        }
    }

    /**
     * Asks the advert view model, when one exists, to load adverts for this model's room id.
     */
    private void loadRoomAdvert(RoomModel roomModel) {
        RoomAdvertViewModel roomAdvertViewModel = ViewModelHelper.getViewModel(getContext(), RoomAdvertViewModel.class);
        if (roomAdvertViewModel != null) {
            roomAdvertViewModel.loadAdvert(roomModel.getRoomId());
        }
    }

    /**
     * Before sending, installs a login action that reports -1 as its error code and, after a
     * successful login, calls retryExecute so the send use case repeats its last request.
     */
    private void sendChatMsg(String msg) {
        if (sendMsgUseCase == null) {
            return;
        }
        sendMsgFeedback.setLoginAction(new LoginSuccessAction.SampleAction(getContext()){
            @Override
            public int getErrorCode() {
                return -1;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (sendMsgUseCase == null) {
                    return;
                }
                sendMsgUseCase.retryExecute();
            }
        });
        // The request is built from the roomId field as it stands now.
        sendMsgUseCase.execute(new SendMsgUseCase.ReqParams(roomId, msg), new SendMsgUseCase.SendMsgCallback() {
            @Override
            public void onSuccess(PollMsgBean pollMsgBean) {
                // Results that arrive after the view detaches are dropped, including the callback
                // to the room control.
                if (isViewAttached()) {
                    sendMsgFeedback.handleErrorCode(SendMsgErrorCode.CODE_SUCCESS);
                    if (liveRoomControl != null && liveRoomControl.getSendMsgCallBack() != null) {
                        ChatMsg chatMsg = new ChatMsg();
                        chatMsg.setContent(pollMsgBean.getContent());
                        liveRoomControl.getSendMsgCallBack().onSendSuccess(chatMsg);
                    }
                }
            }

            @Override
            public void onError(PollMsgBean pollMsgBean, SendMsgErrorCode code, Throwable e) {
                if (isViewAttached()) {
                    // A null message bean gives a null display message, which is passed on as it
                    // is.
                    String msg = pollMsgBean == null ? null : pollMsgBean.getDisplayMessage();
                    sendMsgFeedback.handleErrorWithMessage(code, msg);
                    if (liveRoomControl != null && liveRoomControl.getSendMsgCallBack() != null) {
                        // Every failure reaches the room control as the model package's CODE_FAIL,
                        // whatever domain code caused it; the domain code goes only to the
                        // feedback handler.
                        liveRoomControl.getSendMsgCallBack().onSendError(
                                com.selterel.liveroom.model.SendMsgErrorCode.CODE_FAIL, msg);
                    }
                }
            }
        });
    }

    /**
     * Posts the host's stage, progress and day, the day turned into a string, tagged with the
     * current roomId; a null progress bean posts nothing.
     */
    private void loadHostMission(String uid) {
        missionHostUseCase.execute(new MissionHostUseCase.MissonHostReq(uid), new MissionHostUseCase.HostTaskCallback() {
            @Override
            public void onHostTaskProgress(HostTaskProgressBean taskProgressBean) {

                if (taskProgressBean != null) {
                    EventBus.getDefault().post(new TaskProgressEvent(taskProgressBean.getStage(),
                            taskProgressBean.getProgress(), roomId, String.valueOf(taskProgressBean.getDay())));
                }
            }
        });
    }

    /**
     * Shows the activity web view only when a URL is present, but posts the same RoomActInfo
     * object to the EventBus after that check whatever its URL.
     */
    private void loadRoomAct() {

        getRoomActUseCase.execute(new GetRoomActUseCase.ReqParams(roomId), new GetRoomActUseCase.RoomActCallback() {
            @Override
            public void onRoomAct(RoomActInfo roomActInfo) {
                if (!isViewAttached()) {
                    return;
                }
                if (roomActInfo != null && !TextUtils.isEmpty(roomActInfo.getUrl())) {
                    Logger2.debug("roomActInfo=" + roomActInfo.getUrl());
                    getView().showActWebView(roomActInfo);
                }
                EventBus.getDefault().post(roomActInfo);
            }

            @Override
            public void onError(Throwable e) {
                // On a failed lookup the web view is hidden, if the view is still attached.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideActWebView();
            }
        });
    }

    /**
     * Calls super first, then releases the message manager and unregisters from the EventBus so
     * events stop reaching this presenter.
     */
    @Override
    public void release() {
        super.release();
        if (this.msgManager != null) {
            msgManager.release();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts a ForbidBarrageEvent and then submits a new input dialog state marked visible; nothing
     * happens once the view detaches.
     */
    private void forbidBarrage() {
        if (!isViewAttached()) {
            return;
        }
        EventBus.getDefault().post(new ForbidBarrageEvent());

        InputDialogViewModel inputDialogViewModel = ViewModelHelper.getViewModel(getContext(), InputDialogViewModel.class);
        if (inputDialogViewModel != null) {
            InputDialogState inputDialogState = new InputDialogState();
            inputDialogState.setVisible(true);
            inputDialogViewModel.setValue(inputDialogState);
        }
    }


    /**
     * Builds a new callback on each call. The handlers below run when the message manager
     * dispatches the matching kind of message, and most of them stop once the view detaches.
     */
    public HostMsgPresenter.MsgComponent createMsgListener() {

        return new HostMsgPresenter.MsgComponent() {
            @Override
            public void onRoomStatus(MsgRoomStatus status, PollMsgBean msg) {

            }

            @Override
            public void onUserStatus(UserBean user, MsgUserStatus status) {

                if (!isViewAttached()) {
                    return;
                }
                // The first check already returns when the view is detached, so kicked-out users
                // fall through to the join check below, which they do not match.
                if (status == MsgUserStatus.KICKED_OUT_ROOM && !isViewAttached()) {
                    return;
                }
                // Only VIP or guard users who join the room produce an admission notice.
                if (status == MsgUserStatus.JOIN_ROOM && (user.isVip() || user.isGuard())) {
                    AdmissionNoticeViewModel admissionNoticeViewModel = ViewModelHelper.getViewModel(getContext(), AdmissionNoticeViewModel.class);
                    admissionNoticeViewModel.submit(ModelConverter.toAdmissionNotice(user));
                }
            }

            @Override
            public void onCount(int userCount) {

            }


            // A non-null gift-cost message updates the super-gift display, then the host online
            // count, then the chat list, in that order.
            @Override
            public void onGiftCost(PollMsgBean msg, int count) {
                if (!isViewAttached()) {
                    return;
                }
                if (msg != null) {
                    getView().addSuperGift(count, msg);
                    updateHostGrade(msg);
                    getView().getChatMsg(msg);
                }
            }

            // Runs without checking the view, because it only posts a TaskProgressEvent for the
            // current roomId.
            @Override
            public void onGift(PollMsgBean msg) {
                if (msg != null) {
                    Logger2.info("---------------->onHostTaskProgress");
                    EventBus.getDefault().post(new TaskProgressEvent(msg.getStage(),
                            msg.getProgress(), roomId, msg.getDay()));
                }
            }

            @Override
            public void onProgress(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().getChatMsg(msg);
            }

            // Needs both a finished-mission entity and its rewards. It passes 10 as the count,
            // while onMission in joinRoom passes the real current count and no box id.
            @Override
            public void onFinish(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                if (msg != null && msg.getTaskAchievedMissionEntity() != null) {
                    if (msg.getTaskAchievedMissionEntity() != null && msg.getTaskAchievedMissionEntity().getRewards() != null) {
                        TaskAchievedMissionEntity taskAchievedMissionEntity = msg.getTaskAchievedMissionEntity();
                        if (msgListener != null) {
                            msgListener.onMissionComplete(taskAchievedMissionEntity.getStage(), 10,
                                    taskAchievedMissionEntity.getRewards().getBoxId());
                        }

                    }
                }
            }

            // The room info passed along is null when this message arrives before
            // handleLiveRoomInfo.
            @Override
            public void onNotice(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                if (msg != null) {
                    getView().putFlashScreen(msg, liveRoomInfo);
                }
            }

            //头条
            @Override
            public void onHeadline(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                HeadLineViewModel headLineViewModel = ViewModelHelper.getViewModel(getContext(), HeadLineViewModel.class);
                headLineViewModel.submit(ModelConverter.toHeadLineModel(msg));
            }

            // Differs from onTask only in the extra true flag given to TaskTipEvent. Both post the
            // tip and then a progress event copied from the tip's stage, progress, room id and
            // day.
            @Override
            public void onStart(PollMsgBean msg) {
                TaskTipEvent tip = new TaskTipEvent(msg, true);
                EventBus.getDefault().post(tip);
                EventBus.getDefault().post(new TaskProgressEvent(
                        tip.getStage(), tip.getProgress(),
                        tip.getRoomId(), tip.getDay()));
            }

            @Override
            public void onTask(PollMsgBean msg) {
                TaskTipEvent tip = new TaskTipEvent(msg);
                EventBus.getDefault().post(tip);
                EventBus.getDefault().post(new TaskProgressEvent(
                        tip.getStage(), tip.getProgress(),
                        tip.getRoomId(), tip.getDay()));
            }

            @Override
            public void onBroadcast(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().getChatMsg(msg);
            }

            @Override
            public void onOpenBox(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().getChatMsg(msg);
            }

            // Only messages of type "local_system" reach the chat list; every other type is
            // ignored.
            @Override
            public void onEvent(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                switch (msg.getType()) {
                    case "local_system":
                        getView().getChatMsg(msg);
                        break;
                }

            }

            // Chat-type messages also go to the external listener as converted chat items, and
            // every non-null message goes to the view's chat list.
            @Override
            public void onDetail(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                if (msg != null) {
                    if ("chat".equals(msg.getType()) && msgListener != null) {
                        msgListener.onGetChatMsg(EntityConverter.toChatMsgItem(msg));
                    }
                    getView().getChatMsg(msg);
                }
            }

            // The open flag is not read; a ForbidBarrageEvent is posted on every toggle.
            @Override
            public void onToggle(boolean isOpen) {
                EventBus.getDefault().post(new ForbidBarrageEvent());

            }

            // Only messages carrying week-star data post that data on the EventBus.
            @Override
            public void onPlayerEvent(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                if (msg != null) {
                    if (msg.getWeekStarDataEntity() != null) {
                        EventBus.getDefault().post(msg.getWeekStarDataEntity());
                    }
                }
            }

            // Needs a FragmentActivity context for the view-model lookup. Each envelope gets the
            // current time in milliseconds as its create time; type 6 goes to the money envelope
            // model, type 5 to the gift envelope model, and other types are dropped.
            @Override
            public void onEnvelope(PollMsgBean msg) {
                if (getContext() == null || !(getContext() instanceof FragmentActivity)) {
                    return;
                }

                if (msg != null && msg.getEnvelopeBean() != null) {
                    EnvelopeModel envelopeModel = msg.getEnvelopeBean();
                    envelopeModel.setCreateTime(System.currentTimeMillis());
                    if (envelopeModel.getType() == 6) {
                        MoneyEnvelopeViewModel viewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), MoneyEnvelopeViewModel.class);
                        viewModel.submit(envelopeModel);
                    } else if (envelopeModel.getType() == 5) {
                        GiftEnvelopeViewModel viewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), GiftEnvelopeViewModel.class);
                        viewModel.submit(envelopeModel);
                    }

                }
            }

            // Like the other chat handlers, this returns early once the view is detached.
            @Override
            public void onCommon(PollMsgBean msg) {
                if (!isViewAttached()) {
                    return;
                }
                getView().getChatMsg(msg);
            }

            // A rank refresh needs a user with a non-empty uid, and its value is contribution
            // times number, for example 10 × 3 = 30. The gift message goes to the external
            // listener whether or not a user is present.
            @Override
            public void onCountUpdate(PollMsgBean msg, int common) {
                if (msg != null) {
                    if (msg.getUser() != null && !ConnectivityUtils.isEmpty(msg.getUser().getUid())) {
                        EventBus.getDefault().post(new RankRefreshEvent(msg.getUser().getUid(),
                                msg.getUser().getNewGrade(),
                                msg.getUser().getUsername(), msg.getContribution() * msg.getNumber(), msg.getUser().getAvatar()));
                    }
                    if (msgListener != null) {
                        GiftBean giftBean = GiftBean.parserFromPollMsgBean(msg);
                        msgListener.onGetGiftMsg(giftBean);
                    }
                }
            }
        };


    }

    /**
     * Sends the emoji's id and minimum VIP level for the current roomId. Success is ignored, and
     * an error shows a membership tip that names the required level.
     */
    public void sendEmoji(Emojis emojis) {

        final String faceId = emojis.getId();
        final int needRight = emojis.getMinVip();

        sendEmojiUseCase.execute(new SendEmojiUseCase.ReqParams(roomId, faceId, needRight), new SendEmojiUseCase.SendEmojiCallback() {
            @Override
            public void onSuccess(SendEmojiRsp sendEmojiRsp) {

            }

            @Override
            public void onError(SendMsgErrorCode errorCode, Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                sendMsgFeedback.handleMemberError(errorCode, needRight);
            }
        });

    }

    /**
     * Does nothing without a message manager; otherwise binds the stored callback, or a new one
     * from createMsgListener when none is stored.
     */
    protected void bindMsgListener() {
        if (msgManager == null) {
            return;
        }
        msgManager.setMsgCallback(this.pollMsgListener == null ? createMsgListener() : this.pollMsgListener);
    }

    /**
     * Passing null only clears the control; a non-null control receives both the local and the
     * poll message dispatchers.
     */
    public void setLiveRoomControl(LiveRoomControl liveRoomControl) {
        this.liveRoomControl = liveRoomControl;
        if (liveRoomControl != null) {
            liveRoomControl.setLocalMsgDispatch(localMsgDispatcher, this.msgDispatcher);
        }

    }

    public void setMsgListener(LiveRoomMsgListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * A null bean is ignored. A non-null bean replaces liveRoomInfo and starts a join at once.
     */
    void handleLiveRoomInfo(LiveRoomInfoBean liveRoomInfoBean) {
        if (liveRoomInfoBean != null) {
            liveRoomInfo = EntityConverter.toLiveRoomInfo(liveRoomInfoBean);
            joinRoom();
        }
    }

    /**
     * Submits the loaded guard state with reload set to true. The join path's onGuardState submits
     * the same fields but leaves reload as it was.
     */
    void loadUserGuard(int roomId) {
        userRoomGuardUseCase.execute(new UserRoomGuardUseCase.UserRoomGuardReq(roomId), new UserRoomGuardUseCase.UserRoomGuardCallback() {
            @Override
            public void onGuardTypeLoaded(UserGuardTypeEntity userGuard) {
                GuardViewModel guardViewModel = ViewModelHelper.getViewModel(getContext(), GuardViewModel.class);
                if (guardViewModel != null && userGuard != null) {
                    UserRoomGuardBean bean = new UserRoomGuardBean();
                    bean.setYearGuard(userGuard.isYearGuard());
                    bean.setType(userGuard.getGuardType());
                    bean.setReload(true);
                    guardViewModel.submit(bean);
                }
            }
        });
    }

    /**
     * The local roomId hides the field. The request uses the base info id, or 0 when there is no
     * base info, and the roomId field keeps the value the RoomViewModel gave it.
     */
    void joinRoom() {
        int roomId = 0;
        BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
        if (baseRoomInfo != null) {
            roomId = baseRoomInfo.getId();
            // Writes the room's domain into a static AppConfig field, so this value is shared
            // across the whole app and not just this presenter.
            AppConfig.Tokens.emptyText = baseRoomInfo.getDomain();
        }
        JoinRoomsUseCase.ReqParams reqParams = new JoinRoomsUseCase.ReqParams(roomId);
        joinRoomsUseCase.execute(reqParams, new JoinRoomsUseCase.JoinRoomCallback() {
            @Override
            public void onOnlineUser(OnlineUser onlineUser) {

            }

            @Override
            public void onJoinInfo(JoinRoomInfo joinRoomInfo) {
                // The room must be entered before the message manager is started. The join info is
                // passed even when it is null.
                msgManager.enterRoom(liveRoomInfo, joinRoomInfo);
                msgManager.execute();
                if (joinRoomInfo != null && joinRoomInfo.isForbidbarrage()) {
                    forbidBarrage();
                }
                if (joinRoomInfo != null && joinRoomInfo.getMsgs() != null) {
                    List<JoinRoomMsg> msgs = joinRoomInfo.getMsgs();
                    List<EnvelopeModel> envelopeModelList = new ArrayList<>();
                    for (JoinRoomMsg msg : msgs) {
                        // Only "redEnvelope" messages whose detail type is 5 become envelope
                        // models.
                        if ("redEnvelope".equals(msg.getType())
                                && msg.getMsg() != null
                                && msg.getMsg().getType() == 5) {
                            JoinRoomMsg.DetailMsg detailMsg = msg.getMsg();
                            if (detailMsg != null) {
                                EnvelopeModel entity = new EnvelopeModel();
                                if (!TextUtils.isEmpty(detailMsg.getOpen())) {
                                    // The open text goes through TimeFormatter.extractNumber and
                                    // is parsed as a long; an empty open text leaves the open time
                                    // unset.
                                    entity.setOpenTime(Long.valueOf(TimeFormatter.extractNumber(detailMsg.getOpen())));
                                }
                                entity.setMoney(detailMsg.getMoney());
                                entity.setLevel(detailMsg.getLevel());
                                entity.setRedEnvelopeId(detailMsg.getRedEnvelopeId());
                                entity.setStatus(detailMsg.getStatus());
                                entity.setType(detailMsg.getType());
                                envelopeModelList.add(entity);
                            }
                        }
                    }
                    // Casts the context to FragmentActivity and submits the list even when no
                    // message matched, so the view model can receive an empty list.
                    EnvelopeListViewModel viewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), EnvelopeListViewModel.class);
                    viewModel.submit(envelopeModelList);
                }
            }

            @Override
            public void onPrivateRoom(PrivateRoom privateRoom) {
                // This returns early once the view is detached, as does onTaskDone.
                if (!isViewAttached()) {
                    return;
                }
                getView().handlePrivate(privateRoom);
            }

            @Override
            public void onGuardState(UserGuardTypeEntity guardTypeEntity) {
                GuardViewModel guardViewModel = ViewModelHelper.getViewModel(getContext(), GuardViewModel.class);
                if (guardViewModel != null && guardTypeEntity != null) {
                    UserRoomGuardBean bean = new UserRoomGuardBean();
                    bean.setYearGuard(guardTypeEntity.isYearGuard());
                    bean.setType(guardTypeEntity.getGuardType());
                    guardViewModel.submit(bean);
                }
            }

            // Mission progress from the join carries no box id, so the listener receives null for
            // it.
            @Override
            public void onMission(int stage, int curCount) {
                if (msgListener != null) {
                    msgListener.onMissionComplete(stage, curCount, null);
                }
            }

            @Override
            public void onTaskDone() {
                if (!isViewAttached()) {
                    return;
                }
                getView().showGetDragonPeasDialog();
            }

            @Override
            public void onKickedOut(long secs) {

            }

            @Override
            public void onIdentity(UserRoomIdentity identity) {

            }
        });
    }

    /**
     * Runs on the main thread and ignores any other event name. joinRoom reads liveRoomInfo, so
     * this event must come after handleLiveRoomInfo has stored it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinPrivateEvent(CustomEvent event) {
        // A successful private-room entry clears the private overlay and rejoins the room. Only
        // the view calls check whether the view is attached.
        if ("action_room_enter_success".equals(event.getName())) {
            if (isViewAttached()) {
                getView().handlePrivate(null);
            }
            joinRoom();
            if (isViewAttached()) {
                getView().reloadLiveStream();
            }
        }
    }


}
