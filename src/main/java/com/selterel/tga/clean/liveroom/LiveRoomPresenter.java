/*
 * Runs one live room screen and connects the room use cases to the attached view, view models and
 * the default EventBus. A room request goes through the room-detail use case. Its results come
 * back through one callback that is created once: room info, join results, stream URLs, kicks and
 * errors. When room info arrives, bindRoomInfo stores the confirmed room id and starts the loads
 * that need it. Poll messages from the host message presenter are routed by kind to view calls or
 * EventBus posts. enterRoom releases the old state before registering subscriptions again. Most
 * callbacks check isViewAttached because results can arrive after the view has detached.
 */
package com.selterel.tga.clean.liveroom;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSuiPaiRankListUseCase;
import com.selterel.basedomain.biz.DragonPeasUseCase;
import com.selterel.basedomain.biz.ReportUseCase;
import com.selterel.basedomain.biz.SubscribeObserverUseCase;
import com.selterel.basedomain.biz.SubscribeUseCase;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.group.MsgRoomStatusUseCase;
import com.selterel.basedomain.biz.group.NotificationUseCaseWrapper;
import com.selterel.basedomain.biz.group.RoomDetailPresenter;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.biz.sendmsg.SendEmojiUseCase;
import com.selterel.basedomain.biz.sendmsg.SendMsgErrorCode;
import com.selterel.basedomain.biz.sendmsg.SendMsgUseCase;
import com.selterel.basedomain.biz.task.MissionHostUseCase;
import com.selterel.basedomain.biz.task.MissionReportShareUseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.JoinRoomMsg;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomGiftInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.SendEmojiRsp;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.entity.clean.task.HostTaskProgressBean;
import com.selterel.basedomain.event.StringHolder;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.livearch.viewmodel.ResultCallback;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.data.bean.UserRoomGuardBean;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.domain.entity.gift.SendResult;
import com.selterel.livecore.domain.model.RoomModel;
import com.selterel.basedomain.entity.clean.VipConfigs.Emojis;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.livecore.gift.envelope.giftenvelope.EnvelopeListViewModel;
import com.selterel.livecore.gift.envelope.giftenvelope.GiftEnvelopeViewModel;
import com.selterel.livecore.gift.envelope.moneyenvelope.MoneyEnvelopeViewModel;
import com.selterel.livecore.live.advert.RoomAdvertViewModel;
import com.selterel.livecore.live.chatinput.ChatSendAction;
import com.selterel.livecore.live.room.RoomViewModel;
import com.selterel.lzroom.tab.guard.GuardViewModel;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.clockin.ModelConverter;
import com.selterel.tga.clean.commonlive.BarrageStateController;
import com.selterel.tga.clean.commonlive.GiftSendPresenter;
import com.selterel.tga.clean.commonlive.sendmsg.SendMsgErrorHandler;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.EnableEvent;
import com.selterel.tga.clean.event.ForbidBarrageEvent;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.event.TabRefreshEvent;
import com.selterel.tga.clean.liveroom.base.BaseLiveView;
import com.selterel.tga.clean.liveroom.host.HostInfoViewModel;
import com.selterel.tga.clean.rx.LifecycleSchedulerTransformer;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.data.entity.UserType;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.util.misc.TimeFormatter;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.event.CustomEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Also acts as the BaseLiveView for the screen, so several overrides below do work that their
 * names do not show. Each one is described by what its body does.
 */
public class LiveRoomPresenter extends BasePresenter2<LiveActivityView> implements BaseLiveView {

    /**
     * Sends room status requests, joins and live URL loads. All of its results go to
     * roomStatusListener.
     */
    private RoomDetailPresenter roomGroupUseCase;
    /**
     * Delivers poll messages to the component bound by subscribePoll. It starts running only when
     * onJoinSuccess calls execute, and release or restartPolling stops it.
     */
    private HostMsgPresenter pollUseCase;
    private SendMsgUseCase sendMsgUseCase;
    private SendEmojiUseCase sendEmojiUseCase;
    private MsgRoomStatusUseCase msgRoomStatusUseCase;
    private NotificationUseCaseWrapper notificationUseCase;
    private ReportUseCase reportUseCase;
    private DragonPeasUseCase dragonPeasUseCase;
    private SubscribeObserverUseCase subscribeUseCase;
    private GetSuiPaiRankListUseCase rankListUseCase;

    /**
     * Sent with notification requests, and it sets the sports flag of every room request. It is
     * null until setRoomCategory is called, and a null value sends false for sports.
     */
    private NotificationUseCase.RoomCategory roomCategory;

    /**
     * Set first by setRoomId, then overwritten by the base room id in bindRoomInfo. Notifications
     * and the share report are skipped while it is zero or negative.
     */
    private int roomId;
    /**
     * Last online count, taken from room info or from onOnlineCount. getPlayerState returns it.
     */
    private int onlineCount;
    private String sourceTag;
    /**
     * Picks the report key for a received dragon-peas reward. Only live_full_room and
     * sport_full_room report anything.
     */
    private String roomType;
    /**
     * Defaults to true. When it is false, bindRoomInfo does not load the rank list.
     */
    private boolean rankEnabled = true;
    /**
     * One-shot flag. subscribeIfNeeded sends one subscribe request and then clears it, so a later
     * room info does not subscribe again unless setNeedSubscribe(true) runs first.
     */
    private boolean needSubscribe;
    /**
     * Null until the first bindRoomInfo. pollUseCase.enterRoom, onNotice and getLiveRoomInfo read
     * it and get null before then.
     */
    private LiveRoomInfo liveRoomInfo;
    private RoomInfoCallback roomInfoCallback;
    /**
     * Built lazily by the first enterRoomKeepState and then reused. Later entries only send a new
     * request through the same callback.
     */
    private RoomDetailPresenter.RoomDetailView roomStatusListener;
    /**
     * Copied from the keepState argument of the latest enterRoomKeepState call, and read when gift
     * info arrives.
     */
    private boolean keepGiftState;

    private SendMsgErrorHandler sendMsgHandler;
    /**
     * Shown when stream data or room info arrives and hidden when the broadcast ends or the room
     * closes. Error paths hide it with a delay through pauseCommonLive.
     */
    private BarrageStateController commonLiveHelper;
    /**
     * Polled with the room id from bindRoomInfo and again on every onResume.
     */
    private LiveHeartbeat roomTracker;
    private UserRoomGuardUseCase userRoomGuardUseCase;
    private MissionHostUseCase missionHostUseCase;
    private MissionReportShareUseCase missionReportShareUseCase;
    /**
     * Receives gift send results from the chat action callback in onResume, together with the host
     * name and roomId.
     */
    GiftSendPresenter giftSendPresenter;


