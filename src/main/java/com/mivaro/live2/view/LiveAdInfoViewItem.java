/*
 * List item that shows a single advertisement image. The list host asks it for a layout and a view
 * holder, then calls onBindViewHolder. That call loads imageUrl with Glide and wires a click that
 * records a tracking event and hands detailEntity to AdJumpUtils.
 */
package com.mivaro.live2.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.AdDetailEntity;
import com.mivaro.live2.utils.AdJumpUtils;
import com.mivaro.support.util.ActivityUtil;
import com.mivaro.support.util.LiveDetailTracker;

/**
 * 列表中的广告组件
 *
 */

public class LiveAdInfoViewItem extends BaseItem {
    private String mLiveStatusDes = "";
    private String mLiveIds = "";
    private String imageUrl;
    private AdDetailEntity detailEntity;
    public LiveAdInfoViewItem(String imageUrl, AdDetailEntity detailEntity,String statusDes,String liveIds){
        this.imageUrl = imageUrl;
        this.detailEntity = detailEntity;
        this.mLiveStatusDes = statusDes;
        this.mLiveIds = liveIds;
    }
    @Override
    public int getLayoutId() {
        return R.layout.live_ad_item_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof AdViewHolder){
            final AdViewHolder holder = (AdViewHolder) viewHolder;
            // The holder's context is cast to AppCompatActivity, so the item must be inflated
            // inside such an activity.
            final FragmentActivity activity = (AppCompatActivity) holder.context;
            if(activity != null) {
                //已经销毁的activity不需要再显示广告
                if(ActivityUtil.isActivityAlive(activity)){
                    Glide.with(activity)
                            .load(imageUrl)
                            .into(holder.imageView);
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is recorded before handleAdClick runs, using the holder's
                        // context rather than the cast activity.
                        LiveDetailTracker.trackEvent(holder.context,"20000275");
                        AdJumpUtils.handleAdClick(activity,detailEntity);
                    }
                });
            }
        }
    }

    /**
     * Holds the item's context and its image and container views, looked up once when the holder
     * is created.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder{
        Context context;
        ImageView imageView;
        RelativeLayout layout;

        AdViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            imageView = itemView.findViewById(R.id.iv_ad_image);
            layout = itemView.findViewById(R.id.ll_ad_view);
        }
    }

}
