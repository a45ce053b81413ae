/*
 * Manages one sport room screen's data through a listener held in the base class's callback field.
 * setRequest resets the shared room state in SportRoomUseCase and gets the room's against info,
 * either from the request or from GetSportRoomInfoV2UseCase. It reports that info and, for a
 * logged-in account, then looks up the user's club for the room. enterRoom and switchRoom run the
 * join use case from the stored room id and skip rooms that are already current. The join
 * callbacks write the new current room id before telling the listener. Each callback null-checks
 * the listener, since it may be unset.
 */
package com.selterel.basedomain.biz.group;

import com.selterel.basedomain.biz.base.BasePresenter2;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.biz.sportroomv2.GetPkPointV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetSportRoomInfoV2UseCase;
import com.selterel.basedomain.biz.sportroomv2.GetUserClubUseCase;
import com.selterel.basedomain.biz.sportroomv2.JoinSportRoomV2UseCase;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.entity.clean.sportv2.SportAgainstInfoV2;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

public class CombinedSportRoomV2UseCase extends BasePresenter2<
        CombinedSportRoomV2UseCase.ReqParams,
        CombinedSportRoomV2UseCase.SportRoomListener> {

    /**
     * The child use cases are handed to the base constructor and also kept here for direct calls.
     */
    private GetPkPointV2UseCase pkPointUseCase;
    private JoinSportRoomV2UseCase joinRoomUseCase;
    private GetSportRoomInfoV2UseCase sportRoomInfoUseCase;
    private GetUserClubUseCase userClubUseCase;
    /**
     * Shared room state. setRequest resets it and writes the room id, the join callbacks write the
     * current room id, and the club lookup writes the club id. It is field-injected after the
     * constructor runs.
     */
    @Inject
    SportRoomUseCase roomState;
    /**
     * Decides whether the room info is followed by a club lookup or by a not-logged-in notice.
     */
    @Inject
    AccountCache accountCache;

    @Inject
    public CombinedSportRoomV2UseCase(GetSportRoomInfoV2UseCase sportRoomInfoUseCase,
                                      JoinSportRoomV2UseCase joinRoomUseCase,
                                      GetUserClubUseCase userClubUseCase,
                                      GetPkPointV2UseCase pkPointUseCase) {
        super(sportRoomInfoUseCase, joinRoomUseCase, userClubUseCase, pkPointUseCase);
        this.pkPointUseCase = pkPointUseCase;
        this.joinRoomUseCase = joinRoomUseCase;
        this.sportRoomInfoUseCase = sportRoomInfoUseCase;
        this.userClubUseCase = userClubUseCase;
    }

    @Inject
    public void unsubscribeChildren() {
        roomState.setMaxMessages("" + ((AppConfig.AppState) null).defaultMaxMessages);
    }

    @Override
    public void setRequest(final CombinedSportRoomV2UseCase.ReqParams params) {
        // The base gets the params first. reset runs before setRoomId so that the new room id is
        // written after the reset and not cleared by it.
        super.setRequest(params);
        roomState.reset();
        roomState.setRoomId(params.roomId);
        GetSportRoomInfoV2UseCase.RoomInfoCallback infoListener = new GetSportRoomInfoV2UseCase.RoomInfoCallback() {
            @Override
            public void onRoomInfo(SportAgainstInfoV2 sportAgainstInfoV2) {

                // A null listener or null info ends here, so neither the club lookup nor the
                // not-logged-in notice runs.
                if (callback == null || sportAgainstInfoV2 == null) return;
                Logger2.log("getAgainst succ");
                callback.onRoomInfo(sportAgainstInfoV2);

                // Logged in: fetch the club, and onNoClub raises onNotLoggedIn if the user has
                // none. Logged out: raise onNotLoggedIn directly, but only for valid info.
                if (accountCache.isLogin()) {
                    loadUserClub(params.roomId, true);
                } else if (sportAgainstInfoV2 == null || !sportAgainstInfoV2.isValid()) {
                    return;
                } else {
                    callback.onNotLoggedIn();
                }
            }

            @Override
            public void onRoomInfoError(Throwable e) {
                Logger2.log("getAgainst err" + e.getMessage());
                if (callback != null) callback.onRoomInfoError(e);
            }
        };
        // Info supplied with the request skips the network fetch. Both paths feed the same
        // listener, so everything after the info behaves the same.
        if (params instanceof CombinedSportRoomV2UseCase.ReqParams
                && params.sportAgainstInfoV2 != null) {
            infoListener.onRoomInfo(params.sportAgainstInfoV2);
        } else {
            sportRoomInfoUseCase.execute(new GetSportRoomInfoV2UseCase.ReqParams(params.roomId), infoListener);
        }

    }

    /**
     * Looks up the user's club for roomId and records it in roomState. notifyNotLoggedIn controls
     * whether a missing club is reported as onNotLoggedIn: setRequest passes true,
     * clearSubscriptions passes false.
     */
    private void loadUserClub(int roomId, boolean notifyNotLoggedIn) {
        userClubUseCase.execute(new GetUserClubUseCase.ReqParams(roomId),
                new GetUserClubUseCase.UserClubCallback() {
                    @Override
                    public void onNoClub() {
                        if (notifyNotLoggedIn && callback != null) callback.onNotLoggedIn();
                        // A missing club is stored as club id 0.
                        roomState.setClubId(0);
                    }

                    @Override
                    public void onClubId(int clubId) {
                        roomState.setClubId(clubId);
                        if (callback != null) callback.onClubChanged(clubId);
                    }
                });
    }

    /**
     * Runs the join and maps each join callback to a listener method. The current room id in
     * roomState changes only in onClubResolved and onClubSwitchRequired, and before the listener
     * is told.
     */
    private void joinRoom(JoinSportRoomV2UseCase.ReqParams joinRoomParams) {
        joinRoomUseCase.execute(joinRoomParams, new JoinSportRoomV2UseCase.JoinCallback() {

            @Override
            public void onJoinStart() {
                if (callback != null) callback.onJoinCancelled();
            }

            @Override
            public void onClubResolved(int roomId) {
                //更换房间成功，修改房间id

                roomState.setCurrentRoomId(roomId);
                if (callback != null) callback.onRoomSwitched(roomId);

            }

            @Override
            public void onJoinError(Throwable e) {
                if (callback != null) callback.onJoinError(e);
            }

            @Override
            public void onJoinFinished() {
                if (callback != null) callback.onRoomLeft();
            }

            @Override
            public void onClubSwitchRequired(int clubId, int roomId) {
                roomState.setCurrentRoomId(roomId);
                if (callback != null) callback.onRoomBound(roomId);
            }
        });
    }

    /**
     * Returns false without joining when roomId equals the current room id. Otherwise it starts a
     * join from the stored room id and returns true before the join completes. For example, with
     * current room 5, enterRoom(5) returns false and enterRoom(7) returns true. A repeat call
     * before the callbacks arrive starts another join.
     */
    public boolean enterRoom(int roomId) {
        if (roomState.getCurrentRoomId() == roomId) {
            return false;
        } else {
            joinRoom(new JoinSportRoomV2UseCase.ReqParams(roomId, roomState.getRoomId()));
            return true;
        }
    }

    public boolean switchRoom(int roomId) {
        if (roomState.getCurrentRoomId() == roomId) {
            return false;
        } else {
            // Same as enterRoom except that the join params are marked as a switch.
            JoinSportRoomV2UseCase.ReqParams joinRoomParams = new JoinSportRoomV2UseCase.ReqParams(roomId, roomState.getRoomId());
            joinRoomParams.setSwitch(true);
            joinRoom(joinRoomParams);
            return true;
        }
    }

    /**
     * Runs the club lookup again for the stored room id, without the not-logged-in notice. The
     * null check covers the time before field injection.
     */
    public void clearSubscriptions() {
        if (roomState != null) {
            loadUserClub(roomState.getRoomId(), false);
        }
    }

    /**
     * sportAgainstInfoV2 is optional; when present, setRequest uses it instead of fetching.
     */
    public static class ReqParams extends BaseReqParameter {
        public int roomId;
        public SportAgainstInfoV2 sportAgainstInfoV2;

        public ReqParams(int roomId) {
            this.roomId = roomId;
        }

        public ReqParams(int roomId, SportAgainstInfoV2 sportAgainstInfoV2) {
            this.roomId = roomId;
            this.sportAgainstInfoV2 = sportAgainstInfoV2;
        }
    }

    /**
     * Extends the room info callback so that the same listener receives the onRoomInfo and
     * onRoomInfoError calls forwarded from setRequest.
     */
    public interface SportRoomListener extends GetSportRoomInfoV2UseCase.RoomInfoCallback {
        void onNotLoggedIn();

        void onClubChanged(int clubId);

        void onJoinCancelled();

        void onRoomLeft();

        void onJoinError(Throwable e);

        void onRoomSwitched(int roomId);

        void onRoomBound(int roomId);
    }
}
