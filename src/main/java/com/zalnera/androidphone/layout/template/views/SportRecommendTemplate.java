/*
 * Shows one sports match from a Module. setData or fillData stores the module and its match list,
 * initViews inflates a single match row followed by a divider, and bindMatchView fills that row
 * from the first match only. The row's look depends on the schedule state computed from the
 * match's start and end times: a start marker, scores with a winner mark, or a plain status text.
 * fromLiveMatch turns a MatchSchedule into the MatchInfoModel this template binds. The row's views
 * are found once and kept in a MatchViewHolder stored as the row's tag, which bindMatchView reads
 * back.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.utils.DateUtil;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class SportRecommendTemplate extends BaseView {

    /**
     * Filled from module.list by an unchecked cast; only its first element is ever bound.
     */
    private ArrayList<MatchInfoModel> matches;

    /**
     * Last module passed to setData or fillData. fillData stores it before its null check, so a
     * null argument clears it and getData then returns null.
     */
    private Module module;

    public SportRecommendTemplate(Context context, String viewfrom) {
        super(context, viewfrom);
        // Children stack vertically: the match row first, then the divider added by initViews.
        setOrientation(VERTICAL);
    }

    @Override
	public void initViews() {
        // Views are built only when setData or fillData has already stored a non-empty match list.
        // Otherwise nothing is inflated here, and fillData calls this again once a non-empty list
        // has been stored.
        if (module == null || matches == null || matches.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        // The row is added before the divider, so it becomes child 0, which fillData binds.
        View view = inflate(context, R.layout.template_sport_recommend, null);
        MatchViewHolder holder = new MatchViewHolder();
        holder.title = (TextView) view.findViewById(R.id.tv_live_title);
        holder.time = (TextView) view.findViewById(R.id.tv_live_time);
        holder.status = (TextView) view.findViewById(R.id.tv_live_status);
        holder.time = (TextView) view.findViewById(R.id.tv_live_time);
        holder.hostName = (TextView) view.findViewById(R.id.tv_host_name);
        holder.guestName = (TextView) view.findViewById(R.id.tv_guest_name);
        holder.hostIcon = (AsyncImageView) view.findViewById(R.id.iv_host_icon);
        holder.guestIcon = (AsyncImageView) view.findViewById(R.id.iv_guest_icon);
        holder.hostScore = (TextView) view.findViewById(R.id.tv_host_score);
        holder.guestScore = (TextView) view.findViewById(R.id.tv_guest_score);
        holder.hostWin = view.findViewById(R.id.tv_host_win);
        holder.guestWin = view.findViewById(R.id.tv_guest_win);
        holder.scoreLine = view.findViewById(R.id.score_line);
        holder.scoreRow = view.findViewById(R.id.rl_score);
        holder.unstartIcon = (ImageView) view.findViewById(R.id.iv_live_unstart);
        holder.noScoreStatus = (TextView) view.findViewById(R.id.tv_live_noscore_status);

        // bindMatchView reads the holder back from this tag and returns early on a view without
        // one.
        view.setTag(holder);

        addView(view);
        addDivider();
    }

    @Override
	public void fillData(BaseModel data) {
        this.module = (Module) data;
        if (this.module == null) {
            LogUtils.error("module data is null");
            return;
        }

        this.matches = (ArrayList) this.module.list;
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        // Runs only after the list check, so an empty list leaves the module type unchanged.
        setModuleType(module.moudleId);

        // Only the first match is shown; later entries are ignored.
        MatchInfoModel match = matches.get(0);

        // The row is inflated only while the template has no children, so repeated fillData or
        // updateData calls rebind the same row instead of adding more rows.
        if (getChildCount() == 0) {
            initViews();
        }

        bindMatchView(getChildAt(0), match);

        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel data) {
        // Rebinds through fillData, then invalidate requests a redraw.
        fillData(data);
        invalidate();
    }

    @Override
	public BaseModel getData() {
        return module;
    }

    /**
     * Does nothing for a null view or match. The visibility loop covers every child, the divider
     * included, so a non-versus match hides the whole template and returns before any view is
     * bound.
     */
    private void bindMatchView(View view, final MatchInfoModel match) {
        if (view == null || match == null) {
            return;
        }

        // A non-versus match hides every child of this template, the divider included, and nothing
        // is bound. A later call that binds a versus match makes them visible again.
        final int count = this.getChildCount();
        for(int i = 0;i < count;i++) {
            View child = this.getChildAt(i);
            if (child != null) {
                child.setVisibility(match.isVersus ? VISIBLE : GONE);
            }
        }
        if(!match.isVersus) {
            return ;
        }

        MatchViewHolder holder = (MatchViewHolder) view.getTag();
        if (holder == null) {
            return;
        }

        // The row is reused across binds, so the time and icons below keep their earlier values
        // when the new match leaves those fields empty.
        holder.title.setText(match.title);

        if (!TextUtils.isEmpty(match.startTime)) {
            String time = DateUtil.formatTime(ParseUtil.parseLong(match.startTime, 0L), "HH:mm");
            holder.time.setText(time);
        }

        holder.hostName.setText(match.hostName);
        holder.guestName.setText(match.guestName);

        if (!TextUtils.isEmpty(match.hostIcon)) {
            holder.hostIcon.setImageUrl(match.hostIcon);
        }

        if (!TextUtils.isEmpty(match.guestIcon)) {
            holder.guestIcon.setImageUrl(match.guestIcon);
        }

        // Both bounds become "yyyy-MM-dd HH:mm:ss" text so they match the pattern passed to
        // computeStatusForDates; an empty time stays an empty string.
        String start = formatTime(match.startTime);
        String end = formatTime(match.endTime);
        String format = "yyyy-MM-dd HH:mm:ss";
        String statusStr = ScheduleState.computeStatusForDates(start, end, format);
        // The branch comes from the static ScheduleState.lastStatus read right after
        // computeStatusForDates; statusStr itself is shown only in case 5. Any other value leaves
        // the row as the previous bind left it.
        switch (ScheduleState.lastStatus) {
            case 0:
                // 未开始
                String live_unstart = context.getResources().getString(R.string.sport_recommend_live_unstart);
                holder.status.setVisibility(VISIBLE);
                // The start-marker branch uses the same status colour as the finished branch.
                holder.status.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                holder.status.setText(live_unstart);
                holder.unstartIcon.setVisibility(VISIBLE);
                holder.scoreRow.setVisibility(View.GONE);
                holder.noScoreStatus.setVisibility(View.GONE);
                holder.hostWin.setVisibility(View.GONE);
                holder.guestWin.setVisibility(View.GONE);
                // A click listener is attached only when the match has a link, and it passes this
                // match to reportClick.
                if (!TextUtils.isEmpty(match.link)) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(match);
                        }
                    });
                }
                break;
            case 4:
                // 已结束
                String live_finish = context.getResources().getString(R.string.sport_recommend_live_finish);
                holder.status.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                holder.status.setText(live_finish);
                holder.unstartIcon.setVisibility(View.GONE);
                // Scores are shown only when both are present. Otherwise status becomes INVISIBLE,
                // so it keeps its space, and the finish text moves to noScoreStatus.
                if (!TextUtils.isEmpty(match.hostScore) && !TextUtils.isEmpty(match.guestScore)) {
                    holder.status.setVisibility(VISIBLE);
                    holder.scoreRow.setVisibility(View.VISIBLE);
                    holder.noScoreStatus.setVisibility(View.GONE);
                    holder.hostScore.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                    holder.guestScore.setBackgroundResource(R.drawable.sport_score_finish_text_bg);
                    holder.scoreLine.setBackgroundColor(context.getResources().getColor(R.color.template_sport_recommend_finish_bg));
                    holder.hostScore.setText(match.hostScore);
                    holder.guestScore.setText(match.guestScore);
                    // Scores are compared as integers: "3" against "1" shows hostWin, "1" against
                    // "3" shows guestWin, and "1" against "1" hides both marks.
                    if (ParseUtil.parseInt(match.hostScore) > ParseUtil.parseInt(match.guestScore)) {
                        holder.hostWin.setVisibility(View.VISIBLE);
                        holder.guestWin.setVisibility(View.GONE);
                    } else if (ParseUtil.parseInt(match.hostScore) < ParseUtil.parseInt(match.guestScore)) {
                        holder.hostWin.setVisibility(View.GONE);
                        holder.guestWin.setVisibility(View.VISIBLE);
                    } else {
                        holder.hostWin.setVisibility(View.GONE);
                        holder.guestWin.setVisibility(View.GONE);
                    }
                } else {
                    holder.status.setVisibility(INVISIBLE);
                    holder.scoreRow.setVisibility(View.GONE);
                    holder.noScoreStatus.setVisibility(VISIBLE);
                    holder.noScoreStatus.setText(live_finish);
                    holder.noScoreStatus.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                    holder.hostWin.setVisibility(View.GONE);
                    holder.guestWin.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(match.link)) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(match);
                        }
                    });
                }

                break;
            case 8:
                // 进行中
                String live_playing = context.getResources().getString(R.string.sport_recommend_live_playing);
                holder.status.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                holder.status.setText(live_playing);
                holder.unstartIcon.setVisibility(View.GONE);
                // No winner mark is shown while this state lasts, whatever the scores.
                holder.hostWin.setVisibility(View.GONE);
                holder.guestWin.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(match.hostScore) && !TextUtils.isEmpty(match.guestScore)) {
                    holder.status.setVisibility(VISIBLE);
                    holder.scoreRow.setVisibility(View.VISIBLE);
                    holder.noScoreStatus.setVisibility(View.GONE);
                    holder.hostScore.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                    holder.guestScore.setBackgroundResource(R.drawable.sport_score_live_text_bg);
                    holder.scoreLine.setBackgroundColor(context.getResources().getColor(R.color.template_sport_recommend_live_bg));
                    holder.hostScore.setText(match.hostScore);
                    holder.guestScore.setText(match.guestScore);
                } else {
                    holder.status.setVisibility(INVISIBLE);
                    holder.scoreRow.setVisibility(View.GONE);
                    holder.noScoreStatus.setVisibility(VISIBLE);
                    holder.noScoreStatus.setText(live_playing);
                    holder.noScoreStatus.setTextColor(context.getResources().getColor(R.color.default_orange_color));
                }

                if (!TextUtils.isEmpty(match.link)) {
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportClick(match);
                        }
                    });
                }
                break;
            case 5:
                // Hides scores, marks and the start icon, shows the computed statusStr and removes
                // any click listener, so the row stops reacting to taps.
                holder.status.setVisibility(INVISIBLE);
                holder.scoreRow.setVisibility(View.GONE);
                holder.unstartIcon.setVisibility(View.GONE);
                holder.hostWin.setVisibility(View.GONE);
                holder.guestWin.setVisibility(View.GONE);
                holder.noScoreStatus.setVisibility(VISIBLE);
                holder.noScoreStatus.setText(statusStr);
                holder.noScoreStatus.setTextColor(context.getResources().getColor(R.color.template_sport_recommend_status_finish));
                view.setOnClickListener(null);
                break;
            default:
                break;
        }
    }

    /**
     * Returns null for a null schedule. The title prefers scheduleMark and falls back to
     * schedule.title when that is empty. Team name and icon are copied only when the team object
     * exists; otherwise they stay unset.
     */
    public static MatchInfoModel fromLiveMatch(MatchSchedule schedule) {
        MatchInfoModel match = null;
        if (schedule == null) {
            return match;
        }

        match = new MatchInfoModel();
        match.title = schedule.scheduleMark;
        if (TextUtils.isEmpty(match.title)) {
            match.title = schedule.title;
        }

        if (schedule.homeTeam != null) {
            match.hostName = schedule.homeTeam.teamName;
            match.hostIcon = schedule.homeTeam.teamIcon;
        }

        if (schedule.guestTeam != null) {
            match.guestName = schedule.guestTeam.teamName;
            match.guestIcon = schedule.guestTeam.teamIcon;
        }

        // String concatenation turns each value into text, whatever its type, so a host score of 2
        // becomes "2". The link embeds matchId, and target is fixed to "native".
        match.hostScore = "" + schedule.hostScore;
        match.guestScore = "" + schedule.guestScore;
        match.startTime = "" + schedule.startTime;
        match.endTime = "" + schedule.endTime;
        match.isVersus = schedule.isVersus;
        match.target = "native";

        match.link = "app://app.example/v4/player/halfscreen?type=live&csid="
                + schedule.matchId + "&activity=sports";

        return match;
    }

    /**
     * Views of one match row, looked up once in initViews and read back from the row's tag.
     */
    private static class MatchViewHolder {
        public TextView title;
        public TextView time;
        public TextView status;
        public TextView hostName;
        public TextView guestName;
        public AsyncImageView hostIcon;
        public AsyncImageView guestIcon;
        public TextView hostScore;
        public TextView guestScore;
        public View hostWin;
        public View guestWin;
        public View scoreLine;
        public View scoreRow;
        public ImageView unstartIcon;
        public TextView noScoreStatus;
    }

    /**
     * Returns "" for a null or empty stamp. Otherwise the text is parsed as a long, with 0L as the
     * fallback given to parseLong, and formatted as full date and time.
     */
    private String formatTime(String timeStamp) {
        boolean isEmptyTimeStamp = TextUtils.isEmpty(timeStamp);
        return isEmptyTimeStamp ? "" : DateUtil.formatTime(ParseUtil.parseLong(timeStamp, 0L), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * A null argument is logged and ignored, leaving the previous module. The list check runs
     * before initViews, so nothing is inflated for an empty list. moduleId is set here directly,
     * and fillData also sets the module type. Because initViews runs first, fillData finds the row
     * and does not inflate a second one.
     */
    @Override
	public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }

        this.module = (Module) data;

        this.matches = (ArrayList) this.module.list;
        if (matches == null || matches.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        this.moduleId = this.module.moudleId;

        initViews();
        fillData(this.module);
    }
}
