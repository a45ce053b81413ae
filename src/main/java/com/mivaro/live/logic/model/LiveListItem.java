/*
 * Binds one live-broadcast list row: match, title and club logo, then a status area driven by the
 * liveStatus code, then commentator avatars and pay/recommend badges. The status area shows a live
 * marker, a start time with a booking toggle or starting-soon text, or a finished/playback label.
 * bindData first hides every optional view, because a holder can be rebound, and then switches on
 * the status. Finished items return before the avatar and badge steps. Booking actions go to the
 * LiveListListener together with the holder's extra data object.
 */
package com.mivaro.live.logic.model;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.mivaro.live.support.PayTypes;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live.logic.model.base.ListItem2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ListItemData;
import com.mivaro.live2.entity.result.LiveCommonConfig;
import com.mivaro.live2.manager.LiveIconManager;
import com.mivaro.sports.modulepublic.manager.ServerTime;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.modulepublic.utils.SafeParser;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.List;

/**
 * Binder for rows that use the live_list_no_vs_item_new layout.
 */
public class LiveListItem<A> extends ListItemBinder {
    public LiveListItem(LiveListItemData data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_list_no_vs_item_new;
    }

    public LiveListViewHolder createViewHolder(View view) {
        return new LiveListViewHolder(view);
    }

    @Override
    public ListItem2.ViewHolder2 newViewHolder(View view) {
        return createViewHolder(view);
    }

    /**
     * getIconField and getRecommend, which bindData uses for badges, are not declared here, so
     * they come from one of the extended interfaces.
     */
    public interface LiveListItemData extends PayTypes.IconProvider, PayTypes.RecommendProvider, ListItemData {
        interface Commentator {
            String getIcon();
        }

        String getId();

        String getMatch();

        String getTitle();

        String getSectionId();

        String getSectionStartTime();

        String getSectionEndTime();

        String getLiveStatus();

        String getAfterVideoFlag();

        List<LiveListResultEntity.LiveSection> getLiveSectionList();

        String getIcon();

        String getTime();

        List<Commentator> getCommentators();
    }

    /**
     * onBook and onCancelBook receive the same extra data object that was passed to bindData.
     */
    public interface LiveListListener<A> extends ListItemBinder.HolderType {
        void onBook(final LiveListItemData liveListItemData, final A o);

        void onCancelBook(final LiveListItemData liveListItemData, final A o);

        void onItemClick(final LiveListItemData liveListItemData);
    }

    public static class LiveListViewHolder<A> extends ListItem2.ViewHolder2<LiveListItemData, LiveListListener, A> {
        public ImageView recommendIcon;
        public ImageView iconView;
        public TextView timeView;
        public TextView matchView;
        public TextView titleView;
        private ImageView listItemIcon;
        /**
         * Reset to false on each bind and set to true when the pay badge or recommend icon ends up
         * visible. It decides whether tagLayout is shown at the end of bindData.
         */
        private boolean iconShown;
        private final TextView hotpointView;
        private ImageView redPacketIcon;
        private TextView redPacketFlagView;
        private LinearLayout tagLayout;
        private ImageView liveStatusIcon;
        private TextView liveStatusView;
        private TextView bookButton;
        private LinearLayout commentatorLayout;

        public LiveListViewHolder(View itemView) {
            super(itemView);
            recommendIcon = itemView.findViewById(R.id.recommend_icon);
            listItemIcon = itemView.findViewById(R.id.list_item_icon);
            timeView = (TextView) itemView.findViewById(R.id.time);
            matchView = (TextView) itemView.findViewById(R.id.match);
            titleView = (TextView) itemView.findViewById(R.id.title);
            hotpointView = (TextView) itemView.findViewById(R.id.tv_live_list_hotpoint);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            redPacketIcon = itemView.findViewById(R.id.iv_live_list_icon_red_packet);
            redPacketFlagView = itemView.findViewById(R.id.tv_live_list_red_packet_flag);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.ll_tag);
            liveStatusIcon = itemView.findViewById(R.id.iv_live_list_live_status_icon);
            liveStatusView = itemView.findViewById(R.id.tv_live_list_live_status);
            bookButton = itemView.findViewById(R.id.tv_live_list_btn_book);
            commentatorLayout = itemView.findViewById(R.id.ll_live_list_commentator_icon);
        }

