/*
 * ListView adapter that shows one row per team player entry: the name, a logo loaded through
 * Glide, a number line, and a goal count with its icon. Rows are recycled through a view holder
 * stored as the view's tag, so each bind has to set every view again for the current entry. The
 * role value given at construction applies to the whole list and switches the number line between
 * shirt numbers and a fixed coach label.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoTeamPlayerList;

import java.util.List;

public class InfoTeamPlayerItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<InfoTeamPlayerList.InfoPlayerEnty> players;
    private int role;//0 教练

    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated.
     */
    static class PlayerItemViewHolder {
        TextView nameView, numView, ballNumView;
        ImageView logoView, ballView;
    }

    public InfoTeamPlayerItemAdapter(Context context, List<InfoTeamPlayerList.InfoPlayerEnty> players, int rule) {
        this.players = players;
        this.context = context;
        this.role = rule;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InfoTeamPlayerList.InfoPlayerEnty infoPlayerEnty = players.get(position);
        PlayerItemViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new PlayerItemViewHolder();
            // Inflated with a null parent, so the inflater does not apply layout params from the
            // XML root.
            convertView = inflater.inflate(R.layout.info_team_player_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.circleImageView);
            viewHolder.numView = (TextView) convertView.findViewById(R.id.num);
            viewHolder.ballNumView = (TextView) convertView.findViewById(R.id.ball_num);
            viewHolder.ballView = (ImageView) convertView.findViewById(R.id.ball);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlayerItemViewHolder) convertView.getTag();
        }
        viewHolder = (PlayerItemViewHolder) convertView.getTag();
        viewHolder.nameView.setText(players.get(position).playerName);
        com.bumptech.glide.Glide.with(context).load(infoPlayerEnty.playerLogo).asBitmap().into(viewHolder.logoView);
        // A nonzero role shows the number with the 号 suffix, so "10" becomes "10号". An empty or
        // null number clears the text, so a recycled row does not keep an old value.
        if (role != 0) {
            if (!TextUtils.isEmpty(infoPlayerEnty.playerNum)) {
                viewHolder.numView.setText(infoPlayerEnty.playerNum + "号");
            } else {
                viewHolder.numView.setText("");
            }
        } else {
            viewHolder.numView.setText("教练");
        }
        // Zero goals hides both the count and the icon; otherwise both are shown, so 3 goals shows
        // "3". Visibility is set in both branches because rows are reused.
        if (infoPlayerEnty.goalNum != 0) {
            viewHolder.ballNumView.setVisibility(View.VISIBLE);
            viewHolder.ballView.setVisibility(View.VISIBLE);
            viewHolder.ballNumView.setText(infoPlayerEnty.goalNum + "");
        } else {
            viewHolder.ballNumView.setVisibility(View.GONE);
            viewHolder.ballView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
