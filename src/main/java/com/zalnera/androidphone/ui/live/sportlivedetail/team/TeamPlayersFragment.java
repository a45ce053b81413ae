/*
 * Shows a team's players in an expandable list, one group per map key with its players as
 * children, all groups expanded, and swaps in an empty-state view when there is no player map.
 * updateData stores the map from the team data and, if the views already exist, refreshes
 * visibility and expands the groups. onViewCreated applies the same logic to data that arrived
 * before the views existed. The adapter reads the shared players field on every call, so replacing
 * that field and calling notifyDataSetChanged is how new data reaches the list.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.PlayerDetailLoader;
import com.zalnera.imageloader.AsyncImageView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TeamPlayersFragment extends Fragment{

    private View rootView;
    private ExpandableListView listView;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Maps group name to that group's players. Group order is the map's key iteration order, which
     * getGroupName walks on every lookup.
     */
    private Map<String, List<BasePlayerData>> players;
    private TeamPlayersAdapter adapter;
    private View emptyView;

    /**
     * A null teamInfo is ignored and the previous map is kept, while a teamInfo whose players are
     * null shows the empty view. Before onCreateView the adapter is null, so only the field is
     * stored and onViewCreated applies it later.
     */
    public void updateData(BaseTeamData teamInfo) {
        if(teamInfo != null) {
            players = teamInfo.players;
            if(adapter != null) {
                listView.setVisibility(players != null ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(players != null ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Expanding after notifyDataSetChanged makes getGroupCount reflect the new map, so
                // every new group opens.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only on the first call keeps one view hierarchy and one adapter for the
        // fragment's lifetime, and later calls return the same root.
        if(rootView == null) {
            this.inflater = inflater;
            this.context = inflater.getContext();
            rootView = inflater.inflate(R.layout.detail_team_players, container, false);
            listView = (ExpandableListView) rootView.findViewById(R.id.list);
            emptyView = rootView.findViewById(R.id.no_detail);
            TextView text = (TextView) emptyView.findViewById(R.id.text);
            text.setText("暂无相关数据");
            ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.no_net_image);
            emptyImage.setImageResource(R.drawable.no_data);
            adapter = new TeamPlayersAdapter();
            listView.setAdapter(adapter);
        }
        // A reused root can still be attached to an earlier container, and a view that has a
        // parent cannot be added again, so it is detached first.
        if(rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(players != null) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                listView.expandGroup(i);
            }
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    class TeamPlayersAdapter extends BaseExpandableListAdapter {

        public BasePlayerData getPlayer(int groupPosition, int childPosition) {
            String group = getGroupName(groupPosition);
            List<BasePlayerData> players_g = players.get(group);
            if(players_g != null) {
                return players_g.get(childPosition);
            }
            return null;
        }

        /**
         * Linear walk over the key set: position n returns the n-th key in iteration order, so
         * keys A, B, C with position 1 give B. A position past the end returns null. getPlayer,
         * getChildrenCount and getGroupView each repeat this walk.
         */
        public String getGroupName(int groupPosition) {
            Iterator<String> it = players.keySet().iterator();
            int i = 0;
            while (it.hasNext()) {
                String group = it.next();
                if(i == groupPosition) {
                    return group;
                }
                i ++ ;
            }
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getPlayer(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Holder pattern: child views are looked up once per inflated row and cached in the
            // tag, so recycled rows skip findViewById.
            PlayerHolder holder;
            if(convertView == null) {
                convertView = inflater.inflate(R.layout.detail_team_playeritem, parent, false);
                holder = new PlayerHolder();
                holder.avatar = (AsyncImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.shirtNo = (TextView) convertView.findViewById(R.id.shirtno);
                convertView.setTag(holder);
            } else {
                holder = (PlayerHolder) convertView.getTag();
            }
            final BasePlayerData player = getPlayer(groupPosition, childPosition);
            // When no player is found, a recycled row keeps the texts and avatar of the player it
            // showed before.
            if(player != null) {
                holder.avatar.setImageUrl(player.icon, R.drawable.avatar_player);
                holder.name.setText(player.name);
                holder.shirtNo.setText(player.shirtno);
            }
            // The listener is replaced on every bind, so a recycled row opens the player it
            // currently shows rather than the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerDetailLoader.openPlayerDetail(context, player);
                }
            });
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group key whose list is null reports zero children.
            String group = getGroupName(groupPosition);
            List<BasePlayerData> players_g = players.get(group);
            if(players_g != null) {
                return players_g.size();
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getGroupName(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // A null map gives zero groups, which is what keeps the other adapter methods from
            // being called before data arrives.
            return players != null ? players.keySet().size():0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers are plain TextViews built in code, with full live_padding horizontally
            // and half of it vertically. Styling is applied only when the view is created, so
            // binding just sets the text.
            if(convertView == null) {
                convertView = new TextView(context);
                convertView.setClickable(true);
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.live_padding);
                convertView.setPadding(padding, padding / 2, padding, padding / 2);
                ((TextView)convertView).setTextColor(context.getResources().getColor(R.color.live_title));
                ((TextView)convertView).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.container_titleSize));
            }
            ((TextView)convertView).setText(getGroupName(groupPosition));
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are never selectable; taps are handled by the click listener set in
            // getChildView.
            return false;
        }
    }

    class PlayerHolder {
        AsyncImageView avatar;
        TextView name;
        TextView shirtNo;
    }

}
