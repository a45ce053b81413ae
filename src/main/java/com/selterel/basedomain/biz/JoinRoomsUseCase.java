/*
 * Runs the join flow for one room. It fetches the room's join info and the user's identity in that
 * room, then drives a fixed sequence of callbacks, local join messages and follow-up work from the
 * combined result. joinRoom zips the two sources into a Pair. The subscriber from
 * createJoinSubscriber first checks for a kick-out or a missing private-room permission and stops
 * if either applies. Otherwise it stores the guard state and reports join info, mission, guard
 * state and identity. It then enqueues a join message, starts a manager lookup that builds the
 * user's OnlineUser entry, and runs JoinTenthRoomUseCase. User data comes from the account cache
 * of the RoomJoinService, which the helpers cast back from dataRepository.
 */
package com.selterel.basedomain.biz;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.biz.guard.UserRoomGuardUseCase;
import com.selterel.basedomain.biz.msg.MsgQueue;
import com.selterel.basedomain.biz.task.JoinTenthRoomUseCase;
import com.selterel.basedomain.common.RoomJoinService;
import com.selterel.basedomain.common.VipService;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LocalMessage;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.entity.clean.VipConfigs;
import com.selterel.basedomain.f.RetryWithDelay;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.onlinelist.OnlineUser;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class JoinRoomsUseCase extends BaseUseCase {

    private static final String TAG = JoinRoomsUseCase.class.getSimpleName();
    /**
     * Receives the local join messages; sendJoinMessages does nothing when this is null.
     */
    private MsgQueue messageBus;
    /**
     * May be null, in which case VIP users get no icon URL.
     */
    private VipService vipConfigs;
    private UpdateSpecialUserUseCase updateSpecialUserUseCase;
    private UserRoomGuardUseCase userRoomGuardUseCase;
    private EncryptedUserCollectUseCase notifier;
    private JoinTenthRoomUseCase taskExecutor;
    private UserVehicleInfoUseCase userVehicleInfoUseCase;
    private UserRoomIdentityUseCase userRoomIdentityUseCase;

    @Inject
    public JoinRoomsUseCase(RoomJoinService dataRepository,
                            MsgQueue messageBus,
                            VipService vipConfig,
                            UpdateSpecialUserUseCase updateSpecialUserUseCase,
                            UserRoomGuardUseCase userRoomGuardUseCase,
                            EncryptedUserCollectUseCase notifier,
                            JoinTenthRoomUseCase taskExecutor,
                            UserVehicleInfoUseCase userVehicleInfoUseCase,
                            UserRoomIdentityUseCase userRoomIdentityUseCase) {
        super(dataRepository);
        this.messageBus = messageBus;
        this.vipConfigs = vipConfig;
        this.updateSpecialUserUseCase = updateSpecialUserUseCase;
        this.userRoomGuardUseCase = userRoomGuardUseCase;
        this.notifier = notifier;
        this.taskExecutor = taskExecutor;
        this.userVehicleInfoUseCase = userVehicleInfoUseCase;
        this.userRoomIdentityUseCase = userRoomIdentityUseCase;
    }

    /**
     * Copies name, uid, grade, stealth info and VIP data from the cached account into a new
     * UserBean. Guard fields are added only when the entity reports isGuard. The cached account
     * and its profiles are read without null checks, so both must exist.
     */
    @Nullable
    private UserBean buildUserBean(UserGuardTypeEntity userGuardTypeEntity) {
        UserInfoBean userInfo = ((RoomJoinService) dataRepository).getAccountCache().getUserAccount();
        int viptype = userInfo.getProfiles().getViptype();
        UserBean userBean = new UserBean();
        userBean.setUsername(userInfo.getUsername());
        userBean.setUid(userInfo.getUid());
        userBean.setNewGrade(userInfo.getNewGrade());
        UserStealthly stealthy = userInfo.getUserStealthly();
        if (stealthy != null) {
            StealthyInfo stealthyInfo = new StealthyInfo();
            stealthyInfo.setNickname(stealthy.getNickname());
            stealthyInfo.setHide(stealthy.isIsHide());
            stealthyInfo.setAvatar(stealthy.getAvatar());
            userBean.setStealthy(stealthyInfo);
        }
        // A viptype of zero or less counts as no VIP, so neither the type nor an icon is set.
        if (viptype > 0) {
            userBean.setViptype(viptype);
            if (vipConfigs != null) {
                VipConfigs.Configs config = vipConfigs.getVipConfig(viptype);
                if (config != null) {
                    userBean.setVipIcon(config.getIconUrl());
                }
            }
        }
        if (userGuardTypeEntity.isGuard()) {
            userBean.setYearGuard(userGuardTypeEntity.isYearGuard());
            userBean.setGuardType(userGuardTypeEntity.getGuardType());
        }
        return userBean;
    }

    /**
     * Every OnlineUser is flagged and gets the current time as its join time. The identity fields
     * are filled only while the account cache reports a login.
     */
    private OnlineUser buildOnlineUser(boolean isAdmin, UserGuardTypeEntity userGuardState) {
        OnlineUser onlineUser = new OnlineUser();
        onlineUser.setFlagged(true);
        if (((RoomJoinService) dataRepository).getAccountCache().isLogin()) {
            UserInfoBean userInfoBean = ((RoomJoinService) dataRepository).getAccountCache().getUserAccount();
            onlineUser.setAdmin(isAdmin);
            onlineUser.setUserId(NumberUtil.parseInt(userInfoBean.getUid()).intValue());
            onlineUser.setAvatar(userInfoBean.getAvatar());
            onlineUser.setGrade(userInfoBean.getGrade());
            onlineUser.setNewGrade(userInfoBean.getNewGrade());
            onlineUser.setUsername(userInfoBean.getUsername());
            onlineUser.setVipType(userInfoBean.getProfiles().getViptype());
            // Guard level encoding: a year guard gives 2, any other guard gives 1 and no guard
            // gives 0. Year guard is tested first, so it wins when both hold.
            onlineUser.setGuardInfo(userGuardState.isYearGuard() ? 2 : (userGuardState.isGuard() ? 1 : 0));
        }
        onlineUser.setJoinTime(System.currentTimeMillis());
        return onlineUser;
    }


    private Observable<UserRoomIdentity> queryRoomIdentity(int roomId) {
        // No callback is passed; the result only feeds the zip in joinRoom.
        return userRoomIdentityUseCase.fetchRoomIdentity(new UserRoomIdentityUseCase.Req(roomId), null);
    }


    private Observable<JoinRoomInfo> fetchJoinRoomInfo(ReqParams reqParams) {
        // Errors go through retryWhen to RetryWithDelay, which decides whether the join request is
        // subscribed again before an error is passed on.
        return ((RoomJoinService) dataRepository)
                .joinRoom(reqParams.roomId)
                .retryWhen(new RetryWithDelay(-1));
    }

    private void runTask(final JoinRoomCallback callback) {
        // No request parameter is given. callback.onTaskDone runs only when the task reports
        // onJoined and a callback was supplied.
        taskExecutor.execute(null, new JoinTenthRoomUseCase.JoinTenthRoomCallback() {
            @Override
            public void onJoined() {
                if (null != callback) {
                    callback.onTaskDone();
                }
            }
        });
    }

    /**
     * The fallback join message: type "gradeuserjoin", marked to be shown to the sender as well,
     * on the given effect line.
     */
    private void sendGradeJoinMessage(UserBean userBean, int effectLine) {
        PollMsgBean pollMsgBean = new PollMsgBean();
        pollMsgBean.setType("gradeuserjoin");
        pollMsgBean.setUser(userBean);
        pollMsgBean.setSendSelf(true);
        LocalMessage localMessage = new LocalMessage(effectLine, pollMsgBean);
        messageBus.enqueue(localMessage);
    }

    private void notifyMission(JoinRoomInfo joinRoomInfo, JoinRoomCallback callback) {
        if (joinRoomInfo != null && joinRoomInfo.getMission() != null && callback != null) {
            long now = joinRoomInfo.getServertime();
            // A negative server time falls back to device time in seconds. For example, server
            // time 1000 and mission time 996 give a left time of 10 - 4 = 6. A mission older than
            // ten seconds gives a negative value, which is passed on unchanged.
            now = now < 0 ? (System.currentTimeMillis() / 1000) : now;
            JoinRoomInfo.MissionBean missionBean = joinRoomInfo.getMission();
            int leftTime = 10 - (int) (now - missionBean.getTime());
            callback.onMission(missionBean.getStage(), leftTime);
        }
    }

    /**
     * Builds the join message from the cached account and enqueues it. Nothing is sent for a
     * logged-out user, a missing queue or a hidden stealth profile. Any exception is caught and
     * printed, so a failure here does not stop the steps of onNext that follow.
     */
    private void sendJoinMessages(JoinRoomInfo joinRoomInfo, UserGuardTypeEntity userGuardTypeEntity, UserRoomIdentity.VehicleInfoBean vehicleInfoBean) {
        try {
            if (!((RoomJoinService) dataRepository).getAccountCache().isLogin()) return;
            if (messageBus == null) return;
            UserBean userBean = buildUserBean(userGuardTypeEntity);
            if (userBean == null) {
                return;
            }
            UserStealthly stealthy = ((RoomJoinService) dataRepository).getAccountCache().getUserAccount().getStealthy();
            if (stealthy != null && stealthy.isIsHide()) {
                return;
            }
            // The room's group, parsed as an integer with 0 as the fallback, is the effect line
            // for every message sent below.
            int effectLine = NumberUtil.parseInt(joinRoomInfo.getGroup(), 0);
            boolean sendVip = sendVipOrGuardJoinMessage(userBean, effectLine);
            boolean sendVehicle = sendVehicleJoinMessage(userBean, effectLine, vehicleInfoBean);
            // The grade message is the fallback and is sent only when neither sender returns true.
            if (!(sendVip || sendVehicle)) {
                sendGradeJoinMessage(userBean, effectLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the join info's event value and the room id to the notifier's collectUserWithMatrix.
     */
    private void showToast(String event, int roomId) {
        notifier.collectUserWithMatrix(event, roomId);
    }

    /**
     * When a vehicle is present, enqueues a "vehiclejoin" message that carries the vehicle data
     * and its gift flash id.
     */
    private boolean sendVehicleJoinMessage(UserBean userBean, int effectLine, UserRoomIdentity.VehicleInfoBean vehicleInfoBean) {
        if (vehicleInfoBean != null) {
            PollMsgBean msgBean = new PollMsgBean();
            msgBean.setType("vehiclejoin");
            msgBean.setItemType(vehicleInfoBean.getGiftFlashId());
            msgBean.setUser(userBean);
            msgBean.setVehicleData(vehicleInfoBean);
            LocalMessage localMessage = new LocalMessage(effectLine, msgBean);
            messageBus.enqueue(localMessage);
        }

        return false;
    }

    /**
     * Sends one message for a VIP or guard user who is not hidden, and returns whether it was
     * enqueued.
     */
    private boolean sendVipOrGuardJoinMessage(UserBean userBean, int effectLine) {
        boolean sendVip = false;
        if (!((userBean.getStealthy() != null) && userBean.getStealthy().isHide())) {
            if (userBean.isVip() || userBean.isGuard()) {
                PollMsgBean pollMsgBean = new PollMsgBean();
                pollMsgBean.setUser(userBean);
                if (userBean.isVip()) {
                    pollMsgBean.setType("vipjoin");
                }
                // This is set after the VIP type, so a user who is both VIP and guard gets a
                // "guardjoin" message.
                if (userBean.isGuard()) {
                    pollMsgBean.setType("guardjoin");
                }
                pollMsgBean.setSendSelf(true);
                LocalMessage localMessage = new LocalMessage(effectLine, pollMsgBean);
                messageBus.enqueue(localMessage);
                sendVip = true;
            }
        }
        return sendVip;
    }

    /**
     * Returns null when the join info has no private-room section; the subscriber treats that as a
     * normal room.
     */
    protected PrivateRoom convertPrivateRoom(JoinRoomInfo joinRoomInfo) {
        PrivateRoom privateRoom = null;
        JoinRoomInfo.PrivateRoom privateRoomInfo = joinRoomInfo.getPrivateroom();
        if (privateRoomInfo != null) {
            privateRoom = new PrivateRoom();
            privateRoom.setRoomPerm(privateRoomInfo.getRoomPerm());
            privateRoom.setRoomType(privateRoomInfo.getRoomType());
        }
        return privateRoom;
    }


    /**
     * zip emits a Pair only after both sources have emitted, pairing their items in order. If
     * either source completes without an item, no Pair is emitted.
     */
    public Observable<Pair<JoinRoomInfo, UserRoomIdentity>> joinRoom(ReqParams reqParams, JoinRoomCallback callback) {
        return Observable.zip(fetchJoinRoomInfo(reqParams), queryRoomIdentity(reqParams.roomId), new Func2<JoinRoomInfo, UserRoomIdentity, Pair<JoinRoomInfo, UserRoomIdentity>>() {
            @Override
            public Pair<JoinRoomInfo, UserRoomIdentity> call(JoinRoomInfo joinRoomInfo, UserRoomIdentity userRoomIdentity) {
                return Pair.create(joinRoomInfo, userRoomIdentity);
            }
        });
    }

    public Subscriber<Pair<JoinRoomInfo, UserRoomIdentity>> createJoinSubscriber(final ReqParams reqParams, final JoinRoomCallback callback) {

        Subscriber<Pair<JoinRoomInfo, UserRoomIdentity>> tSubscriber = new SafeSubscriber<Pair<JoinRoomInfo, UserRoomIdentity>>() {
            @Override
            public void onNext(Pair<JoinRoomInfo, UserRoomIdentity> joinInfoPair) {
                super.onNext(joinInfoPair);
                Logger2.debug("joinRoom----------\u300bsuccess");
                if (callback == null) {
                    return;
                }
                if (joinInfoPair == null) {
                    return;
                }
                JoinRoomInfo joinRoomInfo = joinInfoPair.first;
                // A positive kick-out value ends the flow: only onKickedOut is called, nothing is
                // stored and no message is sent.
                if (joinRoomInfo.getKickedout() > 0) {
                    callback.onKickedOut(joinRoomInfo.getKickedout());
                    return;
                }

                PrivateRoom privateRoom = convertPrivateRoom(joinRoomInfo);
                // A private room without permission also ends the flow, after onPrivateRoom is
                // called.
                if (privateRoom != null && !privateRoom.hasPerm()) {
                    callback.onPrivateRoom(privateRoom);
                    return;
                }

                UserRoomIdentity userRoomIdentity = joinInfoPair.second;

                UserGuardTypeEntity userGuardTypeEntity = new UserGuardTypeEntity(false, 0);
                if (userRoomIdentity != null) {
                    UserRoomIdentity.GuardInfoBean guardInfoBean = userRoomIdentity.getGuardInfo();
                    // The shared store entry "user_guard_state" is written only when guard info is
                    // present; otherwise any earlier stored value stays as it is.
                    if (guardInfoBean != null) {
                        userGuardTypeEntity.setYearGuard(guardInfoBean.isYearGuard());
                        userGuardTypeEntity.setGuardType(guardInfoBean.getType());
                        ((RoomJoinService) dataRepository).getSharedStore().put("user_guard_state", userGuardTypeEntity);
                    }
                }

                // With no identity, the vehicle is null, so no vehicle message is sent.
                UserRoomIdentity.VehicleInfoBean vehicleInfoBean = userRoomIdentity != null ? userRoomIdentity.getVehicleInfo() : null;
                // The callbacks run in this fixed order, before the join messages are enqueued and
                // before the asynchronous online-user lookup and the task are started.
                callback.onJoinInfo(joinRoomInfo);
                notifyMission(joinRoomInfo, callback);
                showToast(joinRoomInfo.getEv(), reqParams.roomId);
                callback.onGuardState(userGuardTypeEntity);
                callback.onIdentity(userRoomIdentity);
                sendJoinMessages(joinRoomInfo, userGuardTypeEntity, vehicleInfoBean);
                subscribeOnlineUser(userGuardTypeEntity, callback);
                runTask(callback);

            }


            //room online user
            private void subscribeOnlineUser(final UserGuardTypeEntity userGuardState, final JoinRoomCallback callback) {
                // Looks up the room's managers to set the admin flag on the user's own OnlineUser
                // entry. The work runs on the io scheduler and the result is delivered on the
                // Android main thread.
                final UpdateSpecialUserUseCase.ReqParams params = new UpdateSpecialUserUseCase.ReqParams(UserType.ROOM_MANAGER, reqParams.roomId);
                Subscription joinSubscription = updateSpecialUserUseCase.fetchSpecialUsers(params, null)
                        .map(new Func1<List<Integer>, Boolean>() {
                            @Override
                            public Boolean call(List<Integer> userIdList) {
                                // The account's uid is text; the list holds numbers.
                                if (userIdList.contains(NumberUtil.parseInt(((RoomJoinService) dataRepository).getAccountCache().getUserAccount().getUid()))) {
                                    return true;
                                }
                                return false;
                            }
                        })
                        .map(new Func1<Boolean, OnlineUser>() {
                            @Override
                            public OnlineUser call(Boolean isAdmin) {
                                return buildOnlineUser(isAdmin, userGuardState);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SafeSubscriber<OnlineUser>() {
                            @Override
                            public void onNext(OnlineUser onlineUser) {
                                super.onNext(onlineUser);
                                Logger2.debug("getOnlineuser" + onlineUser);
                                // callback is non-null here, because onNext returned early when it
                                // was null.
                                callback.onOnlineUser(onlineUser);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed manager lookup is only logged, and onOnlineUser is not
                                // called.
                                Logger2.debug("getOnlineuser" + e.getMessage());
                            }
                        });
                // The lookup's Subscription is handed to addSubscription instead of being kept in
                // this subscriber.
                addSubscription(joinSubscription);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A join error is printed, and no callback method is called for it.
                e.printStackTrace();
            }
        };

        return tSubscriber;
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        // The request and callback are cast, so passing any other types throws ClassCastException.
        return joinRoom((ReqParams) reqParameter, (JoinRoomCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createJoinSubscriber((ReqParams) reqParameter, (JoinRoomCallback) callback);
    }

    /**
     * Carries only the room id, which the use case and its inner subscriber read directly.
     */
    public static class ReqParams extends BaseReqParameter {
        private int roomId;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }
    }

    /**
     * onKickedOut and onPrivateRoom each end the flow on their own; the other methods are called
     * only after a join that passes both checks.
     */
    public interface JoinRoomCallback extends BaseCallback {
        void onIdentity(UserRoomIdentity userRoomIdentity);

        void onJoinInfo(JoinRoomInfo joinRoomInfo);

        void onMission(int stage, int leftTime);

        void onKickedOut(long kickout);

        void onPrivateRoom(PrivateRoom joinRoomInfo);

        void onGuardState(UserGuardTypeEntity userGuardTypeEntity);

        void onOnlineUser(OnlineUser onlineUser);

        void onTaskDone();
    }


}
