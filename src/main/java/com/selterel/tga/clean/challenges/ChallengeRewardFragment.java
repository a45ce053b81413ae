/*
 * Shows the reward tab for one stage. Host rewards appear in a three-column grid, an empty view
 * replaces the grid when there are none, and the audience card is hidden when there are no user
 * rewards. newInstance hands over the Rewards object through a plain field. The views are bound in
 * onCreateView and filled in onActivityCreated, which runs after it.
 */
package com.selterel.tga.clean.challenges;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.HostMissionEntity;
import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class ChallengeRewardFragment extends Fragment {

    @BindView(R.id.mcRewardRCV)
    RecyclerView mcRewardRCV;
    @BindView(R.id.audienceRewardLayout)
    CardView audienceRewardLayout;
    @BindView(R.id.challengeRewardEmptySwitcher)
    ViewSwitcher challengeRewardEmptySwitcher;
    @BindView(R.id.challengeRewardBoxTipTv)
    TextView challengeRewardBoxTipTv;

    private Unbinder unbinder;
    /**
     * Set only by newInstance and not kept in arguments; a null value is treated like empty lists.
     */
    HostMissionEntity.Rewards rewards;

    public static ChallengeRewardFragment newInstance(HostMissionEntity.Rewards rewards) {
        ChallengeRewardFragment fragment = new ChallengeRewardFragment();
        fragment.rewards = rewards;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Falls back to the built-in currency name when the SDK reports none or an empty one.
        String moneyName = SelteRelSdk.getsSelteRelInterface().getMoneyType();
        if (TextUtils.isEmpty(moneyName)) {
            moneyName = getString(R.string.longBiName);
        }
        challengeRewardBoxTipTv.setText(getString(R.string.mysterious_box_tip, moneyName));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        RewardAdapter rewardAdapter = new RewardAdapter(getContext(), R.layout.item_mc_reward_layout, gridLayoutManager);

        rewardAdapter.setPage(this.hashCode());
        mcRewardRCV.setAdapter(rewardAdapter);
        mcRewardRCV.setLayoutManager(gridLayoutManager);
        mcRewardRCV.setNestedScrollingEnabled(false);
        // Both checks treat a null Rewards, a null list and an empty list the same way.
        if (rewards == null || rewards.getHost() == null || rewards.getHost().isEmpty()) {
            challengeRewardEmptySwitcher.showNext();
        } else {
            rewardAdapter.addAll(rewards.getHost());
        }
        if (rewards == null || rewards.getUser() == null || rewards.getUser().isEmpty()) {
            audienceRewardLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.challenge_reward_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Releases the view references bound in onCreateView; the null check covers a view that was
     * never created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Binds each RewardItem's description text and icon URI into the item layout passed to the
     * constructor.
     */
    public static class RewardAdapter extends HeaderFooterAdapter<HostMissionEntity.RewardItem> {

        protected RewardAdapter(Context context, int layoutId, RecyclerView.LayoutManager mLayoutManager) {
            super(context, layoutId, mLayoutManager);
        }

        @Override
        protected void bindItem(BaseViewHolder holder, int position, HostMissionEntity.RewardItem rewardItem) {
            holder.setText4(R.id.rewardNameTv, rewardItem.getDescription());
            SimpleDraweeView rewardSDV = (SimpleDraweeView) holder.getView(R.id.rewardIconIv);
            rewardSDV.setImageURI(rewardItem.getIcon());
        }
    }

}
