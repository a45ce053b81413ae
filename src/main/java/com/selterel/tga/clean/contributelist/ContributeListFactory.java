/*
 * Chooses and configures the contribution ranking UI for a room. Two methods build dialogs and one
 * builds a half-screen tab fragment. Each picks a sport-specific variant when the sport model is
 * present and reports the matching capability, and the generic room ranking otherwise.
 */
package com.selterel.tga.clean.contributelist;

import android.support.v4.app.DialogFragment;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.QtContributeListFragment;
import com.selterel.tga.clean.contributelist.fullscreencontribute.QtSportContributeListFragment;
import com.selterel.tga.clean.contributelist.halfscreencontribute.RankTabFragment;
import com.selterel.tga.clean.sportsroom.SportsRoomView;
import com.selterel.tga.clean.sportsroom.rank.SportRankTabFragment;

public class ContributeListFactory{

    /**
     * 直接进入贡献榜
     */
    public static DialogFragment createContributeDialog(int roomId, String id) {
        // Rank type 0 is set explicitly here, while the generic fallback in the sport dialog below
        // leaves it unset.
        return QtContributeListFragment.getInstance().withRankType(0).withRoomId(roomId).withUserId(id).build();
    }

    /**
     * sportRoom贡献榜弹窗
     */
    public static DialogFragment createSportContributeDialog(SportAgainstModel sportAgainstModel, int roomId, String id){
        DialogFragment dialogFragment;
        // A null model, or one without PK info, falls back to the generic dialog, so callers may
        // pass null.
        if (sportAgainstModel != null && sportAgainstModel.hasPkInfo()) {
            // The sport variant receives the model and the room, but no user id.
            dialogFragment = QtSportContributeListFragment
                    .getInstance()
                    .withSportRoomInfo(sportAgainstModel)
                    .withRoomId(roomId)
                    .build();

        } else {
            dialogFragment = QtContributeListFragment
                    .getInstance()
                    .withRoomId(roomId)
                    .withUserId(id)
                    .build();
        }

        return dialogFragment;
    }

    /**
     * 创建半屏榜单fragment
     */
    public static BaseFragment createRankTabFragment(SportAgainstModel sportAgainstModel, int roomId, String id, SportsRoomView sportsRoomView){
        BaseFragment baseFragment;
        // Uses the same null-safe fallback, but keyed on hasSportRankTab rather than hasPkInfo, so
        // one model can qualify for one sport view and not the other.
        if (sportAgainstModel != null && sportAgainstModel.hasSportRankTab()) {
            SportRankTabFragment sportRankTabFragment = new SportRankTabFragment();
            baseFragment = sportRankTabFragment;
            // The sport tab is set up for portrait, given the model with the room, and given the
            // room view as its controller.
            sportRankTabFragment.setLandscape(false);
            sportRankTabFragment.setSportModelWithType(sportAgainstModel, roomId);
            sportRankTabFragment.setSportController(sportsRoomView);
        } else {
            RankTabFragment rankTabFragment = new RankTabFragment();
            baseFragment = rankTabFragment;
            // The generic tab is marked visible up front and is identified by room id and user id.
            rankTabFragment.setVisible(true);
            rankTabFragment.setRoomId(roomId);
            rankTabFragment.setUserId(id);
        }
        return baseFragment;
    }
}
