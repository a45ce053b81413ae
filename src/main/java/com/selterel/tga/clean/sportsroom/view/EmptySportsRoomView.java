/*
 * A do-nothing SportsRoomView: every method accepts its arguments and returns without effect, so
 * code holding this instance can call setPkState, setAgainstModel, reset or onRefresh freely when
 * no pk bar is shown.
 */
package com.selterel.tga.clean.sportsroom.view;

import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;

import java.util.List;

/**
 * <p>description：直播间pk条空实现</p>
 */
public class EmptySportsRoomView implements SportsRoomView {
    @Override
    public void setPkState(int pkState, boolean killAnim) {

    }

    @Override
    public void setRoomActInfo(RoomActInfo info) {

    }

    @Override
    public void setClubInfo(SportAgainstModel.ClubInfo clubInfo) {

    }

    @Override
    public void setAgainstModel(SportAgainstModel model) {

    }

    @Override
    public void setMemberIds(List<Long> ids) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void onRefresh() {

    }
}
