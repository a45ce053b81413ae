/*
 * Lists a team's past matches from the TeamRecord held in a BaseTeamData, with a subtitle header
 * above the list and a no-data view when there is no record. setTeamData may arrive before or
 * after the view exists. If it arrives before, it only stores history, and onViewCreated later
 * picks which view shows. If it arrives after, it switches the visibility and refreshes the
 * adapter itself. HistoryAdapter reads the shared history field on every getCount, so the list
 * follows the latest record.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.MatchHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeamHistoryFragment extends Fragment {

	private LayoutInflater inflater;

	private View rootView;
	private ListView listView;

	/**
	 * A null value shows the no-data view instead of the list.
	 */
	private MatchHistory.TeamRecord history;
	private HistoryAdapter adapter;

	private View noDetailView;

	/**
	 * A null teamData is ignored and the previous history is kept. adapter is non-null only after
	 * onCreateView has run, so it shows whether the views exist yet.
	 */
	public void setTeamData(BaseTeamData teamData) {
		if (teamData != null) {
			this.history = teamData.history;
			if (adapter != null) {
				listView.setVisibility(history != null ? View.VISIBLE : View.GONE);
				noDetailView.setVisibility(history != null ? View.GONE : View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			// Kept so the adapter can inflate rows later.
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.detail_team_history, container, false);
			listView = (ListView) rootView.findViewById(R.id.list);

			View subTitle = inflater.inflate(R.layout.live_againsthistory_subtitle, listView, false);
			subTitle.setBackgroundResource(R.drawable.live_historyitem_gray);

			// The header is added before setAdapter, which older Android releases require.
			listView.addHeaderView(subTitle);

			noDetailView = rootView.findViewById(R.id.no_detail);
			((TextView) noDetailView.findViewById(R.id.text))
					.setText("暂无相关数据");
			((ImageView) noDetailView.findViewById(R.id.no_net_image))
					.setImageResource(R.drawable.no_data);

			adapter = new HistoryAdapter();
			listView.setAdapter(adapter);
		}
		// Detaches the reused rootView from any old parent, because a view can have only one
		// parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		if (history != null) {
			listView.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			listView.setVisibility(View.GONE);
			noDetailView.setVisibility(View.VISIBLE);
		}

	}

	class HistoryAdapter extends BaseAdapter {

		/**
		 * Refreshed inside getCount. getMatch relies on getCount having run first, which ListView
		 * does before asking for rows.
		 */
		List<MatchHistory.HistoryMatch> matches;

		@Override
		public int getCount() {
			if (history != null) {
				matches = history.matches;
				if (matches != null)
					return matches.size();
			}
			// A null history or a null match list gives an empty list.
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return getMatch(position);
		}

		public MatchHistory.HistoryMatch getMatch(int position) {
			return  matches.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The position excludes the header row, because ListView wraps this adapter when a header
		 * is added. Position 0 is therefore the first match.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HistoryViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.live_againsthistory_item, parent, false);
				holder = new HistoryViewHolder();
				holder.seasonView = (TextView) convertView.findViewById(R.id.seasonname);
				holder.dateView = (TextView) convertView.findViewById(R.id.date);
				holder.hostView = (TextView) convertView.findViewById(R.id.host);
				holder.vsView = (TextView) convertView.findViewById(R.id.vs);
				holder.guestView = (TextView) convertView.findViewById(R.id.guest);
				convertView.setTag(holder);
			} else {
				holder = (HistoryViewHolder) convertView.getTag();
			}
			// Rows alternate in colour: position 0 is white, 1 is gray and 2 is white again, below
			// the gray header.
			if (position % 2 == 1)
				convertView.setBackgroundResource(R.drawable.live_historyitem_gray);
			else
				convertView.setBackgroundResource(R.drawable.live_historyitem_white);
			MatchHistory.HistoryMatch match = getMatch(position);
			holder.seasonView.setText(match.competitionName);
			// The pattern gives a four-digit year, then a two-digit month and a two-digit day,
			// joined by dashes.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			holder.dateView.setText(sdf.format(new Date(match.date)));
			holder.hostView.setText(match.hostTeam.teamName);
			// The host score comes first. For example, a host score of 2 and a guest score of 1
			// show as "2:1".
			holder.vsView.setText(String.format("%d:%d", match.hostScore, match.guestScore));
			holder.guestView.setText(match.guestTeam.teamName);
			return convertView;
		}
	}

	/**
	 * Caches one history row's views so findViewById runs once per inflated row.
	 */
	class HistoryViewHolder {
		public TextView seasonView;
		public TextView dateView;
		public TextView guestView;
		public TextView hostView;
		public TextView vsView;
	}

}
