/*
 * Binds a RecyclerView item whose ViewFlipper gets one inflated page per star entry, each showing
 * the star's name, slogan and avatar. getViewHolder keeps the item view's context and flipper in
 * the holder. onBindViewHolder gets the activity-scoped LiveDetailViewModel, reads
 * spreadData.starShow from its entity, clears the flipper and hands the star list to setData.
 * Because the view model is keyed on the hosting activity, every item bound there reads the same
 * detail entity.
 */
package com.mivaro.live2.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.List;

/**
 * @ClassName: PersonSaidViewItem
 * @Description: 嘉宾说
 */

public class PersonSaidViewItem extends BaseItem {
    /**
     * Reassigned on every bind from the hosting activity's view model store, so all items in that
     * activity share one instance.
     */
    private LiveDetailViewModel liveDetailViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.item_person_said_flipper;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new SaidViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SaidViewHolder) {
            SaidViewHolder saidViewHolder = (SaidViewHolder) holder;
            AppCompatActivity activity = (AppCompatActivity) saidViewHolder.context;
            if (null != activity) {
                // ViewModelProviders.of(activity) returns the same instance for the same activity,
                // so this reads whatever the shared model currently holds.
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
            }
            LiveDetailEntity.StarShow starShowbean = liveDetailViewModel.getLiveDetailEntity().spreadData.starShow;
            saidViewHolder.flipper.removeAllViews();
            // When starShow is null, or its list is null or empty, the flipper stays empty after
            // the clear above.
            if (starShowbean != null && starShowbean.list != null && starShowbean.list.size() > 0) {
                // setData only appends, so the flipper is cleared above before the star list
                // is added.
                setData(starShowbean.list, saidViewHolder.context, saidViewHolder.flipper);
            }
        }

    }

    /**
     * Appends one child per star in list order after any existing children. For example, a list of
     * three stars adds three pages, and nothing is removed here.
     */
    public void setData(List<LiveDetailEntity.Star> data, Context context, ViewFlipper flipper) {
        for (LiveDetailEntity.Star dataBean : data) {
            // Inflated with a null parent, so the layout's root params are not applied, and
            // addView gives the page default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_person_said, null);
            TextView tvName = (TextView) view.findViewById(R.id.person_name);
            tvName.setText(dataBean.name);
            TextView tvContent = (TextView) view.findViewById(R.id.person_said_content);
            tvContent.setText(dataBean.slogan);
            CircleImageView circleImageView = (CircleImageView) view.findViewById(R.id.person_said_image);
            // Glide loads the avatar asynchronously, with the request tied to the given context.
            Glide.with(context).load(dataBean.avatar).into(circleImageView);
            flipper.addView(view);
        }
    }

    /**
     * Finds the flipper once per created view and keeps the item view's context, which
     * onBindViewHolder casts to an activity.
     */
    private static class SaidViewHolder extends RecyclerView.ViewHolder {
        Context context;
        ViewFlipper flipper;

        SaidViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            flipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipper);
        }
    }
}
