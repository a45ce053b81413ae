/*
 * Shows a team ranking in a RecyclerView, one row per TeamRankResult.Data with rank, team name,
 * statistic and logo. The row count can be capped through itemLimit. setData swaps the list
 * without notifying, so redraws depend on the caller. Rows with fansFlag 1 are tinted and hide
 * their divider, and the row just above such a row hides its divider too.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivaro.data.R;
import com.mivaro.data.entity.result.TeamRankResult;

import java.util.ArrayList;
import java.util.List;

public class TeamRankAdapter2 extends RecyclerView.Adapter {

    /**
     * Needed for Glide; when it is null the logo load is skipped.
     */
    private Context context;
    /**
     * Never left null: the constructor, setData and getData all put an empty list in place of
     * null.
     */
    private List<TeamRankResult.Data> data;
    private LayoutInflater inflater;

    /**
     * 0 or less means no cap; a positive value limits the row count to at most that many rows.
     */
    private int itemLimit;

    /**
     * Chains with a cap of 0, which shows the whole list.
     */
    public TeamRankAdapter2(Context context) {
        this(context, 0);
    }

    public TeamRankAdapter2(Context context, int itemLimit) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemLimit = itemLimit;

        data = new ArrayList<>();
    }

    /**
     * Hands out the live list rather than a copy.
     */
    public List<TeamRankResult.Data> getData() {
        if (data == null) data = new ArrayList<>();
        return data;
    }

    /**
     * Holds the caller's list by reference; null becomes an empty list, so the count is 0.
     */
    public void setData(List<TeamRankResult.Data> data) {
        this.data = data == null ? new ArrayList<TeamRankResult.Data>() : data;
    }

    @Override
    public int getItemCount() {
        // A cap larger than the list still shows no more rows than the list holds.
        if (this.itemLimit > 0) return Math.min(this.itemLimit, getData().size());
        return getData().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Indexes the field directly; bound positions stay below getItemCount, which is at most
        // the list size.
        final TeamRankResult.Data item = this.data.get(position);
        if (item == null) return;
        TeamRankViewHolder viewHolder = (TeamRankViewHolder) holder;

        viewHolder.nameText.setText(item.teamName);
        viewHolder.rankNumber.setText(item.rank);
        // String.valueOf turns the numeric statistic into display text.
        viewHolder.scoreText.setText(String.valueOf(item.statistic));

        if (this.context != null) {
            // The placeholder drawable also serves as the error image when the logo fails.
            Glide.with(context).load(item.teamLogo).placeholder(R.drawable.team_match_null).error(R.drawable.team_match_null)
                    .into(viewHolder.logo);
        }

        // Always sets one of the two colors, so a recycled row does not keep a previous tint.
        viewHolder.itemView.setBackgroundColor(item.fansFlag == 1 ? Color.parseColor("#F2FAFF") : Color.WHITE);

        // The listener does nothing, but setting it also marks the row clickable.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Example with fansFlag values 1, 0, 1: row 0 hides its divider itself, row 1 hides its
        // divider because row 2 is flagged, and row 2 hides its own.
        viewHolder.divider.setVisibility(item.fansFlag == 1 ? View.INVISIBLE : View.VISIBLE);
        // Looks ahead only if the next row is also shown. For example, with cap 3, list size 10
        // and position 2, the test 3 <= 2 fails, so the last shown row keeps its divider even
        // though entry 3 exists.
        if (position + 1 <= getItemCount() - 1) {
            if (data.size() > position + 1) {
                TeamRankResult.Data item2 = data.get(position + 1);
                if (item2 != null && item2.fansFlag == 1) {
                    viewHolder.divider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_team_layout, null);
        return new TeamRankViewHolder(view);
    }

    /**
     * Resolves the child views once per inflated row and reuses them on every bind.
     */
    class TeamRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankNumber;
        private ImageView logo;
        private TextView nameText;
        private TextView scoreText;
        private View divider;

        public TeamRankViewHolder(View itemView) {
            super(itemView);
            rankNumber = (TextView) itemView.findViewById(R.id.item_rank_team_number);
            logo = (ImageView) itemView.findViewById(R.id.item_rank_team_logo);
            nameText = (TextView) itemView.findViewById(R.id.item_rank_team_name);
            scoreText = (TextView) itemView.findViewById(R.id.item_rank_team_score);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }
}
