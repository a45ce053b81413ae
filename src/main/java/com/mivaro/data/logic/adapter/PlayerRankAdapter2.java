/*
 * Shows a player ranking in a RecyclerView, one row per PlayerRankResult.Data with rank, name,
 * team, score and a circle-cropped avatar. The row count can be capped to the first itemLimit
 * entries. setData only swaps the list and calls no notify method, so the RecyclerView redraws
 * only when the caller tells it to. Rows whose fansFlag is 1 get a tinted background and hide
 * their divider. The row directly above a flagged row also hides its divider, so a flagged row is
 * never edged by divider lines.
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
import com.mivaro.data.entity.result.PlayerRankResult;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankAdapter2 extends RecyclerView.Adapter {

    /**
     * Used for Glide loads; when it is null the avatar is not loaded and the view keeps whatever
     * image it already had.
     */
    private Context context;
    /**
     * Kept non-null: the constructor starts it empty, and both setData and getData turn null into
     * a new empty list.
     */
    private List<PlayerRankResult.Data> data;
    private LayoutInflater inflater;

    /**
     * 0 or less means no cap; a positive value caps the row count, which never exceeds the list
     * size.
     */
    private int itemLimit;

    /**
     * Same as passing a cap of 0, so every entry in the list is shown.
     */
    public PlayerRankAdapter2(Context context) {
        this(context, 0);
    }

    public PlayerRankAdapter2(Context context, int itemLimit) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.itemLimit = itemLimit;

        data = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list object, so edits made through it change what is shown once
     * the adapter is notified.
     */
    public List<PlayerRankResult.Data> getData() {
        if (data == null) data = new ArrayList<>();
        return data;
    }

    /**
     * Stores the caller's list by reference, not a copy. Null becomes an empty list, so
     * getItemCount returns 0 instead of throwing.
     */
    public void setData(List<PlayerRankResult.Data> data) {
        this.data = data == null ? new ArrayList<PlayerRankResult.Data>() : data;
    }

    @Override
    public int getItemCount() {
        // A cap larger than the list falls back to the list size.
        if (this.itemLimit > 0) return Math.min(this.itemLimit, getData().size());
        return getData().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView binds only positions below getItemCount, which never exceeds the list size,
        // so the index is in range.
        final PlayerRankResult.Data item = this.data.get(position);
        // A null entry returns before any view is touched, so that row keeps the content from its
        // previous bind.
        if (item == null) return;
        PlayerRankViewHolder viewHolder = (PlayerRankViewHolder) holder;

        viewHolder.nameText.setText(item.playerName);
        viewHolder.rankNumber.setText(item.rank);
        viewHolder.scoreText.setText(item.rankData);
        viewHolder.teamText.setText(item.teamName);

        if (this.context != null) {
            // Shows the null_heard drawable until the avatar URL loads, then crops the image into
            // a circle.
            Glide.with(context).load(item.playerLogo)
                    .placeholder(R.drawable.null_heard)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                    .into(viewHolder.avatar);
        }

        // Both branches set a color because rows are recycled; with no white fallback, a reused
        // row would keep an earlier tint.
        viewHolder.itemView.setBackgroundColor(item.fansFlag == 1 ? Color.parseColor("#F2FAFF") : Color.WHITE);

        // Example with fansFlag values 0, 1, 0: row 0 hides its divider because row 1 below it is
        // flagged, row 1 hides its own, and row 2 shows one.
        viewHolder.divider.setVisibility(item.fansFlag == 1 ? View.INVISIBLE : View.VISIBLE);
        // Checks the next index against both the shown count and the real list size; e.g. cap 5,
        // size 3, position 2 stops at the first check.
        if (position + 1 <= getItemCount() - 1) {
            if (data.size() > position + 1) {
                PlayerRankResult.Data item2 = data.get(position + 1);
                if (item2 != null && item2.fansFlag == 1) {
                    viewHolder.divider.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_player_layout, null);
        return new PlayerRankViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row so that binding does not search the view tree
     * again.
     */
    class PlayerRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankNumber;
        private ImageView avatar;
        private TextView nameText;
        private TextView teamText;
        private TextView scoreText;
        private View divider;

        public PlayerRankViewHolder(View itemView) {
            super(itemView);
            rankNumber = (TextView) itemView.findViewById(R.id.item_rank_player_number);
            avatar = (ImageView) itemView.findViewById(R.id.item_rank_player_avatar);
            nameText = (TextView) itemView.findViewById(R.id.item_rank_player_name);
            teamText = (TextView) itemView.findViewById(R.id.item_rank_player_in_team);
            scoreText = (TextView) itemView.findViewById(R.id.item_rank_player_score);
            divider = itemView.findViewById(R.id.item_divider);
        }
    }
}
