package com.selterel.basedomain.biz.sportroom;

import com.selterel.basedomain.entity.SportMapper;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.sport.ChangeTemplateInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one sports room, shared by its presenters, views and use cases (SportsRoomModule
 * holds one per room): the room entered and the club room playing in it, the against model with
 * its two clubs, the template the room switches to next, the PK points and the room's
 * activity. A listener hears when the room's clubs change.
 */
public class SportRoomUseCase {
    /** No room info or model yet: the room can't be entered. */
    public static final int STATE_NONE = 0;
    /** A model is held. */
    public static final int STATE_READY = 1;

    private int roomId;
    private int currentRoomId;
    private int clubId;
    private String hostUserId;
    private String clubChangePrice;
    private String maxMessages;
    private int tabHeight;
    private LiveRoomInfo roomInfo;
    private RoomActInfo roomActInfo;
    private SportAgainstModel model;
    private SportAgainstModel nextModel;
    private int nextRoomId;
    private List<Long> pkPoints;
    private SportRoomListener listener;

    /**
     * Clears the ids, clubs, models and PK points but keeps the host, price, message limit, tab
     * height, room info, activity and listener. Unlike setModel, it does not notify the listener.
     */
    public void reset() {
        roomId = 0;
        currentRoomId = 0;
        clubId = 0;
        model = null;
        nextModel = null;
        nextRoomId = 0;
        pkPoints = null;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /** The club room playing now. */
    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
        // setRoomId does not notify; only the playing room, the model and reenterRoom do.
        notifyChanged();
    }

    /** The user's club in this room; 0 when the user has none. */
    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setHostUserId(String hostUserId) {
        this.hostUserId = hostUserId;
    }

    public void setMaxMessages(String maxMessages) {
        this.maxMessages = maxMessages;
    }

    /** The height the chat list keeps free for the clubs' tab strip; 0 while none is set. */
    public int getTabHeight() {
        return tabHeight;
    }

    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getTitle() {
        return roomInfo == null || roomInfo.getBaseRoomInfo() == null ? null : roomInfo.getBaseRoomInfo().getBoardCastTitle();
    }

    public void setRoomActInfo(RoomActInfo roomActInfo) {
        this.roomActInfo = roomActInfo;
    }

    public SportAgainstModel getModel() {
        return model;
    }

    public void setModel(SportAgainstModel model) {
        this.model = model;
        notifyChanged();
    }

    public SportAgainstModel getAgainstModel() {
        return model;
    }

    public SportAgainstModel getSportAgainstModel() {
        return model;
    }

    /**
     * READY only means a model is held, even an invalid one. isDataReady also asks
     * model.isValid().
     */
    public int getState() {
        return model == null ? STATE_NONE : STATE_READY;
    }

    public boolean isDataReady() {
        return model != null && model.isValid();
    }

    /** Whether the room shows the two clubs against each other. */
    public boolean isAgainstShown() {
        return model != null && model.isAgainst();
    }

    public SportAgainstModel.ClubInfo getHomeClub() {
        return model == null ? null : model.getClubA();
    }

    public SportAgainstModel.ClubInfo getAwayClub() {
        return model == null ? null : model.getClubB();
    }

    /**
     * The price, in coins, of switching the club the user supports, as the switch dialog shows it;
     * null until the room's join answers set one.
     */
    public String getClubList() {
        return clubChangePrice;
    }

    public void setClubChangePrice(String clubChangePrice) {
        this.clubChangePrice = clubChangePrice;
    }

    /** The clubs of the model, club A first. */
    public List<SportAgainstModel.ClubInfo> getClubs() {
        // A new list on each call, so changing it leaves the model's clubs untouched. It is empty
        // when no model is held.
        List<SportAgainstModel.ClubInfo> clubs = new ArrayList<>();
        if (model != null) {
            if (model.getClubA() != null) {
                clubs.add(model.getClubA());
            }
            if (model.getClubB() != null) {
                clubs.add(model.getClubB());
            }
        }
        return clubs;
    }

