/*
 * List item for an adapter built on BaseItem, showing season shooter statistics for both teams.
 * getLayoutId and getViewHolder supply the item_shooter_rank layout and its cached view lookups.
 * onBindViewHolder reads the match overview and team info from the LiveDetailViewModel scoped to
 * the hosting activity, fills the header, pairs home and guest rows by index, and draws them
 * through fillStatistics as ShooterRankItemView rows. The callback from setOnMoreDataClick is read
 * only when the more-data view is clicked, so it can be registered before or after binding.
 */
package com.mivaro.live2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.TechnicalStatisticEntity;
import com.mivaro.live.entity.livedetial.TeamInfo;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveMatchOverviewEntityResult;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShooterRankViewItem extends BaseItem {
    /**
     * Re-fetched on every bind from the activity's ViewModelProvider, which returns the same
     * instance for the same activity, so data set elsewhere in that activity is seen here.
     */
    private LiveDetailViewModel liveDetailViewModel;
    /**
     * Receives more-data clicks; it stays null until setOnMoreDataClick is called, and clicks are
     * ignored while it is null.
     */
    private LiveDetailCallback mLiveCateClickListener;


    @Override
    public int getLayoutId() {
        return R.layout.item_shooter_rank;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new ShooterRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShooterRankViewHolder) {
            ShooterRankViewHolder shooterRankViewHolder = (ShooterRankViewHolder) holder;
            // The holder's context must be an AppCompatActivity for this cast, since the view
            // model is looked up through it.
            AppCompatActivity activity = (AppCompatActivity) shooterRankViewHolder.context;
            if (activity != null) {
                // When activity is null the previous field value is kept; if that value is null
                // too, the first access below throws into the catch.
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
            }
            // Any link in the getter chains below may be null. A NullPointerException ends binding
            // at that point and is only logged, so views set before the failure keep their new
            // values and the rest keep what the recycled holder showed before.
            try {
                LiveMatchOverviewEntityResult.LiveMatchOverviewEntity.MatchDataBean.StatBean.SeasonPlayerStatBean seasonPlayerStat = liveDetailViewModel.getLiveMatchOverviewEntity().getValue().matchData.stat.seasonPlayerStat;
                TeamInfo teamInfo = liveDetailViewModel.getLiveDetailEntity().sectionInfo.teamInfo;
                LiveMatchOverviewEntityResult.LiveMatchOverviewEntity.MatchDataBean.StatBean.SeasonPlayerStatBean.HomeBean home = seasonPlayerStat.home;
                LiveMatchOverviewEntityResult.LiveMatchOverviewEntity.MatchDataBean.StatBean.SeasonPlayerStatBean.GuestBean guest = seasonPlayerStat.guest;
                shooterRankViewHolder.mainTeamNameView.setText(teamInfo.getHome().teamName);
                Glide.with(shooterRankViewHolder.context).load(teamInfo.getHome().teamLogo).into(shooterRankViewHolder.mainTeamIconView);
                shooterRankViewHolder.mainTeamPlayerNameView.setText(home.playerName);
                Glide.with(shooterRankViewHolder.context).load(home.playerIcon).into(shooterRankViewHolder.mainTeamPlayerIconView);
                Glide.with(shooterRankViewHolder.context).load(teamInfo.getGuest().teamLogo).into(shooterRankViewHolder.guestTeamIconView);
                Glide.with(shooterRankViewHolder.context).load(guest.playerIcon).into(shooterRankViewHolder.guestTeamPlayerIconView);
                shooterRankViewHolder.guestTeamPlayerNameView.setText(guest.playerName);
                shooterRankViewHolder.guestTeamNameView.setText(teamInfo.getGuest().getTeamName());
                // A new listener is set on each bind, replacing the recycled view's previous one.
                // It reads the callback field at click time.
                shooterRankViewHolder.moreDataView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLiveCateClickListener != null) {
                            mLiveCateClickListener.onLoadFailed();
                        }
                    }
                });
                List<TechnicalStatisticEntity> list = new ArrayList<>();
                // Rows are matched by index and the count is the shorter of the two lists; extra
                // rows on the longer side are left out.
                for (int i = 0, size = Math.min(home.list.size(), guest.list.size()); i < size; i++) {
                    TechnicalStatisticEntity entity = new TechnicalStatisticEntity();
                    // itemValue is turned into a string here and parsed back to an int in
                    // fillStatistics.
                    entity.guest = String.valueOf(guest.list.get(i).itemValue);
                    entity.home = String.valueOf(home.list.get(i).itemValue);
                    // Each row takes its label from the home side only; guest item names are not
                    // compared.
                    entity.name = home.list.get(i).itemName;
                    list.add(entity);
                }
                shooterRankViewHolder.titleView.setText(seasonPlayerStat.name);
                fillStatistics(list, shooterRankViewHolder.container, shooterRankViewHolder.context);
            } catch (NullPointerException e) {
                LogUtil2.logDebug(ShooterRankViewItem.class.getSimpleName(), e.getMessage());
            }

        }
    }

    public void refreshData(List<TechnicalStatisticEntity> newData) {
        if (null != newData && newData.size() > 0) {
        } else {
            return;
        }
    }

    /**
     * Clears container, then adds a full-width ShooterRankItemView for each entity and binds it. A
     * null home or guest becomes "0" before parsing, and the bar widths follow the proportional
     * split in bindData.
     */
    private void fillStatistics(List<TechnicalStatisticEntity> list, LinearLayout container, Context context) {
        container.removeAllViews();
        for (TechnicalStatisticEntity entity : list) {
            ShooterRankItemView view = new ShooterRankItemView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(view, params);
            int mainValue = SafeParser.parseInt(entity.home == null ? "0" : entity.home);
            int guestValue = SafeParser.parseInt(entity.guest == null ? "0" : entity.guest);
            view.bindData(entity.name, mainValue, guestValue);
        }
    }

    /**
     * Caches every view lookup once per inflated item, so each bind only assigns data. Being
     * static, it holds no reference to the item object.
     */
    private static class ShooterRankViewHolder extends RecyclerView.ViewHolder {
        ImageView mainTeamIconView;
        TextView mainTeamNameView;
        ImageView guestTeamIconView;
        TextView guestTeamNameView;
        CircleImageView mainTeamPlayerIconView;
        CircleImageView guestTeamPlayerIconView;
        TextView mainTeamPlayerNameView;
        TextView guestTeamPlayerNameView;
        LinearLayout container;
        TextView moreDataView;
        Context context;
        TextView titleView;

        ShooterRankViewHolder(View itemView) {
            super(itemView);
            // Context of the inflated view, used for Glide, for new row views, and as the activity
            // that scopes the view model.
            context = itemView.getContext();
            mainTeamIconView = (ImageView) itemView.findViewById(R.id.mainTeamIcon);
            mainTeamNameView = (TextView) itemView.findViewById(R.id.mainTeamName);
            guestTeamIconView = (ImageView) itemView.findViewById(R.id.guestTeamIcon);
            guestTeamNameView = (TextView) itemView.findViewById(R.id.guestTeamName);
            mainTeamPlayerIconView = (CircleImageView) itemView.findViewById(R.id.mainTeamPlayerIcon);
            guestTeamPlayerIconView = (CircleImageView) itemView.findViewById(R.id.guestTeamPlayerIcon);
            mainTeamPlayerNameView = (TextView) itemView.findViewById(R.id.mainTeamPlayerName);
            guestTeamPlayerNameView = (TextView) itemView.findViewById(R.id.guestTeamPlayerName);
            container = (LinearLayout) itemView.findViewById(R.id.container);
            moreDataView = (TextView) itemView.findViewById(R.id.shooterRankMoreData);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Stores the callback that a click on the more-data view will call; passing null turns clicks
     * into no-ops.
     */
    public void setOnMoreDataClick(LiveDetailCallback clickListener) {
        this.mLiveCateClickListener = clickListener;
    }
}
