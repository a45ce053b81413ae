package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.RoomRankService;
import com.selterel.basedomain.entity.EntityMapper;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.utils.common.NumberUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 直播间状态：loads a room's info by its id or domain, for the signed-in user. With parseHtml the
 * broadcast's html is read into the stream it names (a stream id as Integer, or an address).
 */
public class GetRoomStatusUseCase extends BaseUseCase<RoomRankService, GetRoomStatusUseCase.ReqParams, GetRoomStatusUseCase.RoomInfoCallback, LiveRoomInfo> {
    private EntityMapper entityMapper;

    @Inject
    public GetRoomStatusUseCase(RoomRankService rankRepository, EntityMapper entityMapper) {
        super(rankRepository);
        this.entityMapper = entityMapper;
    }

    public Observable<LiveRoomInfo> getRoomStatus(final ReqParams params, RoomInfoCallback callback) {
        RoomIdEntity room = params.roomIdEntity;
        // A room id of 0 means the room is named by its domain, which is sent instead. Id 1234 is
        // sent as "1234".
        String roomId = room.getRoomId() != 0 ? String.valueOf(room.getRoomId()) : room.getDomain();
        // Signed-out users are sent uid 0.
        int uid = isLogin() ? NumberUtil.parseInt(dataRepository.getAccountCache().getUserAccount().getUid()) : 0;
        return dataRepository.getLiveRoomInfo(roomId, uid)
                .map(new Func1<LiveRoomInfo, LiveRoomInfo>() {
                    @Override
                    public LiveRoomInfo call(LiveRoomInfo liveRoomInfo) {
                        // The html is parsed only when asked for and the room is live. Otherwise
                        // the info passes through unchanged, including null.
                        if (params.parseHtml && liveRoomInfo != null && liveRoomInfo.isLive()) {
                            // The broadcast's html is replaced by the parsed stream: an Integer id
                            // or an address.
                            liveRoomInfo.setHtml(entityMapper.parseStreamHtml(liveRoomInfo.getBroadcast().getHtml()));
                        }
                        return liveRoomInfo;
                    }
                });
    }

    @Override
    public Observable<LiveRoomInfo> buildObservable(ReqParams req, RoomInfoCallback callback) {
        return getRoomStatus(req, callback);
    }

    @Override
    public Subscriber<LiveRoomInfo> buildSubscriber(ReqParams req, final RoomInfoCallback callback) {
        return new SafeSubscriber<LiveRoomInfo>() {
            @Override
            public void onSafeNext(LiveRoomInfo liveRoomInfo) {
                if (callback != null) {
                    callback.onGetRoomInfo(liveRoomInfo);
                }
            }

            @Override
            public void onSafeError(Throwable e) {
                if (callback != null) {
                    callback.onGetRoomInfoError(e);
                }
            }
        };
    }

    public interface RoomInfoCallback extends BaseCallback {
        void onGetRoomInfo(LiveRoomInfo liveRoomInfo);

        void onGetRoomInfoError(Throwable throwable);
    }

    public static class ReqParams extends BaseReqParameter {
        private RoomIdEntity roomIdEntity;
        private boolean parseHtml;
        private boolean sportRoom;

        /**
         * Leaves parseHtml false, so the broadcast html is not parsed.
         */
        public ReqParams(RoomIdEntity roomIdEntity) {
            this.roomIdEntity = roomIdEntity;
        }

        public ReqParams(RoomIdEntity roomIdEntity, boolean parseHtml) {
            this.roomIdEntity = roomIdEntity;
            this.parseHtml = parseHtml;
        }

        /**
         * This is 0 when the room is named by its domain.
         */
        public int getRoomId() {
            return roomIdEntity.getRoomId();
        }

        public boolean isSportRoom() {
            return sportRoom;
        }

        public void setSportRoom(boolean sportRoom) {
            this.sportRoom = sportRoom;
        }
    }
}
