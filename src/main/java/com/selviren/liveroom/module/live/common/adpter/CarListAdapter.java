/*
 * Shows a user's cars in a RecyclerView. Each row loads the car image from its URL and shows the
 * owner's grade icon followed by the owner's username. Tapping a row passes the owner's uid to the
 * registered UserItemClick. The adapter keeps its own list, which setCarList replaces as a whole.
 * The isHalf flag, set at construction, chooses the half-screen or full-screen row layout for
 * every row.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.parse.ParseHelper;
import com.selviren.liveroom.module.live.common.full.UserItemClick;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.utils.GradeTool;

import java.util.ArrayList;
import java.util.List;

/**
 * ta的坐骑
 */
public class CarListAdapter extends RecyclerView.Adapter {
    private List<UserCarRecord> carList;
    private boolean isHalf;
    private Context mContext;
    public CarListAdapter(Context context, boolean isHalf) {
        this.mContext = context;
        this.isHalf = isHalf;
        // Starts empty, so getItemCount returns 0 until setCarList supplies data.
        carList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return (carList != null) ? carList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null)
            return;
        // The cast holds because onCreateViewHolder only ever creates CarViewHolder instances.
        CarViewHolder holder = (CarViewHolder) viewHolder;
        final UserCarRecord userCarRecord = carList.get(position);
        holder.imgCar.setImageURI(userCarRecord.getWebMallUrl());
        // The builder is filled only when a real user exists. Otherwise an empty text is set, so a
        // recycled row does not keep the previous owner's name.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if(userCarRecord.getRealUser()!=null) {
            int authtype = userCarRecord.getRealUser().getNewGrade();
            // The grade bitmap from GradeTool is wrapped as a drawable, sized to 14dp of text
            // height and turned into an image span that sits before the name.
            ssb.append(ParseHelper.getImageSpan(ParseHelper.measureTextDrawable(new BitmapDrawable(GradeTool.getUserIcon(YoyoExt.getInstance().getApplicationContext(), authtype, 0)), Util.dp2px(mContext, 14))));
            ssb.append(" ");
            ssb.append(userCarRecord.getRealUser().getUsername());
        }
        holder.textName.setText(ssb);
        // A fresh listener is attached on every bind so that a recycled row reports the record it
        // now shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run at click time, so a listener registered after binding still
                // receives clicks, and rows without a real user do nothing.
                if(userItemClick!=null && userCarRecord.getRealUser()!=null){
                    userItemClick.userNum(userCarRecord.getRealUser().getUid(),false);
                }

            }
        });
    }

    private UserItemClick userItemClick;
    public void setOnItemClick(UserItemClick userItemClick){
        this.userItemClick=userItemClick;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CarViewHolder holder;
        View view;
        if (isHalf) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_half_car, parent, false);
            holder = new CarViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_full_car, parent, false);
            holder = new CarViewHolder(view);
        }
        return holder;
    }

    /**
     * A null argument is ignored and the current rows stay. An empty list clears the rows. The
     * elements are copied into the adapter's own list, so adding to or removing from the caller's
     * list later does not change what is shown.
     */
    public void setCarList(List<UserCarRecord> carList) {
        if (carList == null) {
            return;
        }
        this.carList.clear();
        this.carList.addAll(carList);
        notifyDataSetChanged();
    }

    class CarViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView imgCar;
        private TextView textName;
        private View rootView;

        /**
         * Views are looked up once per holder and reused across binds.
         */
        public CarViewHolder(View view) {
            super(view);
            imgCar = (SimpleDraweeView) view.findViewById(R.id.item_car);
            textName = (TextView) view.findViewById(R.id.item_username);
            rootView = view.findViewById(R.id.car_root_view);
        }
    }
}
