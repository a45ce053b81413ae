/*
 * Fills a list view with live-schedule rows, one per LiveListEntity, where each entity may carry
 * match data, section data, both or neither. getView reuses rows through a ViewHolder2 kept in the
 * view's tag and picks one of four branches based on which of sectionInfo and matchInfo are
 * present. Each branch reduces the row to an integer status code plus ids, a title and start/end
 * times. The status code drives a switch that styles the time, title, status label, player icon
 * and book button. The same per-row values are captured for two click listeners: the book button
 * toggles an appointment through AppointmentManager and dispatches a BOOK_CHANGE notice, and the
 * row itself opens VideoPlayerDetailActivity.
 */
package com.mivaro.live.calendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.zalnera.androidphone.sport.ui.live.util.CompetitionStatusUtil;
import com.zalnera.androidphone.sport.utils.AppointmentManager;
import com.mivaro.live.entity.LiveListResultEntity;
import com.mivaro.live2.logic.activity.VideoPlayerDetailActivity;
import com.mivaro.sports.modulepublic.bean.NoticeTrigger;
import com.mivaro.sports.modulepublic.bean.NoticeTriggerID;
import com.mivaro.sports.modulepublic.listener.NoticeCenter;
import com.mivaro.sports.modulepublic.statistics.StatisticsUtils;
import com.mivaro.sports.modulepublic.utils.DateStyle;
import com.mivaro.sports.modulepublic.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty ArrayList, but the constructor replaces it with the caller's list, so
     * clear and addItems change that same list.
     */
    private List<LiveListResultEntity.LiveListEntity> items = new ArrayList<>();
    /**
     * One NoticeTrigger is shared by every book-button click; each click sets its trigger id to
     * BOOK_CHANGE again before dispatching it.
     */
    private NoticeTrigger noticeTrigger = new NoticeTrigger();
    private String date;

    public DateAdapter(Context context, List<LiveListResultEntity.LiveListEntity> items, String loadDate) {
        this.context = context;
        // The reference itself is stored, so later changes made by the caller show up here once
        // notifyDataSetChanged runs.
        this.items = items;
        this.date = loadDate;
    }

    /**
     * Empties the list and asks the view to rebind; the refresh happens even when the list was
     * already empty.
     */
    public void clear() {
        if(items.size() > 0){
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so positions of rows already shown do not move; a null list
     * throws from addAll.
     */
    public void addItems(List<LiveListResultEntity.LiveListEntity> list){
        items.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a different entity after clear and a
        // reload.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder2 holder;
        // The row-click listener uses this captured entity, while the book-button listener reads
        // items.get(position) again at click time.
        final LiveListResultEntity.LiveListEntity entity = items.get(position);
        String title = "";
        String matchId = "";
        String sectionId;
        String liveStartTime = "";
        String liveEndTime = "";
        // Status 6 is the default bookable-or-details state; every branch below either overwrites
        // it or keeps it on purpose.
        int status = 6;

        // Child views are looked up only for a freshly inflated row; a reused row takes its holder
        // from the tag, so any view not written on this bind keeps the previous row's content.
        if (view == null) {
            holder = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(R.layout.live_adapter_item, null);
            holder.startTimeView = (TextView) view.findViewById(R.id.tv_start_time);
            holder.attentionFlagView = (TextView) view.findViewById(R.id.tv_attentionFlag);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.stageNameView = (TextView) view.findViewById(R.id.tv_stage_name);
            holder.roundNameView = (TextView) view.findViewById(R.id.tv_round_name);
            holder.groupNameView = (TextView) view.findViewById(R.id.tv_group_name);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.playerIconView = (ImageView) view.findViewById(R.id.iv_player_icon);
            holder.bookButton = (TextView) view.findViewById(R.id.tv_live_list_btn_book);
            holder.rootLayout = (LinearLayout) view.findViewById(R.id.linear_root);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }

        //是否关注
        if("1".equals(entity.attentionFlag)){
            holder.attentionFlagView.setVisibility(View.VISIBLE);
        }else{
            holder.attentionFlagView.setVisibility(View.INVISIBLE);
        }

        // Match without a section: the time and the status come only from matchInfo.
        if (entity.sectionInfo == null && entity.matchInfo != null) {

            matchId = entity.matchInfo.matchId;

            liveStartTime = entity.matchInfo.matchDatetime;
            if (!TextUtils.isEmpty(liveStartTime)){
                // The row shows only the DateStyle.HH_MM form of the parsed time, while the full
                // string stays in liveStartTime for booking.
                String liveDescTime = DateUtil.formatDate(DateUtil.parseDateAuto(liveStartTime), DateStyle.HH_MM);
                holder.startTimeView.setText(liveDescTime);
                //比赛状态转换为显示状态
                if ("0".equals(entity.matchInfo.status)){
                    // Match status codes map to display statuses: "0" gives 6 (book button), "1"
                    // gives 3 (live, with player icon), "2" gives 1 (ended), and any other value
                    // gives 6.
                    status = 6;
                } else if ("1".equals(entity.matchInfo.status)){
                    status = 3;
                } else if ("2".equals(entity.matchInfo.status)){
                    status = 1;
                } else {
                    status = 6;
                }

            } else {
                // Without a match time the status falls back to 6, and the time view is not
                // written on this path.
                liveStartTime = "";
                status = 6;
            }

            // The title is written only when both teams are present.
            if (entity.matchInfo.homeTeam != null && entity.matchInfo.guestTeam != null){
                holder.titleView.setText(entity.matchInfo.homeTeam.title + " VS " + entity.matchInfo.guestTeam.title);
            }

            //比赛部分
            String groupName = entity.cataTitle;
            // groupName comes from the entity's cataTitle, while stage and round come from
            // matchInfo; empty values set "" so text from a reused row is cleared.
            String stageName = entity.matchInfo.stageName;
            String roundName = entity.matchInfo.roundName;

            if (!TextUtils.isEmpty(groupName)) {
                holder.groupNameView.setText(groupName);
            } else {
                holder.groupNameView.setText("");
            }

            if (!TextUtils.isEmpty(stageName)) {
                holder.stageNameView.setText(stageName);
            } else {
                holder.stageNameView.setText("");
            }

            if (!TextUtils.isEmpty(roundName)) {
                holder.roundNameView.setText(roundName);
            } else {
                holder.roundNameView.setText("");
            }

            // Match-only rows have no section id, title or end time, so booking from them relies
            // on matchId alone.
            sectionId = "";
            title = "";
            liveEndTime = "";

        } else if (entity.sectionInfo != null && entity.matchInfo != null) {

            //比赛独有的id
            matchId = entity.matchInfo.matchId;

            // Section timing decides the status through CompetitionStatusUtil, and a null
            // startTime gives 7 (blank status label). This branch tests for null, so an empty
            // startTime string still goes to the util, unlike the section-only branch.
            if (entity.sectionInfo.startTime != null) {
                status = CompetitionStatusUtil.getCompetitionStatus(entity.sectionInfo.startTime, entity.sectionInfo.endTime, entity.sectionInfo.afterVideoFlag);
            } else {
                status = 7;
            }
            //日期-时间部分
            liveStartTime = entity.matchInfo.matchDatetime;
            // The displayed time prefers the match datetime. Only when that is empty do the
            // section start and end become the stored times, so liveEndTime stays "" whenever the
            // match time is used.
            String sectionStartTime = entity.sectionInfo.startTime;
            if (!TextUtils.isEmpty(liveStartTime)) {
                Date startTimeDate = DateUtil.parseDateAuto(liveStartTime);
                sectionStartTime = DateUtil.formatDate(startTimeDate, DateStyle.HH_MM);
                liveEndTime = "";
            } else {
                liveStartTime = sectionStartTime;
                liveEndTime = entity.sectionInfo.endTime;
                Date startTimeDate = DateUtil.parseDateAuto(sectionStartTime);
                sectionStartTime = DateUtil.formatDate(startTimeDate, DateStyle.HH_MM);

            }

            holder.startTimeView.setText(sectionStartTime);

            //比赛标题部分
            String sectionType = entity.type;
            // Group, stage and round labels are filled the same way as in the match-only branch.
            String groupName = entity.cataTitle;
            String stageName = entity.matchInfo.stageName;
            String roundName = entity.matchInfo.roundName;
            // Type "1" titles the row with the teams, type "2" with the section title, and any
            // other non-empty type keeps the section id but leaves the title view untouched. Type
            // "1" reads homeTeam and guestTeam only when both are present, like the match-only branch.
            if (!TextUtils.isEmpty(sectionType)) {
                if ("1".equals(sectionType)) {
                    sectionId = entity.sectionInfo.id;
                    if (entity.matchInfo.homeTeam != null && entity.matchInfo.guestTeam != null) {
                        title = entity.matchInfo.homeTeam.title + " VS " + entity.matchInfo.guestTeam.title;
                        holder.titleView.setText(entity.matchInfo.homeTeam.title + " VS " + entity.matchInfo.guestTeam.title);
                    }
                } else if ("2".equals(sectionType)) {
                    sectionId = entity.sectionInfo.id;
                    title = entity.sectionInfo.title;
                    holder.titleView.setText(entity.sectionInfo.title);
                } else {
                    sectionId = entity.sectionInfo.id;
                    title = "";
                }
            } else {
                sectionId = "";
                title = "";
            }

            if (!TextUtils.isEmpty(groupName)) {
                holder.groupNameView.setText(groupName);
            } else {
                holder.groupNameView.setText("");
            }

            if (!TextUtils.isEmpty(stageName)) {
                holder.stageNameView.setText(stageName);
            } else {
                holder.stageNameView.setText("");
            }

            if (!TextUtils.isEmpty(roundName)) {
                holder.roundNameView.setText(roundName);
            } else {
                holder.roundNameView.setText("");
            }

        } else if (entity.sectionInfo != null && entity.matchInfo == null) {

            // Section-only rows: a null or empty startTime gives status 7; otherwise
            // CompetitionStatusUtil decides.
            if (!TextUtils.isEmpty(entity.sectionInfo.startTime)) {
                status = CompetitionStatusUtil.getCompetitionStatus(entity.sectionInfo.startTime, entity.sectionInfo.endTime, entity.sectionInfo.afterVideoFlag);
            } else {
                status = 7;
            }
            //日期-时间部分
            String sectionStartTime = entity.sectionInfo.startTime;
            // The time view is written only when a start time exists; with none, the stored start
            // and end are cleared but the view is left as it was.
            if (!TextUtils.isEmpty(sectionStartTime)) {
                liveStartTime = sectionStartTime;
                liveEndTime = entity.sectionInfo.endTime;

                Date startTimeDate = DateUtil.parseDateAuto(sectionStartTime);
                sectionStartTime = DateUtil.formatDate(startTimeDate, DateStyle.HH_MM);
                holder.startTimeView.setText(sectionStartTime);
            } else {
                liveStartTime = "";
                liveEndTime = "";

            }
            // The title comes from the section, and the three match labels are blanked because
            // there is no matchInfo.
            title = entity.sectionInfo.title;
            holder.titleView.setText(entity.sectionInfo.title);
            holder.groupNameView.setText("");
            holder.stageNameView.setText("");
            holder.roundNameView.setText("");

            // With no match, matchId is "", so booking and statistics rely on the section id.
            sectionId = entity.sectionInfo.id;
            matchId = "";
        } else {
            // Neither part present: all ids and times are empty and status 6 is used.
            title = "";
            sectionId = "";
            matchId = "";
            liveStartTime = "";
            liveEndTime = "";
            status = 6;
        }
        // Styling by status: 1 ended or details, 2 highlights, 3 live with player icon, 9 starting
        // soon, 7 blank label, 6 match booking or details, 4 section booking. Any other value
        // matches no case and leaves these views as the last bind set them.
        switch (status) {
            case 1: {
                holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.bookButton.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.common_90));

                // A flags.outlink of "0" turns the ended label into a details label.
                if (items.get(position).flags != null && "0".equals(items.get(position).flags.outlink)) {
                    holder.statusView.setText("详情");
                } else {
                    holder.statusView.setText("已结束");
                }
                break;
            }

            case 2: {
                holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.bookButton.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));

                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_009cff));
                holder.statusView.setText("集锦");
                break;
            }

            case 3: {
                holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.bookButton.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.color_FDB12A));
                holder.statusView.setText("直播中");
                break;
            }

            case 9: {
                holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.bookButton.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.statusView.setTextColor(context.getResources().getColor(R.color.common_90));
                holder.statusView.setText("即将开始");
                break;
            }

            // Status 7 leaves the time and status text colours untouched and only blanks the
            // status label.
            case 7: {
                holder.bookButton.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.statusView.setText("");
                break;
            }

            case 6: {
                // Same outlink rule as status 1: with outlink "0" the row shows a details label
                // instead of the book button.
                if (entity.flags != null && "0".equals(entity.flags.outlink)) {
                    holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                    holder.bookButton.setVisibility(View.GONE);
                    holder.playerIconView.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                    holder.statusView.setTextColor(context.getResources().getColor(R.color.common_90));
                    holder.statusView.setText("详情");
                } else {
                    // checkEvent is queried with matchId on every bind. A true result marks
                    // matchInfo as "1" so the click handler treats it as booked, while false
                    // leaves getBook() unchanged.
                    boolean boo = AppointmentManager.checkEvent(context, matchId);
                    holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                    holder.statusView.setVisibility(View.GONE);
                    holder.playerIconView.setVisibility(View.GONE);
                    holder.bookButton.setVisibility(View.VISIBLE);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                    if (boo)
                        items.get(position).matchInfo.setBook("1");
                    holder.bookButton.setSelected(boo);
                    holder.bookButton.setText(boo ? R.string.bespeaked : R.string.bespeak);
                }
                break;
            }
            // Section booking mirrors status 6 but is keyed by sectionId and stored on
            // sectionInfo, and it has no outlink check.
            case 4: {
                boolean bo = AppointmentManager.checkEvent(context, sectionId);
                holder.startTimeView.setTextColor(context.getResources().getColor(R.color.common_30));
                holder.statusView.setVisibility(View.GONE);
                holder.playerIconView.setVisibility(View.GONE);
                holder.bookButton.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(context.getResources().getColor(R.color.common_30));
                if (bo)
                    items.get(position).sectionInfo.setBook("1");
                holder.bookButton.setSelected(bo);
                holder.bookButton.setText(bo ? R.string.bespeaked : R.string.bespeak);
            }
            break;
        }

        // Per-bind values captured as finals for the listeners; both listeners are replaced on
        // every bind, so a reused row always acts on its latest values.
        final int itemStatus = status;
        final String itemTitle = title;
        final String itemMatchId = matchId;
        final String itemSectionId = sectionId;
        final String itemStartTime = liveStartTime;
        final String itemEndTime = liveEndTime;

        // Clicking toggles booking only for statuses 4 and 6; any other status returns early, so
        // no BOOK_CHANGE notice is dispatched.
        holder.bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (itemStatus) {
                    case 4:
                        if (items.get(position).sectionInfo != null) {
                            // Only getBook() equal to "0" counts as not booked; any other value,
                            // null included, takes the cancel path.
                            if ("0".equals(items.get(position).sectionInfo.getBook())) {
                                items.get(position).sectionInfo.setBook("1");
                                // The model and the button change at once, before the appointment
                                // call reports back.
                                holder.bookButton.setText("已预约");
                                holder.bookButton.setSelected(true);
                                // An empty section id skips the appointment call but still logs
                                // the statistics event.
                                if (!TextUtils.isEmpty(itemSectionId)) {
                                    addBooking(itemSectionId, itemStartTime, itemEndTime, itemTitle);
                                }
                                // Event 20000238 logs a booking and 20000239 a cancellation, each
                                // tagged "matchId:sectionId"; for a section-only row with section
                                // id s9 the tag is ":s9".
                                StatisticsUtils.onEvent("20000238", "直播模块-直播列表页-体育SDK推荐", String.format("%s:%s", itemMatchId, itemSectionId), context);
                            } else {
                                holder.bookButton.setText("预约");
                                holder.bookButton.setSelected(false);
                                items.get(position).sectionInfo.setBook("0");
                                if (!TextUtils.isEmpty(itemSectionId)) {
                                    cancelBooking(itemSectionId);
                                }
                                StatisticsUtils.onEvent("20000239", "直播模块-直播列表页-体育SDK推荐", String.format("%s:%s", itemMatchId, itemSectionId), context);
                            }
                        }
                        break;

                    case 6: {
                        if (items.get(position).matchInfo != null) {
                            if ("0".equals(items.get(position).matchInfo.getBook())) {
                                items.get(position).matchInfo.setBook("1");
                                holder.bookButton.setText("已预约");
                                holder.bookButton.setSelected(true);
                                // The start time is parsed with the full date-time pattern from
                                // itemStartTime, which for match-only rows is the raw
                                // matchDatetime; no end time is sent.
                                Date start = DateUtil.parseDate(itemStartTime, DateStyle.YYYY_MM_DD_HH_MM_SS);
                                // The appointment title uses lowercase "vs" with the team names
                                // when both teams exist, and otherwise falls back to the row
                                // title.
                                String teamCompetition = items.get(position).matchInfo.homeTeam != null && items.get(position).matchInfo.guestTeam != null
                                        ? items.get(position).matchInfo.homeTeam.title + " vs " + items.get(position).matchInfo.guestTeam.title
                                        : itemTitle;
                                AppointmentManager.reportPeriodEvent(context,itemMatchId,
                                        "against",
                                        teamCompetition,
                                        start, null, new AppointmentManager.AppointmentCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // On success a tag_my_appointment_change event is
                                                // posted on RxBus for other screens; errors are
                                                // ignored.
                                                RxBus.get().post("tag_my_appointment_change",
                                                        "tag_my_appointment_change");
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {

                                            }
                                        });
                                StatisticsUtils.onEvent("20000238", "直播模块-直播列表页-体育SDK推荐", String.format("%s:%s", itemMatchId, itemSectionId), context);
                            } else {
                                holder.bookButton.setText("预约");
                                holder.bookButton.setSelected(false);
                                items.get(position).matchInfo.setBook("0");
                                // Cancelling needs only the match id, and success again posts on
                                // RxBus.
                                AppointmentManager.reportEvent(context, itemMatchId, new AppointmentManager.AppointmentCallback() {
                                    @Override
                                    public void onSuccess() {
                                        RxBus.get().post("tag_my_appointment_change",
                                                "tag_my_appointment_change");
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                    }
                                });
                                StatisticsUtils.onEvent("20000239", "直播模块-直播列表页-体育SDK推荐", String.format("%s:%s", itemMatchId, itemSectionId), context);
                            }
                        }

                        break;
                    }

                    default:
                        return;
                }

                // Reached only after case 4 or 6, whether the row booked, cancelled or had no
                // model to change.
                noticeTrigger.setTriggerID(NoticeTriggerID.BOOK_CHANGE);
                NoticeCenter.getInstance().dispatchNotice(noticeTrigger);
            }
        });

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every row click logs event 20000237 before navigating.
                StatisticsUtils.onEvent("20000237", "直播模块-直播列表页-体育SDK推荐", String.format("%s:%s", itemMatchId, itemSectionId), context);

                // Navigation follows the entity's shape: without a section it opens the match by
                // matchId, with a section it opens by itemSectionId, and a row with neither only
                // logs the click.
                if (entity.sectionInfo == null) {
                    if (entity.matchInfo != null) {
                        VideoPlayerDetailActivity.launchLive(context, true, entity.matchInfo.matchId, null);
                    }
                } else {
                    VideoPlayerDetailActivity.launchLiveAt(context, true, itemSectionId, null, null, 0L, null);
                }
            }
        });
        return view;
    }

    private void cancelBooking(String sectionId) {
        // Cancels by id and ignores both success and failure, unlike the match path, which posts
        // on RxBus.
        AppointmentManager.reportEvent(context, sectionId, new AppointmentManager.AppointmentCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

        });

    }

    //预约
    private void addBooking(String sectionId,String liveStartTime,String liveEndTime,String sportNameTitle) {
        // Both times are parsed with the full date-time pattern. For a section-only row they are
        // the section start and end; a row with both parts whose match time is set passes the
        // match datetime and an empty end string.
        Date start = DateUtil.parseDate(liveStartTime, DateStyle.YYYY_MM_DD_HH_MM_SS);
        Date end = DateUtil.parseDate(liveEndTime, DateStyle.YYYY_MM_DD_HH_MM_SS);
        // Section bookings pass an empty type string, whereas match bookings pass "against".
        AppointmentManager.reportPeriodEvent(context,
                sectionId,
                "",
                sportNameTitle,
                start, end, new AppointmentManager.AppointmentCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });

    }

    /**
     * Holds the row's child views after a single lookup and is stored as the row view's tag, so
     * reused rows skip findViewById.
     */
    public class ViewHolder2 {
        TextView startTimeView;
        TextView attentionFlagView;
        TextView titleView;
        TextView groupNameView;
        TextView stageNameView;
        TextView roundNameView;
        TextView statusView;
        ImageView playerIconView;
        LinearLayout rootLayout;
        TextView bookButton;
    }

}
