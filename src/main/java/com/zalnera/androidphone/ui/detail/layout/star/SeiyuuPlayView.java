/*
 * Lists one group of channels in an ExpandableListView below a star header, three channels to each
 * child row. setData stores a StarPlayInfo and refreshes the adapter, which reads info directly;
 * while info is null there is no group and no row. Each child row is a SeiyuuPlayItemView filled
 * from getChannelPage. The group header expands itself whenever it is drawn, so the rows appear
 * without a tap.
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

public class SeiyuuPlayView extends LinearLayout {
	private ExpandableListView list;
	private StarPlayInfo info;
	private Context context;

	public SeiyuuPlayView(Context context, StarHeaderView headerView) {
		super(context);
		this.context = context;
		init(headerView);
	}

	private void init(StarHeaderView headerView) {
		inflate(context, R.layout.star_play_view, this);
		list = (ExpandableListView) findViewById(R.id.star_paly_list);
		// Added before setAdapter; on older platform releases ListView does not accept headers
		// added after an adapter is set.
		list.addHeaderView(headerView);
		PlayListAdapter adapter = new PlayListAdapter();
		list.setAdapter(adapter);
		// The selector is transparent and the group indicator is removed, because rows are not
		// selectable and the single group is kept open.
		list.setSelector(new ColorDrawable(0));
		list.setGroupIndicator(null);
	}

	public void setData(StarPlayInfo info) {
		// A null info is ignored, and whatever was shown before stays.
		if (info == null) {
			return;
		}
		this.info = info;
		if (list.getAdapter() != null)
			((PlayListAdapter) list.getExpandableListAdapter()).notifyDataSetChanged();
	}

	class PlayListAdapter extends BaseExpandableListAdapter {

		// Returns the channels shown in one row, three per row
		public ArrayList<StarDetailInfo.StarChannel> getChannelPage(int groupPosition, int childPosition) {
			// Row childPosition covers indexes from childPosition*3 up to the next multiple of
			// three, cut off at the list size; for example, with 7 channels row 2 holds only index
			// 6 and row 3 is empty. groupPosition is not used because there is one group, and the
			// sublist is copied into a new list.
			int totalNum = info.getChannelList().size();
			ArrayList<StarDetailInfo.StarChannel> list = new ArrayList<StarDetailInfo.StarChannel>();
			if (childPosition * 3 >= totalNum) {
				return list;
			}
			if ((childPosition + 1) * 3 < totalNum) {
				list = new ArrayList<StarDetailInfo.StarChannel>(info.getChannelList().subList(childPosition * 3,
						(childPosition + 1) * 3));
			} else
				list = new ArrayList<StarDetailInfo.StarChannel>(info.getChannelList().subList(childPosition * 3,
						totalNum));
			return list;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getChannelPage(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			SeiyuuPlayItemView itemView;
			// A new row is built with setData, while a recycled row is only rebound, because
			// setData would add three more slots to it.
			if (convertView == null) {
				itemView = new SeiyuuPlayItemView(context);
				itemView.setData(getChannelPage(groupPosition, childPosition));
			} else {
				itemView = (SeiyuuPlayItemView) convertView;
				itemView.bindChannels(getChannelPage(groupPosition, childPosition));
			}
			return itemView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			if (info == null || info.getChannelList() == null)
				return 0;
			int count = info.getChannelList().size();
			// Rounds count / 3 up: 7 channels give 3 rows, 6 give 2 and 0 give 0.
			int page = count % 3 == 0 ? count / 3 : count / 3 + 1;
			return page;
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns 0 when there is no info; getGroupView casts the result to Integer.
			return info == null ? 0 : info.getType();
		}

		@Override
		public int getGroupCount() {
			// Exactly one group whenever info is set.
			return info == null ? 0 : 1;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupTitle title;
			if (convertView == null) {
				title = new GroupTitle(context);
			} else {
				title = (GroupTitle) convertView;
			}
			title.setData((Integer) getGroup(groupPosition));
			// Expanding each time the header is drawn keeps the group open without any user
			// action.
			list.expandGroup(groupPosition);
			return title;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Rows are not selectable; taps are handled by each slot's own listener in
			// SeiyuuPlayItemView.
			return false;
		}

	}
}
