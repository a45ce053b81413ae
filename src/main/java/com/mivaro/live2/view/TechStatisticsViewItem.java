/*
 * A RecyclerView list item that shows the home and guest team names and logos, with one row under
 * them for each technical statistic. onBindViewHolder gets the activity-scoped LiveDetailViewModel
 * from the holder's context. It reads the team info and the statistics list from the view model's
 * live detail entity and rebuilds the rows through addStatisticsRows. A null anywhere in that data
 * chain raises a NullPointerException, which is only logged, so views filled before the failure
 * keep their new values and the rest keep their old ones. A click on the more-data view calls
 * onLoadFailed on the callback registered through setOnMoreDataClick.
 */
package com.mivaro.live2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.MatchActionEntity;
import com.mivaro.live.entity.livedetial.TeamInfo;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.sports.modulepublic.utils.LogUtil2;

import java.util.List;

public class TechStatisticsViewItem extends BaseItem {
    /**
     * Holds the holder from the most recent bind; each call to onBindViewHolder overwrites it.
     */
    private TechStatisticsViewHolder viewHolder;
    private static final String TAG = TechStatisticsViewItem.class.getSimpleName();
    /**
     * Looked up again on every bind. It stays null until a bind finds a non-null activity.
     */
    private LiveDetailViewModel liveDetailViewModel;
    /**
     * Set by setOnMoreDataClick. While it is null, a click on the more-data view does nothing.
     */
    private LiveDetailCallback mLiveCateClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.item_statistics;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new TechStatisticsViewHolder(itemView);
    }

    public void notifyRefresh() {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TechStatisticsViewHolder) {
            viewHolder = (TechStatisticsViewHolder) holder;
            // The holder's context must be an AppCompatActivity for this cast to succeed. The cast
            // happens outside the try block below.
            AppCompatActivity activity = (AppCompatActivity) viewHolder.context;
            if (activity != null) {
                // ViewModelProviders.of(activity) returns the model scoped to the activity, so
                // this item reads the same LiveDetailViewModel instance as other views in that
                // activity.
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
            }
            TeamInfo teamInfo;
            try {
                // If the view model, the entity, sectionInfo or teamInfo is null, this throws, and
                // the catch below skips every later step of this bind.
                teamInfo = liveDetailViewModel.getLiveDetailEntity().sectionInfo.teamInfo;
                viewHolder.mainTeamName.setText(teamInfo.getHome().teamName);
                viewHolder.guestTeamName.setText(teamInfo.getGuest().teamName);
                // A new listener is set on every bind and replaces the one set before. The
                // listener reads the field when clicked, so a callback set after binding still
                // receives the click.
                viewHolder.moreDataTech.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLiveCateClickListener != null) {
                            mLiveCateClickListener.onLoadFailed();
                        }
                    }
                });
                Glide.with(viewHolder.context).load(teamInfo.getHome().teamLogo).into(viewHolder.mainTeamIcon);
                Glide.with(viewHolder.context).load(teamInfo.getGuest().teamLogo).into(viewHolder.guestTeamIcon);
                // The rows are rebuilt from statistics2.items on each bind. A null anywhere in
                // this chain is caught like the team-info nulls above.
                addStatisticsRows(liveDetailViewModel.getLiveDetailEntity().matchData.matchEventData.data.statistics2.items, viewHolder.context, viewHolder.container);
            } catch (NullPointerException e) {
                LogUtil2.logDebug(TAG, e.getMessage());
            }
        }
    }

    public void setOnMoreDataClick(LiveDetailCallback liveCateClickListener) {
        mLiveCateClickListener = liveCateClickListener;
    }


    /**
     * Looks up the subviews once per inflated item view, so a recycled view reuses these
     * references instead of searching again.
     */
    private static class TechStatisticsViewHolder extends RecyclerView.ViewHolder {
        ImageView mainTeamIcon;
        TextView mainTeamName;
        ImageView guestTeamIcon;
        TextView guestTeamName;
        TextView moreDataTech;
        LinearLayout container;
        Context context;

        TechStatisticsViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            mainTeamIcon = itemView.findViewById(R.id.mainTeamIcon);
            mainTeamName = itemView.findViewById(R.id.mainTeamName);
            guestTeamIcon = itemView.findViewById(R.id.guestTeamIcon);
            guestTeamName = itemView.findViewById(R.id.guestTeamName);
            moreDataTech = itemView.findViewById(R.id.moreDataTech);
            container = itemView.findViewById(R.id.container);

        }
    }

    /**
     * Empties the container first so that rebinding a recycled view does not stack duplicate rows.
     * It then adds one ShooterRankItemView per item, in list order; for example, three items give
     * exactly three rows. An empty list leaves the container empty, and a null list throws inside
     * the caller's try.
     */
    private void addStatisticsRows(List<MatchActionEntity.TechnicalStatisticEntity2.ItemsBean> items, Context context  ,LinearLayout container) {
        container.removeAllViews();
        for (MatchActionEntity.TechnicalStatisticEntity2.ItemsBean item : items) {
            ShooterRankItemView rankItemView = new ShooterRankItemView(context);
            // Each row is added with full width and its own height before its data is bound.
            container.addView(rankItemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int mainShoot = item.homeValue ;
            int guestShoot = item.guestValue ;
            rankItemView.bindData(item.itemName, mainShoot, guestShoot);
        }
    }

}
