/*
 * ListView adapter listing simple player entries with a name, a team name and a round logo loaded
 * through Glide. A row is inflated, and its views cached in a holder tag, only when no recycled
 * view is offered. After that, all three views are set from the entry at the position on every
 * call.
 */
package com.mivaro.data.logic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.data.R;
import com.mivaro.data.entity.InfoPlayerListData;

import java.util.List;

public class SimplePlayerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and package-visible. getCount reads its current size, so anyone who
     * changes the list must notify the adapter.
     */
    List<InfoPlayerListData.SimplePlayer> players;

    /**
     * Caches the row's child views so lookups happen only when a row is first inflated.
     */
    static class SimplePlayerViewHolder {
        TextView nameView;
        TextView teamNameView;
        ImageView logoView;
    }

    public SimplePlayerAdapter(Context context, List<InfoPlayerListData.SimplePlayer> players) {
        this.context = context;
        this.players = players;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId both return the position, not the player entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimplePlayerViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SimplePlayerViewHolder();
            // A null parent means the inflater does not apply layout params from the XML root.
            convertView = inflater.inflate(R.layout.info_player_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.circleImageView);
            viewHolder.teamNameView = (TextView) convertView.findViewById(R.id.team_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SimplePlayerViewHolder) convertView.getTag();
        }
        viewHolder = (SimplePlayerViewHolder) convertView.getTag();
        viewHolder.nameView.setText(players.get(position)._player_name);
        // Uses null_heard while the image loads and applies the crop-circle transformation to every
        // logo.
        com.bumptech.glide.Glide.with(context).load(players.get(position)._playerLogo).error(R.drawable.null_heard)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).into(viewHolder.logoView);
        viewHolder.teamNameView.setText(players.get(position)._team_name);
        return convertView;
    }
}