    /**
     * Optional hook set through setRoomInfoCallback. It runs after liveRoomInfo is stored, but
     * before onlineCount and roomId take their new values.
     */
    public interface RoomInfoCallback {
        void onRoomInfo(LiveRoomInfo roomInfo);
    }


    /**
     * Injected constructor that keeps its own references to the use cases it also hands to the
     * base class. It does not register with EventBus; initSubscriptions does that.
     */
    @Inject
    public LiveRoomPresenter(ActivityDeps deps, final RoomDetailPresenter roomGroupUseCase,
                             final HostMsgPresenter pollUseCase, final SendMsgUseCase sendMsgUseCase,
                             final SendEmojiUseCase sendEmojiUseCase,
                             final MsgRoomStatusUseCase msgRoomStatusUseCase,
                             final NotificationUseCaseWrapper notificationUseCase,
                             final ReportUseCase reportUseCase, final DragonPeasUseCase dragonPeasUseCase,
                             final GetSuiPaiRankListUseCase rankListUseCase,
                             final SubscribeObserverUseCase subInfoUseCase, SendMsgErrorHandler sendMsgHandler,
                             LiveHeartbeat roomTracker, UserRoomGuardUseCase userRoomGuardUseCase,
                             MissionHostUseCase missionHostUseCase, MissionReportShareUseCase missionReportShareUseCase, GiftSendPresenter giftSendPresenter) {
        super(deps, roomGroupUseCase, pollUseCase, sendMsgUseCase, sendEmojiUseCase,
                msgRoomStatusUseCase, notificationUseCase,
                reportUseCase, dragonPeasUseCase, rankListUseCase, subInfoUseCase, userRoomGuardUseCase,missionHostUseCase,userRoomGuardUseCase,missionReportShareUseCase, giftSendPresenter);
        this.roomGroupUseCase = roomGroupUseCase;
        this.pollUseCase = pollUseCase;
        this.sendMsgUseCase = sendMsgUseCase;
        this.sendEmojiUseCase = sendEmojiUseCase;
        this.msgRoomStatusUseCase = msgRoomStatusUseCase;
        this.notificationUseCase = notificationUseCase;
        this.reportUseCase = reportUseCase;
        this.dragonPeasUseCase = dragonPeasUseCase;
        this.subscribeUseCase = subInfoUseCase;
        this.rankListUseCase = rankListUseCase;
        this.sendMsgHandler = sendMsgHandler;
        // Every StringHolder from the dragon-peas use case is reposted as is to the default
        // EventBus, whether or not a view is attached.
        dragonPeasUseCase.setEventListener(new DragonPeasUseCase.EventListener() {
            @Override
            public void onEvent(StringHolder source) {
                EventBus.getDefault().post(source);
            }
        });

        // Each presenter gets its own controller with the builder defaults. Its source id is set
        // later in bindRoomInfo.
        this.commonLiveHelper = new BarrageStateController.Builder().build();
        this.roomTracker = roomTracker;
        this.userRoomGuardUseCase = userRoomGuardUseCase;

        this.missionHostUseCase = missionHostUseCase;
        this.missionReportShareUseCase = missionReportShareUseCase;


        this.giftSendPresenter = giftSendPresenter;

    }

