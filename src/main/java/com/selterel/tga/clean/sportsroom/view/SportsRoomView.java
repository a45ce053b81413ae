/*
 * Callbacks that push pk state, room activity info, club and matchup data and member ids into the
 * pk bar, plus reset and refresh hooks; EmptySportsRoomView implements all of them as no-ops.
 */
package com.selterel.tga.clean.sportsroom.view;

import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;

import java.util.List;

/**
 * <p>description：直播间pk条</p>
 */
public interface SportsRoomView {
    void setPkState(int newPkState, boolean needClear);

    void setRoomActInfo(RoomActInfo info);

    void setClubInfo(SportAgainstModel.ClubInfo clubInfo);

    void setAgainstModel(SportAgainstModel model);

    void setMemberIds(List<Long> members);

    void reset();

    void onRefresh();
}
