/*
 * Binds one match entry of a live list into a row that shows the teams, the scores, a status line,
 * a booking button, commentator avatars and corner tags. LiveVsItemAdapter names the layout and
 * creates a VsItemHolder, and the holder's bindData reads a VsItemData and sets up every view on
 * each call. Views are reset before the live status branch runs, so a reused holder never keeps
 * state from an earlier row. User actions go to a VsItemListener: a row tap calls onItemClick, and
 * the book button calls onBook or onCancelBook with the extra value of type A. The ended-match
 * branch returns early, so commentator and tag handling runs only for other statuses.
 */
package com.mivaro.live.logic.model;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gong.photoPicker.utils.ContextUtils;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.support.PayTypes;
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
import com.mivaro.sports.modulepublic.utils.TypefaceManager;
import com.mivaro.sports.modulepublic.widget.CircleImageView;

import java.util.List;

/**
 * Binder for a single match row; the type parameter A is not used by the binder itself, only by
 * the holder, which passes it through to the booking callbacks.
 */
public class LiveVsItemAdapter<A> extends ListItemBinder {

    /**
     * The data is handed to ListItemBinder, which keeps it for the holder to bind.
     */
    public LiveVsItemAdapter(VsItemData data) {
        super(data);
    }

    /**
     * Callbacks fired by the row; the value of type A given to bindData comes back unchanged in
     * onBook and onCancelBook.
     */
    public interface VsItemListener<A> extends ListItemBinder.HolderType {
        /**
         * item点击
         */
        void onItemClick(VsItemData item);

        /**
         * 预约
         */
        void onBook(VsItemData item, A a);

        /**
         * 取消预约
         */
        void onCancelBook(VsItemData item, A a);
    }

    /**
     * Data for one row. Most values are strings, and the status fields are compared with literals
     * such as "0", "1" and "2", so numbers must arrive in that exact text form.
     */
    public interface VsItemData extends PayTypes.IconProvider, PayTypes.RecommendProvider, ListItemData {
        String getStartTime();

        String getEndTime();

        /**
         * 赛事ID
         */
        public String getMatchId();

        /**
         * 比赛阶段
         */
        public String getPeriod();

        public String getId();

        /**
         * 开赛时间
         */
        public String getTime();

        public String getHostName();

        public String getGuestName();

        public String getHomeTeamScore();

        public String getGuestTeamScore();

        public String getMatch();

        public String getGuestIcon();

        public String getHostIcon();

        public String getGuestFollow();

        public String getHomeFollow();

        public String getPlayTime();

        public List<Commentator> getCommentators();

        /**
         * 比赛状态，2 已结束
         */
        public String getMatchStatus();

        /**
         * 该场直播是否有解说员
         */
        public List<LiveListResultEntity.LiveSection> getLiveSectionList();

        /**
         * 直播视频状态，未开赛、直播中、回看的入口
         * 0 未开赛
         * 1 直播中
         * 2 已结束
         */
        public String getLiveStatus();

        /**
         * 比赛结束后的视频。 1 集锦， 2 回放 3 花絮
         */
        public String getAfterVideoFlag();

        /**
         * Only the avatar URL is read, and one avatar is drawn per commentator.
         */
        public interface Commentator {
            String getIcon();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for each row, holding every view id looked up in VsItemHolder.
        return R.layout.live_list_vs_item_new;
    }

    /**
     * Public and non-final, so a subclass can return its own holder type while newViewHolder keeps
     * delegating here.
     */
    public VsItemHolder createVsHolder(View v) {
        return new VsItemHolder<>(v);
    }

    @Override
    public ListItem2.ViewHolder2 newViewHolder(View v) {
        return createVsHolder(v);
    }

    /**
     * Looks up every child view once in the constructor and rewrites all of them on each bind.
     */
    public static class VsItemHolder<A> extends ListItem2.ViewHolder2<VsItemData, VsItemListener, A> {

