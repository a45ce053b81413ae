/*
 * Shows a match's head-to-head record and each team's recent form as win, draw and loss counts
 * with a three-part progress bar, and offers a dialog that lists the individual matches.
 * setModuleData takes the first item of the module data as a MatchHistory.HeadToHead. It stores
 * the three records in fields that both the summary views and the dialog's adapter read. The
 * dialog is an expandable list of three groups: head-to-head, host team and guest team. Each group
 * starts with a subtitle row followed by one row per match. Team icons in the dialog appear only
 * once the schedule has been set through setCompetitionData.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MultiSectionProgress;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchHistory;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.imageloader.AsyncImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveHistoryView extends LinearLayout implements LiveModuleView {
    private TextView hostNameView;
    private TextView guestNameView;
    private TextView winView;
    private TextView loseView;
    private TextView drawView;
    private MultiSectionProgress progress;
    private MatchSchedule competitionData;
    /**
     * The head-to-head record; the top summary, the progress bar and dialog group 0 read it.
     */
    private MatchHistory.GameRecord againstSummary;
    /**
     * Recent record of the host team, read by the host block and by dialog group 1; guestHistory
     * plays the same part for group 2.
     */
    private MatchHistory.TeamRecord hostHistory;
    private MatchHistory.TeamRecord guestHistory;

    private Context context;
    /**
     * Stays null until showHistoryDialog first runs, which is why setModuleData checks it before
     * refreshing.
     */
    private HistoryDialog historyDialog;

    public LiveHistoryView(Context context) {
        this(context, null);
    }

    public LiveHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates the layout straight into this LinearLayout, so the ids below are looked up on
        // this view itself.
        inflate(context, R.layout.live_againsthistory, this);
        setOrientation(LinearLayout.VERTICAL);
        hostNameView = (TextView) findViewById(R.id.hostname);
        guestNameView = (TextView) findViewById(R.id.guestname);
        winView = (TextView) findViewById(R.id.win);
        loseView = (TextView) findViewById(R.id.lose);
        drawView = (TextView) findViewById(R.id.draw);
        progress = (MultiSectionProgress) findViewById(R.id.progress);
        // One colour for each section of the bar, which setSectionProgress fills with wins, draws
        // and losses.
        progress.setColorRes(R.color.live_red, R.color.live_dgray, R.color.default_blue_color);
    }

    /**
     * The dialog is built once and reused. setModuleData tells its adapter of new data.
     */
    public void showHistoryDialog() {
        if (historyDialog == null) {
            historyDialog = new HistoryDialog(context);
        }
        historyDialog.show();
        // The event is reported on every show, not only the first one.
        AccountManager2.reportEvent(context, "historical_data");
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        this.competitionData = data;
    }

    @Override
    public void setModuleData(CompetitionData data) {
        // Null or empty data leaves every view as it was. Only the first item is read, and it is
        // cast to HeadToHead.
        if (data != null && data.items != null && data.items.size() > 0) {
            MatchHistory.HeadToHead headToHead = (MatchHistory.HeadToHead) data.items.get(0);
            if (headToHead != null) {
                againstSummary = headToHead.gameHistory;
                hostHistory = headToHead.hostHistory;
                guestHistory = headToHead.guestHistory;
                // The adapter reads the fields directly, so a dialog that already exists only
                // needs a refresh.
                if (historyDialog != null) {
                    historyDialog.adapter.notifyDataSetChanged();
                }
                if (againstSummary != null) {
                    if (againstSummary.homeTeam != null) {
                        hostNameView.setText(againstSummary.homeTeam
                                .teamName);
                    }
                    if (againstSummary.guestTeam != null) {
                        guestNameView.setText(againstSummary.guestTeam
                                .teamName);
                    }
                    // Each count is put into a formatted string resource, e.g. wins of 3 into
                    // win_n.
                    winView.setText(String.format(context.getString(R.string.win_n), againstSummary.wins));
                    // A draw label is written only when one of the three records has draws. With
                    // head-to-head draws of 0 and host draws of 2, all three draw labels are set
                    // and the head-to-head one shows 0. If no record has draws, the draw labels
                    // keep the text from the layout.
                    if (againstSummary.draws > 0 || (hostHistory != null && hostHistory.draws > 0) || (guestHistory != null && guestHistory.draws > 0)) {
                        drawView.setText(String.format(context.getString(R.string.draw_n), againstSummary.draws));
                    }
                    loseView.setText(String.format(context.getString(R.string.lose_n), againstSummary.losses));
                    // The bar gets wins, draws and losses in that order, e.g. 3, 1, 2.
                    progress.setSectionProgress(againstSummary.wins, againstSummary.draws, againstSummary.losses);
                } else {
                    // Without a head-to-head record, its summary block and the bar are hidden.
                    findViewById(R.id.gameHistory).setVisibility(GONE);
                    progress.setVisibility(GONE);
                }

                if (hostHistory != null) {
                    // The host block is made visible here, and only when a host record exists.
                    findViewById(R.id.hostHistory).setVisibility(VISIBLE);
                    if (hostHistory.team != null && hostHistory.team.teamName != null) {
                        String recent = String.format(context.getString(R.string.recent_history), hostHistory.team.teamName);
                        ((TextView) findViewById(R.id.hostrecent)).setText(recent);
                    }
                    String heroSummary = String.format(context.getString(R.string.win_n), hostHistory.wins);
                    String equalsSummary = String.format(context.getString(R.string.draw_n), hostHistory.draws);
                    String failSummary = String.format(context.getString(R.string.lose_n), hostHistory.losses);
                    ((TextView) findViewById(R.id.hostwin)).setText(heroSummary);
                    // Uses the same draw rule as the head-to-head row, so all three blocks show or
                    // leave out draws together.
                    if ((againstSummary != null && againstSummary.draws > 0) || hostHistory.draws > 0 || (guestHistory != null && guestHistory.draws > 0)) {
                        ((TextView) findViewById(R.id.hostdraw)).setText(equalsSummary);
                    }
                    ((TextView) findViewById(R.id.hostlose)).setText(failSummary);
                }

                if (guestHistory != null) {
                    // Mirrors the host block, reading guestHistory and the guest view ids.
                    findViewById(R.id.guestHistory).setVisibility(VISIBLE);
                    if (guestHistory.team != null && guestHistory.team.teamName != null) {
                        String recent = String.format(context.getString(R.string.recent_history), guestHistory.team.teamName);
                        ((TextView) findViewById(R.id.guestrecent)).setText(recent);
                    }
                    String heroSummary = String.format(
                            context.getString(R.string.win_n),
                            guestHistory.wins);
                    String equalsSummary = String.format(
                            context.getString(R.string.draw_n),
                            guestHistory.draws);
                    String failSummary = String.format(
                            context.getString(R.string.lose_n),
                            guestHistory.losses);
                    ((TextView) findViewById(R.id.guestwin)).setText(heroSummary);
                    if ((againstSummary != null && againstSummary.draws > 0) || (hostHistory != null && hostHistory.draws > 0) || guestHistory.draws > 0) {
                        ((TextView) findViewById(R.id.guestdraw)).setText(equalsSummary);
                    }
                    ((TextView) findViewById(R.id.guestlose)).setText(failSummary);
                }
            }
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {
        // 历史对战数据与赛程状态无关
    }

    /**
     * Its content is built once in the constructor; its adapter is the one setModuleData
     * refreshes.
     */
    class HistoryDialog extends LiveBaseDialog {
        private HistoryListAdapter adapter;

        public HistoryDialog(Context context) {
            super(context);
            populate();
        }

        private void populate() {
            View view = View.inflate(context, R.layout.live_against_dialog, null);
            view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hides the dialog, so showHistoryDialog can show the same instance
                    // again.
                    dismiss();
                }
            });
            ExpandableListView listView = (ExpandableListView) view.findViewById(R.id.list);
            adapter = new HistoryListAdapter();
            listView.setAdapter(adapter);
            // All three groups start expanded, so every match row is visible without tapping a
            // header.
            listView.expandGroup(0);
            listView.expandGroup(1);
            listView.expandGroup(2);
            setContentView(view);
        }
    }

    /**
     * Reads the outer view's three records directly: group 0 is head-to-head, group 1 the host
     * team, group 2 the guest team.
     */
    class HistoryListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return 3;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has one subtitle row plus one row per match, so five host matches give
            // six children. A missing record or list gives no children at all, not even the
            // subtitle.
            switch (groupPosition) {
                case 0:
                    if (againstSummary != null && againstSummary.history != null) {
                        return 1 + againstSummary.history.size();
                    }
                    break;
                case 1:
                    if (hostHistory != null && hostHistory.matches != null) {
                        return 1 + hostHistory.matches.size();
                    }
                    break;
                case 2:
                    if (guestHistory != null && guestHistory.matches != null) {
                        return 1 + guestHistory.matches.size();
                    }
                    break;
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Groups carry no data object; getGroupView reads the records by group position.
            return null;
        }

        public MatchHistory.HistoryMatch getMatch(int groupPosition, int childPosition) {
            // Child 0 is the subtitle row, so match rows are offset by one: child 3 of group 1 is
            // hostHistory.matches.get(2). Subtitle rows and unknown groups give null.
            if (childPosition != 0) {
                switch (groupPosition) {
                    case 0:
                        if (againstSummary != null && againstSummary.history != null) {
                            return againstSummary.history.get(childPosition - 1);
                        }
                        break;
                    case 1:
                        if (hostHistory != null && hostHistory.matches != null) {
                            return hostHistory.matches.get(childPosition - 1);
                        }
                        break;
                    case 2:
                        if (guestHistory != null && guestHistory.matches != null) {
                            return guestHistory.matches.get(childPosition - 1);
                        }
                        break;
                }
            }
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getMatch(groupPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public int getChildTypeCount() {
            // Must cover the three values getChildType returns, so recycled rows are reused only
            // for rows of the same kind.
            return 3;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // Type 0 is the head-to-head subtitle, type 1 the team subtitle of groups 1 and 2, and
            // type 2 every match row.
            if (childPosition == 0) {
                return groupPosition == 0 ? 0 : 1;
            }
            return 2;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.live_againsthistory_title, null);
                convertView.setClickable(true);
                holder = new GroupHolder();
                holder.recentView = (TextView) convertView.findViewById(R.id.recent);
                holder.winView = (TextView) convertView.findViewById(R.id.win);
                holder.drawView = (TextView) convertView.findViewById(R.id.draw);
                holder.loseView = (TextView) convertView.findViewById(R.id.lose);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            // Headers are recycled, so all three counts are made visible again before group 0
            // hides them.
            holder.winView.setVisibility(View.VISIBLE);
            holder.drawView.setVisibility(View.VISIBLE);
            holder.loseView.setVisibility(View.VISIBLE);
            switch (groupPosition) {
                case 0:
                    String recent = context.getString(R.string.against_history);
                    // Group 0 shows only its title, with a suffix added when there is no
                    // head-to-head record.
                    if (againstSummary == null) {
                        recent += " (无)";
                    }
                    holder.recentView.setText(recent);
                    holder.winView.setVisibility(View.GONE);
                    holder.drawView.setVisibility(View.GONE);
                    holder.loseView.setVisibility(View.GONE);
                    break;
                case 1:
                    // Team headers show the team's recent-form title and its own counts; unlike
                    // the summary view, draws are always written here.
                    if (hostHistory != null) {
                        if (hostHistory.team != null)
                            holder.recentView.setText(String.format(context.getString(R.string.recent_history), hostHistory.team.teamName));
                        holder.winView.setText(String.format(context.getString(R.string.win_n), hostHistory.wins));
                        holder.drawView.setText(String.format(context.getString(R.string.draw_n), hostHistory.draws));
                        holder.loseView.setText(String.format(context.getString(R.string.lose_n), hostHistory.losses));
                    }
                    break;
                case 2:
                    if (guestHistory != null) {
                        if (guestHistory.team != null)
                            holder.recentView.setText(String.format(context.getString(R.string.recent_history), guestHistory.team.teamName));
                        holder.winView.setText(String.format(context.getString(R.string.win_n), guestHistory.wins));
                        holder.drawView.setText(String.format(context.getString(R.string.draw_n), guestHistory.draws));
                        holder.loseView.setText(String.format(context.getString(R.string.lose_n), guestHistory.losses));
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View itemView = null;
            HistoryItemHolder holder = null;
            // Only match rows get a HistoryItemHolder; subtitle rows carry no tag, so holder stays
            // null for them.
            if (convertView == null) {
                if (getChildType(groupPosition, childPosition) == 0) {
                    itemView = View.inflate(context, R.layout.live_againsthistory_subtitle, null);
                } else if (getChildType(groupPosition, childPosition) == 1) {
                    itemView = View.inflate(context, R.layout.live_againsthistory_subtitle_team, null);
                } else {
                    itemView = View.inflate(context, R.layout.live_againsthistory_item, null);
                    holder = new HistoryItemHolder();
                    holder.seasonView = (TextView) itemView.findViewById(R.id.seasonname);
                    holder.dateView = (TextView) itemView.findViewById(R.id.date);
                    holder.hostView = (TextView) itemView.findViewById(R.id.host);
                    holder.vsView = (TextView) itemView.findViewById(R.id.vs);
                    holder.guestView = (TextView) itemView.findViewById(R.id.guest);
                    itemView.setTag(holder);
                }
                // The alternating background is chosen by child position when a row is inflated:
                // even positions are gray, odd ones white.
                if (childPosition % 2 == 0) {
                    itemView.setBackgroundResource(R.drawable.live_historyitem_gray);
                } else {
                    itemView.setBackgroundResource(R.drawable.live_historyitem_white);
                }
            } else {
                itemView = convertView;
                holder = (HistoryItemHolder) itemView.getTag();
            }
            // 设置队徽
            if (getChildType(groupPosition, childPosition) == 1) {
                // Team subtitle rows put a team icon in their R.id.host view: the schedule's home
                // team for group 1 and its guest team for group 2, with team_default as the
                // placeholder.
                if (competitionData != null) {
                    switch (groupPosition) {
                        case 1:
                            AsyncImageView iconView = ((AsyncImageView) itemView.findViewById(R.id.host));
                            iconView.setImageUrl(competitionData.homeTeam.teamIcon, R.drawable.team_default);
                            break;
                        case 2:
                            ((AsyncImageView) itemView.findViewById(R.id.host)).setImageUrl(competitionData.guestTeam.teamIcon, R.drawable.team_default);
                            break;
                    }
                }
            } else if (getChildType(groupPosition, childPosition) == 2) {// 主客队
                MatchHistory.HistoryMatch match = getMatch(groupPosition, childPosition);
                // A match that lacks either team leaves the row's text unset.
                if (match != null && match.hostTeam != null && match.guestTeam != null) {

                    holder.seasonView.setText(match.competitionName);
                    // match.date is treated as epoch milliseconds and shown as year-month-day in
                    // the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    holder.dateView.setText(sdf.format(new Date(match.date)));
                    // 每场比赛的主队, 客队名字跟baseinfo并不一定对应!!
                    switch (groupPosition) {
                        case 0:
                            holder.hostView.setText(match.hostTeam.teamName);
                            holder.guestView.setText(match.guestTeam.teamName);
                            // Head-to-head rows show the match as it was played, with the host
                            // score first.
                            holder.vsView.setText(String.format("%d:%d", match.hostScore, match.guestScore));
                            break;
                        // Team rows are written from the team's point of view. The left label says
                        // whether it played at home (host) or away (guest), the right side names
                        // the opponent, and the team's score comes first. If the team was the
                        // guest in a 1:3 match, the row shows the guest label, the host team's
                        // name and 3:1.
                        case 1:// GuestTeam 不一定是真的客队, 使用 team.id辨认
                            // Without hostHistory.team the match is shown in its own order.
                            if (hostHistory.team == null || hostHistory.team.teamID == match.hostTeam.teamID) {
                                holder.hostView.setText(R.string.host);
                                holder.guestView.setText(match.guestTeam.teamName);
                                holder.vsView.setText(String.format("%d:%d", match.hostScore, match.guestScore));
                            } else {
                                holder.hostView.setText(R.string.guest);
                                holder.guestView.setText(match.hostTeam.teamName);
                                holder.vsView.setText(String.format("%d:%d", match.guestScore, match.hostScore));
                            }
                            break;
                        case 2:
                            // Applies the same rule to the guest team's record, matching on
                            // guestHistory.team's id.
                            if (guestHistory.team == null || guestHistory.team.teamID == match.hostTeam.teamID) {
                                holder.hostView.setText(R.string.host);
                                holder.guestView.setText(match.guestTeam.teamName);
                                holder.vsView.setText(String.format("%d:%d", match.hostScore, match.guestScore));
                            } else {
                                holder.hostView.setText(R.string.guest);
                                holder.guestView.setText(match.hostTeam.teamName);
                                holder.vsView.setText(String.format("%d:%d", match.guestScore, match.hostScore));
                            }
                            break;
                    }
                }
            }
            return itemView;
        }

    }

    /**
     * View references of a match row, kept in that row's tag.
     */
    class HistoryItemHolder {
        public TextView seasonView;
        public TextView dateView;
        public TextView hostView;
        public TextView vsView;
        public TextView guestView;
    }

    /**
     * View references of a group header, kept in that header's tag.
     */
    class GroupHolder {
        public TextView recentView;
        public TextView winView;
        public TextView drawView;
        public TextView loseView;
    }
}
