/*
 * Shows where a match's home and guest teams stand in the competition standings, and opens a
 * dialog with the full set of standings and match groups. setType should come first, then
 * setCompetitionData, then setModuleData, which reads the teams from the stored schedule.
 * setModuleData takes the first section with styleType 1 and finds the group that holds each team.
 * If both teams share a group, it shows the two rows in rank order. Otherwise it shows each team's
 * own group with the rows just above and below it. showRankingDialog builds an ExpandableListView
 * over the same section list, once, and then reuses it.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.ScoreTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveRankingView extends LinearLayout implements LiveModuleView {
    /**
     * Captured once in the constructor and reused by the adapter, the dialog and every row this
     * view inflates.
     */
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;

    /**
     * Copied from the stored schedule in setModuleData and used as the teamID keys when searching
     * groups.
     */
    private BaseTeamData hostTeam;
    private BaseTeamData guestTeam;
    /**
     * Only stored by setCompetitionData; setModuleData returns early while this or either of its
     * teams is null.
     */
    private MatchSchedule competitionData;

    private ScoreTable.ScoreGroup hostTable;
    /**
     * Written as a side effect of findHostTable and findGuestTable, not assigned anywhere else.
     */
    private ScoreTable.ScoreRow hostRow;
    private ScoreTable.ScoreGroup guestTable;
    private ScoreTable.ScoreRow guestRow;
    /**
     * The first section with styleType 1, chosen by findRoundOne; the only section searched for
     * the two teams.
     */
    private ScoreTable.ScoreSection currentSection;
    /**
     * Assigned from the module items before the null checks in setModuleData, and handed to the
     * dialog adapter when the dialog is first built.
     */
    private List<ScoreTable.ScoreSection> sections;

    private TableViews tableViews;
    private GroupViews groupViews;
    private RankingDialog rankingDialog;

    /**
     * 1 hides the win-rate column; 2 hides the draw and point columns and narrows the team name to
     * weight 0.4; any other value changes nothing.
     */
    private int rankingType;

    public LiveRankingView(Context context) {
        this(context, null);
    }

    public LiveRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.resources = getResources();
        this.inflater = LayoutInflater.from(this.context);
        setOrientation(VERTICAL);
        // Converts 12dp to pixels and truncates the result; at density 1.5 this gives 18px on
        // every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        this.setPadding(padding, padding, padding, padding);
    }

    /**
     * Linear scan that returns the first row whose team has the given id, or null when the group
     * or its rows are null.
     */
    private ScoreTable.ScoreRow findRowByTeam(long teamId, ScoreTable.ScoreGroup table) {
        if (table != null && table.rows != null) {
            for (ScoreTable.ScoreRow row : table.rows) {
                if (row.team.teamID == teamId) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first group in the section that holds the host team. hostRow is only assigned
     * inside the loop, so it ends as the host's row in the returned group, or null after a full
     * scan that finds nothing.
     */
    private ScoreTable.ScoreGroup findHostTable(ScoreTable.ScoreSection section) {
        if (section != null && section.groups != null) {
            for (ScoreTable.ScoreGroup table : section.groups) {
                hostRow = findRowByTeam(hostTeam.teamID, table);
                if (hostRow != null) {
                    return table;
                }
            }
        }
        return null;
    }

    private ScoreTable.ScoreGroup findGuestTable(ScoreTable.ScoreSection section) {
        if (section != null && section.groups != null) {
            for (ScoreTable.ScoreGroup table : section.groups) {
                guestRow = findRowByTeam(guestTeam.teamID, table);
                if (guestRow != null) {
                    return table;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first section whose styleType is 1, the style the adapter draws as standings
     * rows, or null if there is none.
     */
    private ScoreTable.ScoreSection findRoundOne() {
        if (sections != null) {
            for (ScoreTable.ScoreSection section : sections) {
                if (section.styleType == 1) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * Compares the groups by reference, so it is also true when neither team was found and both
     * are null.
     */
    private boolean hasSameTables() {
        return hostTable == guestTable;
    }

    /**
     * True when the current section holds more than one group. The adapter uses it to choose the
     * third-place colour and to decide whether to show group names.
     */
    private boolean hasMultipleRounds() {
        return currentSection != null && currentSection.groups != null && currentSection.groups.size() > 1;
    }

    /**
     * Hides or resizes columns by view id, so it works on header rows and data rows alike. Views
     * whose ids are missing from the row would fail here.
     */
    private void applyRankingType(View v) {
        if (rankingType == 1) {
            View tvWinrate = v.findViewById(R.id.winrate);
            tvWinrate.setVisibility(GONE);
        } else if (rankingType == 2) {
            View tvName = v.findViewById(R.id.teamname);
            // The cast requires the team name's parent to be a LinearLayout, because weight only
            // exists on LinearLayout params.
            LayoutParams layoutParams = (LayoutParams) tvName.getLayoutParams();
            layoutParams.weight = 0.4f;
            tvName.setLayoutParams(layoutParams);

            View tvDraw = v.findViewById(R.id.draw);
            tvDraw.setVisibility(GONE);
            View tvPoint = v.findViewById(R.id.point);
            tvPoint.setVisibility(GONE);
        }
    }

    /**
     * Views of the single-table layout: a header plus two data rows, filled in setModuleData when
     * both teams share a group.
     */
    class TableViews {
        View title;
        View top;
        View bottom;
        RankingRowHolder topRow;
        RankingRowHolder bottomRow;
    }

    /**
     * Called only while tableViews is null, so the ranking type is applied to these rows only
     * once; a later setType does not reach them.
     */
    private void initTableViews() {
        // Attaches the layout to this view, which lets the ids be looked up on this view directly.
        inflate(context, R.layout.live_ranking_table, this);
        tableViews = new TableViews();
        tableViews.top = findViewById(R.id.top);
        tableViews.topRow = new RankingRowHolder(tableViews.top);
        tableViews.bottom = findViewById(R.id.bottom);
        tableViews.bottomRow = new RankingRowHolder(tableViews.bottom);
        tableViews.title = findViewById(R.id.title);
        applyRankingType(tableViews.title);
        applyRankingType(tableViews.top);
        applyRankingType(tableViews.bottom);
    }

    /**
     * Shared by both group header layouts; standings headers use the column fields and match
     * headers use the name and score fields.
     */
    class GroupHolder {
        TextView groupName;
        View teamNameHeader;
        View drawHeader;
        View winRateHeader;
        View pointHeader;

        TextView hostName;
        TextView guestName;
        TextView scoreText;
    }

    /**
     * Holds the text views of one match row: date, home team, score and away team.
     */
    class MatchHolder {
        TextView date;
        TextView host;
        TextView score;
        TextView guest;
    }

    /**
     * Flattens every group of every section into one group list. A group's section styleType
     * decides its look: type 0 is a standings table with ranked rows, type 1 is a match list with
     * an aggregate score header.
     */
    class RankingAdapter extends BaseExpandableListAdapter {
        private List<ScoreTable.ScoreSection> sectionList;
        private List<ScoreTable.ScoreGroup> rowList;
        /**
         * Maps each group object to the index of its section in sectionList, so group type and
         * section name can be found from a flat position.
         */
        private Map<ScoreTable.ScoreGroup, Integer> rowSectionIndex;

        public ScoreTable.ScoreRow getRow(int groupPosition, int childPosition) {
            return getTable(groupPosition).rows.get(childPosition);
        }

        public ScoreTable.ScoreGroup getTable(int groupPosition) {
            return rowList.get(groupPosition);
        }

        /**
         * A null argument leaves the previous lists in place; before the first non-null call the
         * adapter reports zero groups.
         */
        public void setSections(List<ScoreTable.ScoreSection> sections) {
            if (sections != null) {
                sectionList = sections;
                rowSectionIndex = new HashMap<>();
                rowList = new ArrayList<>();
                for (int si = 0; si < sections.size(); si++) {
                    ScoreTable.ScoreSection section = sections.get(si);
                    if (section.groups != null) {
                        for (ScoreTable.ScoreGroup g : section.groups) {
                            rowList.add(g);
                            rowSectionIndex.put(g, si);
                        }
                    }
                }
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getRow(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Children take their group's type, so a standings group always gets standings rows and a
         * match group always gets match rows.
         */
        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return getGroupType(groupPosition);
        }

        /**
         * Two types let the list recycle a view only into a position that uses the same layout and
         * holder class.
         */
        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            int type = getChildType(groupPosition, childPosition);
            if (type == 0) {
                RankingRowHolder holder = null;
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.live_ranking_item, null);
                    holder = new RankingRowHolder(convertView);
                    convertView.setTag(holder);

                    // Columns are adjusted only when the row is first inflated; recycled rows keep
                    // what was applied then.
                    if (rankingType == 1) {
                        holder.winRate.setVisibility(GONE);
                    } else if (rankingType == 2) {
                        LayoutParams layoutParams = (LayoutParams) holder.teamName.getLayoutParams();
                        layoutParams.weight = 0.4f;
                        holder.teamName.setLayoutParams(layoutParams);

                        holder.draw.setVisibility(GONE);
                        holder.point.setVisibility(GONE);
                    }
                } else {
                    holder = (RankingRowHolder) convertView.getTag();
                }

                // Even children get the white background and odd children the gray one, giving
                // stripes that start with white.
                if (childPosition % 2 == 0) {
                    convertView.setBackgroundResource(R.drawable.live_historyitem_white);
                } else {
                    convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
                }

                ScoreTable.ScoreRow row = getRow(groupPosition, childPosition);

                switch (ParseUtil.parseInt(row.order)) {
                    case 1:
                        holder.ranking.setBackgroundColor(resources.getColor(R.color.live_red));
                        break;
                    case 2:
                        holder.ranking.setBackgroundColor(resources.getColor(R.color.default_orange_color));
                        break;
                    // Checks the outer view's currentSection, not the section of this group, to
                    // choose between gray and yellow.
                    case 3:
                        // 只有一个分组时第三名为黄色底
                        if (hasMultipleRounds()) {
                            holder.ranking.setBackgroundColor(resources.getColor(R.color.live_dgray));

                        } else {
                            holder.ranking.setBackgroundColor(resources.getColor(R.color.live_yellow));
                        }
                        break;
                    default:
                        holder.ranking.setBackgroundColor(resources.getColor(R.color.live_dgray));
                }

                holder.ranking.setText(row.order);
                if (row.team != null) {
                    holder.teamName.setText(row.team.teamName);
                }
                holder.win.setText(row.wins);
                holder.draw.setText(row.draws);
                holder.lose.setText(row.losses);
                holder.point.setText(row.score);
                holder.winRate.setText(row.winRate);

            } else {
                MatchHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.live_ranking_item2, parent, false);
                    holder = new MatchHolder();
                    holder.date = (TextView) convertView.findViewById(R.id.date);
                    holder.host = (TextView) convertView.findViewById(R.id.host);
                    holder.score = (TextView) convertView.findViewById(R.id.score);
                    holder.guest = (TextView) convertView.findViewById(R.id.guest);
                    convertView.setTag(holder);
                } else {
                    holder = (MatchHolder) convertView.getTag();
                }

                ScoreTable.ScoreRow row = getRow(groupPosition, childPosition);
                holder.date.setText(row.matchStartTime);
                if (row.team != null) {
                    holder.host.setText(row.team.teamName);
                }
                if (row.guestTeam != null) {
                    holder.guest.setText(row.guestTeam.teamName);
                }
                // Shows "2:1" when both scores are non-empty; otherwise shows "vs", as for a match
                // without a result.
                if (!TextUtils.isEmpty(row.score) && !TextUtils.isEmpty(row.guestScore)) {
                    holder.score.setText(row.score + ":" + row.guestScore);
                } else {
                    holder.score.setText("vs");
                }

                // Every child except the last uses the middle background; the last uses the bottom
                // background, which closes the group visually.
                if (childPosition < getChildrenCount(groupPosition) - 1) {
                    convertView.setBackgroundResource(R.drawable.live_ranking_item_mid);
                } else {
                    convertView.setBackgroundResource(R.drawable.live_ranking_item_bottom);
                }
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            ScoreTable.ScoreGroup table = getTable(groupPosition);
            return table.rows != null ? table.rows.size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getTable(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Returns zero until setSections has been given a non-null list.
            return rowList != null ? rowList.size() : 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Looks up the group's section through rowSectionIndex; styleType 1 maps to type 0
         * (standings), any other value to type 1 (matches).
         */
        @Override
        public int getGroupType(int groupPosition) {
            ScoreTable.ScoreGroup table = rowList.get(groupPosition);
            ScoreTable.ScoreSection section = sectionList.get(rowSectionIndex.get(table));
            return (section.styleType == 1) ? 0 : 1;
        }

        @Override
        public int getGroupTypeCount() {
            return 2;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            int type = getGroupType(groupPosition);
            if (type == 0) {
                GroupHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.live_ranking_grouptitle, parent, false);
                    holder = new GroupHolder();
                    holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
                    View v = convertView.findViewById(R.id.header);
                    holder.teamNameHeader = v.findViewById(R.id.teamname);
                    holder.drawHeader = v.findViewById(R.id.draw);
                    holder.winRateHeader = v.findViewById(R.id.winrate);
                    holder.pointHeader = v.findViewById(R.id.point);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }

                // Runs on every bind rather than only at creation, so a recycled header gets the
                // same columns as a new one.
                if (rankingType == 1) {
                    holder.winRateHeader.setVisibility(GONE);
                } else if (rankingType == 2) {
                    LayoutParams layoutParams = (LayoutParams) holder.teamNameHeader.getLayoutParams();
                    layoutParams.weight = 0.4f;
                    holder.teamNameHeader.setLayoutParams(layoutParams);

                    holder.drawHeader.setVisibility(GONE);
                    holder.pointHeader.setVisibility(GONE);
                }

                ScoreTable.ScoreGroup table = getTable(groupPosition);
                holder.groupName.setText(table.groupName);
                // With only one group in the current section the group name is hidden, because
                // there is nothing to tell apart.
                if (!hasMultipleRounds()) {
                    holder.groupName.setVisibility(GONE);
                }
            } else {
                GroupHolder holder = null;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.live_ranking_grouptitle2, parent, false);
                    holder = new GroupHolder();
                    holder.groupName = (TextView) convertView.findViewById(R.id.groupname);
                    holder.hostName = (TextView) convertView.findViewById(R.id.hostname);
                    holder.guestName = (TextView) convertView.findViewById(R.id.guestname);
                    holder.scoreText = (TextView) convertView.findViewById(R.id.score);
                    convertView.setTag(holder);
                } else {
                    holder = (GroupHolder) convertView.getTag();
                }

                ScoreTable.ScoreGroup table = getTable(groupPosition);
                ScoreTable.ScoreSection section = sectionList.get(rowSectionIndex.get(table));
                // Reference check: only the first group of a section shows the section's name,
                // acting as a heading above its groups.
                if (section.groups.get(0) == table) {
                    holder.groupName.setText(section.groupTypeName);
                    holder.groupName.setVisibility(VISIBLE);
                } else {
                    holder.groupName.setVisibility(GONE);
                }

                // Adds up the goals over all rows, with the first row's home team as host.
                // Example: rows A 2–1 B and B 1–1 A give host 2+1=3 and guest 1+1=2, so "3:2". A
                // row whose team differs from the host, or is null, has its two scores swapped.
                if (table.rows != null && table.rows.size() > 0) {
                    int host = 0, guest = 0;
                    BaseTeamData hostData = null;
                    BaseTeamData guestData = null;
                    for (int i = 0; i < table.rows.size(); i++) {
                        ScoreTable.ScoreRow row = table.rows.get(i);
                        if (i == 0) {
                            hostData = row.team;
                            guestData = row.guestTeam;
                            // When the first row lacks either team the loop stops at once, so the
                            // header shows "0:0" and any missing name is set to null.
                            if (hostData == null || guestData == null) {
                                break;
                            }
                        }
                        if (row.team != null && row.team.teamID == hostData.teamID) {
                            host += ParseUtil.parseInt(row.score);
                            guest += ParseUtil.parseInt(row.guestScore);
                        } else {
                            host += ParseUtil.parseInt(row.guestScore);
                            guest += ParseUtil.parseInt(row.score);
                        }
                    }
                    holder.hostName.setText(hostData != null ? hostData.teamName : null);
                    holder.guestName.setText(guestData != null ? guestData.teamName : null);
                    holder.scoreText.setText(host + ":" + guest);
                }
            }
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are just positions, so they are not stable across data changes.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * A dialog that lists all standings and match groups in an ExpandableListView, with a close
     * button that dismisses it.
     */
    class RankingDialog extends LiveBaseDialog {
        private ExpandableListView list;

        public RankingDialog(Context context) {
            super(context);

            View content = View.inflate(context, R.layout.live_ranking_dialog, null);
            content.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            list = (ExpandableListView) content.findViewById(R.id.list);
            RankingAdapter adapter = new RankingAdapter();
            // The adapter takes the sections list as it is when the dialog is built; since the
            // dialog is cached, a list assigned later by setModuleData never reaches it.
            adapter.setSections(sections);
            list.setAdapter(adapter);

            // Expands every group at once, so the dialog opens fully open and no group needs a
            // tap.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                list.expandGroup(i);
            }

            setContentView(content);
        }
    }

    /**
     * Builds the dialog on first use and reuses it afterwards; every call shows it and reports a
     * "rankinglist" event.
     */
    public void showRankingDialog() {
        if (rankingDialog == null) {
            rankingDialog = new RankingDialog(context);
        }
        rankingDialog.show();
        AccountManager2.reportEvent(context, "rankinglist");
    }

    /**
     * Wraps one standings row from live_ranking_item and binds it outside the adapter, for the
     * single-table and group-table views.
     */
    class RankingRowHolder {
        TextView ranking;
        TextView teamName;
        TextView win;
        TextView draw;
        TextView lose;
        TextView point;
        TextView winRate;

        public RankingRowHolder(View v) {
            ranking = (TextView) v.findViewById(R.id.ranking);
            teamName = (TextView) v.findViewById(R.id.teamname);
            win = (TextView) v.findViewById(R.id.win);
            draw = (TextView) v.findViewById(R.id.draw);
            lose = (TextView) v.findViewById(R.id.lose);
            point = (TextView) v.findViewById(R.id.point);
            winRate = (TextView) v.findViewById(R.id.winrate);
        }

        /**
         * Colours the rank cell by the parsed order: 1 red, 2 orange, 3 always yellow, anything
         * else dark gray. It then copies the row's fields into the columns and leaves the team
         * name alone when the row has no team.
         */
        void bindRow(ScoreTable.ScoreRow row) {
            switch (ParseUtil.parseInt(row.order)) {
                case 1:
                    ranking.setBackgroundColor(resources.getColor(R.color.live_red));
                    break;
                case 2:
                    ranking.setBackgroundColor(resources.getColor(R.color.default_orange_color));
                    break;
                case 3:
                    ranking.setBackgroundColor(resources.getColor(R.color.live_yellow));
                    break;
                default:
                    ranking.setBackgroundColor(resources.getColor(R.color.live_dgray));
            }
            ranking.setText(row.order);

            if (row.team != null) {
                teamName.setText(row.team.teamName);
            }
            win.setText(row.wins);
            draw.setText(row.draws);
            lose.setText(row.losses);
            point.setText(row.score);
            winRate.setText(row.winRate);
        }
    }

    /**
     * Views of the two-group layout: a name, a column header and a row container for each team.
     */
    class GroupViews {
        TextView hostGroup;
        TextView guestGroup;
        View hostHeader;
        View guestHeader;

        LinearLayout hostTableView;
        LinearLayout guestTableView;
    }

    /**
     * Appends up to three rows to tableView: the team's row with the rows just above and below it.
     * It only appends, so callers must clear the container first. Nothing is added when any
     * argument, or the table's rows, is null.
     */
    private void addTableRows(ScoreTable.ScoreGroup table, BaseTeamData team,
                              LinearLayout tableView) {
        if (table != null && table.rows != null && team != null && tableView != null) {
            ScoreTable.ScoreRow top = null;
            ScoreTable.ScoreRow middle = null;
            ScoreTable.ScoreRow bottom = null;
            int index = -1;
            // top and bottom are only set once the team is found, so they stay null when it is
            // absent.
            for (int i = 0; i < table.rows.size(); i++) {
                middle = table.rows.get(i);
                if (middle.team != null && middle.team.teamID == team.teamID) {
                    index = i;
                    if (i > 0) {
                        top = table.rows.get(i - 1);
                    }

                    if (i < table.rows.size() - 1) {
                        bottom = table.rows.get(i + 1);
                    }
                    break;
                }
            }
            // team not present in this table
            if (index == -1) {
                // The loop leaves the last row it scanned in middle, so it must be cleared or an
                // unrelated team would be shown.
                middle = null;
            }

            // Counts the rows already added so the backgrounds keep alternating from white. With a
            // team at index 3, rows 2, 3 and 4 get white, gray and white. With a team at index 0
            // there is no top row, so its own row is white and the next one gray.
            int tableViewPosition = 0;
            if (top != null) {
                View v = inflater.inflate(R.layout.live_ranking_item, tableView, false);
                tableView.addView(v);
                v.setBackgroundResource(R.drawable.live_historyitem_white);
                applyRankingType(v);

                RankingRowHolder h = new RankingRowHolder(v);
                h.bindRow(top);
                // Neighbour rows get gray text, which makes the team's own row stand out between
                // them.
                h.teamName.setTextColor(0xFF969696);
                h.win.setTextColor(0xFF969696);
                h.draw.setTextColor(0xFF969696);
                h.lose.setTextColor(0xFF969696);
                h.point.setTextColor(0xFF969696);

                tableViewPosition++;
            }

            if (middle != null) {
                View v = inflater.inflate(R.layout.live_ranking_item, tableView, false);
                tableView.addView(v);
                if (tableViewPosition == 0) {
                    v.setBackgroundResource(R.drawable.live_historyitem_white);
                } else {
                    v.setBackgroundResource(R.drawable.live_historyitem_gray);
                }
                applyRankingType(v);

                RankingRowHolder h = new RankingRowHolder(v);
                h.bindRow(middle);
                tableViewPosition++;
            }

            if (bottom != null) {
                View v = inflater.inflate(R.layout.live_ranking_item, tableView, false);
                tableView.addView(v);
                // Position 1 means exactly one row came before, so this row is the second and
                // takes gray; as the third it takes white.
                if (tableViewPosition == 1) {
                    v.setBackgroundResource(R.drawable.live_historyitem_gray);
                } else {
                    v.setBackgroundResource(R.drawable.live_historyitem_white);
                }
                applyRankingType(v);

                RankingRowHolder h = new RankingRowHolder(v);
                h.bindRow(bottom);
                h.teamName.setTextColor(0xFF969696);
                h.win.setTextColor(0xFF969696);
                h.draw.setTextColor(0xFF969696);
                h.lose.setTextColor(0xFF969696);
                h.point.setTextColor(0xFF969696);
            }
        }
    }

    /**
     * Inflates the two-group layout into this view once; the column changes of the ranking type
     * are applied to both headers only at this point.
     */
    private void initGroupViews() {
        inflate(context, R.layout.live_ranking_grouptable, this);
        groupViews = new GroupViews();
        groupViews.hostGroup = (TextView) findViewById(R.id.hostgroup);
        groupViews.hostTableView = (LinearLayout) findViewById(R.id.hosttable);
        groupViews.guestGroup = (TextView) findViewById(R.id.guestgroup);
        groupViews.guestTableView = (LinearLayout) findViewById(R.id.guesttable);
        groupViews.hostHeader = findViewById(R.id.hostheader);
        groupViews.guestHeader = findViewById(R.id.guestheader);
        applyRankingType(groupViews.hostHeader);
        applyRankingType(groupViews.guestHeader);
    }

    /**
     * Must be called before setModuleData, which reads the home and guest teams from this
     * schedule.
     */
    @Override
    public void setCompetitionData(MatchSchedule competitionData) {
        this.competitionData = competitionData;
    }

    /**
     * Any other template id is ignored. The team's groups are searched only in the section chosen
     * by findRoundOne, and which layout is used depends on whether both teams share a group.
     */
    @Override
    public void setModuleData(CompetitionData competitionData) {
        if (competitionData == null) {
            return;
        }

        // The items are cast without a check, on the rule that this template always carries a list
        // of ScoreSection.
        if ("t_competition_score_1".equals(competitionData.templateId)) {
            sections = (List<ScoreTable.ScoreSection>) competitionData.items;
            // sections is already assigned when this returns, so the dialog can still list it even
            // though the inline views are not updated.
            if (sections == null || this.competitionData == null || this.competitionData.homeTeam == null ||
                    this.competitionData.guestTeam == null) {
                return;
            }
            hostTeam = this.competitionData.homeTeam;
            guestTeam = this.competitionData.guestTeam;

            // findHostTable and findGuestTable also set hostRow and guestRow, which the branches
            // below read.
            currentSection = findRoundOne();
            hostTable = findHostTable(currentSection);
            guestTable = findGuestTable(currentSection);

            // Also taken when neither team is found, since both groups are then null.
            if (hasSameTables()) {
                if (tableViews == null) {
                    initTableViews();
                }
                if (hostRow != null && guestRow != null) {

                    // When hostRow.compareRank(guestRow) is negative the host row goes on top;
                    // otherwise the guest row does.
                    if (hostRow.compareRank(guestRow) < 0) {
                        tableViews.topRow.bindRow(hostRow);
                        tableViews.bottomRow.bindRow(guestRow);
                    } else {
                        tableViews.topRow.bindRow(guestRow);
                        tableViews.bottomRow.bindRow(hostRow);
                    }

                    tableViews.top.setBackgroundResource(R.drawable.live_historyitem_white);
                    tableViews.bottom.setBackgroundResource(R.drawable.live_historyitem_gray);
                    tableViews.top.setVisibility(VISIBLE);
                    tableViews.bottom.setVisibility(VISIBLE);
                    tableViews.title.setVisibility(VISIBLE);
                } else {
                    tableViews.top.setVisibility(GONE);
                    tableViews.bottom.setVisibility(GONE);
                    // The header becomes INVISIBLE rather than GONE, so it keeps its space in the
                    // layout.
                    tableViews.title.setVisibility(INVISIBLE);
                }
            } else {
                if (groupViews == null) {
                    initGroupViews();
                }

                if (hostTable != null) {
                    groupViews.hostGroup.setText(hostTable.groupName);
                    // Clears rows from an earlier call, because addTableRows only appends.
                    groupViews.hostTableView.removeAllViews();
                    addTableRows(hostTable, hostTeam, groupViews.hostTableView);

                } else {
                    // A host team missing from the section hides that side's header, name and rows
                    // together.
                    groupViews.hostHeader.setVisibility(GONE);
                    groupViews.hostGroup.setVisibility(GONE);
                    groupViews.hostTableView.setVisibility(GONE);

                }

                if (guestTable != null) {
                    groupViews.guestGroup.setText(guestTable.groupName);
                    groupViews.guestTableView.removeAllViews();
                    addTableRows(guestTable, guestTeam, groupViews.guestTableView);
                } else {
                    groupViews.guestHeader.setVisibility(GONE);
                    groupViews.guestGroup.setVisibility(GONE);
                    groupViews.guestTableView.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Left empty: a change of match status has no effect on this view.
     */
    @Override
    public void setStatus(LiveSportsStatus status) {
    }

    /**
     * Must be set before setModuleData or the first dialog opens, because views read it when they
     * are created or first set up.
     */
    public void setType(int type) {
        this.rankingType = type;
    }
}
