/*
 * Feeds a ListView of past meetings, one row per GameHistoryDetail. Each row splits the match date
 * into two labels, shows competition, team names and score, and colours the score by result. When
 * the current match's team ids are known, the colour is judged from the current home team's side;
 * otherwise it follows the row's own scores.
 */
package com.mivaro.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.result.GameHistoryDetail;

import java.util.List;

/**
 * 往绩交锋的adapter
 *
 */

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<GameHistoryDetail> data;
    /**
     * Team ids of the current match, stored from the constructor's homeName and guestName
     * arguments; getView compares them with each row's home team id.
     */
    String homeTeamId;
    String guestTeamId;


    public HistoryAdapter(Context context, List<GameHistoryDetail> data, String homeName, String guestName) {
        this.context = context;
        this.data = data;
        this.homeTeamId = homeName;
        this.guestTeamId = guestName;
    }

    @Override
    public int getCount() {
        // The list must be non-null; getCount, getItem and getView all index it directly.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GameHistoryDetail gameHistoryDetail = data.get(position);
        ViewHolder2 viewHolder;
        // Rows are recycled: a new row is inflated only when the list offers none, and its child
        // views are cached in a ViewHolder2 stored as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder2();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_info_item, null);
            viewHolder.yearView = (TextView) convertView.findViewById(R.id.tv_start_time_year);
            viewHolder.monthView = (TextView) convertView.findViewById(R.id.tv_start_time_month);
            viewHolder.competitionView = (TextView) convertView.findViewById(R.id.tv_competition_name);
            viewHolder.homeNameView = (TextView) convertView.findViewById(R.id.tv_home_name);
            viewHolder.guestNameView = (TextView) convertView.findViewById(R.id.tv_custom_name);
            viewHolder.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.scoreLayout = (LinearLayout) convertView.findViewById(R.id.linear_score);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder2) convertView.getTag();
        }

        // Text before the first hyphen goes to the year label and the rest to the month label; a
        // matchDate without a hyphen makes indexOf return -1 and substring throw.
        String year = gameHistoryDetail.matchDate.substring(0, gameHistoryDetail.matchDate.indexOf("-"));
        String month = gameHistoryDetail.matchDate.substring(gameHistoryDetail.matchDate.indexOf("-") + 1, gameHistoryDetail.matchDate.length());

        viewHolder.yearView.setText(year);
        viewHolder.monthView.setText(month);

        viewHolder.competitionView.setText(gameHistoryDetail.competitionName);
        viewHolder.homeNameView.setText(gameHistoryDetail.homeTeamName);
        viewHolder.guestNameView.setText(gameHistoryDetail.guestTeamName);

        // Both scores must be integer strings; Integer.parseInt throws NumberFormatException on
        // null or other text.
        int score1 = Integer.parseInt(gameHistoryDetail.homeTeamScore);
        int score2 = Integer.parseInt(gameHistoryDetail.guestTeamScore);

        viewHolder.scoreView.setText(score1 + ":" + score2);
        String homeTeamId = gameHistoryDetail.homeTeamId;
        String guestTeamId = gameHistoryDetail.guestTeamId;
        // Red means the current home team won, blue that it lost, green a draw. Example: current
        // home id A and guest id B; a row whose home is B ending 1:2 is a win for A and turns red.
        if (!TextUtils.isEmpty(this.homeTeamId) && !TextUtils.isEmpty(this.guestTeamId) && !TextUtils.isEmpty(homeTeamId)) {
            if (homeTeamId.equals(this.homeTeamId)) {
                if (score1 > score2) {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_red_radius);
                } else if (score1 < score2) {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_blue_radius);
                } else {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_green_radius);
                }
            } else if (homeTeamId.equals(this.guestTeamId)) {
                if (score1 > score2) {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_blue_radius);
                } else if (score1 < score2) {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_red_radius);
                } else {
                    viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_green_radius);
                }
            }
        } else {
            // Without all three ids the colour follows the row's own scores: red for a home win,
            // blue for an away win, green for a draw.
            if (score1 > score2) {
                viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_red_radius);
            } else if (score1 < score2) {
                viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_blue_radius);
            } else {
                viewHolder.scoreView.setBackgroundResource(R.drawable.tv_shape_green_radius);
            }
        }

        return convertView;
    }

    class ViewHolder2 {
        TextView yearView;
        TextView monthView;
        TextView competitionView;
        TextView homeNameView;
        TextView guestNameView;
        TextView scoreView;
        LinearLayout scoreLayout;
    }
}
