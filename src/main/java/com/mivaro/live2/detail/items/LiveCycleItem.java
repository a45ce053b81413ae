/*
 * Shows the home and guest team badges and names for a match, reading team info from the shared
 * LiveDetailViewModel on each bind. A side is shown only when its clubFlag equals "1"; otherwise
 * that side's layout is hidden. When the home side is hidden, the guest layout is resized and
 * moved to the left edge. Logos are loaded with Glide only while the activity is alive, and the
 * whole row is hidden when there is no team info.
 */
package com.mivaro.live2.detail.items;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.entity.livedetial.TeamInfo;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.sports.modulepublic.utils.DensityUtil;

/**
 * 比分直播 球队队标及名称
 */
public class LiveCycleItem extends BaseItem {
    /**
     * Looked up again on every bind from the holder's stored context.
     */
    private LiveDetailViewModel liveDetailViewModel;


    @Override
    public int getLayoutId() {
        return R.layout.live_head_circle_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new LiveCycleHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveCycleHolder) {
            LiveCycleHolder cycleHolder = (LiveCycleHolder) holder;
            // The holder's context is cast to AppCompatActivity, so this item must be shown inside
            // one.
            AppCompatActivity activity = (AppCompatActivity) cycleHolder.context;
            if (activity != null) {
                liveDetailViewModel = ViewModelProviders.of(activity).get(LiveDetailViewModel.class);
                // If the entity or its section info is missing, nothing is changed and the views
                // keep their previous state.
                if (liveDetailViewModel.getLiveDetailEntity() != null && liveDetailViewModel.getLiveDetailEntity().sectionInfo != null) {
                    SectionInfoBean sectionInfoBean = liveDetailViewModel.getLiveDetailEntity().sectionInfo;
                    if (sectionInfoBean.teamInfo != null) {
                        cycleHolder.rootLayout.setVisibility(View.VISIBLE);

                        final TeamInfo teamInfo = sectionInfoBean.teamInfo;
                        // Only the exact string "1" shows the home side; null, empty or any other
                        // value takes the else branch.
                        if (teamInfo.home != null && !TextUtils.isEmpty(teamInfo.home.clubFlag) && "1".equals(teamInfo.home.clubFlag)) {
                            // Glide does not accept loads for a destroyed activity, so the logo
                            // load is skipped when the activity is no longer alive. The name is
                            // still set.
                            if (ContextUtils.isAlive(activity)) {
                                Glide.with(activity).load(sectionInfoBean.teamInfo.home.teamLogo).asBitmap().centerCrop().placeholder(R.drawable.placeholder_grey).into(cycleHolder.homeLogo);
                            }
                            cycleHolder.homeNameText.setText(sectionInfoBean.teamInfo.home.teamName);
                            cycleHolder.homeCircleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                        } else {
                            // With the home side gone, the guest layout gets a fixed box of 170dp
                            // by 32dp, centred vertically with a 12dp left margin, so it sits at
                            // the start of the row.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(activity, 170),
                                    DensityUtil.dp2px(activity, 32));
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                            params.setMargins(DensityUtil.dp2px(activity, 12), 0, 0, 0);
                            cycleHolder.customCircleLayout.setLayoutParams(params);
                            cycleHolder.homeCircleLayout.setVisibility(View.GONE);
                        }

                        // The guest side follows the same "1" rule as the home side.
                        if (teamInfo.guest != null && !TextUtils.isEmpty(teamInfo.guest.clubFlag) && "1".equals(teamInfo.guest.clubFlag)) {
                            if (ContextUtils.isAlive(activity)) {
                                Glide.with(activity).load(sectionInfoBean.teamInfo.guest.teamLogo).asBitmap().centerCrop()
                                        .placeholder(R.drawable.placeholder_grey).into(cycleHolder.customLogo);
                            }
                            cycleHolder.customNameText.setText(sectionInfoBean.teamInfo.guest.teamName);
                            cycleHolder.customCircleLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            cycleHolder.customCircleLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Without team info, the whole row is hidden.
                        cycleHolder.rootLayout.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    private static class LiveCycleHolder extends RecyclerView.ViewHolder {
        /**
         * Captured once at construction from the item view. It is used as the activity for both
         * the view model lookup and Glide.
         */
        Context context;
        LinearLayout rootLayout;
        RelativeLayout homeCircleLayout, customCircleLayout;
        ImageView homeLogo, customLogo;
        TextView homeNameText, customNameText;

        LiveCycleHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.ll_circle_root);
            homeCircleLayout = itemView.findViewById(R.id.ll_home_circle);
            customCircleLayout = itemView.findViewById(R.id.ll_custom_circle);
            homeLogo = itemView.findViewById(R.id.iv_home_logo);
            customLogo = itemView.findViewById(R.id.iv_custom_logo);
            homeNameText = itemView.findViewById(R.id.tv_home_name);
            customNameText = itemView.findViewById(R.id.tv_custom_name);
        }
    }
}
