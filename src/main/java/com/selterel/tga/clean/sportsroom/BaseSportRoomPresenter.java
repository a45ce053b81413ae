/*
 * Presents a sports room to a set of listener views. It keeps the views in a copy-on-write list
 * and pushes match data, member ids and club info from the SportRoomUseCase to each one. It also
 * decides when to move to another room. checkRoomSwitch is the automatic path and goes through
 * shouldSwitchRoom, which uses a ClickTracker to limit re-entry into the same room, while refresh
 * is the manual path and skips that limit. Subclasses supply how a room is entered, how an
 * automatic switch is done and what happens when the match ends.
 */
package com.selterel.tga.clean.sportsroom;

import android.content.Context;

import com.selterel.basedata.net.api.ApiHosts;
import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.entity.clean.RoomIdEntity;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportSkinInfo;
import com.selterel.livearch.account.AccountHelper;
import com.selterel.tga.clean.report.EventReporter;
import com.selterel.tga.clean.data.AppNavigator;
import com.selterel.tga.clean.sportsroom.view.PkBarController;
import com.selterel.utils.log.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseSportRoomPresenter implements SportsRoomView {
    /**
     * Each loop below walks a snapshot of this list, so a view that adds or removes itself inside
     * a callback does not break the loop.
     */
    private List<com.selterel.tga.clean.sportsroom.view.SportsRoomView> listeners = new CopyOnWriteArrayList<>();


    private Context context;
    private PkBarController roomView;
    private SportRoomUseCase roomBiz;
    /**
     * Created on first use by shouldSwitchRoom and null until then, which is why resetClickTracker
     * checks for null.
     */
    private ClickTracker clickTracker;

    public BaseSportRoomPresenter(Context context, SportRoomUseCase roomBiz) {
        this.context = context;
        this.roomBiz = roomBiz;
        // Hands this presenter to the controller, and release frees the controller again.
        roomView = new PkBarController(context, this);
    }

    /**
     * 判断是否需要切换房间
     *
     * @param aimRoom     目标房间
     * @param currentRoom 当前房间
     * @return true:需要切换房间
     */
    private boolean shouldSwitchRoom(int aimRoom, int currentRoom) {
        // Only a same-room call can be refused. For room 5 on a fresh tracker, calls at 0s, 10s
        // and 20s set the count to 1, 2 and 3 and return true. A call at 30s finds count 3 and 10s
        // since the stored time, so it returns false. A call at 90s finds 70s, restarts the count
        // at 1 and returns true.
        boolean shouldSwitchRoom = true;
        if (clickTracker == null) {
            clickTracker = new ClickTracker();
        }
        if (currentRoom != aimRoom) {
            // Moving to a different room clears the tracker, so a later run of same-room calls
            // starts counting anew.
            clickTracker.reset();
        } else {
            long time = System.currentTimeMillis();
            if (clickTracker.getRoomId() == aimRoom) {
                int count = clickTracker.getClickCount();
                // The stored time is updated on each allowed call, so the 60-second window runs
                // from the last allowed re-entry; refused calls leave it unchanged.
                long firstClickTime = clickTracker.getLastClickTime();
                if (count >= 3) {
                    long elapse = time - firstClickTime;
                    if (elapse > 60 * 1000) {
                        clickTracker.setClickCount(1);
                        clickTracker.setRoomId(aimRoom);
                        clickTracker.setLastClickTime(time);
                    } else {
                        shouldSwitchRoom = false;
                    }
                } else {
                    clickTracker.setClickCount(++count);
                    clickTracker.setLastClickTime(time);
                }
            } else {
                clickTracker.setClickCount(1);
                clickTracker.setRoomId(aimRoom);
                clickTracker.setLastClickTime(time);
            }

        }
        return shouldSwitchRoom;
    }

    protected abstract void autoSwitchRoom();

    protected abstract void onMatchEnded();

    protected abstract void enterRoom(RoomIdEntity targetRoom);

    public void notifyClubFollow(SportAgainstModel.ClubInfo clubInfo, boolean isFollow) {
        if (clubInfo != null) {
            // The use case maps the club's data id to a club id before the views are told the
            // follow state.
            int clubId = roomBiz.getClubId(clubInfo.getClubDataId());
            for (com.selterel.tga.clean.sportsroom.view.SportsRoomView inter : listeners) {
                inter.setPkState(clubId, isFollow);
            }
        }
    }

    public void updateSkinInfo(SportSkinInfo sportSkinInfo) {

    }

    public void updateRoomInfo(SportAgainstModel sportRoomInfo) {
        Logger2.d("sportRoomInfo == null：" + (sportRoomInfo == null));
        Logger2.d("sportRoomInfo.isValid()：" + (sportRoomInfo != null && sportRoomInfo.isValid()));
        // Invalid or null info only signals onRefresh. Views still get the refresh below
        // whenever the info is non-null, even if it is invalid.
        if(sportRoomInfo == null || !sportRoomInfo.isValid()){
           for(com.selterel.tga.clean.sportsroom.view.SportsRoomView  inter: listeners){
               inter.onRefresh();
           }
        }
        if (sportRoomInfo != null) {
            roomView.refreshPkBar();
            for (com.selterel.tga.clean.sportsroom.view.SportsRoomView inter : listeners) {
                // Views get the model held by the use case, not the object passed in.
                inter.setAgainstModel(roomBiz.getSportAgainstModel());
            }
        }
    }

    @Override
    public void addListener(com.selterel.tga.clean.sportsroom.view.SportsRoomView sportRoomListener) {
        // Duplicates are ignored, but the state push below still runs on every call.
        if (!listeners.contains(sportRoomListener)) {
            listeners.add(sportRoomListener);
        }
        // A view added after the data is ready gets the current model, the member ids and both
        // clubs at once, home first and then away, through the same setClubInfo call.
        if (roomBiz != null && roomBiz.isDataReady()) {
            sportRoomListener.setAgainstModel(roomBiz.getSportAgainstModel());
            sportRoomListener.setMemberIds(roomBiz.getPkPoints());
            sportRoomListener.setClubInfo(roomBiz.getHomeClub());
            sportRoomListener.setClubInfo(roomBiz.getAwayClub());
        }
    }


    @Override
    public void removeListener(com.selterel.tga.clean.sportsroom.view.SportsRoomView sportRoomListener) {
        if (listeners.contains(sportRoomListener)) {
            listeners.remove(sportRoomListener);
        }
    }

    @Override
    public void setUserIds(List<Long> events) {
        Logger2.d("updatePkPoint：" + events);
        // Stored in the use case first, so views added later receive the same ids through
        // addListener.
        roomBiz.setPkPoints(events);
        for (com.selterel.tga.clean.sportsroom.view.SportsRoomView inner : listeners) {
            inner.setMemberIds(events);
        }
    }

    @Override
    public String getRoomName() {
        return roomBiz.getTitle();
    }

    @Override
    public SportAgainstModel getAgainstModel() {
        if (roomBiz == null) {
            return null;
        }
        return roomBiz.getSportAgainstModel();
    }

    @Override
    public void refresh() {
        // A next room id of 0 means there is no target, so nothing is entered or reported.
        int nextRoom = roomBiz.getNextRoomId();
        if (nextRoom == 0) {
            return;
        }
        int currentRoom = roomBiz.getCurrentRoomId();
        if (nextRoom == currentRoom) {
            enterCurrentRoom();
        } else {
            enterRoom(new RoomIdEntity(nextRoom));
        }
        // Reported for both re-entry and switch, with the current and next ids as strings.
        EventReporter.reportRoomSwitch(String.valueOf(currentRoom), String.valueOf(nextRoom), 1);
    }

    private void enterCurrentRoom() {
        roomBiz.reenterRoom();
    }

    private void resetClickTracker() {
        if (clickTracker != null) {
            clickTracker.reset();
        }
    }


    public void release() {
        if (roomView != null) {
            roomView.release();
        }
    }

    @Override
    public SportRoomUseCase getSportRoomModel() {
        return roomBiz;
    }

    public void checkRoomSwitch() {
        // An ended match takes precedence, and no room id is read.
        if (roomBiz.isMatchEnded()) {
            onMatchEnded();
            return;
        }
        int nextRoom = roomBiz.getNextRoomId();
        if (nextRoom == 0) {
            // With no target room the tracker is cleared, so the next same-room attempt counts
            // from 1.
            resetClickTracker();
            return;
        }

        int currentRoom = roomBiz.getCurrentRoomId();
        if (nextRoom == currentRoom) {
            if (shouldSwitchRoom(nextRoom, currentRoom)) {
                enterCurrentRoom();
            }
        } else {
            if (shouldSwitchRoom(nextRoom, currentRoom)) {
                autoSwitchRoom();
            }
        }
    }


    /**
     * Resets every view and the re-entry limit together.
     */
    public void clearRoomView() {
        for (com.selterel.tga.clean.sportsroom.view.SportsRoomView inter : listeners) {
            inter.reset();
        }
        resetClickTracker();
    }

    @Override
    public SportAgainstModel.ClubInfo getClubInfo(int type) {
        return roomBiz == null ? null : roomBiz.getClubInfo(type);
    }

    public void notifyClubInfo(SportAgainstModel.ClubInfo clubInfo) {
        for (com.selterel.tga.clean.sportsroom.view.SportsRoomView inner : listeners) {
            inner.setClubInfo(clubInfo);
        }
    }


    @Override
    public int getCurrentIndex() {
        return roomBiz.getCurrentRoomId();
    }

    @Override
    public SportAgainstModel getCurrentAgainst() {
        // Prefers the use case's next model and falls back to the current one, which may itself be
        // null.
        SportAgainstModel sportAgainstModel = roomBiz.getNextModel();
        return sportAgainstModel == null ? getAgainstModel() : sportAgainstModel;
    }

    @Override
    public String getTitle() {
        // Returns null when there is no model, no quiz tab or no login; otherwise it returns a
        // redirect URL whose matchid and roomid query parameters come from the current model.
        SportAgainstModel sportRoomInfo = getAgainstModel();
        if (sportRoomInfo == null
                || !sportRoomInfo.hasQuizTab()
                || !AccountHelper.Companion.isLogin()) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        path.append(ApiHosts.HostUrls2.sportsRedirectUrl)
                .append("?").append("matchid=").append(sportRoomInfo.getMatchId())
                .append("&").append("roomid=").append(sportRoomInfo.getCurrentRoomId());
        return path.toString();
    }

    @Override
    public boolean isLive() {
        SportAgainstModel sportRoomInfo = getAgainstModel();
        // Opens login only when a quiz tab exists and the user is logged out. This matches the
        // case where getTitle returns null for lack of login.
        if (sportRoomInfo != null
                && sportRoomInfo.hasQuizTab()
                && !AccountHelper.Companion.isLogin()) {
            // Returns true only after opening the login screen; false means nothing was opened.
            new AppNavigator().gotoLogin(context, true);
            return true;
        }
        return false;
    }

    @Override
    public PkBarController getPanel() {
        return roomView;
    }
}