        private ImageView hostIcon;
        private ImageView guestIcon;
        public TextView matchText;
        private TextView hostNameText;
        private TextView guestNameText;
        private TextView hostScoreText;
        private TextView guestScoreText;
        private LinearLayout commentatorLayout;
        private TextView matchStatusText;
        private ImageView focusedTeamIcon;
        private TextView hotpointText;
        private ImageView redPacketIcon;
        private TextView redPacketFlagText;
        private ImageView recommendIcon;
        private ImageView listItemIcon;
        private LinearLayout tagLayout;
        private ImageView liveStatusIcon;
        private TextView liveStatusText;
        private TextView bookButton;

        public VsItemHolder(View itemView) {
            super(itemView);
            recommendIcon = itemView.findViewById(R.id.recommend_icon);
            listItemIcon = itemView.findViewById(R.id.list_item_icon);
            matchText = (TextView) itemView.findViewById(R.id.match);
            hostNameText = (TextView) itemView.findViewById(R.id.host_name);
            hostIcon = (ImageView) itemView.findViewById(R.id.host_icon);
            hostScoreText = (TextView) itemView.findViewById(R.id.host_score);
            guestNameText = (TextView) itemView.findViewById(R.id.guest_name);
            guestIcon = (ImageView) itemView.findViewById(R.id.guest_icon);
            guestScoreText = (TextView) itemView.findViewById(R.id.guest_score);
            focusedTeamIcon = (ImageView) itemView.findViewById(R.id.iv_live_list_focused_team_icon);
            hotpointText = itemView.findViewById(R.id.tv_live_list_hotpoint);
            redPacketFlagText = itemView.findViewById(R.id.tv_live_list_red_packet_flag);
            redPacketIcon = itemView.findViewById(R.id.iv_live_list_icon_red_packet);
            tagLayout = itemView.findViewById(R.id.ll_tag);
            liveStatusIcon = itemView.findViewById(R.id.iv_live_list_live_status_icon);
            liveStatusText = itemView.findViewById(R.id.tv_live_list_live_status);
            matchStatusText = (TextView) itemView.findViewById(R.id.tv_live_list_match_status_and_time);
            commentatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_live_list_commentator_icon);
            bookButton = itemView.findViewById(R.id.tv_live_list_btn_book);
        }

        /**
         * Set to true during a bind when the list icon or the recommend icon ends up visible, and
         * used at the end to decide whether tagLayout shows; it is reset to false on every bind
         * before any check.
         */
        private boolean hasVisibleIcon;

