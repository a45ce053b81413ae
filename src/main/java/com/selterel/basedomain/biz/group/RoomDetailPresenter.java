/*
 * Drives a live-room detail screen. setRequest starts loading room status, zipped with sport-room
 * info when the request is a sport room. The resulting LiveRoomInfo fans out into view callbacks
 * for room info, broadcast state, live URL, subscription info, gift info, join events and online
 * counts. State shared between these steps is kept in roomId, roomInfo, broadcasting and
 * broadcastHtml. roomId stays 0 until a room is resolved, and loadRoomAct, joinRoom and
 * loadLiveUrl return without work while it is 0. Every view notification is skipped when callback
 * is null.
 */
package com.selterel.basedomain.biz.group;

import android.text.TextUtils;

import com.selterel.basedomain.biz.GetLiveUrlUseCase;
import com.selterel.basedomain.biz.GetRoomActUseCase;
import com.selterel.basedomain.biz.GetRoomOnlineCountUseCase;
import com.selterel.basedomain.biz.GetRoomStatusUseCase;
import com.selterel.basedomain.biz.GetSubInfoUseCase;
import com.selterel.basedomain.biz.JoinRoomsUseCase;
import com.selterel.basedomain.biz.RecordPvUvUseCase;
import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.viewhistory.ViewHistoryManager;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.LiveStreamData;
import com.selterel.basedomain.entity.UserRoomIdentity;
import com.selterel.basedomain.entity.clean.JoinRoomInfo;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.PrivateRoom;
import com.selterel.basedomain.entity.clean.RoomGiftInfo;
import com.selterel.basedomain.entity.clean.SubInfo;
import com.selterel.basedomain.entity.clean.UserGuardTypeEntity;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.onlinelist.OnlineUser;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RoomDetailPresenter extends BasePresenter2<GetRoomStatusUseCase.ReqParams, RoomDetailPresenter.RoomDetailView> {

    /**
     * View contract for this presenter. Because it extends GetRoomActUseCase.RoomActCallback,
     * requestRoomAct can pass the view itself as the room-act callback.
     */
    public interface RoomDetailView extends GetRoomActUseCase.RoomActCallback, BaseCallback {
        void onLiveUrl(LiveStreamData data);

        void onLiveUrlError(Throwable throwable);

        void onPrivateRoom(PrivateRoom privateRoom);

        void onRoomInfo(LiveRoomInfo roomInfo);

        void onRoomError(Throwable throwable);

        void onOnlineCount(int onlineCount);

        void onBroadcastEnd();

        void onJoinSuccess(JoinRoomInfo joinRoomInfo);

        void onJoinComplete();

        /**
         * Receives the missionId and missionType reported by the join use case's onMission, in
         * that order.
         */
        void onJoinFailed(int code, int subCode);

        void onKicked(long time);

        void onGiftInfo(RoomGiftInfo giftInfo);

        void onGuardInfo(UserGuardTypeEntity guardInfo);

        void onSubInfo(SubInfo subInfo);
    }

    private static final String TAG = RoomDetailPresenter.class.getSimpleName();

    /**
     * Not set by the constructor; RoomDetailMembersInjector assigns it afterwards, so it is still
     * null while the constructor runs.
     */
    @Inject
    EntityMapper mapper;

    private GetRoomStatusUseCase roomStatusUseCase;
    private GetLiveUrlUseCase liveUrlUseCase;
    private JoinRoomsUseCase joinRoomsUseCase;
    private GetRoomOnlineCountUseCase onlineCountUseCase;
    private RecordPvUvUseCase recordPvUvUseCase;
    private ViewHistoryManager viewHistoryUseCase;
    private GetSubInfoUseCase subInfoUseCase;
    private GetRoomActUseCase roomActUseCase;
    /**
     * True only after a room result that is broadcasting, has a broadcast with non-empty HTML, and
     * has a non-zero room id. loadLiveUrl does nothing while this is false.
     */
    private boolean broadcasting;
    /**
     * 0 means no room has been resolved yet. It is taken from the broadcast room id or, failing
     * that, from the base room id.
     */
    private int roomId;
    /**
     * Last room result, kept so refreshSubInfo can reload subscription info without a new request;
     * it is null if the last result was null.
     */
    private LiveRoomInfo roomInfo;
    /**
     * Broadcast HTML from the last broadcasting room, sent with each live URL request.
     */
    private String broadcastHtml;
    private GetSportRoomInfoV2UseCase sportRoomInfoUseCase;

    @Inject
    public RoomDetailPresenter(GetRoomStatusUseCase roomStatusUseCase,
                               GetLiveUrlUseCase liveUrlUseCase,
                               JoinRoomsUseCase joinRoomsUseCase,
                               GetRoomOnlineCountUseCase onlineCountUseCase,
                               RecordPvUvUseCase recordPvUvUseCase,
                               ViewHistoryManager viewHistoryUseCase,
                               GetSubInfoUseCase subInfoUseCase,
                               GetRoomActUseCase roomActUseCase,
                               GetSportRoomInfoV2UseCase sportRoomInfoUseCase) {
        // The same use cases are passed to the BasePresenter2 constructor and also kept in this
        // class's own fields for direct use.
        super(roomStatusUseCase, liveUrlUseCase, joinRoomsUseCase, onlineCountUseCase,
                recordPvUvUseCase, viewHistoryUseCase, subInfoUseCase, roomActUseCase, sportRoomInfoUseCase);
        this.roomStatusUseCase = roomStatusUseCase;
        this.liveUrlUseCase = liveUrlUseCase;
        this.joinRoomsUseCase = joinRoomsUseCase;
        this.onlineCountUseCase = onlineCountUseCase;
        this.recordPvUvUseCase = recordPvUvUseCase;
        this.viewHistoryUseCase = viewHistoryUseCase;
        this.subInfoUseCase = subInfoUseCase;
        this.roomActUseCase = roomActUseCase;
        this.sportRoomInfoUseCase = sportRoomInfoUseCase;
    }

    /**
     * Decides broadcast state from a room result. Example: a broadcasting room with HTML and
     * roomId 1234 sets broadcasting, stores the HTML and requests the live URL. A room that is not
     * broadcasting clears the flag and sends onBroadcastEnd. With roomId 0 the flag is cleared but
     * onBroadcastEnd is not sent.
     */
    private void updateBroadcast(LiveRoomInfo room) {
        //updateliveurl
        Broadcast broadcast = room.getBroadcast();
        if (!room.isBroadcasting() || broadcast == null || TextUtils.isEmpty(broadcast.getHtml())) {
            this.broadcasting = false;
            if (this.callback != null) {
                this.callback.onBroadcastEnd();
            }
            return;
        }
        // roomId must already be resolved here; handleRoomInfo ensures this by calling
        // resolveRoomId first.
        if (roomId != 0) {
            this.broadcasting = true;
            this.broadcastHtml = broadcast.getHtml();
            reloadLiveUrl();
        } else {
            this.broadcasting = false;
        }
    }

    /**
     * Work runs on an io thread, and results are delivered on the Android main thread so the
     * subscriber can call the view.
     */
    private void loadRoom(SafeSubscriber roomSubscriber, GetRoomStatusUseCase.ReqParams params) {
        roomStatusUseCase.getRoomStatus(params, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomSubscriber);
    }

    /**
     * The count from the room result is handed over before the load for roomId starts; each later
     * count reaches the view through onOnlineCount.
     */
    private void loadOnlineCount(int onlinecount) {
        onlineCountUseCase.setInitialCount(onlinecount);
        onlineCountUseCase.loadOnlineCount(new GetRoomOnlineCountUseCase.ReqParams(roomId),
                new GetRoomOnlineCountUseCase.OnlineCountCallback() {
                    @Override
                    public void onCount(int count) {
                        if (callback != null) {
                            callback.onOnlineCount(count);
                        }
                    }
                });
    }

    /**
     * Called after updateBroadcast for every non-null room result. With roomId 0, none of these
     * follow-up loads start.
     */
    private void onRoomInfoLoaded(LiveRoomInfo liveRoomInfo) {
        if (roomId != 0) {
            loadSubInfo(liveRoomInfo);
            notifyGiftInfo(liveRoomInfo);
            joinRoom();
            loadOnlineCount(liveRoomInfo.getOnlineCount());
        }
    }

    /**
     * zip pairs the room status with the sport info and emits only once both have arrived. An
     * error from either source reaches the subscriber's onError. If either source ends without a
     * value, no room result is emitted.
     */
    private void loadSportRoom(SafeSubscriber roomSubscriber, GetRoomStatusUseCase.ReqParams params) {
        Observable.zip(roomStatusUseCase.getRoomStatus(params, null),
                sportRoomInfoUseCase.getRoomInfo(new GetSportRoomInfoV2UseCase.ReqParams(params.getRoomId()), null),
                new Func2<LiveRoomInfo, SportAgainstInfoV2, LiveRoomInfo>() {
                    public LiveRoomInfo call(LiveRoomInfo liveRoomInfo, SportAgainstInfoV2 sportAgainstInfo) {
                        // A null room result is passed through without sport info.
                        if (liveRoomInfo != null) {
                            liveRoomInfo.setSportAgainstInfoV2(sportAgainstInfo);
                        }
                        return liveRoomInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(roomSubscriber);

    }

    /**
     * Builds a SubInfo from the current roomId plus the owner's user id and subscriber count.
     * Example: roomId 1234 becomes room id "1234", and the user id string is parsed with
     * NumberUtil.parseInt. Returns silently when the room or its base info is null. Errors from
     * the use case are ignored.
     */
    private void loadSubInfo(final LiveRoomInfo roomInfo) {
        if (roomInfo == null) {
            return;
        }
        BaseRoomInfo baseRoomInfo = roomInfo.getBaseRoomInfo();
        if (baseRoomInfo == null) {
            return;
        }
        SubInfo subInfo = new SubInfo();
        subInfo.setRoomId(roomId + "");
        if (baseRoomInfo != null) {
            subInfo.setUserId(NumberUtil.parseInt(baseRoomInfo.getUserId()));
            subInfo.setSubCount(baseRoomInfo.getSubscribeCount());
        }
        subInfoUseCase.execute(new GetSubInfoUseCase.ReqParams(subInfo),
                new GetSubInfoUseCase.SubInfoCallback() {
                    @Override
                    public void onSubInfo(SubInfo subInfo) {
                        if (callback != null) {
                            callback.onSubInfo(subInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }


    /**
     * Resolves roomId from a room result, stores it and returns it, preferring the broadcast.
     * Example: broadcast room id 55 gives 55 even if the base id is 9. No broadcast with base id 9
     * gives 9. A null room, or one with neither, gives 0. The field is reset first, so a result
     * without ids never keeps the previous room's id.
     */
    private int resolveRoomId(LiveRoomInfo room) {
        roomId = 0;
        if (room == null) {
            return roomId;
        }
        Broadcast broadcast = room.getBroadcast();
        if (broadcast != null) {
            roomId = broadcast.getRoomId();
        } else {
            BaseRoomInfo info = room.getBaseRoomInfo();
            if (info != null) {
                roomId = info.getId();
            }
        }
        return roomId;
    }

    /**
     * Sends gift info built from the city id, the base-room id and domain, and the host name.
     * Without base info, the id falls back to 0 and the domain to "".
     */
    private void notifyGiftInfo(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo == null || callback == null) {
            return;
        }
        int cityId = liveRoomInfo.getCityId();
        int id = liveRoomInfo.getBaseRoomInfo() != null ? liveRoomInfo.getBaseRoomInfo().getId() : 0;
        String domain = liveRoomInfo.getBaseRoomInfo() != null ? liveRoomInfo.getBaseRoomInfo().getDomain() : "";
        RoomGiftInfo giftInfo = new RoomGiftInfo(id, domain, liveRoomInfo.getHostName());
        giftInfo.setCityId(cityId);
        callback.onGiftInfo(giftInfo);
    }

    private void reloadLiveUrl() {
        loadLiveUrl(true);
    }

    /**
     * Uses the current roomId as text, so it must run after resolveRoomId; roomId 1234 is sent as
     * "1234".
     */
    private void recordPv() {
        recordPvUvUseCase.execute(new RecordPvUvUseCase.ReqParams(roomId + ""), null);
    }

    /**
     * Only resets the broadcasting flag, which blocks loadLiveUrl until a new broadcasting room
     * result arrives.
     */
    protected void unsubscribeChildren() {
        broadcasting = false;
    }

    public void loadRoomAct(int type) {
        Logger2.log("getRoomAct" + roomId);
        // Ignored until a room has been resolved.
        if (roomId == 0) {
            return;
        }
        requestRoomAct(roomId, type);
    }

    public void requestRoomAct(int roomId, int type) {
        // The view itself serves as the callback, which works because RoomDetailView extends
        // RoomActCallback.
        roomActUseCase.execute(new GetRoomActUseCase.ReqParams(roomId), callback);
    }

    /**
     * Starts a new room load. The base class records params, and the broadcast flag is cleared so
     * no live URL loads for the previous room in the meantime. A subscriber is then built that
     * drives every follow-up step.
     */
    @Override
    public void setRequest(GetRoomStatusUseCase.ReqParams params) {
        super.setRequest(params);
        unsubscribeChildren();
        SafeSubscriber<LiveRoomInfo> roomInfoSubscriber = new SafeSubscriber<LiveRoomInfo>() {
            @Override
            public void onNext(LiveRoomInfo liveRoomInfo) {
                super.onNext(liveRoomInfo);
                handleRoomInfo(liveRoomInfo);
            }

            public void handleRoomInfo(LiveRoomInfo liveRoomInfo) {
                // roomInfo and roomId are updated even for a null result. That resets roomId to 0
                // and turns later room-dependent calls into no-ops.
                roomInfo = liveRoomInfo;
                roomId = resolveRoomId(liveRoomInfo);
                if (liveRoomInfo == null) {
                    return;
                }
                if (liveRoomInfo.getBaseRoomInfo() != null) {
                    // Writes the room domain into the static AppConfig.Tokens.emptyText, which is
                    // shared with any code that reads it.
                    AppConfig.Tokens.emptyText = liveRoomInfo.getBaseRoomInfo().getDomain();
                }
                if (callback != null) {
                    callback.onRoomInfo(liveRoomInfo);
                }
                // recordPv and updateBroadcast rely on the roomId set above. The view receives
                // onRoomInfo before any broadcast, live URL or join step is triggered.
                recordPv();
                updateBroadcast(liveRoomInfo);
                onRoomInfoLoaded(liveRoomInfo);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Room load failures reach the view as onRoomError, including a failed sport-info
                // request in the zipped case.
                if (callback != null) {
                    callback.onRoomError(e);
                }
            }
        };
        // The request type alone chooses between plain room status and room status zipped with
        // sport info.
        if (params.isSportRoom()) {
            loadSportRoom(roomInfoSubscriber, params);
        } else {
            loadRoom(roomInfoSubscriber, params);
        }
    }

    /**
     * Requests the live stream URL for roomId together with the stored broadcast HTML, sending
     * isFirst as the cache flag (reloadLiveUrl passes true). Results with null data are dropped,
     * and errors go to onLiveUrlError.
     */
    public void loadLiveUrl(boolean isFirst) {
        if (roomId == 0 || !broadcasting) {
            return;
        }
        GetLiveUrlUseCase.ReqParams params = new GetLiveUrlUseCase.ReqParams(roomId);
        params.setBroadcatHtml(broadcastHtml);
        params.setCache(isFirst);
        liveUrlUseCase.execute(params, new GetLiveUrlUseCase.LiveUrlCallback() {
            @Override
            public void onLiveUrl(LiveStreamData liveStreamData) {
                if (callback != null && liveStreamData != null) {
                    callback.onLiveUrl(liveStreamData);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onLiveUrlError(throwable);
                }
            }
        });
    }

    public void clearSubscriptions() {
        loadLiveUrl(false);
    }

    /**
     * Joins the resolved room and forwards join events to the view; onIdentity and onOnlineUser
     * results are not forwarded.
     */
    public void joinRoom() {
        Logger2.log(TAG + "=== joinroom" + roomId);
        if (roomId == 0) {
            return;
        }
        joinRoomsUseCase.execute(new JoinRoomsUseCase.ReqParams(roomId), new JoinRoomsUseCase.JoinRoomCallback() {
            @Override
            public void onJoinInfo(JoinRoomInfo joinRoomInfo) {
                Logger2.log(TAG + "=== joinroom succ");
                if (callback != null) {
                    callback.onJoinSuccess(joinRoomInfo);
                }
            }

            @Override
            public void onIdentity(UserRoomIdentity userRoomIdentity) {

            }

            @Override
            public void onOnlineUser(OnlineUser onlineUser) {

            }

            @Override
            public void onMission(int missionId, int missionType) {
                if (callback != null) {
                    callback.onJoinFailed(missionId, missionType);
                }
            }

            @Override
            public void onTaskDone() {
                if (callback != null) {
                    callback.onJoinComplete();
                }
            }

            @Override
            public void onKickedOut(long leftTime) {
                Logger2.log(TAG + "=== joinroom kick");

                if (callback != null) {
                    callback.onKicked(leftTime);
                }
            }

            @Override
            public void onPrivateRoom(PrivateRoom privateRoom) {
                if (callback != null) {
                    callback.onPrivateRoom(privateRoom);
                }
            }

            @Override
            public void onGuardState(UserGuardTypeEntity guardInfo) {
                if (callback != null) {
                    callback.onGuardInfo(guardInfo);
                }
            }
        });
    }

    /**
     * 刷新sub信息
     */
    public void refreshSubInfo() {
        // Without a previous room result there is nothing to build SubInfo from.
        if (roomInfo == null) {
            return;
        }
        loadSubInfo(roomInfo);
    }


    /**
     * Reflects the most recent updateBroadcast or unsubscribeChildren call.
     */
    public boolean isBroadcasting() {
        return broadcasting;
    }

}
