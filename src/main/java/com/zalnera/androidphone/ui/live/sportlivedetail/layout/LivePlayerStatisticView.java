/*
 * Shows per-player statistics for both teams as tables. On each side, column 0 is bound directly
 * into a fixed list. The other columns are items of a horizontal recycler whose adapter calls
 * bindColumn with position + 1. setModuleData treats the first item as the host team and the
 * second as the guest. A team's header is filled only when the stats' team id matches the schedule
 * stored by setCompetitionData, so that call must come first for icons and names to appear. Column
 * headers come from columnTitles, keyed by column index.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveModuleView;
import com.zalnera.androidphone.ui.live.sportlivedetail.LiveSportsStatus;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.CompetitionData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchSchedule;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.PlayerStatistics;
import com.zalnera.imageloader.AsyncImageView;

import java.util.HashMap;

public class LivePlayerStatisticView extends LinearLayout implements LiveModuleView {

    private LayoutInflater inflater;
    private AsyncImageView hostIcon;
    private AsyncImageView guestIcon;
    private TextView hostName;
    private TextView guestName;
    private Context context;
    private Resources resources;
    private LinearLayout hostPlayerList;
    private LinearLayout guestPlayerList;
    private HRecyclerView hostRecyclerView;
    private HRecyclerView guestRecyclerView;
    private PlayerStatisticAdapter hostAdapter;
    private PlayerStatisticAdapter guestAdapter;
    /**
     * Maps column index to header text for indexes 0 to 12, filled in the constructor; any other
     * index gets a null title.
     */
    private HashMap<Integer, String> columnTitles = new HashMap<Integer, String>();
    private MatchSchedule competition;
    
    /**
     * Creates one fixed-size table cell from dimens. Odd row indexes get the stastics background
     * and even ones a transparent one, which stripes the rows: rows 0 to 3 come out plain, tinted,
     * plain, tinted. The literal text "null" is shown as "-".
     */
    private TextView createValueView(String value, int index) {
        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.live_statistic));
        text.setTextColor(resources.getColor(R.color.live_title));
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        text.setLayoutParams(new LayoutParams(resources.getDimensionPixelOffset(R.dimen.live_statistic_itemwith),
                resources.getDimensionPixelOffset(R.dimen.live_statistic_itemheight)));
        if ("null".equals(value)) {
            text.setText("-");
        } else {
            text.setText(value);
        }
        if (index % 2 == 1) {
            text.setBackgroundColor(resources.getColor(R.color.live_stastics));
        } else {
            text.setBackgroundColor(resources.getColor(R.color.transparent));
        }
        return text;
    }


    public LivePlayerStatisticView(Context context) {
        super(context);
        this.context = context;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        init();
        columnTitles.put(0, resources.getString(R.string.live_player));
        columnTitles.put(1, resources.getString(R.string.live_player_prediction));
        columnTitles.put(2, resources.getString(R.string.live_player_tiem));
        columnTitles.put(3, resources.getString(R.string.live_player_shot));
        columnTitles.put(4, resources.getString(R.string.live_player_threep));
        columnTitles.put(5, resources.getString(R.string.live_player_penalty));
        columnTitles.put(6, resources.getString(R.string.live_player_rebound));
        columnTitles.put(7, resources.getString(R.string.live_player_assist));
        columnTitles.put(8, resources.getString(R.string.live_player_foul));
        columnTitles.put(9, resources.getString(R.string.live_player_st));
        columnTitles.put(10, resources.getString(R.string.live_player_fault));
        columnTitles.put(11, resources.getString(R.string.live_player_block));
        columnTitles.put(12, resources.getString(R.string.live_player_point));
    }

    /**
     * Inflates the table layout into this view with the side padding on the left and right and
     * half of it on top and bottom. Each side's recycler gets its own adapter, which reports zero
     * items until setData is called.
     */
    private void init() {
        setOrientation(VERTICAL);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.live_padding);
        setPadding(padding, padding / 2, padding, padding / 2);
        inflate(context, R.layout.live_player_statistic, this);
        hostIcon = (AsyncImageView) findViewById(R.id.hosticon);
        hostName = (TextView) findViewById(R.id.hostname);
        guestIcon = (AsyncImageView) findViewById(R.id.guesticon);
        guestName = (TextView) findViewById(R.id.guestname);
        hostPlayerList = (LinearLayout) findViewById(R.id.hostplayerlist);
        hostRecyclerView = (HRecyclerView) findViewById(R.id.host_recyclerview);
        guestPlayerList = (LinearLayout) findViewById(R.id.guestplayerlist);
        guestRecyclerView = (HRecyclerView) findViewById(R.id.guest_recyclerview);
        hostAdapter = new PlayerStatisticAdapter();
        hostRecyclerView.setAdapter(hostAdapter);
        guestAdapter = new PlayerStatisticAdapter();
        guestRecyclerView.setAdapter(guestAdapter);
    }

    /**
     * Binds one column of a team's table. It reuses the ColumnViewHolder from the view's tag when
     * an adapter created the column, and otherwise looks up the title and values views. Cells are
     * first added or removed until there is exactly one per row; if rows is null, nothing changes.
     * Each cell is then rewritten from its row's value at this index, and a row with fewer values
     * shows "-".
     */
    private void bindColumn(View column, PlayerStatistics.TeamPlayerStats data, int index) {
        LinearLayout values;
        TextView title;
        ColumnViewHolder viewHolder = (ColumnViewHolder) column.getTag();
        if (viewHolder != null) {
            title = viewHolder.title;
            values = viewHolder.values;
        } else {
            title = (TextView) column.findViewById(R.id.title);
            values = (LinearLayout) column.findViewById(R.id.values);
        }
        title.setText(columnTitles.get(index));
        if (data.rows != null) {
            // New cells start at the current child count, so existing cells keep their stripe
            // colour and only the missing rows are created; for example, 3 cells and 5 rows adds
            // cells for rows 3 and 4.
            if (values.getChildCount() < data.rows.length) {
                for (int i = values.getChildCount(), size = data.rows.length; i < size; ++i) {
                    String ret;
                    if (index < data.rows[i].values.length) {
                        ret = data.rows[i].values[index];
                    } else {
                        ret = "-";
                    }
                    values.addView(createValueView(ret, i));
                }
            } else if (values.getChildCount() > data.rows.length) {
                // Extra cells at the end are removed; for example, 5 cells and 3 rows removes 2
                // cells starting at row 3.
                values.removeViews(data.rows.length, values.getChildCount() - data.rows.length);
            }
            int i = 0;
            final int size = values.getChildCount();
            while (i < size) {
                TextView text = (TextView) values.getChildAt(i);
                String ret;
                if (i < data.rows.length && index < data.rows[i].values.length) {
                    ret = data.rows[i].values[index];
                } else {
                    ret = "-";
                }
                // Column 1 is not shown raw. A value that parses to 3 shows the yes string, any
                // other number shows "-", and text that throws NumberFormatException also shows
                // "-".
                if (index == 1) {
                    try {
                        int intValue = ParseUtil.parseInt(ret);
                        switch (intValue) {
                        case 3:
                            text.setText(R.string.yes);
                            break;
                        default:
                            text.setText("-");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        text.setText("-");
                    }
                } else if ("null".equals(ret)) {
                    text.setText("-");
                } else {
                    text.setText(ret);
                }
                ++i;
            }
        }
    }

    /**
     * The header icon and name change only when the stats' team id equals the guest team's id in
     * the stored schedule; the column 0 list and the adapter are updated either way. Null stats
     * leave the guest side untouched.
     */
    private void setGuestData(PlayerStatistics.TeamPlayerStats data) {
        if (data == null) {
            return;
        }
        if (competition != null) {
            if (competition.guestTeam != null && data.teamId == competition.guestTeam.teamID) {
                guestIcon.setImageUrl(competition.guestTeam.teamIcon, R.drawable.team_default);
                guestName.setText(competition.guestTeam.teamName);
            }
        }
        bindColumn(guestPlayerList, data, 0);
        guestAdapter.setData(data);
    }

    /**
     * Mirrors setGuestData for the home team, using the host views and adapter.
     */
    private void setHostData(PlayerStatistics.TeamPlayerStats data) {
        if (data == null) {
            return;
        }
        if (competition != null) {
            if (competition.homeTeam != null && data.teamId == competition.homeTeam.teamID) {
                hostIcon.setImageUrl(competition.homeTeam.teamIcon, R.drawable.team_default);
                hostName.setText(competition.homeTeam.teamName);
            }
        }
        bindColumn(hostPlayerList, data, 0);
        hostAdapter.setData(data);
    }

    @Override
    public void setCompetitionData(MatchSchedule data) {
        competition = data;
    }

    @Override
    public void setModuleData(CompetitionData data) {
        if (data == null || data.items == null || !"t_competition_schedule_player_statistics_1".equals(data.templateId)) {
            return;
        }
        // Item 0 fills the host side and item 1 the guest side. Further items are ignored, and a
        // single item leaves the guest side as it was. Each item is cast to TeamPlayerStats.
        for (int i = 0; i < data.items.size(); ++i) {
            PlayerStatistics.TeamPlayerStats tps = (PlayerStatistics.TeamPlayerStats) data.items.get(i);
            if (i == 0) {
                setHostData(tps);
            } else if (i == 1) {
                setGuestData(tps);
            }
        }
    }

    @Override
    public void setStatus(LiveSportsStatus status) {

    }

    /**
     * Holds a column's title and values views. createColumnViewHolder also stores it as the view's
     * tag, so bindColumn can find these views without searching.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        LinearLayout values;
        TextView title;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            values = (LinearLayout) itemView.findViewById(R.id.values);
        }

    }

    /**
     * An inner class, so it can use the outer inflater and bindColumn. Each team side has its own
     * instance, holding that team's stats.
     */
    public class PlayerStatisticAdapter extends RecyclerView.Adapter {

        private PlayerStatistics.TeamPlayerStats data;


        public ColumnViewHolder createColumnViewHolder(ViewGroup parentView, int type) {
            View v = inflater.inflate(R.layout.live_playerstatistic_columu, parentView, false);
            ColumnViewHolder viewHolder = new ColumnViewHolder(v);
            v.setTag(viewHolder);
            return viewHolder;
        }

        /**
         * Replaces the stats and, through notifyDataSetChanged, makes the recycler rebind every
         * column.
         */
        public void setData(PlayerStatistics.TeamPlayerStats data) {
            this.data = data;
            notifyDataSetChanged();
        }


        /**
         * Shifts each position by one: position 0 binds column 1 and position 11 binds column 12.
         */
        public void bindColumnViewHolder(ColumnViewHolder holder, int position) {
            // column 0 is shown outside the list
            bindColumn(holder.itemView, data, position + 1);
        }

        @Override
        public int getItemCount() {
            // The column count comes from the first row's values alone, minus the fixed column 0;
            // 13 values give 12 items. No rows, or a first row with no values, gives zero items.
            if (data != null && data.rows != null && data.rows.length > 0 && data.rows[0].values.length > 0) {
                return data.rows[0].values.length - 1;
            } else {
                return 0;
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindColumnViewHolder((ColumnViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createColumnViewHolder(parent, viewType);
        }
    }

}