        /**
         * Builds the row in a fixed order: team icons and names, score defaults, the status branch
         * on getLiveStatus, then commentators and corner tags. The ended branch returns before the
         * last two steps.
         */
        @Override
        public void bindData(final VsItemData data, final VsItemListener listener, final Context context, final A a) {

            // A null item collapses the whole row instead of showing blank fields.
            if (data == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            itemView.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.click_bg);

            // The listener is taken from the current bind, so a reused holder reports the item it
            // shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(data);
                }
            });

            // All three icon views start hidden, and only the branch below reopens what it needs.
            hostIcon.setVisibility(View.GONE);
            guestIcon.setVisibility(View.GONE);
            focusedTeamIcon.setVisibility(View.GONE);
            boolean homeFollow = !TextUtils.isEmpty(data.getHomeFollow());
            boolean guestFollow = !TextUtils.isEmpty(data.getGuestFollow());
            // When either follow field is set, only the single focused icon shows. The home team
            // wins when both are set: with both flags non-empty, the host icon goes into
            // focusedTeamIcon.
            if (!homeFollow && !guestFollow) {
                //都未关注，显示双方队标
                if (ContextUtils.isValidContext(context)) {
                    Glide.with(context).load(data.getHostIcon()).placeholder(R.drawable.live_list_icon_default_club_logo).error(R.drawable.live_list_icon_default_club_logo).into(hostIcon);
                    Glide.with(context).load(data.getGuestIcon()).placeholder(R.drawable.live_list_icon_default_club_logo).error(R.drawable.live_list_icon_default_club_logo).into(guestIcon);
                }
                hostIcon.setVisibility(View.VISIBLE);
                guestIcon.setVisibility(View.VISIBLE);
            } else if (homeFollow) {
                //关注主队
                if (ContextUtils.isValidContext(context)) {
                    Glide.with(context).load(data.getHostIcon()).placeholder(R.drawable.live_list_icon_default_club_logo).error(R.drawable.live_list_icon_default_club_logo).into(focusedTeamIcon);
                }
                focusedTeamIcon.setVisibility(View.VISIBLE);
            } else {
                //关注客队
                if (ContextUtils.isValidContext(context)) {
                    Glide.with(context).load(data.getGuestIcon()).placeholder(R.drawable.live_list_icon_default_club_logo).error(R.drawable.live_list_icon_default_club_logo).into(focusedTeamIcon);
                }
                focusedTeamIcon.setVisibility(View.VISIBLE);
            }
            if (data.getMatch() != null) {
                matchText.setText(data.getMatch());
            } else {
                matchText.setText("");
            }

            // Empty names are cleared explicitly so that text from a previously bound item does
            // not remain.
            if (!TextUtils.isEmpty(data.getHostName())) {
                hostNameText.setText(data.getHostName());
            } else {
                hostNameText.setText("");
            }
            if (!TextUtils.isEmpty(data.getGuestName())) {
                guestNameText.setText(data.getGuestName());
            } else {
                guestNameText.setText("");
            }

            // Scores are hidden by default and only the live and ended branches show them; an
            // empty score shows "-".
            hostScoreText.setVisibility(View.GONE);
            guestScoreText.setVisibility(View.GONE);
            hostScoreText.setText(TextUtils.isEmpty(data.getHomeTeamScore()) ? "-" : data.getHomeTeamScore());
            // Colors are reset to the default because the ended branch may grey out a losing score
            // on this reused view.
            hostScoreText.setTextColor(ContextCompat.getColor(context, R.color.text_black_0));
            guestScoreText.setText(TextUtils.isEmpty(data.getGuestTeamScore()) ? "-" : data.getGuestTeamScore());
            guestScoreText.setTextColor(ContextCompat.getColor(context, R.color.text_black_0));

            // Both scores share the font supplied by TypefaceManager for this context.
            Typeface typeface = TypefaceManager.getInstance().getTypeface(context);
            hostScoreText.setTypeface(typeface);
            guestScoreText.setTypeface(typeface);

            TypefaceManager.getInstance().getTypeface(context);
            liveStatusIcon.setVisibility(View.GONE);
            liveStatusText.setVisibility(View.GONE);

            // Status text, the book button and its selected state are cleared before the branch,
            // because only the not-started branch uses the button.
            matchStatusText.setText("");
            matchStatusText.setVisibility(View.GONE);
            bookButton.setVisibility(View.GONE);
            bookButton.setSelected(false);
            hasVisibleIcon = false;
            // A null status becomes "" because a Java switch on a null String throws
            // NullPointerException; "" then falls to the default case.
            String circleMatchStatus = data.getLiveStatus();
            if (circleMatchStatus == null) {
                circleMatchStatus = "";
            }
            switch (circleMatchStatus) {
                //直播中
                case "1":
                    matchStatusText.setTextColor(Color.parseColor("#FFFF7541"));
                    matchStatusText.setVisibility(View.VISIBLE);

                    liveStatusText.setText(context.getString(R.string.living));
                    liveStatusText.setTextColor(Color.parseColor("#FFFDB12A"));
                    liveStatusText.setVisibility(View.VISIBLE);
                    hostScoreText.setVisibility(View.VISIBLE);
                    guestScoreText.setVisibility(View.VISIBLE);
                    if (ContextUtils.isValidContext(context)) {
                        Glide.with(context).load(R.drawable.live_list_icon_video_live).into(liveStatusIcon);
                        liveStatusIcon.setVisibility(View.VISIBLE);
                    }
                    // Checks run in this order: a start time still after server time shows
                    // pre-match analysis, period "2" shows intermission, then period with play
                    // time, then match status "2". For example, period "3" with play time "67"
                    // gives the second-half label followed by "67’".
                    if (!TextUtils.isEmpty(data.getTime()) && DateUtil.parseDateAuto(data.getTime()).getTime() > ServerTime.getInstance().getCurrentServerTime()) {
                        matchStatusText.setText(context.getString(R.string.match_pre_analysis));
                    } else if ("2".equals(data.getPeriod())) {
                        matchStatusText.setText(context.getString(R.string.match_intermission));
                    } else if (data.getPeriod() != null && data.getPlayTime() != null) {
                        // Periods other than "1", "3" and "4" leave the status text empty while it
                        // stays visible.
                        switch (data.getPeriod()) {
                            case "1":
                                matchStatusText.setText("上半场 " + data.getPlayTime() + "’");
                                break;
                            case "3":
                                matchStatusText.setText("下半场 " + data.getPlayTime() + "’");
                                break;
                            case "4":
                                matchStatusText.setText("加时");
                                break;
                            default:
                                break;
                        }
                    } else if ("2".equals(data.getMatchStatus())) {
                        matchStatusText.setText(context.getString(R.string.match_after_analysis));
                    }
                    break;
                // 待播
                case "0": {
                    // The shown time prefers getTime and falls back to getStartTime, formatted as
                    // hours and minutes, while the countdown below uses getStartTime only.
                    String timeTemp = null;
                    if (TextUtils.isEmpty(data.getTime())) {
                        timeTemp = data.getStartTime();
                    } else {
                        timeTemp = data.getTime();
                    }

                    if (timeTemp != null) {
                        timeTemp = DateUtil.convertToStyle(timeTemp, DateStyle.HH_MM);
                    }

                    matchStatusText.setTextColor(Color.parseColor("#666666"));
                    matchStatusText.setText(timeTemp);
                    matchStatusText.setVisibility(View.VISIBLE);
                    // The value -1 means no start time is known and selects the booking branch.
                    long timeSubtractInMinute = -1;
                    if (data.getStartTime() != null) {
                        // The difference is taken in whole epoch minutes, each time truncated
                        // first. For a start at 20:05:00 and a server time of 20:00:10, the result
                        // is 5, so the start-soon label shows. At 19:59:50 the result is 6, so the
                        // booking button shows.
                        timeSubtractInMinute = DateUtil.parseDateAuto(data.getStartTime()).getTime() / (60 * 1000) - ServerTime.getInstance().getCurrentServerTime() / (60 * 1000);
                    }
                    //开赛前5分钟都显示马上开赛
                    if (timeSubtractInMinute > 0 && timeSubtractInMinute <= 5) {
                        liveStatusText.setText(R.string.match_begin_atonce);
                        liveStatusText.setTextColor(Color.parseColor("#FFFF7541"));
                        liveStatusText.setVisibility(View.VISIBLE);
                        matchStatusText.setVisibility(View.GONE);
                    } else {
                        liveStatusText.setText("直播");
                        liveStatusText.setTextColor(Color.parseColor("#FF666666"));
                        liveStatusText.setVisibility(View.VISIBLE);
                        if (ContextUtils.isValidContext(context)) {
                            Glide.with(context).load(R.drawable.live_list_icon_unstarted_video_live).into(liveStatusIcon);
                            liveStatusIcon.setVisibility(View.VISIBLE);
                        }
                        // The booking state is read from AppointmentManager by the item id, and
                        // the text and selected state are set to match it.
                        if (AppointmentManager.checkEvent(context, data.getId())) {
                            bookButton.setText(R.string.bespeaked);
                            bookButton.setSelected(true);
                        } else {
                            bookButton.setText(R.string.bespeak);
                            bookButton.setSelected(false);
                        }
                        bookButton.setVisibility(View.VISIBLE);
                        bookButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is checked again at click time, not taken from bind
                                // time, so a second tap cancels a booking made by the first; the
                                // selection flips right after the listener call.
                                if (AppointmentManager.checkEvent(context, data.getId())) {
                                    listener.onCancelBook(data, a);
                                    bookButton.setSelected(false);
                                } else {
                                    listener.onBook(data, a);
                                    bookButton.setSelected(true);
                                }
                            }
                        });
                    }
                    break;
                }
                // 已结束，不再展示解说员和角标
                case "2":
                    // Tags and commentators are hidden here and stay hidden, because every exit
                    // from this case is a return that skips the code after the switch.
                    tagLayout.setVisibility(View.GONE);
                    commentatorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getHomeTeamScore()) && !TextUtils.isEmpty(data.getGuestTeamScore())) {
                        // Only the lower score is greyed, and equal scores keep the default color.
                        // With a score of 2 to 1 the guest score turns grey. Both scores are
                        // parsed as ints once both are non-empty.
                        if (Integer.parseInt(data.getHomeTeamScore()) > Integer.parseInt(data.getGuestTeamScore())) {
                            guestScoreText.setTextColor(Color.parseColor("#FFABABAB"));
                        }
                        if (Integer.parseInt(data.getHomeTeamScore()) < Integer.parseInt(data.getGuestTeamScore())) {
                            hostScoreText.setTextColor(Color.parseColor("#FFABABAB"));
                        }
                    }
                    hostScoreText.setVisibility(View.VISIBLE);
                    guestScoreText.setVisibility(View.VISIBLE);
                    // With no after-video flag, the finished label shows with no status icon.
                    if (TextUtils.isEmpty(data.getAfterVideoFlag())) {
                        liveStatusText.setText(R.string.play_status_finish);
                        liveStatusText.setTextColor(Color.parseColor("#FF666666"));
                        liveStatusText.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Flags "1", "2" and "3" break out of this switch to load the playback icon,
                    // and any other flag shows the finished label and returns without it.
                    switch (data.getAfterVideoFlag()) {
                        case "1":
                            liveStatusText.setText(R.string.match_collection);
                            liveStatusText.setTextColor(Color.parseColor("#FF4A90E2"));
                            liveStatusText.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                            liveStatusText.setText("回放");
                            liveStatusText.setTextColor(Color.parseColor("#FF4A90E2"));
                            liveStatusText.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            liveStatusText.setText("花絮");
                            liveStatusText.setTextColor(Color.parseColor("#FF4A90E2"));
                            liveStatusText.setVisibility(View.VISIBLE);
                            break;
                        default:
                            liveStatusText.setText(R.string.play_status_finish);
                            liveStatusText.setTextColor(Color.parseColor("#FF666666"));
                            liveStatusText.setVisibility(View.VISIBLE);
                            return;
                    }
                    if (ContextUtils.isValidContext(context)) {
                        Glide.with(context).load(R.drawable.live_list_icon_playback).into(liveStatusIcon);
                        liveStatusIcon.setVisibility(View.VISIBLE);
                    }
                    return;
                default:
                    // Any other live status shows the finished label only when the match status is
                    // "2", and otherwise leaves the status views hidden.
                    if ("2".equals(data.getMatchStatus())) {
                        liveStatusText.setText(R.string.play_status_finish);
                        liveStatusText.setTextColor(Color.parseColor("#FF666666"));
                        liveStatusText.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Avatars are removed on every bind so that reused rows do not collect duplicates; the
            // layout shows whenever the live section list is non-empty, and the avatars come from
            // getCommentators.
            commentatorLayout.setVisibility(View.GONE);
            commentatorLayout.removeAllViews();
            if (data.getLiveSectionList() != null && data.getLiveSectionList().size() > 0) {
                commentatorLayout.setVisibility(View.VISIBLE);
                // 处理解说员信息
                List<VsItemData.Commentator> commentators = data.getCommentators();
                if (commentators != null) {
                    for (VsItemData.Commentator commentator : commentators) {
                        // Each avatar is a new circle view of 18 by 19 dp with a 3 dp left gap,
                        // loaded through the application context.
                        CircleImageView commentatorIcon = new CircleImageView(context);
                        LinearLayout.LayoutParams commentatorLayoutParams = new LinearLayout.LayoutParams(
                                DensityUtil.dp2px(context, 18f),
                                DensityUtil.dp2px(context, 19f));
                        commentatorLayoutParams.leftMargin = DensityUtil.dp2px(context, 3f);
                        commentatorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        commentatorLayout.addView(commentatorIcon, commentatorLayoutParams);

                        if (ContextUtils.isValidContext(context)) {
                            Glide.with(context.getApplicationContext()).load(commentator.getIcon()).asBitmap().placeholder(R.drawable.null_heard).into(commentatorIcon);
                        }
                    }
                }

            }

            //热度
            hotpointText.setVisibility(View.GONE);
            //红包
            redPacketIcon.setVisibility(View.GONE);
            // Hot-point and red-packet views are hidden on every bind, and nothing in this method
            // shows them.
            redPacketFlagText.setVisibility(View.GONE);

            // Both corner icons start hidden, so hasVisibleIcon reflects only what this bind turns
            // on.
            listItemIcon.setVisibility(View.GONE);
            recommendIcon.setVisibility(View.GONE);
            //列表角标
            if (data.getIconField() != null && !TextUtils.isEmpty(data.getIconField().getIcon())) {
                // Icon ids "1", "2" and "19" map to bundled drawables. Any other id is looked up
                // in LiveIconManager under type "20", and when no URL is found the id and view are
                // passed to loadIcon.
                String signID = data.getIconField().getIcon();
                if ("1".equals(signID)) {
                    Glide.with(context).load(R.drawable.ic_huiyuan).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else if ("2".equals(signID)) {
                    Glide.with(context).load(R.drawable.ic_fufei).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else if ("19".equals(signID)) {
                    Glide.with(context).load(R.drawable.ic_danchang).placeholder(R.color.gray).into(listItemIcon);
                    listItemIcon.setVisibility(View.VISIBLE);
                } else {
                    LiveCommonConfig.DataBean.IconListBean iconListBean = LiveIconManager.getInstance().findIcon(signID, "20");
                    if (iconListBean != null && !TextUtils.isEmpty(iconListBean.getIconUrl())) {
                        if (ContextUtils.isValidContext(context)) {
                            Glide.with(context).load(iconListBean.getIconUrl()).placeholder(R.color.gray).into(listItemIcon);
                            listItemIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LiveIconManager.getInstance().loadIcon("20", signID, listItemIcon);
                    }
                }
                // Reads the view's visibility as it stands right after the branches above.
                if (listItemIcon.getVisibility() == View.VISIBLE) {
                    hasVisibleIcon = true;
                }
            }
            //推荐
            if (data.getRecommend() == 1) {
                // Only a recommend value of exactly 1 shows the recommend icon.
                Glide.with(context).load(R.drawable.ic_tuijian).placeholder(R.color.gray).into(recommendIcon);
                recommendIcon.setVisibility(View.VISIBLE);
                if (recommendIcon.getVisibility() == View.VISIBLE) {
                    hasVisibleIcon = true;
                }
            }
            // The tag container shows only when at least one corner icon is visible, so an empty
            // container takes no space.
            if (hasVisibleIcon) {
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }
}
