/*
 * Shows the match-up view for a live detail page and lets outside code refresh it. Binding stores
 * the holder and the shared LiveDetailViewModel in fields. notifyRefresh reuses both to push the
 * current entity into the view again, so it only has an effect after a bind. The entity type
 * decides which status field is passed: "1" uses liveFlag, "2" uses matchStatus, and any other
 * type leaves the section data untouched.
 */
package com.mivaro.live2.detail.items;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.view.LiveMatchAgainstView;
import com.mivaro.sports.modulepublic.utils.SafeParser;

/**
 * 比分直播 对阵信息
 */
public class LiveMatchAgainstViewItem extends BaseItem {
    private LiveDetailViewModel liveDetailViewModel;
    /**
     * Kept from the last bind so that notifyRefresh can reach the view.
     */
    private LiveMatchAgainstHolder liveMatchAgainstViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.live_match_against_item_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new LiveMatchAgainstHolder(view);
    }

    /**
     * Before any bind the view model is null and nothing happens. Any exception thrown during the
     * update is caught and ignored.
     */
    public void notifyRefresh() {
        try {
            if (liveDetailViewModel != null) {
                final LiveDetailEntity liveDetailEntity = liveDetailViewModel.getLiveDetailEntity();
                if (liveDetailEntity != null) {
                    if ("1".equals(liveDetailEntity.type)) {
                        // The flag string is converted to an int through SafeParser before it
                        // reaches setSectionData.
                        liveMatchAgainstViewHolder.matchView.setSectionData(liveDetailEntity, SafeParser.parseInt(liveDetailEntity.liveFlag));
                    } else if ("2".equals(liveDetailEntity.type)) {
                        liveMatchAgainstViewHolder.matchView.setSectionData(liveDetailEntity, SafeParser.parseInt(liveDetailEntity.matchStatus));
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveMatchAgainstHolder) {
            liveMatchAgainstViewHolder = (LiveMatchAgainstHolder) holder;
            liveDetailViewModel = ViewModelProviders.of((FragmentActivity) holder.itemView.getContext()).get(LiveDetailViewModel.class);

            final LiveDetailEntity liveDetailEntity = liveDetailViewModel.getLiveDetailEntity();
            // Unlike notifyRefresh, binding also applies the support data when it is present.
            if (liveDetailEntity != null) {
                if ("1".equals(liveDetailEntity.type)) {
                    liveMatchAgainstViewHolder.matchView.setSectionData(liveDetailEntity, SafeParser.parseInt(liveDetailEntity.liveFlag));
                } else if ("2".equals(liveDetailEntity.type)) {
                    liveMatchAgainstViewHolder.matchView.setSectionData(liveDetailEntity, SafeParser.parseInt(liveDetailEntity.matchStatus));
                }
                //比赛信息
                if (liveDetailEntity.matchSupportData != null) {
                    liveMatchAgainstViewHolder.matchView.setMatchSupportView(liveDetailEntity.matchSupportData);
                }
            }
        }
    }

    private static class LiveMatchAgainstHolder extends RecyclerView.ViewHolder {
        LiveMatchAgainstView matchView;

        LiveMatchAgainstHolder(View itemView) {
            super(itemView);
            matchView = itemView.findViewById(R.id.live_match_against_view);
        }
    }
}