    /** The club known by the id: its club data id, or else its room id. */
    public SportAgainstModel.ClubInfo getClubInfo(int id) {
        // Data ids are searched across both clubs before room ids. Example: club A has room id 7
        // and club B has data id 7, so getClubInfo(7) returns club B.
        for (SportAgainstModel.ClubInfo club : getClubs()) {
            if (club.getClubDataId() == id) {
                return club;
            }
        }
        for (SportAgainstModel.ClubInfo club : getClubs()) {
            if (club.getRoomId() == id) {
                return club;
            }
        }
        return null;
    }

    public boolean containsClub(int clubDataId) {
        return getClubInfo(clubDataId) != null;
    }

    /** 0 for club A, 1 for club B, -1 for a club the room doesn't hold. */
    public int getClubPosition(int id) {
        SportAgainstModel.ClubInfo club = getClubInfo(id);
        if (club == null) {
            return -1;
        }
        // Compared by identity to club A; any other held club counts as 1.
        return club == getHomeClub() ? 0 : 1;
    }

    /** The side of the PK bar the club stands on (its position). */
    public int getClubId(int clubDataId) {
        return getClubPosition(clubDataId);
    }

    public void setSubscribed(int position, boolean subscribed) {
        // Ignored while no model is held.
        if (model != null) {
            model.setSub(position, subscribed);
        }
    }

    /** The club whose room plays now, or club A when none does. */
    public SportAgainstModel.ClubInfo getSelectedClub() {
        // Falls back to club A, which is null without a model.
        for (SportAgainstModel.ClubInfo club : getClubs()) {
            if (club.getRoomId() == currentRoomId) {
                return club;
            }
        }
        return getHomeClub();
    }

    public int getCurrentClubDataId() {
        SportAgainstModel.ClubInfo club = getSelectedClub();
        return club == null ? 0 : club.getClubDataId();
    }

    public List<Long> getPkPoints() {
        return pkPoints;
    }

    public void setPkPoints(List<Long> pkPoints) {
        this.pkPoints = pkPoints;
    }

    /**
     * The room switches template: its primary room is entered next with the model of the new
     * room info.
     */
    public void changeTemplate(ChangeTemplateInfo info) {
        // A null info leaves any waiting template as it was. Nothing here notifies the listener.
        if (info == null) {
            return;
        }
        nextRoomId = info.getPrimaryRoomId();
        // With no sport room info the next model is null, so isMatchEnded stays false.
        nextModel = info.getSportRoomInfo() == null ? null : SportMapper.convertAgainstInfo(info.getSportRoomInfo());
    }

    /** The room to enter next; 0 when no template change is waiting. */
    public int getNextRoomId() {
        return nextRoomId;
    }

    public SportAgainstModel getNextModel() {
        return nextModel;
    }

    /** The next template holds no clubs against each other: the match is over. */
    public boolean isMatchEnded() {
        return nextModel != null && !nextModel.isValid();
    }

    /** The next template is for the room playing now: it takes the next model in place. */
    public void reenterRoom() {
        // The playing room id is stamped on the next model before it replaces the current one.
        // Without a next model the current model stays. The waiting room id is cleared and the
        // listener called either way.
        if (nextModel != null) {
            nextModel.setCurrentRoomId(currentRoomId);
            model = nextModel;
        }
        nextModel = null;
        nextRoomId = 0;
        notifyChanged();
    }

    public void setListener(SportRoomListener listener) {
        this.listener = listener;
    }

    private void notifyChanged() {
        // There is a single listener, called synchronously on the caller's thread. setListener
        // replaces it.
        if (listener != null) {
            listener.onSportRoomChanged(this);
        }
    }

    public interface SportRoomListener {
        void onSportRoomChanged(SportRoomUseCase sportRoomUseCase);
    }
}
