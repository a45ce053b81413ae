package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.biz.sportroom.SportRoomUseCase;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;

import java.util.List;

/**
 * SportsRoomView
 * 用来管理直播间
 */

public interface SportsRoomView {

    void addListener(com.selterel.tga.clean.sportsroom.view.SportsRoomView v);

    void setUserIds(List<Long> ids);

    void removeListener(com.selterel.tga.clean.sportsroom.view.SportsRoomView v);

    /**
     * The id of the room being watched.
     */
    int getCurrentIndex();

    SportAgainstModel.ClubInfo getClubInfo(int index);

    String getRoomName();

    SportAgainstModel getAgainstModel();

    /**
     * isAdd tells whether the club is added or removed.
     */
    void updateClub(SportAgainstModel.ClubInfo clubInfo, boolean isAdd);

    void refresh();

    SportAgainstModel getCurrentAgainst();

    com.selterel.tga.clean.sportsroom.view.PkBarController getPanel();

    void selectClub(SportAgainstModel.ClubInfo clubInfo);

    /**
     * The quiz page's address, or null.
     */
    String getTitle();

    /**
     * Opens the login page when the quiz needs a login the user lacks, and tells whether it did.
     */
    boolean isLive();

    SportRoomUseCase getSportRoomModel();
}
