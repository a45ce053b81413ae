/*
 * Shows a module's matches as a title row plus up to two match rows, each with a reservation or
 * live status button. setData stores the module and, for a non-empty list, builds the children
 * through initViews: the title at child 0, a vertical row list at child 1, then a divider.
 * fillData then binds them, and updateData rebinds later data into the same rows. Each row's
 * status comes from ScheduleState for the match's start and end times, combined with a
 * LiveReserveDao lookup. Reserve and cancel clicks change the database, schedule or cancel an
 * alarm, then rebind the row. Static helpers filter competition schedules and map them to the
 * match model.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.data.sports.model.CompetitionSchedule;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;
import com.zalnera.androidphone.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows up to two matches of a module, each with a reservation / live status button.
 */
public class BannerTemplate2 extends BaseView {

    /**
     * This is a raw cast of module.list, so its elements are read as MatchInfoModel.
     */
    private ArrayList<MatchInfoModel> matches;
    private Module module;
    private LiveReserveDao reservation = null;
    /**
     * Caps both the rows built by addMatchList and the entries kept by filterUpcoming.
     */
    private static int maxItems = 2;

    public BannerTemplate2(Context context, String viewFrom) {
        super(context, viewFrom);
        reservation = new LiveReserveDao(context);
        setOrientation(VERTICAL);
    }

