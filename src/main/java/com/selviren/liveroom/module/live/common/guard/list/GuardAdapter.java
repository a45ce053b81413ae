/*
 * Binds guard records to cards inflated from item_guard_recycler. Each card shows the user's name,
 * avatar and days left, plus a gold or silver badge chosen by the record's type and by whether it
 * is a year guard. The owner fills the list through updateGuard and sets the card background style
 * with setOnLine; one adapter serves one group, so that flag applies to every card it binds.
 */
package com.selviren.liveroom.module.live.common.guard.list;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.module.live.common.full.UserItemClick;
import com.selviren.liveroom.record.GuardListRecord;
import com.selviren.liveroom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Created in the constructor and only refilled in place by updateGuard, so it is never null in
     * this class.
     */
    private List<GuardListRecord.ItemsBean> guardList;
    private UserItemClick userItemClick;
    private ColorMatrix colorMatrix;
    private ColorMatrixColorFilter colorMatrixFilter;
    private RoundingParams roundingParams;
    /**
     * When true, cards get the online background; when false the background from the item layout
     * is left as it is.
     */
    boolean isOnLine=false;

    public GuardAdapter(Context context) {
        mContext = context;
        guardList = new ArrayList<>();
        roundingParams = RoundingParams.asCircle();
        colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);//饱和度 0灰色
        colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    @Override
    public int getItemCount() {
        return guardList != null ? guardList.size() : 0;
    }

    public UserItemClick getUserItemClick() {
        return userItemClick;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final GuardViewHolder holder = (GuardViewHolder) baseHolder;
        holder.userName.setText(guardList.get(position).getUserName());
        holder.linearGuard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userItemClick != null) {
                }
            }
        });
        ImageLoader.getInstance().showStaticImage(holder.userIcon, guardList.get(position).getAvatar());
        // Year guards show the extra top logo and read the year-guard day counter; others hide it
        // and read the regular remaining days. In both branches type 2 picks the gold images and
        // every other type the silver ones.
        if (guardList.get(position).isIsYearGuard()) {
            holder.imgYearLogo.setVisibility(View.VISIBLE);
            if (guardList.get(position).getType() == 2) {
                holder.imgYearLogo.setImageResource(R.mipmap.gold_year_top);
                holder.imgYear.setImageResource(R.mipmap.gold_guard_year);
            } else {
                holder.imgYearLogo.setImageResource(R.mipmap.silver_year_top);
                holder.imgYear.setImageResource(R.mipmap.silver_guard_year);
            }
            // Shows 还剩N天, so 30 remaining days gives 还剩30天.
            holder.leftTime.setText("还剩" + guardList.get(position).getYearGuardRemainingDays() + "天");
        } else {
            holder.imgYearLogo.setVisibility(View.GONE);
            if (guardList.get(position).getType() == 2) {
                holder.imgYear.setImageResource(R.mipmap.gold_guard_month);
            } else {
                holder.imgYear.setImageResource(R.mipmap.silver_guard_month);
            }
            holder.leftTime.setText("还剩" + guardList.get(position).getRemainingDays() + "天");
        }
        if (isOnLine) {
            if (guardList.get(position).getType() == 2) {
                holder.linearGuard.setBackgroundResource(R.mipmap.gold_guard_online);
            } else {
                holder.linearGuard.setBackgroundResource(R.mipmap.silver_guard_online);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent so the layout params resolve, but without attaching, because
        // RecyclerView attaches the holder's view itself.
        return new GuardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_guard_recycler, parent, false));
    }


    class GuardViewHolder extends RecyclerView.ViewHolder {
        private View linearGuard;
        private SimpleDraweeView userIcon;
        private TextView userName;
        private ImageView imgYear, imgYearLogo;
        private TextView leftTime;

        public GuardViewHolder(View rootView) {
            super(rootView);
            // The clickable card root; onBindViewHolder sets its click listener and, in online
            // adapters, its background.
            linearGuard = rootView.findViewById(R.id.rootview);
            userIcon = (SimpleDraweeView) rootView.findViewById(R.id.user_icon);
            userName = (TextView) rootView.findViewById(R.id.user_name);
            leftTime = (TextView) rootView.findViewById(R.id.left_time);
            imgYear = (ImageView) rootView.findViewById(R.id.year_logo);
            imgYearLogo = (ImageView) rootView.findViewById(R.id.guard_year_logo);
        }
    }

    /**
     * A null list is ignored and the current cards stay, while an empty list clears them. Items
     * are copied into the adapter's own list, so later changes to the caller's list show only
     * after another call; notifyDataSetChanged rebinds every card.
     */
    public void updateGuard(List<GuardListRecord.ItemsBean> items) {
        if (items != null) {
            guardList.clear();
            guardList.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the adapter, so a change shows only on cards bound afterwards.
     */
    public void setOnLine(boolean online) {
        isOnLine = online;
    }

    public void setUserItemClick(UserItemClick userItemClick) {
        this.userItemClick = userItemClick;
    }
}