        @Override
        public void bindData(final LiveListItemData item, @Nullable final LiveListListener listener, final Context context, final A data) {
            itemView.setBackgroundResource(R.drawable.click_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(item);
                }
            });
            matchView.setText(item.getMatch());
            titleView.setText(item.getTitle());
            // Glide loads are skipped when ContextUtils reports the context as inactive, because
            // Glide.with does not accept a destroyed Activity.
            if (ContextUtils.isActive(context)) {
                Glide.with(context).load(item.getIcon())
                        .placeholder(R.drawable.live_list_icon_default_club_logo)
                        .error(R.drawable.live_list_icon_default_club_logo)
                        .into(iconView);
            }

            // Every status view starts hidden and unselected, so each switch branch only turns on
            // what its status needs. Without this, a rebound holder would show the previous row's
            // status.
            iconShown = false;
            liveStatusIcon.setVisibility(View.GONE);
            liveStatusView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
            bookButton.setSelected(false);
            // The switch compares the raw status string, so getLiveStatus must be non-null, since
            // a switch on a null String throws NullPointerException. Unlisted codes fall through
            // to default with all status views hidden.
            switch (item.getLiveStatus()) {
                case "1":
                    if (ContextUtils.isActive(context)) {
                        Glide.with(context).load(R.drawable.live_list_icon_video_live).into(liveStatusIcon);
                        liveStatusIcon.setVisibility(View.VISIBLE);
                    }
                    liveStatusView.setText(R.string.living);
                    liveStatusView.setTextColor(Color.parseColor("#FFFDB12A"));
                    liveStatusView.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    String time;
                    // The explicit time wins, and the section start time is the fallback when it
                    // is empty.
                    if (TextUtils.isEmpty(item.getTime())) {
                        time = DateUtil.convertToStyle(item.getSectionStartTime(), DateStyle.HH_MM);
                    } else {
                        time = DateUtil.convertToStyle(item.getTime(), DateStyle.HH_MM);
                    }

                    timeView.setText(time);
                    timeView.setVisibility(View.VISIBLE);

                    long remainingTime = -1;
                    if (item.getSectionStartTime() != null) {
                        // Each epoch value is floored to whole minutes before subtracting. For
                        // example, a start of 36,300,000 ms (minute 605) and a server time of
                        // 36,030,000 ms (minute 600) give 5. With no section start time, the value
                        // stays at -1.
                        remainingTime = DateUtil.parseDateAuto(item.getSectionStartTime()).getTime() / 60000 - ServerTime.getInstance().getCurrentServerTime() / 60000;
                    }

                    // Only 1 to 5 remaining minutes shows the starting-soon text, which replaces
                    // the time. Zero, negative or larger values, including the -1 default, go to
                    // the booking branch.
                    if (remainingTime > 0 && remainingTime <= 5) {
                        liveStatusView.setText(R.string.match_begin_atonce);
                        liveStatusView.setTextColor(Color.parseColor("#FFFF7541"));
                        liveStatusView.setVisibility(View.VISIBLE);

                        timeView.setVisibility(View.GONE);

                    } else {
                        if (ContextUtils.isActive(context)) {
                            Glide.with(context).load(R.drawable.live_list_icon_unstarted_video_live).into(liveStatusIcon);
                            liveStatusIcon.setVisibility(View.VISIBLE);
                        }

                        // Booked state comes from AppointmentManager keyed by item id, not from
                        // the item data.
                        if (AppointmentManager.checkEvent(context, item.getId())) {
                            bookButton.setText(R.string.bespeaked);
                            bookButton.setSelected(true);
                        } else {
                            bookButton.setText(R.string.bespeak);
                            bookButton.setSelected(false);
                        }
                        bookButton.setVisibility(View.VISIBLE);
                        // The click checks AppointmentManager again instead of reading the button,
                        // so it cancels or books according to the stored appointment. It then sets
                        // selected to the new state right away.
                        bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (AppointmentManager.checkEvent(context, item.getId())) {
                                    listener.onCancelBook(item, data);
                                    bookButton.setSelected(false);
                                } else {
                                    listener.onBook(item, data);
                                    bookButton.setSelected(true);
                                }

                            }
                        });
                    }
                    break;
                // Finished items hide the tag strip and the commentator avatars up front because
                // this branch returns before the later steps that manage them.
                case "2":
                    tagLayout.setVisibility(View.GONE);

                    commentatorLayout.setVisibility(View.GONE);
                    String time2;
                    if (TextUtils.isEmpty(item.getTime())) {
                        time2 = DateUtil.convertToStyle(item.getSectionStartTime(), DateStyle.HH_MM);
                    } else {
                        time2 = DateUtil.convertToStyle(item.getTime(), DateStyle.HH_MM);
                    }
                    timeView.setText(time2);
                    // A missing flag, or one that parses outside 1 to 3, shows the plain finished
                    // label. A flag from 1 to 3 shows the playback icon, and the inner switch sets
                    // the text from the raw string.
                    if (item.getAfterVideoFlag() == null || SafeParser.parseInt(item.getAfterVideoFlag()) < 1 || SafeParser.parseInt(item.getAfterVideoFlag()) > 3) {
                        liveStatusView.setText(R.string.play_status_finish);
                        liveStatusView.setTextColor(Color.parseColor("#FF666666"));
                        liveStatusView.setVisibility(View.VISIBLE);
                    } else {
                        liveStatusView.setTextColor(Color.parseColor("#FF4A90E2"));
                        liveStatusView.setVisibility(View.VISIBLE);
                        if (ContextUtils.isActive(context)) {
                            Glide.with(context).load(R.drawable.live_list_icon_playback).into(liveStatusIcon);
                            liveStatusIcon.setVisibility(View.VISIBLE);
                        }
                        switch (item.getAfterVideoFlag()) {
                            case "1":
                                liveStatusView.setText(R.string.match_collection);
                                break;
                            case "2":
                                liveStatusView.setText("回放");
                                break;
                            case "3":
                                liveStatusView.setText("花絮");
                                break;
                            default:
                                break;
                        }
                    }
                    // finished items skip the commentator and tag section below
                    return;

                // Other status codes leave every status view hidden and continue to the
                // commentator and badge steps.
                default:

                    break;
            }

            // Old avatars are removed before adding new ones, otherwise a rebound holder would
            // stack avatars from earlier rows.
            commentatorLayout.setVisibility(View.GONE);
            commentatorLayout.removeAllViews();

            // The row shows avatars only when the section list is non-empty, but the avatars
            // themselves come from getCommentators. Each one is an 18 by 19 dp circle with a 3 dp
            // left margin.
            if (item.getLiveSectionList() != null && item.getLiveSectionList().size() > 0) {
                commentatorLayout.setVisibility(View.VISIBLE);
                for (LiveListItemData.Commentator commentator : item.getCommentators()) {
                    CircleImageView imageView = new CircleImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context, 18), DensityUtil.dp2px(context, 19));
                    params.leftMargin = DensityUtil.dp2px(context, 3);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    commentatorLayout.addView(imageView, params);
                    if (ContextUtils.isActive(context)) {
                        // Avatar loads go through the application context, so Glide does not tie
                        // these requests to the Activity lifecycle.
                        Glide.with(context.getApplicationContext())
                                .load(commentator.getIcon())
                                .asBitmap().placeholder(R.drawable.null_heard)
                                .into(imageView);
                    }
                }
            }

            redPacketFlagView.setVisibility(View.GONE);
            redPacketIcon.setVisibility(View.GONE);
            hotpointView.setVisibility(View.GONE);

            // The badge value is a code, not always a URL. Codes 1, 2 and 19 map to bundled
            // drawables, and any other non-empty value is looked up in LiveIconManager under type
            // 20.
            String webUrl = item.getIconField().getIcon();
            listItemIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(webUrl)) {
                if ("1".equals(webUrl)) {
                    Glide.with(context).load(R.drawable.ic_huiyuan).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(webUrl)) {
                    Glide.with(context).load(R.drawable.ic_fufei).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else if ("19".equals(webUrl)) {
                    Glide.with(context).load(R.drawable.ic_danchang).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else {
                    LiveCommonConfig.DataBean.IconListBean iconBeanFromCache = LiveIconManager.getInstance().getIconBean(webUrl, "20");

                    // When there is no cached entry or URL, loading is handed to
                    // LiveIconManager.loadIcon with the target view. The visibility check below
                    // reads listItemIcon right after that call.
                    if (iconBeanFromCache == null || TextUtils.isEmpty(iconBeanFromCache.getIconUrl())) {
                        //需要更新图标
                        LiveIconManager.getInstance().loadIcon("20", webUrl, listItemIcon);
                    } else {
                        if (ContextUtils.isActive(context)) {
                            Glide.with(context).load(iconBeanFromCache.getIconUrl()).placeholder(R.color.gray).
                                    into(listItemIcon);
                            listItemIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (listItemIcon.getVisibility() == View.VISIBLE) {
                    iconShown = true;
                }
            }

            recommendIcon.setVisibility(View.GONE);
            // A recommend value of exactly 1 shows the recommend icon, and this also counts toward
            // showing the tag strip.
            if (item.getRecommend() == 1) {
                Glide.with(context).load(R.drawable.ic_tuijian).placeholder(R.color.gray).into(recommendIcon);
                recommendIcon.setVisibility(View.VISIBLE);
                if (recommendIcon.getVisibility() == View.VISIBLE) {
                    iconShown = true;
                }
            }

            // The tag strip is shown only when at least one badge is visible, so a row without
            // badges takes no space for it.
            tagLayout.setVisibility(View.GONE);
            if (iconShown) {
                tagLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
