/*
 * Shows a single status title for a live page that has no match-up: a badge reading live or ended,
 * followed by the section title. The entity is read from the shared LiveDetailViewModel on each
 * bind. The first three characters, which form the badge text, get a smaller size and a rounded
 * coloured background.
 */
package com.mivaro.live2.detail.items;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.info.screen.ScreenUtils;
import com.mivaro.live2.base.BaseItem;
import com.mivaro.live2.entity.LiveDetailEntity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.utils.RoundBackgroundSpan;

/**
 * 非对阵详情
 */
public class LiveNotAgainstInfoItem extends BaseItem {

    @Override
    public int getLayoutId() {
        return R.layout.live_not_against_item_view;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new LiveNotAgainstHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveNotAgainstHolder) {
            LiveNotAgainstHolder notAgainstHolder = (LiveNotAgainstHolder) holder;
            // The item view's context must be a FragmentActivity for this lookup.
            LiveDetailViewModel liveDetailViewModel = ViewModelProviders.of((FragmentActivity) holder.itemView.getContext()).get(LiveDetailViewModel.class);
            final LiveDetailEntity liveDetailEntity = liveDetailViewModel.getLiveDetailEntity();
            if (liveDetailEntity != null) {
                RoundBackgroundSpan yellowSpan;
                StringBuilder builder;
                // Either flag equal to "1" counts as live. Any other value, including null, shows
                // the ended badge.
                if ("1".equals(liveDetailEntity.liveFlag) || "1".equals(liveDetailEntity.matchStatus)) {
                    builder = new StringBuilder("直播中");
                    // The live badge and the ended badge differ only in their background colour;
                    // text colour and sizes are the same.
                    yellowSpan = new RoundBackgroundSpan(Color.parseColor("#FFFFFF"),
                            Color.parseColor("#FFB300"),
                            ScreenUtils.spToPx(9),
                            ScreenUtils.spToPx(10),
                            ScreenUtils.spToPx(2.75f));
                } else {
                    builder = new StringBuilder("已结束");
                    yellowSpan = new RoundBackgroundSpan(Color.parseColor("#FFFFFF"),
                            Color.parseColor("#D0D0D0"),
                            ScreenUtils.spToPx(9),
                            ScreenUtils.spToPx(10),
                            ScreenUtils.spToPx(2.75f));
                }
                if (liveDetailEntity.sectionInfo != null) {
                    // For example, the title "Final" gives "直播中 Final". Without section info, the
                    // text is just the three-character badge.
                    builder.append(" ").append(liveDetailEntity.sectionInfo.title);
                }
                // The false argument makes the size a pixel value, which matches the spToPx
                // conversion.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.spToPx(9), false);
                SpannableString spannableString = new SpannableString(builder);
                // Spans cover indices 0 to 3, exactly the badge text "直播中" or "已结束", so the title
                // after the space keeps the view's own size.
                spannableString.setSpan(sizeSpan, 0, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(yellowSpan, 0, 3, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                notAgainstHolder.titleText.setText(spannableString);
            }
        }
    }

    private static class LiveNotAgainstHolder extends RecyclerView.ViewHolder {
        private TextView titleText;

        public LiveNotAgainstHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_live_detail_title);
        }
    }
}
