/*
 * Shows the icons of last week's star gifts in a RecyclerView, one item_yoyolast_week_star cell
 * per record. setGiftData replaces the backing list and refreshes. onBindViewHolder loads each
 * record's icon URL into the cell's SimpleDraweeView.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.List;

public class LastStarAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WeekStarRecord> giftList;

    public LastStarAdapter(Context context) {
        this.mContext = context;
        giftList = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return giftList != null ? giftList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null record or an empty icon returns without touching the cell, so a recycled cell
        // keeps its previous image.
        if (giftList.size() > 0) {
            if (giftList.get(position) == null) {
                return;
            } else {
                String icon = giftList.get(position).icon;
                if (!TextUtils.isEmpty(icon)) {
                    LastWeekStarViewHolder lastWeekStarViewHolder = (LastWeekStarViewHolder) holder;
                    // The icon string goes straight to setImageURI, which loads it as a URI.
                    lastWeekStarViewHolder.gift.setImageURI(icon);
                }
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_yoyolast_week_star, parent, false);
        return new LastWeekStarViewHolder(v);
    }

    /**
     * A null argument is ignored and the old icons stay. An empty list clears them.
     */
    public void setGiftData(List<WeekStarRecord> mGiftRecords) {
        if (mGiftRecords != null) {
            giftList.clear();
            giftList.addAll(mGiftRecords);
            notifyDataSetChanged();
        }
    }

    class LastWeekStarViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView gift;

        public LastWeekStarViewHolder(View itemView) {
            super(itemView);
            gift = (SimpleDraweeView) itemView.findViewById(R.id.iv_week_gift);
        }
    }


}