    /**
     * Builds a SubscribeEvent with hasSub set to true and the current room id as text, so roomId
     * 123 becomes "123". The follow status and count are passed through unchanged from the
     * subscribe callback.
     */
    private void postSubInfo(int followStatus, int count) {
        SubscribeEvent event = new SubscribeEvent();
        SubInfo subInfo = new SubInfo();
        subInfo.setRoomId(roomId + "");
        subInfo.setHasSub(true);
        subInfo.setSubCount(count);
        subInfo.setFollowStatus(followStatus);
        event.setSubInfo(subInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Called from the poll onRoomStatus handler. Each call replaces the request and listener held
     * by msgRoomStatusUseCase, so only the latest status message has a live listener.
     */
    private void loadRoomStatus(MsgRoomStatus status, final PollMsgBean pollMsg) {
        msgRoomStatusUseCase.setRequestAndCallback(new MsgRoomStatusUseCase.ReqParams(roomId, status, pollMsg),
                new MsgRoomStatusUseCase.RoomStatusListener() {
                    @Override
                    public void onLiveUrl(LiveStreamData streamData) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // The pending tab refresh event is marked not finished, so the event that
                        // detachView later posts carries isFinish false.
                        if(getView().getTabRefreshEvent()!= null){
                            getView().getTabRefreshEvent().setFinish(false);
                        }
                        // The new stream goes to the chat view first, and then the barrage
                        // controller is shown again.
                        getView().getChatView().setStreamData(streamData);
                        commonLiveHelper.show();
                    }

                    @Override
                    public void onRoomClosed() {
                        // A closed room passes 1 to setRateLevel, the same value as
                        // onBroadcastEnd; the error paths pass 0.
                        updateOnlineCount(1);
                        commonLiveHelper.hide();
                    }

                    @Override
                    public void onPrivateRoom(int stage) {
                        // A private room stage drops the current poll binding and binds the
                        // listener again, then hides the loading dialog.
                        restartPolling();
                        getView().hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (isViewAttached()) {
                            // Errors only hide the barrage controller with a delay; the online
                            // count is not touched here.
                            pauseCommonLive();
                        }
                    }
                });
    }

    /**
     * Runs only while a view is attached. It stores the room info, then starts everything that
     * depends on the real room id. The roomId set here comes from the server response's base room
     * info and replaces any value given through setRoomId, so the later loads use the confirmed id;
     * without base room info the given id stays.
     */
    private void bindRoomInfo(final LiveRoomInfo roomInfo) {
        if (isViewAttached()) {
            getView().showRoomInfo(roomInfo);
            liveRoomInfo = roomInfo;
            if (roomInfoCallback != null) {
                roomInfoCallback.onRoomInfo(roomInfo);
            }
            // The online count is read before roomId is replaced, and both come from the same room
            // info.
            onlineCount = roomInfo.getOnlineCount();
            if (roomInfo.getBaseRoomInfo() != null) {
                roomId = roomInfo.getBaseRoomInfo().getId();
            }
            // setSourceId has to see the id confirmed above, because the controller and every load
            // below use it.
            commonLiveHelper.setSourceId(roomId);
            commonLiveHelper.show();

            // Subscribes to the room owner's uid, but only once per setNeedSubscribe(true).
            subscribeIfNeeded(roomInfo.getUid(), roomId);
            loadNotification();
            if (rankEnabled) {
                loadSuiPaiRank();
            }
            // Heartbeat polling restarts on each room info with the current id; onResume starts it
            // again as well.
            roomTracker.startPolling(roomId, getProvide());

            // Host mission progress needs the base room info's user id, so rooms without base info
            // skip it.
            if (roomInfo.getBaseRoomInfo() != null) {
                loadMissionHost(roomInfo.getBaseRoomInfo().getUserId());
            }
            //绑定直播间信息
            RoomViewModel roomViewModel = ViewModelHelper.getViewModel(getContext(), RoomViewModel.class);
            if (roomViewModel != null) {
                roomViewModel.submit(ModelConverter.toLiveRoomInfoModel(roomInfo));
                // Every room model the RoomViewModel emits starts an advert load for that model's
                // room id. A null model loads nothing.
                roomViewModel.observe(getContext(), new ResultCallback<RoomModel>() {
                    @Override
                    public void run(RoomModel roomModel) {
                        if (roomModel != null) {
                            RoomAdvertViewModel roomAdvertViewModel = ViewModelHelper.getViewModel(getContext(), RoomAdvertViewModel.class);
                            if (roomAdvertViewModel != null) {
                                roomAdvertViewModel.loadAdvert(roomModel.getRoomId());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The request is sent through the subscribe use case, and its result arrives in the listener
     * set in initSubscriptions, which calls postSubInfo.
     */
    private void subscribeIfNeeded(int uid, int roomId) {
        if (needSubscribe) {
            subscribeUseCase.setRequest(new SubscribeUseCase.ReqParams(uid, roomId));
            needSubscribe = false;
        }
    }

    /**
     * Only host messages with a positive grade change HostInfoViewModel, and the grade is passed
     * to setOnlineCount. For example, grade 3 sets 3, while grade 0 or a non-host message changes
     * nothing.
     */
    private void showHostGrade(PollMsgBean pollMsgBean) {
        if (pollMsgBean != null && pollMsgBean.isHost()) {
            int grade = pollMsgBean.getCurGrade();
            if (grade > 0) {
                HostInfoViewModel model = ViewModelHelper.getViewModel(getContext(), HostInfoViewModel.class);
                model.setOnlineCount(grade);
            }
        }
    }

    /**
     * Passes the value to the chat view's setRateLevel. Nothing happens while no view is attached.
     */
    private void updateOnlineCount(int change) {
        if (isViewAttached()) {
            getView().getChatView().setRateLevel(change);
        }
    }

    /**
     * Returns early for ids of zero or below, which is the state before setRoomId or room info
     * supplies an id.
     */
    private void loadNotification() {
        if (roomId <= 0) {
            return;
        }
        NotificationUseCase.NotificationParameter param = new NotificationUseCase.NotificationParameter();
        param.setRoomid(roomId);
        param.setRoomCategory(roomCategory);
        notificationUseCase.execute(param, new NotificationUseCase.NotificationCallback() {
            @Override
            public void onNotification(
                    Notifications.Notification notification) {
                if (isViewAttached()) {
                    getView().showNotification(notification);
                }
            }
        });
    }

    /**
     * Starts a join through the room use case. onJoinPrivateEvent also calls it after a private
     * room is entered, and the results arrive in roomStatusListener.
     */
    @Override
    public void initPlayer() {
        roomGroupUseCase.joinRoom();
    }

    /**
     * Sends a report for the current room and user, using the given type. A logged-out user gets a
     * login prompt instead, and its success handler calls this method again with the same type, so
     * the report is sent once login completes.
     */
    @Override
    public void setScreenMode(final int type) {
        if (!isViewAttached()) {
            return;
        }
        if (!mAccountCache.isLogin()) {
            LoginSuccessAction.SampleAction loginSuccessAction = new LoginSuccessAction.SampleAction(getContext()) {

                @Override
                public int getErrorCode() {
                    return -4;
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    setScreenMode(type);
                }
            };
            getView().showLoginResult(loginSuccessAction);
            return;
        }
        // The uid is read from the account cache only after the login check above, so a user
        // account exists at this point.
        ReportUseCase.ReqParams params = new ReportUseCase.ReqParams(roomId, mAccountCache.getUserAccount().getUid());
        params.setType(type);
        params.setDescription("");
        params.setVia(AppConfig.AppInfo2.platformName);
        reportUseCase.execute(params, new ReportUseCase.ReportCallback() {
            @Override
            public void onReportSuccess(String message) {
                // Success and error messages are shown as toasts only when they are non-empty and
                // a view is still attached.
                if (isViewAttached() && !TextUtils.isEmpty(message)) {
                    getView().showToast(message);
                }
            }

            @Override
            public void onReportError(String error) {
                if (isViewAttached() && !TextUtils.isEmpty(error)) {
                    getView().showToast(error);
                }
            }
        });
    }

    /**
     * Replaces any earlier hook; passing null turns it off.
     */
    public void setRoomInfoCallback(RoomInfoCallback roomInfoCallback) {
        this.roomInfoCallback = roomInfoCallback;
    }

    /**
     * Must be called before initSubscriptions or restartPolling to take effect, because
     * subscribePoll reads the field only then. Null falls back to createPollListener.
     */
    public void setPollListener(HostMsgPresenter.MsgComponent pollListener) {
        this.pollListener = pollListener;
    }

    /**
     * Should be set before entering a room, since both the room request and loadNotification read
     * it.
     */
    public void setRoomCategory(NotificationUseCase.RoomCategory roomCategory) {
        this.roomCategory = roomCategory;
    }

    /**
     * Full re-entry into a room. release stops polling, clears the barrage and rank state and
     * unregisters from EventBus, and initSubscriptions then registers again. The order matters:
     * registering first would be undone by the unregister inside release.
     */
    @Override
    public void enterRoom(RoomIdEntity roomIdEntity) {
        if (!isViewAttached()) {
            return;
        }
        release();

        initSubscriptions();

        // Playback is paused and then resumed one after the other on the chat view, before the new
        // room request is sent.
        getView().getChatView().pausePlayback();
        getView().getChatView().resumePlayback();

        // keepState is true here, so gift info from this entry is passed to the gift module.
        enterRoomKeepState(roomIdEntity, true);
    }

    @Override
    public void enterRoomKeepState(RoomIdEntity roomIdEntity, final boolean keepState) {
        if (!isViewAttached()) {
            return;
        }
        Thread.dumpStack();
        keepGiftState = keepState;
        // Created and set only once; later calls reuse the same callback and only send a new
        // request.
        if (roomStatusListener == null) {
            roomStatusListener = new RoomDetailPresenter.RoomDetailView() {

                @Override
                public void onBroadcastEnd() {
                    updateOnlineCount(1);
                    commonLiveHelper.hide();
                }

                @Override
                public void onKicked(long seconds) {
                    // A kick from the room request shows the follow state with the seconds and
                    // true; a kick from a poll message passes the kicked time and false.
                    getView().showFollowState(seconds, true);
                    EventBus.getDefault().post(new EnableEvent(true));
                }

                @Override
                public void onLiveUrl(LiveStreamData liveStream) {
                    if (isViewAttached()) {
                        getView().getChatView().setStreamData(liveStream);
                    }
                }

                @Override
                public void onPrivateRoom(PrivateRoom privateRoom) {
                    getView().showPrivateRoom(privateRoom);
                }

                @Override
                public void onOnlineCount(int onlineCount) {
                    // Stores the count for getPlayerState and shows it formatted by
                    // NumberUtil.formatCount.
                    LiveRoomPresenter.this.onlineCount = onlineCount;
                    getView().showMessage(NumberUtil.formatCount(onlineCount));
                }

                @Override
                public void onRoomInfo(LiveRoomInfo roomInfo) {
                    if (isViewAttached()) {
                        bindRoomInfo(roomInfo);
                    }

                }

                @Override
                public void onRoomAct(RoomActInfo actInfo) {
                    // Only activities with a non-empty URL reach the view, but the info is posted
                    // to EventBus whatever its URL.
                    if (actInfo != null && !TextUtils.isEmpty(actInfo.getUrl())) {
                        getView().showRoomActivity(actInfo);
                    }
                    Logger2.info("getRoomActInfo");
                    EventBus.getDefault().post(actInfo);
                }

                @Override
                public void onGiftInfo(final RoomGiftInfo giftInfo) {
                    // Gift info is loaded only when keepState was true for the latest call to
                    // enterRoomKeepState. A null giftInfo still triggers the load, with all fields
                    // left null.
                    if (keepGiftState) {
                        String roomId = null;
                        String domain = null;
                        String channel = null;
                        if (giftInfo != null) {
                            // The numeric room id becomes text, so 88 gives "88", and the host
                            // name is sent as the channel argument.
                            roomId = giftInfo.getRoomId() + "";
                            domain = giftInfo.getRoomDomain();
                            channel = giftInfo.getHostName();
                        }
                        GiftArgs.Companion.sendRoomInfo(getContext(), roomId, domain, channel, null);
                    }
                }

                @Override
                public void onSubInfo(SubInfo subInfo) {
                    getView().showSubscribeInfo(subInfo);
                }

                @Override
                public void onGuardInfo(UserGuardTypeEntity typeEntity) {
                    // Builds a guard bean from the year flag and guard type and submits it without
                    // the reload flag. A null entity or a missing view model submits nothing.
                    GuardViewModel guardViewModel = ViewModelHelper.getViewModel(getContext(), GuardViewModel.class);
                    if (guardViewModel != null && typeEntity != null) {
                        UserRoomGuardBean userRoomGuardBean = new UserRoomGuardBean();
                        userRoomGuardBean.setYearGuard(typeEntity.isYearGuard());
                        userRoomGuardBean.setType(typeEntity.getGuardType());
                        guardViewModel.submit(userRoomGuardBean);
                    }
                }

                @Override
                public void onJoinSuccess(JoinRoomInfo joinRoomInfo) {
                    // Polling starts with the stored room info, which is null if no room info has
                    // been bound yet, and then runs.
                    pollUseCase.enterRoom(liveRoomInfo, joinRoomInfo);
                    pollUseCase.execute();
                    // The barrage-forbidden event is posted only when the join result says barrage
                    // is forbidden.
                    if (joinRoomInfo != null && joinRoomInfo.isForbidbarrage()) {
                        EventBus.getDefault().post(new ForbidBarrageEvent());
                    }

                    // Only redEnvelope messages whose detail type is 5 become envelope models, and
                    // other messages are skipped. The list is still submitted when nothing
                    // matches, as long as the join result has a message list.
                    if (joinRoomInfo != null && joinRoomInfo.getMsgs() != null) {
                        List<JoinRoomMsg> roomMsgList = joinRoomInfo.getMsgs();
                        List<EnvelopeModel> envelopeModelList = new ArrayList<EnvelopeModel>();
                        for (JoinRoomMsg msg : roomMsgList) {
                            if ("redEnvelope".equals(msg.getType()) && msg.getMsg() != null
                                    && msg.getMsg().getType() == 5) {
                                JoinRoomMsg.DetailMsg detailMsg = msg.getMsg();
                                if (detailMsg != null) {
                                    EnvelopeModel model = new EnvelopeModel();
                                    // The open time is the number taken out of the open string and
                                    // parsed as a long, with 0 on failure. An empty string leaves
                                    // the model's default value.
                                    if (!TextUtils.isEmpty(detailMsg.getOpen())) {
                                        model.setOpenTime(NumberUtil.parseLong(TimeFormatter.extractNumber(detailMsg.getOpen()), 0));
                                    }
                                    model.setMoney(detailMsg.getMoney());
                                    model.setLevel(detailMsg.getLevel());
                                    model.setRedEnvelopeId(detailMsg.getRedEnvelopeId());
                                    model.setStatus(detailMsg.getStatus());
                                    model.setType(detailMsg.getType());
                                    envelopeModelList.add(model);
                                }
                            }
                        }
                        // The context is cast to FragmentActivity here to look up the envelope
                        // list model.
                        EnvelopeListViewModel envelopeListViewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), EnvelopeListViewModel.class);
                        envelopeListViewModel.submit(envelopeModelList);
                    }
                }

                @Override
                public void onJoinFailed(int code, int type) {
                    Logger2.info("stage" + code + ",countDown" + type);
                    // A negative code or type shows no banner; the log above still records both
                    // values.
                    if (isViewAttached() && getView() != null && type >= 0 && code >= 0) {
                        getView().showNoticeBanner(code, type, null);
                    }
                }

                @Override
                public void onJoinComplete() {
                    if (isViewAttached()) {
                        getView().showMessageList();
                    }
                }

                @Override
                public void onLiveUrlError(Throwable error) {
                    if (isViewAttached()) {
                        // Live URL errors and room errors both pass 0 to setRateLevel and hide the
                        // barrage controller with a delay.
                        updateOnlineCount(0);
                        pauseCommonLive();
                    }
                }

                @Override
                public void onRoomError(Throwable error) {
                    if (isViewAttached()) {
                        updateOnlineCount(0);
                        pauseCommonLive();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A join error asks the view to refresh the whole room while it is attached.
                    if (isViewAttached()) {
                        getView().refreshRoom();
                    }
                }

            };
            // Binding happens before the first request below, so the first results already reach
            // this callback.
            roomGroupUseCase.setCallback(roomStatusListener);
        }
        GetRoomStatusUseCase.ReqParams params = new GetRoomStatusUseCase.ReqParams(roomIdEntity);
        // Only the SPORTS category sets the flag; any other category, or null, sends false.
        params.setSportRoom(roomCategory == NotificationUseCase.RoomCategory.SPORTS);
        roomGroupUseCase.setRequest(params);
    }


    /**
     * The local variable named roomId holds the emoji id. The request carries this.roomId, that
     * emoji id and the emoji's minimum VIP level. Errors reach the handler together with that
     * level, and success does nothing.
     */
    public void sendEmoji(Emojis emojis) {
        String roomId = emojis.getId();
        final int minVip = emojis.getMinVip();
        sendEmojiUseCase.execute(new SendEmojiUseCase.ReqParams(this.roomId, roomId, minVip), new SendEmojiUseCase.SendEmojiCallback() {
            @Override
            public void onError(SendMsgErrorCode code, Throwable error) {
                if (isViewAttached()) {
                    sendMsgHandler.handleMemberError(code, minVip);
                }
            }

            @Override
            public void onSuccess(SendEmojiRsp sendEmoji) {
            }
        });
    }

    /**
     * Only stores the text in sourceTag; no toast is shown.
     */
    @Override
    public void showToast(String text) {
        sourceTag = text;
    }


    /**
     * Passes the flag to loadLiveUrl. The poll onCount handler calls this with false for types 1
     * to 3.
     */
    @Override
    public void setBarrageEnabled(boolean enable) {
        if (roomGroupUseCase != null) {
            roomGroupUseCase.loadLiveUrl(enable);
        }
    }


    /**
     * A message without a user counts as not special. pollMsgBean itself must not be null, since
     * getUser is called on it directly.
     */
    public boolean isSpecialUser(PollMsgBean pollMsgBean) {
        UserBean user = pollMsgBean.getUser();
        return user != null && user.getUserType() == UserType.SPECIAL_USER;
    }


    /**
     * Only refreshes the subscription info; no polling or subscriptions are released here.
     */
    @Override
    public void leaveRoom() {
        roomGroupUseCase.refreshSubInfo();
    }


    /**
     * Loads the room activity for the stage, and the result arrives in onRoomAct. resetPlayer uses
     * stage 0.
     */
    public void setRoomStage(int stage) {
        roomGroupUseCase.loadRoomAct(stage);
    }

    /**
     * Sends the text as a chat message to the current roomId. It first gives the error handler a
     * login action whose success retries the last send, so a send blocked by login can be repeated
     * after logging in. The chat action callback in onResume calls it for type one.
     */
    @Override
    public void onTitleChanged(String text) {
        sendMsgHandler.setLoginAction(new LoginSuccessAction.SampleAction(getContext()) {

            @Override
            public int getErrorCode() {
                return -1;
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                if (sendMsgUseCase != null) {
                    sendMsgUseCase.retryExecute();
                }
            }
        });

        sendMsgUseCase.execute(new SendMsgUseCase.ReqParams(roomId, text), new SendMsgUseCase.SendMsgCallback() {
            @Override
            public void onSuccess(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    sendMsgHandler.handleErrorCode(SendMsgErrorCode.CODE_SUCCESS);
                }
            }

            @Override
            public void onError(
                    final PollMsgBean pollMsgBean, SendMsgErrorCode code, Throwable error) {
                if (isViewAttached()) {
                    // A failed send without a message bean passes a null message to the handler.
                    String message = pollMsgBean == null ? null : pollMsgBean.getDisplayMessage();
                    sendMsgHandler.handleErrorWithMessage(code, message);
                }
            }
        });
    }

    public void setRankEnabled(boolean value) {
        this.rankEnabled = value;
    }

    /**
     * Claims the dragon-peas reward. A logged-out user only gets the loading dialog, and a
     * first-claim account only gets a toast. Otherwise the use case runs, and its callbacks report
     * the reward and show toasts.
     */
    @Override
    public void startPlay() {
        if (!isViewAttached()) {
            return;
        }
        if (!mAccountCache.isLogin()) {
            getView().showLoadingDialog();
            return;
        }
        if (mAccountCache.getUserAccount().isFirstGetDragonPeas() && isViewAttached()) {
            getView().showToast("还未达到领取时间，不能领取奖励");
        } else {
            dragonPeasUseCase.execute(new BaseReqParameter(), new DragonPeasUseCase.DragonPeasView() {
                @Override
                public void onPrizeClaimed() {
                    if (isViewAttached()) {
                        getView().showLoadingDialog();
                    }
                }

                @Override
                public void onCountdownUpdated(int countDown, int itemNum) {
                    if (isViewAttached()) {
                        // Each received reward is reported with its countdown. Then one more event
                        // is reported under the key chosen by roomType, with a text such as
                        // "itemnum:5,roomid:42".
                        EventReporter.reportDragonPeasReceived(String.valueOf(roomId), countDown);

                        getView().showToast("恭喜您获得" + itemNum + "个龙豆");
                        if ("live_full_room".equals(roomType)) {
                            EventReporter.reportEvent(roomId, EventReporter.GiftStatKeys.liveRoomDragonPeas, "itemnum:" + itemNum + ",roomid:" + roomId);
                        } else if ("sport_full_room".equals(roomType)) {
                            EventReporter.reportEvent(roomId, EventReporter.GiftStatKeys.sportRoomDragonPeas, "itemnum:" + itemNum + ",roomid:" + roomId);
                        }
                    }
                }

                @Override
                public void showMessage(String msg) {
                    if (isViewAttached()) {
                        getView().showToast(msg);
                    }
                }

                @Override
                public void onPrizeUnavailable() {
                    if (isViewAttached()) {
                        getView().setChatEnabled(true);
                    }
                }
            });
        }
    }

    /**
     * Starting id for the first requests; bindRoomInfo may replace it with the server's id.
     */
    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(String type) {
        roomType = type;
    }

    public void setNeedSubscribe(boolean needSubscribe) {
        this.needSubscribe = needSubscribe;
    }


    /**
     * Hands the dragon-peas check to the use case, and its results come back through the listener
     * set when startPlay ran.
     */
    @Override
    public void stopPlay() {
        if (dragonPeasUseCase != null) {
            dragonPeasUseCase.checkDragonPeas();
        }
    }

    /**
     * Posts a TaskProgressEvent with stage, progress, roomId and the day as text, so day 3 becomes
     * "3". roomId is read when the callback runs, not when the request was made, and a null
     * progress posts nothing.
     */
    public void loadMissionHost(String userId) {
        missionHostUseCase.execute(new MissionHostUseCase.MissonHostReq(userId),
                new MissionHostUseCase.HostTaskCallback() {
                    @Override
                    public void onHostTaskProgress(HostTaskProgressBean progressBean) {
                        if (progressBean != null) {
                            EventBus.getDefault().post(new TaskProgressEvent(
                                    progressBean.getStage(),
                                    progressBean.getProgress(), roomId, String.valueOf(progressBean.getDay())
                            ));
                        }
                    }
                }
        );
    }


    /**
     * The view's tab refresh event is posted before the base detach, because getView is usable
     * only while the view is attached.
     */
    @Override
    public void detachView() {
        // 发送标签页刷新事件
        if (isViewAttached() && getView().getTabRefreshEvent() != null) {
            TabRefreshEvent event = getView().getTabRefreshEvent();
            EventBus.getDefault().post(event);
            Logger2.debug("退出时TabRefreshEvent:" + event.isFinish());
        }
        super.detachView();
    }


    /**
     * Shows the quit dialog directly when logged in. Otherwise it shows a login prompt whose
     * success opens the dialog.
     */
    @Override
    public void refreshData() {
        if (isViewAttached()) {
            if (isLogin()) {
                getView().showQuitDialog();
            } else {
                LoginSuccessAction.SampleAction loginSuccessAction = new LoginSuccessAction.SampleAction(getContext()) {

                    @Override
                    public int getErrorCode() {
                        return -4;
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        getView().showQuitDialog();
                    }

                };
                getView().showLoginResult(loginSuccessAction);
            }
        }
    }

    @Override
    public int getPlayerState() {
        // Returns the stored online count, not a player state.
        return onlineCount;
    }


    @Override
    public void resetPlayer() {
        // Reloads the room activity for stage 0.
        setRoomStage(0);
    }


    @Override
    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoomInfo;
    }


    /**
     * Sends a share report for the room and user with no callback. It is skipped when logged out
     * or while roomId is not positive.
     */
    @Override
    public void showGiftWindow() {
        if (isLogin() && roomId > 0) {
            missionReportShareUseCase.execute(new MissionReportShareUseCase.Req(roomId, mAccountCache.getUserAccount().getUid()), null);
        }
    }


    /**
     * Loads the user's guard type for the room and submits it with reload set to true, unlike
     * onGuardInfo, which does not set reload.
     */
    @Override
    public void hideKeyboard() {
        userRoomGuardUseCase.execute(new UserRoomGuardUseCase.UserRoomGuardReq(roomId), new UserRoomGuardUseCase.UserRoomGuardCallback() {
            @Override
            public void onGuardTypeLoaded(UserGuardTypeEntity typeEntity) {
                GuardViewModel guardViewModel = ViewModelHelper.getViewModel(getContext(), GuardViewModel.class);
                if (guardViewModel != null && typeEntity != null) {
                    UserRoomGuardBean userRoomGuardBean = new UserRoomGuardBean();
                    userRoomGuardBean.setYearGuard(typeEntity.isYearGuard());
                    userRoomGuardBean.setType(typeEntity.getGuardType());
                    userRoomGuardBean.setReload(true);
                    guardViewModel.submit(userRoomGuardBean);
                }
            }
        });
    }


    /**
     * Registers for EventBus events such as onJoinPrivateEvent, sets the subscribe listener and
     * binds the poll listener. release undoes the registration. Greenrobot EventBus throws when
     * the same subscriber registers twice, so calls must alternate with release.
     */
    @Inject
    public void initSubscriptions() {
        EventBus.getDefault().register(this);
        subscribeUseCase.setCallback(new SubscribeUseCase.SubscribeListener() {
            @Override
            public void onSubscribeError(String userId, int followStatus) {

            }

            @Override
            public void onSubscribed(int followStatus, int subCount) {
                // A successful subscribe posts its follow status and count through postSubInfo.
                postSubInfo(followStatus, subCount);
            }
        });
        subscribePoll();
    }

    /**
     * A listener given through setPollListener takes priority; otherwise a new component is
     * created on each call.
     */
    protected void subscribePoll() {
        pollUseCase.setMsgCallback(pollListener == null ? createPollListener() : pollListener);
    }

    /**
     * Set only through setPollListener, and read by subscribePoll.
     */
    private HostMsgPresenter.MsgComponent pollListener;

    /**
     * Builds the component that maps each poll message kind to view updates, view model submits or
     * EventBus posts. Most handlers check isViewAttached, but the task and progress handlers post
     * to EventBus without a view.
     */
    public HostMsgPresenter.MsgComponent createPollListener() {
        return new HostMsgPresenter.MsgComponent() {

            @Override
            public void onCount(int type) {
                if (isViewAttached()) {
                    Logger2.debug("重新拉流+" + type);
                    // Types 1 to 3 reload the live URL with false through setBarrageEnabled, and
                    // other types are ignored.
                    switch (type) {
                        case 1:
                        case 2:
                        case 3: {
                           //拉流
                            setBarrageEnabled(false);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStart(PollMsgBean pollMsgBean) {
                // Posts a tip event built with the extra true flag, then a progress event copied
                // from that tip's stage, progress, room id and day.
                TaskTipEvent tipEvent = new TaskTipEvent(pollMsgBean, true);
                EventBus.getDefault().post(tipEvent);
                EventBus.getDefault().post(new TaskProgressEvent(
                        tipEvent.getStage(),
                        tipEvent.getProgress(), tipEvent.getRoomId(), tipEvent.getDay()
                ));
            }


            @Override
            public void onGiftCost(PollMsgBean pollMsgBean, int cost) {
                if (isViewAttached() && pollMsgBean != null) {
                    // Shows the message through showPollMsgAt with the cost, updates the host
                    // grade, and then shows the message in the normal list.
                    getView().showPollMsgAt(cost, pollMsgBean);
                    showHostGrade(pollMsgBean);
                    getView().showPollMsg(pollMsgBean);
                }
            }

            @Override
            public void onCountUpdate(PollMsgBean pollMsgBean, int type) {
                if (isViewAttached() && pollMsgBean != null) {
                    // Type 2 is shown at index 1. Types 6 and 7 pass the type itself to
                    // showPollMsgAt, and every other type is dropped.
                    switch (type) {
                        case 2:
                            getView().showPollMsgWithIndex(pollMsgBean, 1);
                            break;
                        case 6:
                        case 7:
                            getView().showPollMsgAt(type, pollMsgBean);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onHeadline(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().removePollMsg(pollMsgBean);
                }
            }

            @Override
            public void onBroadcast(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().showPollMsg(pollMsgBean);
                    // A special user's message is shown twice: once in the list and once more
                    // through showPollMsgAt with 5.
                    boolean isSpecialUser = isSpecialUser(pollMsgBean);
                    if (isSpecialUser) {
                        getView().showPollMsgAt(5, pollMsgBean);
                        Logger2.debug("特殊用户消息：" + pollMsgBean.toString());
                    }
                }
            }

            @Override
            public void onOpenBox(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().showPollMsg(pollMsgBean);
                }
            }

            @Override
            public void onFinish(PollMsgBean pollMsgBean) {
                // Any missing link from the view to the rewards stops here, so the banner below
                // has a box id.
                if (!isViewAttached() || getView() == null || pollMsgBean == null || pollMsgBean.getTaskAchievedMissionEntity() == null ||
                        pollMsgBean.getTaskAchievedMissionEntity().getRewards() == null) {
                    return;
                }
                TaskAchievedMissionEntity entity = pollMsgBean.getTaskAchievedMissionEntity();
                // Finished tasks show a banner with type 10 and the reward box id.
                getView().showNoticeBanner(entity.getStage(), 10, entity.getRewards().getBoxId());
            }

            @Override
            public void onGift(PollMsgBean pollMsgBean) {
                if (pollMsgBean != null) {
                    Logger2.info("---------------->onHostTaskProgress");
                    // Uses the presenter's roomId rather than a room id from the message.
                    EventBus.getDefault().post(new TaskProgressEvent(pollMsgBean.getStage(),
                            pollMsgBean.getProgress(), roomId, pollMsgBean.getDay()));
                }
            }

            @Override
            public void onDetail(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().showPollMsg(pollMsgBean);
                    boolean isSpecialUser = isSpecialUser(pollMsgBean);
                    if (isSpecialUser) {
                        getView().showPollMsgAt(5, pollMsgBean);
                        Logger2.debug("特殊用户消息：" + pollMsgBean.toString());
                    }
                }
            }

            @Override
            public void onEvent(PollMsgBean pollMsgBean) {
                //  客户端系统消息
                if (isViewAttached()) {
                    // Only messages typed local_system are shown; every other type is dropped.
                    switch (pollMsgBean.getType()) {
                        case "local_system": {
                            getView().showPollMsg(pollMsgBean);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onEnvelope(PollMsgBean pollMsgBean) {
                // Needs a FragmentActivity context, because the envelope view models are looked up
                // with it.
                if (getContext() == null || !(getContext() instanceof FragmentActivity) || pollMsgBean == null || pollMsgBean.getEnvelopeBean() == null) {
                    return;
                }
                EnvelopeModel envelopeModel = pollMsgBean.getEnvelopeBean();
                // The arrival time is stamped before submitting. Type 6 goes to the money envelope
                // model, type 5 to the gift envelope model, and other types are stamped but not
                // submitted.
                envelopeModel.setCreateTime(System.currentTimeMillis());
                if (envelopeModel.getType() == 6) {
                    MoneyEnvelopeViewModel moneyEnvelopeViewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), MoneyEnvelopeViewModel.class);
                    moneyEnvelopeViewModel.submit(envelopeModel);
                } else if (envelopeModel.getType() == 5) {
                    //礼物红包
                    GiftEnvelopeViewModel giftEnvelopeViewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(), GiftEnvelopeViewModel.class);
                    giftEnvelopeViewModel.submit(envelopeModel);
                }
            }

            @Override
            public void onTask(PollMsgBean pollMsgBean) {
                // Same as onStart, except the tip event is built without the extra flag.
                TaskTipEvent tipEvent = new TaskTipEvent(pollMsgBean);
                EventBus.getDefault().post(tipEvent);
                EventBus.getDefault().post(new TaskProgressEvent(
                        tipEvent.getStage(),
                        tipEvent.getProgress(), tipEvent.getRoomId(), tipEvent.getDay()
                ));
            }

            @Override
            public void onProgress(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().showPollMsg(pollMsgBean);
                }
            }

            @Override
            public void onNotice(PollMsgBean pollMsgBean) {
                if (isViewAttached() && pollMsgBean != null) {
                    // Notices are shown together with the stored room info, which may still be
                    // null.
                    getView().showPollMsgForRoom(pollMsgBean, liveRoomInfo);
                }
            }

            @Override
            public void onCommon(PollMsgBean pollMsgBean) {
                if (isViewAttached()) {
                    getView().showPollMsg(pollMsgBean);
                }
            }


            @Override
            public void onPlayerEvent(PollMsgBean poll) {
                // Posts the week star entity only when a view is attached and the entity is
                // present.
                if (isViewAttached() && poll != null && poll.getWeekStarDataEntity() != null) {
                    EventBus.getDefault().post(poll.getWeekStarDataEntity());
                }
            }

            @Override
            public void onRoomStatus(MsgRoomStatus status, PollMsgBean pollMsgBean) {
                loadRoomStatus(status, pollMsgBean);
            }

            @Override
            public void onUserStatus(UserBean userBean, MsgUserStatus status) {
                if (isViewAttached()) {
                    // A kicked user sees the follow state with their kicked time and false. A
                    // joining user gets a card only when they are VIP or a guard.
                    if (status == MsgUserStatus.KICKED_OUT_ROOM) {
                        if (isViewAttached()) {
                            getView().showFollowState(userBean.getKickedTime(), false);
                        }
                    } else if (status == MsgUserStatus.JOIN_ROOM && (userBean.isVip() || userBean.isGuard())) {
                        getView().showUserCard(userBean);
                    }
                }
            }

            @Override
            public void onToggle(boolean isForbid) {
                // Every toggle posts the same event; isForbid is not passed on.
                EventBus.getDefault().post(new ForbidBarrageEvent());
            }
        };
    }

    /**
     * Stops the poll use case before setting the listener again, so the old component is not left
     * active. pollUseCase.execute() is called only from onJoinSuccess.
     */
    protected void restartPolling() {
        pollUseCase.release();
        subscribePoll();
    }


    /**
     * Requests the rank list for the current roomId with false, and shows the result together with
     * the host switch flag while a view is attached.
     */
    public void loadSuiPaiRank() {
        rankListUseCase.execute(new GetSuiPaiRankListUseCase.Req(roomId, false), new GetSuiPaiRankListUseCase.RankListCallback() {
            @Override
            public void onRankListLoaded(boolean isHostSuiPaiRankSwitchOn, List<RankItem> rankItems) {
                if (isViewAttached()) {
                    getView().showRankList(isHostSuiPaiRankSwitchOn, rankItems);
                }
            }

        });
    }


    /**
     * Delivered on the main thread. On the enter-success event it clears the private room view by
     * passing null, starts a new join, and then clears the room use case's subscriptions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinPrivateEvent(CustomEvent event) {
        if ("action_room_enter_success".equals(event.getName())) {
            getView().showPrivateRoom((PrivateRoom) null);
            initPlayer();
            if (roomGroupUseCase != null) {
                roomGroupUseCase.clearSubscriptions();
            }
        }
    }

    /**
     * Restarts heartbeat polling on every resume, whether or not this page is current. Only a
     * current page with an attached view schedules the finishRoom call, sets up the screen utility
     * and registers the chat action callback.
     */
    @Override
    public void onResume(boolean isCurrent) {
        super.onResume(isCurrent);
        roomTracker.startPolling(roomId, getProvide());
        if (isCurrent && isViewAttached()) {
            // finishRoom runs 100 ms later if the view is still attached then. The subscription is
            // held through addSubscription.
            addSubscription(Observable.just(true).delay(100, TimeUnit.MILLISECONDS)
                    .compose(new LifecycleSchedulerTransformer.Builder<Boolean>().build())
                    .subscribe(new SafeSubscriber<Boolean>() {
                        @Override
                        public void onSafeNext(Boolean next) {
                            super.onSafeNext(next);
                            if (isViewAttached()) {
                                getView().finishRoom();
                            }
                        }
                    }));

            // Uses the application context, so the screen utility does not keep a reference to
            // this activity.
            ScreenUtil2.getInstance().init(getContext().getApplicationContext());
            Logger2.debug("LivePresenter-onResume");

            // Handles chat actions by type. Type one sends text, four shows a code tip, six passes
            // a gift send result on with the sent text, and seven sends a VIP emoji.
            ChatSendAction.factory.sendWithCallback(getContext(), new ResultCallback<ChatSendAction>() {
                @Override
                public void run(ChatSendAction chatSendEvent) {
                    Logger2.debug("LivePresenter-chatSendEvent" + chatSendEvent.toString());

                    if (chatSendEvent.getChatType() == ChatSendAction.factory.getOne()) {
                        String text = chatSendEvent.getExtras().getString("text");
                        LiveRoomPresenter.this.onTitleChanged(text);
                    } else if (chatSendEvent.getChatType() == ChatSendAction.factory.getFour()) {
                        int code = chatSendEvent.getExtras().getInt("code", 0);
                        sendMsgHandler.showCodeTip(code);
                    } else if (chatSendEvent.getChatType() == ChatSendAction.factory.getSix()) {
                        Bundle receivedData = chatSendEvent.getExtras();
                        int chatType = receivedData.getInt("chatType");
                        String text = receivedData.getString("text");
                        SendResult sendResult = (SendResult) receivedData.getSerializable("send_result");
                        if (sendResult != null) {
                            SendResult.ProfilesEntity data = sendResult.getProfiles();
                            if (data != null) {
                                data.setContent(text);
                                // The host name is empty when no room info has been bound yet.
                                String hostName = getLiveRoomInfo() != null ? getLiveRoomInfo().getHostName() : "";
                                Logger2.debug("飞屏发送结果" + sendResult.toString());
                                giftSendPresenter.onSendSuccess(sendResult, hostName, roomId);
                            }
                        }
                    } else if (chatSendEvent.getChatType() == ChatSendAction.factory.getSeven()) {
                        Bundle receivedData = chatSendEvent.getExtras();
                        Emojis serializable = (Emojis) receivedData.getSerializable("face_vip");
                        if (serializable != null) {
                            sendEmoji(serializable);
                        }
                    }
                }
            });
        }
    }


    /**
     * Empty when room info or its base info is missing; otherwise the base info's game name.
     */
    public String getGameName() {
        return liveRoomInfo == null ? "" : liveRoomInfo.getBaseRoomInfo() != null ? liveRoomInfo.getBaseRoomInfo().getGameName() : "";
    }

    /**
     * Hides the barrage controller with a delay rather than at once.
     */
    public void pauseCommonLive() {
        if (commonLiveHelper != null) {
            commonLiveHelper.hideDelayed();
        }
    }


    /**
     * Reports whether the room use case is broadcasting.
     */
    public boolean isGroupActive() {
        boolean isGroupPlaying = roomGroupUseCase.isBroadcasting();
        return isGroupPlaying;
    }

    /**
     * Runs the base release first. Then it stops polling, unsubscribes the barrage controller,
     * sets both AppConfig gift keys to empty strings, releases the rank use case and unregisters
     * from EventBus. enterRoom calls it before initSubscriptions.
     */
    @Override
    public void release() {
        super.release();
        Logger2.info("kick release finish");
        pollUseCase.release();
        if (commonLiveHelper != null) {
            commonLiveHelper.unsubscribeAll();
        }
        if (rankListUseCase != null) {
            AppConfig.ResourceKeys.giftKeyA = "";
            AppConfig.ResourceKeys.giftKeyB = "";
            rankListUseCase.release();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * The id confirmed by room info once it has arrived, otherwise the one given to setRoomId.
     */
    public int getRoomId() {
        return roomId;
    }


}
