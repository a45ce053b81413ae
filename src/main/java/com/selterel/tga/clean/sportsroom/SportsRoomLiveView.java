/*
 * Declares the display operations a sports live room screen implements on top of LiveActivityView.
 * These cover loading and error states, club and match (SportAgainstModel) display, skins,
 * follower ids, club highlighting, toasts and fullscreen switching. It holds no state or logic of
 * its own.
 */
package com.selterel.tga.clean.sportsroom;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.basedomain.entity.clean.sport.SportSkinInfo;
import com.selterel.tga.clean.liveroom.LiveActivityView;

import java.util.List;

/**
 * SportsRoomLiveView
 * 直播间
 */

public interface SportsRoomLiveView extends LiveActivityView {
    void showLoading();

    void hideLoading();

    void showError();

    void showClubInfo(SportAgainstModel.ClubInfo clubInfo);

    void showClubState(SportAgainstModel.ClubInfo model, boolean state);

    void showAgainst(SportAgainstModel model);

    void showSkin(SportSkinInfo model);

    void showClubLogo(String url, SportAgainstModel.ClubInfo info);

    void showFollowers(List<Long> userIds);

    void hideClub(SportAgainstModel.ClubInfo curClub);

    void hideAgainst(SportAgainstModel againstModel);

    void highlightClub(SportAgainstModel.ClubInfo club);

    void showToastMessage(String message);

    void setFullscreen(boolean fullscreen);
}
