/*
 * Hosts the rank tab fragment of a sports room and rebuilds it from the controller's model
 * updates. A listener is registered on the controller while the view exists, either in
 * onActivityCreated or at once when the controller is set with the view already attached, and it
 * is removed in onDestroyView. Each model update replaces the child in the content container, a
 * refresh removes it, and UI visibility changes are passed on to the child while it is added.
 */
package com.selterel.tga.clean.sportsroom.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;
import com.selterel.tga.clean.base.fragment.BaseFragment;
import com.selterel.tga.clean.contributelist.ContributeListFactory;
import com.selterel.tga.clean.sportsroom.SportsRoomView;
import com.selterel.tga.clean.sportsroom.view.EmptySportsRoomView;
import com.selterel.utils.log.Logger2;

public class SportRankPageFragment extends BaseFragment {

    private BaseFragment childFragment;

    private SportsRoomView sportController;

    public void setSportController(SportsRoomView controller) {
        // A null controller is ignored and the previous one kept.
        if (controller != null) {
            Logger2.log("sport:setSportController(");
            sportController = controller;
            // Without an attached view, registration waits for onActivityCreated.
            if (hasAttachView()) {
                sportController.addListener(sportListener);
            }
        }

    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_sport_rank_page;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log("onActivityCreated:updateSportRoomInfo");
        if (sportController != null) {
            sportController.addListener(sportListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sportController != null) {
            sportController.removeListener(sportListener);
        }
    }


    /**
     * Created as a field initializer, so the listener exists before any lifecycle call can
     * register it.
     */
    private com.selterel.tga.clean.sportsroom.view.SportsRoomView sportListener = new EmptySportsRoomView() {

        @Override
        public void setAgainstModel(SportAgainstModel model) {
            super.setAgainstModel(model);
            Logger2.log("updateSportRoomInfo:updateSportRoomInfo" + model);
            // Updates that arrive while the view is detached, or that carry a null model, are
            // dropped without creating a child.
            if (!hasAttachView()) {
                return;
            }
            if (model == null) {
                return;
            }
            // A new child is built on every update from the model and the controller's current
            // index and room name, and the controller itself is passed on to it.
            childFragment = ContributeListFactory.createRankTabFragment(model, sportController.getCurrentIndex(), sportController.getRoomName(), sportController);
            // commitAllowingStateLoss lets the replace go through even after the fragment's state
            // is saved, at the cost that this change is not restored with that state.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content_sport_rank, childFragment)
                    .commitAllowingStateLoss();
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            // Only an added child is removed; the childFragment reference itself is kept.
            if (childFragment != null && childFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .remove(childFragment)
                        .commitAllowingStateLoss();
            }
        }
    };

    @Override
    public void onUiVisible(boolean isVisibleToUser) {
        super.onUiVisible(isVisibleToUser);
        // Visibility is forwarded only to a child that is currently added.
        if (childFragment != null && childFragment.isAdded()) {
            childFragment.onUiVisible(isVisibleToUser);
        }
    }
}
