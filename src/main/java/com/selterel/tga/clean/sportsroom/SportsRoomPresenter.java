/*
 * Runs a full-screen sports live room. Player and room calls are forwarded to the shared
 * LiveRoomPresenter, while SportRoomUseCase and the injected SportRoomPresenter (roomManager) add
 * club subscription, against-model and tab handling on top. Room info arrives through onRoomInfo,
 * is stored in the use case and handed to roomManager, and roomManager's SportRoomCallback results
 * are pushed back to the attached view. Poll messages pass through PollMessageListener, which
 * handles sport-specific types itself and hands the rest to the live room's own listener. The
 * presenter registers on the default EventBus in its constructor and unregisters in detachView,
 * and initSportRoom needs roomManager to be injected first.
 */
package com.selterel.tga.clean.sportsroom;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.selterel.basedomain.biz.RoomModelUseCase;
import com.selterel.basedomain.biz.group.CombinedSubUseCase;
import com.selterel.basedomain.biz.msg.HostMsgPresenter;
import com.selterel.basedomain.biz.msg.entity.MsgRoomStatus;
import com.selterel.basedomain.biz.msg.entity.MsgUserStatus;
import com.selterel.basedomain.biz.msg.callbacks.MarkerCallback;
import com.selterel.basedomain.biz.msg.callbacks.LotteryCallback;
import com.selterel.basedomain.biz.msg.callbacks.TemplateChangeCallback;
import com.selterel.basedomain.biz.msg.callbacks.SportRoomCallback;
import com.selterel.basedomain.biz.msg.callbacks.ScoresCallback;
import com.selterel.basedomain.biz.msg.callbacks.TicketCallback;
import com.selterel.basedomain.biz.notification.NotificationUseCase;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.SportLottery;
import com.selterel.basedomain.entity.SportTicket;
import com.selterel.basedomain.entity.TaskAchievedMissionEntity;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.sport.ChangeTemplateInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportRoomException;
import com.selterel.basedomain.entity.clean.sport.SportSkinInfo;
import com.selterel.basedomain.event.TaskProgressEvent;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.livecore.domain.usecase.req.RoomItemReq;
import com.selterel.livecore.gift.GiftArgs;
import com.selterel.livecore.gift.envelope.giftenvelope.GiftEnvelopeViewModel;
import com.selterel.livecore.gift.envelope.moneyenvelope.MoneyEnvelopeViewModel;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.tga.R;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.clean.base.presenter.BasePresenter2;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.d.usecase.ActivityDeps;
import com.selterel.tga.clean.event.SubscribeEvent;
import com.selterel.tga.clean.liveroom.LiveRoomPresenter;
import com.selterel.tga.clean.liveroom.base.BaseLiveView;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomData;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomPresenter;
import com.selterel.tga.clean.sportsroom.presenter.SportRoomView;
import com.selterel.tga.sdk.LoginSuccessAction;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SportsRoomPresenter extends BasePresenter2<SportsRoomLiveView> implements BaseLiveView, LiveRoomPresenter.RoomInfoCallback {

    /**
     * Set to true by roomManager's onLoaded and cleared by onEmpty and release. While it is true,
     * showClubPanel ignores taps.
     */
    private boolean loading;
    private LiveRoomPresenter liveRoom;
    private CombinedSubUseCase subUseCase;
    private RoomModelUseCase roomModelUseCase;
    private SportRoomUseCase sportRoomUseCase;
    @Inject
    AppNavigator navigator;

    @Inject
    SportRoomPresenter roomManager;

    /**
     * The default EventBus registration made here is undone only in detachView. The live room is
     * tagged as a SPORTS room before any other call reaches it.
     */
    @Inject
    public SportsRoomPresenter(ActivityDeps activityDeps, @Named LiveRoomPresenter liveRoom,
                               CombinedSubUseCase subUseCase, SportRoomUseCase sportRoomUseCase,
                               RoomModelUseCase roomModelUseCase) {
        super(activityDeps, subUseCase);
        this.liveRoom = liveRoom;
        this.subUseCase = subUseCase;
        this.roomModelUseCase = roomModelUseCase;
        this.sportRoomUseCase = sportRoomUseCase;
        EventBus.getDefault().register(this);

        liveRoom.setRoomCategory(NotificationUseCase.RoomCategory.SPORTS);
    }

    /**
     * 仅当是当前直播间时，发送订阅状态变化事件
     */
    private void postSubEvent(int userId, int roomId, boolean hasSub) {
        if (roomId != sportRoomUseCase.getRoomId()){
            return;
        }
        SubscribeEvent event = new SubscribeEvent();
        event.setCount(1);
        SubInfo subInfo = new SubInfo();
        subInfo.setHasSub(hasSub);
        subInfo.setSubCount(-1);
        subInfo.setUserId(userId);
        subInfo.setRoomId(roomId + "");
        event.setSubInfo(subInfo);
        EventBus.getDefault().post(event);
    }

    /**
     * Looks up the club's position from its data id, stores the new state at that position,
     * broadcasts it for the current room and then refreshes the club's UI. It does nothing once
     * the view is detached.
     */
    private void updateSubState(SportAgainstModel.ClubInfo clubInfo, boolean hasSub) {
        if (!isViewAttached()){
            return;
        }
        int clubIndex = clubInfo.getClubDataId();
        int subCount = sportRoomUseCase.getClubPosition(clubIndex);
        sportRoomUseCase.setSubscribed(subCount, hasSub);
        postSubEvent(clubInfo.getUserId(), clubInfo.getRoomId(), hasSub);
        //更新UI
        getView().showClubState(clubInfo, hasSub);
    }

    @Override
    public void initPlayer() {
        // The sports view is refreshed before the live room's player is set up.
        roomManager.getView().refresh();
        liveRoom.initPlayer();
    }

    @Override
    public void setScreenMode(int screenMode) {
        liveRoom.setScreenMode(screenMode);
    }

    @Override
    public void onRoomInfo(LiveRoomInfo roomInfo) {
        if (roomInfo == null || !isViewAttached()) {
            return;
        }

        // Quiz availability decides fullscreen mode. Without V2 against info, the mode is left
        // unchanged.
        if (roomInfo.getSportAgainstInfoV2() != null) {
            getView().setFullscreen(roomInfo.getSportAgainstInfoV2().hasQuizTab());
        }
        sportRoomUseCase.setRoomInfo(roomInfo);
        roomManager.loadRoom(roomInfo);

        int roomId = roomInfo.getBaseRoomInfo() != null ? roomInfo.getBaseRoomInfo().getId() : liveRoom.getRoomId();
        roomManager.getView().loadRoom(roomId, roomInfo);

        if (roomManager.getView().isActive()){
            // Gift arguments are set only while the sports view is active. The domain falls back
            // to "" when base room info is null, and the room id to liveRoom's room id above.
            GiftArgs.Companion.sendRoomInfo(getContext(), roomId + "", roomInfo.getBaseRoomInfo() != null ? roomInfo.getBaseRoomInfo().getDomain() : "",
                    roomInfo.getHostName(), null);
        }
    }

    @Override
    public void enterRoom(RoomIdEntity roomIdEntity) {
        liveRoom.enterRoom(roomIdEntity);
    }

    @Override
    public void enterRoomKeepState(RoomIdEntity roomIdEntity, boolean keepFrontCover) {
        liveRoom.enterRoomKeepState(roomIdEntity, false);
    }

    public void showClubPanel(SportAgainstModel.ClubInfo info) {
        // Ignored while loading, for a null club or when the view is detached. A logged-out user
        // gets the login prompt without any success action.
        if (loading || info == null || !isViewAttached())
            return;

        if (!isLogin()) {
            //未登陆
            getView().showLoginResult(null);
            return;
        }
        // An open against panel is closed first. Otherwise the logo list is shown only when the
        // tapped club differs from the current one, so tapping the current club does nothing.
        if (sportRoomUseCase.isAgainstShown()) {
            getView().hideAgainst(sportRoomUseCase.getAgainstModel());
        } else if (sportRoomUseCase.getCurrentClubDataId() != info.getClubDataId()) {
            getView().showClubLogo(sportRoomUseCase.getClubList(), info);
        }

    }

    /**
     * Sends a subscribe or unsubscribe request for the club's user and room. Both success
     * callbacks apply the requested state through updateSubState, so the UI changes only after the
     * request succeeds. Nothing is sent while the view is detached.
     */
    public void subscribeClub(SportAgainstModel.ClubInfo clubInfo, final boolean subscribe){
        if (clubInfo == null) {
            return;
        }

        if (isViewAttached()) {
            if (!AccountFacade.isLoggedIn()) {
                getView().showLoadingDialog();
                return;
            }

            CombinedSubUseCase.ReqParams reqParams = new CombinedSubUseCase.ReqParams(clubInfo.getUserId(), clubInfo.getRoomId(), subscribe);
            subUseCase.execute(reqParams, new CombinedSubUseCase.SubscriptionListener() {
                @Override
                public void onSubscribed(int userId, int roomId) {
                    updateSubState(clubInfo, subscribe);
                }

                @Override
                public void onSubscribeError(String msg, int code) {
                    // Code -1000 always shows the rate-limit text. Any other code shows the
                    // returned message, or a generic error when that message is empty.
                    if (code == -1000) {
                        msg = getContext().getResources().getString(R.string.sub_frequent);
                    } else if (TextUtils.isEmpty(msg)) {
                        msg = getContext().getResources().getString(R.string.subscribe_error);
                    }
                    getView().showToastMessage(msg);
                }

                @Override
                public void onUnsubscribed(int userId, int roomId) {
                    updateSubState(clubInfo, subscribe);
                }

                @Override
                public void onUnsubscribeError(String msg, int code) {

                }
            });
        }
    }

    @Override
    public void showToast(String msg) {
        liveRoom.showToast(msg);
    }

    @Override
    public void setBarrageEnabled(boolean enabled) {
        liveRoom.setBarrageEnabled(enabled);
    }

    /**
     * Allows entry whenever there is no against model or the model carries no PK info. Otherwise
     * the sports view decides, and a refusal also hides the against panel before returning false.
     */
    public boolean checkPkAllowed(RoomItemReq roomItemReq){
        final SportAgainstModel sportAgainstModel = sportRoomUseCase.getAgainstModel();
        boolean allow = true;
        if (sportAgainstModel == null){
            return true;
        }
        if (sportAgainstModel != null && !sportAgainstModel.hasPkInfo()){
            return true;
        }

        if (!roomManager.getView().canEnter(roomItemReq)){
            getView().hideAgainst(sportRoomUseCase.getAgainstModel());
            allow = false;
        }else {
            allow = true;
        }
        return allow;
    }

    @Override
    public void leaveRoom() {
        liveRoom.leaveRoom();
    }

    public void setRoomId(int roomId){
        liveRoom.setRoomId(roomId);
    }

    @Override
    public void onTitleChanged(String title) {
        liveRoom.onTitleChanged(title);
    }

    @Override
    public void startPlay() {
        liveRoom.startPlay();
    }


    public void selectClub(int position) {
        roomManager.getView().switchTab(position);
    }

    @Override
    public void stopPlay() {
        liveRoom.stopPlay();
    }


    public void removeClub(int index) {
        roomManager.getView().hideTab(index);
    }

    /**
     * Clears the use case listener and unregisters from EventBus before the base detach, so later
     * use case changes and bus events no longer call into this presenter.
     */
    @Override
    public void detachView() {
        sportRoomUseCase.setListener(null);
        liveRoom.detachView();
        EventBus.getDefault().unregister(this);
        super.detachView();
    }
    /**
     * Index 0 means the current club. For example, getClubName(0) looks up getCurrentClubDataId(),
     * while getClubName(7) looks up id 7. Returns an empty string when no club is found.
     */
    public String getClubName(int clubIndex) {
        if (sportRoomUseCase == null) {
            return "";
        }
        int clubIndex1 = clubIndex == 0 ? sportRoomUseCase.getCurrentClubDataId() : clubIndex;
        SportAgainstModel.ClubInfo clubInfo = sportRoomUseCase.getClubInfo(clubIndex1);
        String clubName = clubInfo != null ? clubInfo.getClubName() : "";
        return clubName;
    }

    /**
     * A logged-in user sees the quit dialog at once. Otherwise a login prompt is shown, and its
     * success action (error code -4) opens the quit dialog after login.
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
        return liveRoom.getPlayerState();
    }

    @Override
    public void resetPlayer() {
        liveRoom.resetPlayer();
    }

    @Override
    public LiveRoomInfo getLiveRoomInfo() {
        return liveRoom.getLiveRoomInfo();
    }

    @Override
    public void showGiftWindow() {
        if (liveRoom != null) {
            liveRoom.showGiftWindow();
        }
    }

    @Override
    public void hideKeyboard() {
        if (liveRoom != null) {
            liveRoom.hideKeyboard();
        }
    }

    public SportRoomUseCase getSportRoomUseCase() {
        return sportRoomUseCase;
    }

    /**
     * Runs after field injection, so roomManager is set here. It configures the live room for the
     * sport room type, wraps its poll listener in PollMessageListener, and wires the roomManager
     * and use case callbacks back to this presenter's view.
     */
    @Inject
    public void initSportRoom() {
        liveRoom.setRankEnabled(false);
        liveRoom.setRoomType("sport_full_room");
        // The live room's own listener becomes the delegate for the message types this presenter
        // does not handle itself.
        liveRoom.setPollListener(new PollMessageListener(liveRoom.createPollListener()));
        liveRoom.initSubscriptions();
        // From here on, this presenter's onRoomInfo receives the live room's room info.
        liveRoom.setRoomInfoCallback(this);
        roomManager.setCallback(new SportRoomView.SportRoomCallback() {
            @Override
            public void onTabChanged(int tabIndex) {
                if (isViewAttached()) {
                    getView().highlightClub(sportRoomUseCase.getClubInfo(tabIndex));
                }
            }

            @Override
            public void onLoaded() {
                loading = true;
            }

            @Override
            public void onClubChanged(SportAgainstModel.ClubInfo clubInfo) {
                if (isViewAttached()) {
                    getView().showClubInfo(clubInfo);
                }
            }

            @Override
            public void onModelLoaded(SportAgainstModel sportAgainstModel) {
                if (isViewAttached()) {
                    getView().hideAgainst(sportAgainstModel);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            // Shows the against panel when a model exists and, if that model has no PK info, loads
            // the live room's rank. The player is reset whether or not a model came back, and the
            // skin is then applied if one is present.
            @Override
            public void onRoomInfo(SportRoomData roomData) {
                if (!isViewAttached() || roomData == null) {
                    return;
                }
                SportAgainstModel againstModel = roomData.getModel();
                if (againstModel != null) {
                    getView().showAgainst(againstModel);
                    if (!againstModel.hasPkInfo()) {
                        liveRoom.loadSuiPaiRank();
                    }
                }
                resetPlayer();
                SportSkinInfo skinInfo = roomData.getSkinInfo();
                if (skinInfo != null) {
                    getView().showSkin(skinInfo);
                }
            }

            @Override
            public void onEmpty() {
                loading = false;
            }

            @Override
            public void onDisplayModeChanged(int displayMode) {
                if (isViewAttached()) {
                    getView().showClubLogo(sportRoomUseCase.getClubList(), sportRoomUseCase.getClubInfo(displayMode));
                }
            }

            // Only SportRoomException is handled: -100 toasts a network error, -101 shows the
            // loading dialog, -99 shows the error view, and any other code toasts the exception
            // message. Other throwables are ignored.
            @Override
            public void onFailure(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                if (e instanceof SportRoomException) {
                    SportRoomException exception = (SportRoomException) e;
                    if (exception.code == -100) {
                        getView().showToast(getContext().getString(R.string.network_error));
                    } else if (exception.code == -101) {
                        getView().showLoadingDialog();
                    } else if (exception.code == -99) {
                        getView().showError();
                    } else {
                        getView().showToast(exception.getMessage());
                    }
                }
            }
        });

        // The selected club is highlighted again on every use case change while the view is
        // attached.
        sportRoomUseCase.setListener(new SportRoomUseCase.SportRoomListener() {
            @Override
            public void onSportRoomChanged(SportRoomUseCase sportRoomUseCase) {
                if (isViewAttached()) {
                    getView().highlightClub(sportRoomUseCase.getSelectedClub());
                }
            }
        });
    }

    public boolean isSportRoomOpen(){
        return liveRoom.isGroupActive();
    }

    /**
     * Opens the game page for the live room's game name, using the field-injected navigator.
     */
    public void openRoomDetail() {
        navigator.openGamePage(getContext(), liveRoom.getGameName());

    }

    /**
     * Activity info arriving on EventBus is stored in the use case without any view update.
     */
    @Subscribe
    public void onGetRoomActInfo(RoomActInfo roomActInfo) {
        sportRoomUseCase.setRoomActInfo(roomActInfo);
    }

    /**
     * Keeps club subscription state in step with SubscribeEvents on the bus. The event's room id
     * is parsed and looked up as a club, and the state is stored and shown only for a known club
     * whose position is above 0.
     */
    @Subscribe
    public void onGetSubEvent(SubscribeEvent event) {
        if (isViewAttached() && event != null) {
            int roomId = NumberUtil.parseInt(event.getRoomId());
            SportAgainstModel.ClubInfo clubInfo = sportRoomUseCase.getClubInfo(roomId);
            if (clubInfo != null){
                boolean isSub = event.isHasSub();
                int roomId1 = sportRoomUseCase.getClubPosition(roomId);
                if (roomId1 > 0){
                    sportRoomUseCase.setSubscribed(roomId1, isSub);
                    getView().showClubState(clubInfo, isSub);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        liveRoom.onPause();
    }

    @Override
    public void onResume(boolean pip) {
        super.onResume(pip);
        liveRoom.onResume(pip);
    }

    /**
     * Resets loading so a later showClubPanel is not blocked, then releases the live room and
     * calls roomManager.cancel() before the base release.
     */
    @Override
    public void release() {
        loading = false;
        liveRoom.release();
        roomManager.cancel();
        super.release();
    }

    /**
     * Receives every poll message type from the live room. Types handled here update the sports
     * view or post EventBus events, and the rest go unchanged to delegate.
     */
    private class PollMessageListener implements TemplateChangeCallback, ScoresCallback,
            MarkerCallback, LotteryCallback, TicketCallback, SportRoomCallback, HostMsgPresenter.MsgComponent {

        private HostMsgPresenter.MsgComponent delegate;

        public PollMessageListener(HostMsgPresenter.MsgComponent delegate) {
            this.delegate = delegate;
        }

        /**
         * Any count outside 1 to 3 leaves the barrage setting as it is; nothing here turns barrage
         * back on.
         */
        @Override
        public void onCount(int newCount) {
            if (!isViewAttached())
                return;
            Logger2.debug("重新拉流+"+newCount);
            // 状态码 1~3 时关闭弹幕
            switch (newCount){
                case 1:
                case 2:
                case 3:
                    setBarrageEnabled(false);
                    break;
            }
        }

        @Override
        public void onRoomStatus(MsgRoomStatus status, PollMsgBean msg) {
            delegate.onRoomStatus(status, msg);
        }

        /**
         * Posts a TaskTipEvent built with the extra true flag, then a TaskProgressEvent that
         * copies its stage, progress, room id and day, in that order.
         */
        @Override
        public void onStart(PollMsgBean msg) {


            TaskTipEvent taskTipEvent = new TaskTipEvent(msg,true);
            EventBus.getDefault().post(taskTipEvent);

            EventBus.getDefault().post(new TaskProgressEvent(taskTipEvent.getStage(),taskTipEvent.getProgress(),taskTipEvent.getRoomId(),taskTipEvent.getDay()));

        }

        @Override
        public void onCountUpdate(PollMsgBean msg, int count) {
            delegate.onCountUpdate(msg, count);
        }

        @Override
        public void onPlayerEvent(PollMsgBean msg) {

        }

        @Override
        public void onUserStatus(UserBean user, MsgUserStatus msgUserStatus) {
            delegate.onUserStatus(user, msgUserStatus);
        }

        /**
         * The template change is applied to the use case even when the view is detached. Loading
         * is shown only if a view is attached.
         */
        @Override
        public void onTemplateChange(ChangeTemplateInfo info) {
            sportRoomUseCase.changeTemplate(info);
            if (isViewAttached()) {
                getView().showLoading();
            }
        }

        @Override
        public void onScores(List<Long> gifters) {
            if (isViewAttached()) {
                getView().showFollowers(gifters);
            }
        }

        @Override
        public void onToggle(boolean show) {
            delegate.onToggle(show);

        }

        /**
         * Hides a club only when the use case knows its data id; unknown ids are ignored.
         */
        @Override
        public void onSportRoom(int clubDataId) {

            if (isViewAttached() && sportRoomUseCase.containsClub(clubDataId)) {
                getView().hideClub(sportRoomUseCase.getClubInfo(clubDataId));
            }
        }


        @Override
        public void onProgress(PollMsgBean chatMessage) {
            if (isViewAttached()) {
                getView().showPollMsg(chatMessage);
            }
        }

        @Override
        public void onGiftCost(PollMsgBean msg, int costType) {
            delegate.onGiftCost(msg, costType);
        }

        /**
         * Shows a notice banner only when the message carries a mission entity with rewards,
         * passing the mission stage, the constant 10 and the rewards' box id.
         */
        @Override
        public void onFinish(PollMsgBean msg) {

            if (!isViewAttached() || getView() == null) {
                return;
            }
            if (msg == null || msg.getTaskAchievedMissionEntity() == null ||
                    msg.getTaskAchievedMissionEntity().getRewards() == null) {
                return;
            }
            TaskAchievedMissionEntity missionEntity = msg.getTaskAchievedMissionEntity();
            getView().showNoticeBanner(missionEntity.getStage(), 10, missionEntity.getRewards().getBoxId());
        }

        @Override
        public void onDetail(PollMsgBean msg) {
            Logger2.info("sportRoomId"+msg.getSportRoomId());
            delegate.onDetail(msg);
        }

        @Override
        public void onEvent(PollMsgBean msg) {
            delegate.onEvent(msg);
        }

        @Override
        public void onNotice(PollMsgBean msg) {
            delegate.onNotice(msg);
        }

        @Override
        public void onHeadline(PollMsgBean msg) {
            delegate.onHeadline(msg);
        }

        @Override
        public void onBroadcast(PollMsgBean msg) {
            delegate.onBroadcast(msg);
        }

        /**
         * Reports task progress with the live room's current room id rather than an id taken from
         * the message.
         */
        @Override
        public void onGift(PollMsgBean msg) {
            if (msg==null || liveRoom == null)
                return;
            Logger2.info("---------------->onHostTaskProgress");
            EventBus.getDefault().post(new TaskProgressEvent(msg.getStage(), msg.getProgress(), liveRoom.getRoomId(), msg.getDay()));
        }

        @Override
        public void onOpenBox(PollMsgBean msg) {
            if (isViewAttached()) {
                getView().showPollMsg(msg);
            }
        }

        /**
         * Envelopes need a FragmentActivity context so their view models can be fetched through
         * ViewModelHelper. The create time is set to the current time before submit, and types
         * other than 6 and 5 are dropped.
         */
        @Override
        public void onEnvelope(PollMsgBean msg) {
            if (getContext() == null || !(getContext() instanceof FragmentActivity)
                    || msg == null || msg.getEnvelopeBean() == null) {
                return;
            }
            EnvelopeModel envelopeModel = msg.getEnvelopeBean();
            envelopeModel.setCreateTime(System.currentTimeMillis());
            if(envelopeModel.getType() == 6){//金额红包
                MoneyEnvelopeViewModel mEvModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(),MoneyEnvelopeViewModel.class);
                mEvModel.submit(envelopeModel);
            }else if(envelopeModel.getType() == 5){//礼物
                GiftEnvelopeViewModel giftEnvelopeViewModel = ViewModelHelper.getViewModel((FragmentActivity) getContext(),GiftEnvelopeViewModel.class);
                giftEnvelopeViewModel.submit(envelopeModel);
            }
        }

        /**
         * Posts the lottery only for a SportLottery tag and an against model that has a quiz tab,
         * after stamping it with the model's current room id and match id. The message is then
         * shown as a poll message.
         */
        @Override
        public void onLottery(PollMsgBean msg) {
            if (!isViewAttached()) {
                return;
            }
            Object object = msg.getTag();
            if (object == null || !(object instanceof SportLottery)) {
                return;
            }
            SportLottery lottery = (SportLottery) object;
            SportAgainstModel model = sportRoomUseCase.getAgainstModel();
            if (model == null || !model.hasQuizTab()) {
                return;
            }
            lottery.setRoomId(model.getCurrentRoomId());
            lottery.setMatchId(model.getMatchId());
            EventBus.getDefault().post(lottery);

            getView().showPollMsg(msg);
        }

        /**
         * Unlike onLottery, no quiz tab is required here. The ticket only needs an against model
         * and is stamped with that model's current room id.
         */
        @Override
        public void onTicket(PollMsgBean msg) {
            if (!isViewAttached()) {
                return;
            }
            Object object = msg.getTag();
            final SportAgainstModel model = sportRoomUseCase.getAgainstModel();
            if (object == null || !(object instanceof SportTicket) || model == null) {
                return;
            }
            SportTicket lottery = (SportTicket) object;
            if (lottery != null) {
                lottery.setRoomId(model.getCurrentRoomId());
                EventBus.getDefault().post(lottery);
                getView().showPollMsg(msg);
            }

        }

        /**
         * Works the same way as onStart, but builds the tip event without the extra flag.
         */
        @Override
        public void onTask(PollMsgBean msg) {
            TaskTipEvent taskTipEvent = new TaskTipEvent(msg);
            EventBus.getDefault().post(taskTipEvent);

            EventBus.getDefault().post(new TaskProgressEvent(taskTipEvent.getStage(),taskTipEvent.getProgress(),taskTipEvent.getRoomId(),taskTipEvent.getDay()));
        }

        @Override
        public void onCommon(PollMsgBean msg) {
            delegate.onCommon(msg);
        }
    }

}
