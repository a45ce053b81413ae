/*
 * Shows a star's works as an expandable list below a header view supplied by the caller. Each
 * StarPlayInfo becomes one group, whose title is its type and whose single child is a
 * StarPlayItemView row of that group's channels. setData swaps the shared playInfos list, which
 * the adapter reads on every call, and notifies the adapter attached in initView. Groups are
 * expanded as their title views are built, so their rows show without the user opening them.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.StarDetailInfo;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.layout.GroupTitle;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;

import java.util.ArrayList;

/**
 * 明星主页-播放视图
 */
public class StarPlayView extends LinearLayout{

    private Context context;
    private ExpandableListView listView;
    /**
     * Read directly by PlayAdapter. It stays null until setData gets a non-null list, so the list
     * starts with no groups.
     */
    private ArrayList<StarPlayInfo> playInfos;

    public StarPlayView(Context context,StarHeaderView header){
        super(context);
        this.context = context;

        initView(header);

    }

    private void initView(StarHeaderView header){
        inflate(context, R.layout.star_play_view, this);
        listView = (ExpandableListView) findViewById(R.id.star_paly_list);
        // The header is added before setAdapter, because older ListView implementations reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(header);
        PlayAdapter adapter = new PlayAdapter();
        listView.setAdapter(adapter);
        // A transparent selector and a null group indicator remove the default press highlight and
        // the expand arrow.
        listView.setSelector(new ColorDrawable(0));
        listView.setGroupIndicator(null);


    }

    /**
     * A null list is ignored. The adapter is attached in the constructor, so a non-null list is
     * followed by a notify, and the groups are rebuilt from the new playInfos.
     */
    public void setData(ArrayList<StarPlayInfo> playInfos) {
        if(playInfos != null){
            this.playInfos = playInfos;
            if(listView.getAdapter() != null){
                ((PlayAdapter)listView.getExpandableListAdapter()).notifyDataSetChanged();
            }

        }
    }

    class PlayAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return playInfos == null? 0:playInfos.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every group has exactly one child, the horizontal row that holds all of that group's
            // channels.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the group's type boxed as an object, and getGroupView casts it back to
            // Integer.
            return playInfos == null? 0:playInfos.get(groupPosition).getType();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChannels(groupPosition,childPosition);
        }

        public ArrayList<StarDetailInfo.StarChannel> getChannels(int groupPosition, int childPosition){
            // childPosition is not used, because a group's single child stands for its whole
            // channel list.
            return playInfos == null? null : playInfos.get(groupPosition).getChannelList();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are constant and hasStableIds returns false, so the list does not rely on ids to
            // track items.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupTitle view;
            if(convertView == null){
                view = new GroupTitle(context);
            }else{
                view = (GroupTitle) convertView;
            }
            int type = (Integer) getGroup(groupPosition);
            view.setData(type);
            // Expanding from inside getGroupView keeps every group open, and the call repeats each
            // time a title is rebound.
            listView.expandGroup(groupPosition);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            StarPlayItemView itemView;
            if(convertView == null){
                itemView = new StarPlayItemView(context);
            }else{
               itemView = (StarPlayItemView) convertView;
            }
            // setData re-shows the divider first, so a recycled row that was hidden elsewhere gets
            // its divider back before the last-row check below.
            itemView.setData(getChannels(groupPosition,childPosition));
            if(groupPosition == getGroupCount()-1 && childPosition == getChildCount()-1){
                itemView.hideDivider();
            }
            return itemView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