    @Override
    public void initViews() {
        // Needs setData to have stored a module with matches. The order of the adds below fixes
        // the child indexes that bindTitle (0) and bindMatchItems (1) read.
        if (module == null || matches == null || matches.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        addTitle();

        addMatchList();

        addDivider();
    }

    @Override
    public void fillData(BaseModel model) {
        // Checks the previous module as well as the argument, so fillData does nothing until
        // setData ran; a non-Module argument throws on the cast.
        if (module == null || model == null) {
            LogUtils.error("module data is null");
            return;
        }

        module = (Module) model;
        matches = (ArrayList) module.list;
        // An empty list hides the whole template; a later non-empty list shows it again.
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("module data is null");
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        setModuleType(module.moudleId);
        bindTitle();
        bindMatchItems();
        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel model) {
        // The row count was fixed when initViews ran. Example: built with 1 match, a later update
        // with 2 matches still fills only the one row.
        fillData(model);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        matches = (ArrayList) module.list;
        // With an empty list nothing is built, but the module stays stored. A later updateData
        // then passes fillData's guard and finds no children to bind.
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        moduleId = module.moudleId;

        initViews();
        fillData(module);


    }

    private void addTitle() {
        // Inserted at index 0 so bindTitle can find it with getChildAt(0).
        addView(new TemplateTitle(context), 0);
    }

    private void addMatchList() {
        LinearLayout ll = new LinearLayout(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(layoutParams);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll);

        int length = matches.size();
        // Example: 5 matches build 2 rows, and 1 match builds 1 row.
        int showCount = length > maxItems ? maxItems : length;
        for (int i = 0; i < showCount; i++) {
            // attachToRoot is false, so the row takes layout params from this view but is added to
            // the inner list by hand.
            final View view = LayoutInflater.from(context).inflate(R.layout.template_banner_item2, this, false);
            ItemViewHolder holder = new ItemViewHolder();
            holder.timeText = (TextView) view.findViewById(R.id.live_time);
            holder.titleText = (TextView) view.findViewById(R.id.live_title);
            holder.versusText = (TextView) view.findViewById(R.id.live_versus);
            holder.statusText = (TextView) view.findViewById(R.id.live_status);
            // The holder is kept on the row's tag so bindMatchItems and bindItem can reach the
            // row's text views without a lookup.
            view.setTag(holder);
            ll.addView(view);
        }
    }

    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title == null || !(title instanceof TemplateTitle)) {
            return;
        }
        title.bind(module, viewFrom);
        title.setMoreTitleVisibility(VISIBLE);
        title.setMoreTitle(getContext().getString(R.string.template_title_default_more));
        title.setMoreIconVisibility(VISIBLE);
        // A title tap reports a newly built native item pointing at the competition page, not an
        // item from the module.
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Module.DlistItem item = new Module.DlistItem();
                item.target = "native";
                item.link = "pptv://page/competition";
                reportClick(item);
            }
        });
    }

    private void bindMatchItems() {
        ViewGroup ll = (ViewGroup) getChildAt(1);
        if (ll == null) {
            return;
        }

        // The loop runs over the rows that exist, not over the matches.
        int length = ll.getChildCount();
        for (int i = 0; i < length; i++) {
            View view = ll.getChildAt(i);
            // With fewer matches than rows, the extra rows are hidden.
            if (i >= matches.size()) {
                if (view != null) {
                    view.setVisibility(GONE);
                }
                continue;
            }
            MatchInfoModel item = matches.get(i);
            if (view == null || item == null) {
                continue;
            }
            view.setVisibility(VISIBLE);

            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            // An empty start time leaves the time text from an earlier bind in place.
            if (!TextUtils.isEmpty(item.startTime)) {
                String time = DateUtil.formatTime(ParseUtil.parseLong(item.startTime, 0), "HH:mm");
                holder.timeText.setText(time);
            }
            holder.titleText.setText(item.title);
            holder.versusText.setVisibility(VISIBLE);

            // A versus row shows the two names joined by "VS" with no spaces, for example "AVSB".
            // It is hidden when either name is empty. Other rows show the subtitle or hide the
            // line.
            if (item.isVersus) {
                if (!TextUtils.isEmpty(item.hostName) && !TextUtils.isEmpty(item.guestName)) {
                    holder.versusText.setText(item.hostName + "VS" + item.guestName);
                } else {
                    holder.versusText.setVisibility(GONE);
                }
            } else {
                if (!TextUtils.isEmpty(item.subTitle)) {
                    holder.versusText.setText(item.subTitle);
                } else {
                    holder.versusText.setVisibility(GONE);
                }
            }

            bindItem(view, item);
        }
    }

    private void bindItem(View view, MatchInfoModel item) {
        if (view == null || item == null) {
            return;
        }

        final String id = item.id;
        // Without an id no status is bound, so the status text and listeners from any earlier bind
        // stay as they were.
        if (TextUtils.isEmpty(id)) {
            return;
        }

        final MatchInfoModel matchInfoModel = item;
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        final TextView statusText = holder.statusText;
        // computeStatusForDates returns the label and leaves its numeric code in the static
        // ScheduleState.lastStatus. That code must be read right after this call, before any other
        // status computation replaces it.
        String status = ScheduleState.computeStatusForDates(formatTime(item.startTime), formatTime(item.endTime), "yyyy-MM-dd HH:mm:ss");

        int lastStatus = ScheduleState.lastStatus;
        final View v = view;
        // Reservations are keyed by match id plus the formatted start time, the same key that
        // insert, lookup and delete use below.
        Boolean hasReserve = reservation.hasReserve(id, formatTime(item.startTime));
        // a reservable match that is already stored shows as reserved
        if (lastStatus == 0 && hasReserve) {
            // Example: a code 0 match already stored in the DAO is shown as case 1, with the
            // reserved label and a cancel action.
            lastStatus = 1;
            status = "已预订";
        }
        // Codes 4 and 5 show grey text with no clicks; 0 can be reserved, 1 is reserved, and 8 is
        // live. Any other code leaves the row's earlier text and listeners unchanged.
        switch (lastStatus) {
            case 4:
                statusText.setText(status);
                statusText.setTextColor(0xFF888888);
                statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                statusText.setOnClickListener(null);
                v.setOnClickListener(null);
                break;
            case 5:
                statusText.setText(status);
                statusText.setTextColor(0xFF888888);
                statusText.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                statusText.setOnClickListener(null);
                v.setOnClickListener(null);
                break;
            case 0:
                // not reserved yet: clicking the status reserves it
                statusText.setText(status);
                statusText.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_grey_button));
                statusText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        long pkId = reservation.insertReserve(id, matchInfoModel.title, formatTime(matchInfoModel.startTime),
                                formatTime(matchInfoModel.endTime), new Date().getTime(), 1, "", "100");
                        // A row id of -1 or less means the insert failed, and the row is left
                        // unchanged.
                        if (pkId <= -1) {
                            return;
                        }

                        statusText.setText("已预订");
                        statusText.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                        statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_blue_button));

                        // The new database row id, converted to an int through a string, is passed
                        // with the alarm. The cancel path later reads the same id back to cancel
                        // it.
                        LiveAlarmReceiver.scheduleAlarm(context, id, matchInfoModel.title, formatTime(matchInfoModel.startTime), viewFrom, ParseUtil.parseInt(pkId + ""));
                        // Rebinding recomputes the status. The match is now stored, so code 0
                        // becomes 1 and the status click switches to cancelling.
                        bindItem(v, matchInfoModel);

                        AccountManager2.onEvent(context , "live_alarm_click");
                    }
                });
                v.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        reportClick(matchInfoModel);
                    }
                });
                break;
            case 1:
                // already reserved: clicking the status cancels the reservation
                statusText.setText(status);
                statusText.setTextColor(context.getResources().getColor(R.color.category_tv_reserved_text));
                statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_blue_button));
                statusText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The id is read before the delete removes it, because cancelAlarm needs
                        // it. Nothing changes unless the id exists and exactly one row was
                        // deleted.
                        int id2del = reservation.getIdByVidAndStartTime(id, formatTime(matchInfoModel.startTime));
                        int delNum = reservation.deleteByVidAndStartTime(id, formatTime(matchInfoModel.startTime));
                        if (id2del <= -1 || delNum != 1) {
                            return;
                        }

                        statusText.setText("预订");
                        statusText.setTextColor(context.getResources().getColor(R.color.category_tv_reserve_text));
                        statusText.setBackgroundColor(context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                        LiveAlarmReceiver.cancelAlarm(context, id, matchInfoModel.title, formatTime(matchInfoModel.startTime), viewFrom, id2del);
                        // bindItem then restyles the row from the recomputed status, replacing the
                        // styling set just above.
                        bindItem(v, matchInfoModel);

                        AccountManager2.onEvent(context , "live_alarm_cancel");
                    }
                });
                v.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        reportClick(matchInfoModel);
                    }
                });
                break;
            case 8:
                statusText.setText(status);
                statusText.setTextColor(context.getResources().getColor(R.color.category_tv_live_text));
                statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.round_orange_gradient));
                // In this status the status text drops any listener set by an earlier bind.
                statusText.setOnClickListener(null);
                // A tap on a live row opens the match first, then checks the reservation and
                // records the play.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        reportClick(matchInfoModel);
                        // 如果直播时间到了且已经预定过，修改数据库中的状态
                        int idByVidAndStartTime = reservation.getIdByVidAndStartTime(id, formatTime(matchInfoModel.startTime));
                        if (idByVidAndStartTime > -1) {
                            reservation.updateReserve(id, formatTime(matchInfoModel.startTime), new Date().getTime(), 1);
                            AccountManager2.onEvent(context , "live_alarm_play");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Turns an epoch-millis string into "yyyy-MM-dd HH:mm:ss", the format given to
     * computeStatusForDates and used in every DAO key, so stored and queried times match.
     */
    private String formatTime(String timeLong) {
        return DateUtil.formatTime(ParseUtil.parseLong(timeLong, 0), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Maps a schedule to a match; a versus match prefers the competition name for the title and
     * falls back to the match title when empty.
     */
    public static MatchInfoModel toMatchInfo(CompetitionSchedule schedule) {
        if (schedule == null) {
            return null;
        } else {
            MatchInfoModel info = new MatchInfoModel();
            info.hostName = schedule.homeName;
            info.guestName = schedule.awayName;
            info.startTime = schedule.startTime;
            info.endTime = schedule.endTime;
            info.isVersus = schedule.isVersus;
            if (info.isVersus) {
                info.title = schedule.subtitle;
                if (TextUtils.isEmpty(info.title)) {
                    info.title = schedule.title;
                }
            } else {
                info.title = schedule.title;
            }
            info.id = schedule.id;
            info.target = "native";
            // The player link carries the schedule id as its csid parameter.
            info.link = "app://player.example/v4/player/halfscreen?type=live&csid=" + schedule.id + "&activity=sports";
            return info;
        }
    }

    /**
     * Keeps at most maxItems entries whose end time is after now, that are recommended and that
     * start today; returns null, not an empty list, for null or empty input.
     */
    public static List<CompetitionSchedule> filterUpcoming(List<CompetitionSchedule> schedules) {
        if (schedules == null || schedules.isEmpty()) {
            return null;
        }
        List<CompetitionSchedule> upcomings = new ArrayList<CompetitionSchedule>();
        for (CompetitionSchedule item : schedules) {
            // Now is read again for every item.
            long now = new Date().getTime();
            // Stops once maxItems entries are kept, even if later items would also qualify.
            if (upcomings.size() >= maxItems) {
                break;
            }
            // Example: a match that ended before now is skipped, and so is one that ends later but
            // does not start today.
            if (item != null && ParseUtil.parseLong(item.endTime) > now && item.isRecommend) {
                if (DateUtil.isToday(ParseUtil.parseLong(item.startTime))) {
                    upcomings.add(item);
                }
            }
        }
        return upcomings;
    }

    /**
     * Holds one row's text views; it is stored on the row's tag.
     */
    private static class ItemViewHolder {
        TextView timeText;
        TextView titleText;
        TextView versusText;
        TextView statusText;
    }
}
