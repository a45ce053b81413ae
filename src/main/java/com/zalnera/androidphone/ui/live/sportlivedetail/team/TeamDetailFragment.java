/*
 * Shows a team's details, such as country, city, stadium and website, from a TeamInfo2, or a
 * no-data view when none was given. setTeamInfo must be called before the view is created, because
 * onViewCreated reads teamInfo to fill the fields. onCreateView builds the layout once and reuses
 * it. A non-empty website becomes a link opened through CategoryNavigator.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.TeamInfo2;

public class TeamDetailFragment extends Fragment {

	/**
	 * Cached across onCreateView calls, so inflation and the view lookups run only once.
	 */
	private View rootView;

	/**
	 * Taken from the first inflater and later used to open the website link.
	 */
	private Context context;

	private TextView countryView;
	private TextView cityView;
	private TextView stadiumView;
	private TextView capacityView;
	private TextView establishView;
	private TextView addressView;
	private TextView websiteView;
	private TextView profileView;
	private TextView bestView;

	private View contentView;
	private View noDetailView;

	/**
	 * When this is null, only the no-data view is shown.
	 */
	private TeamInfo2 teamInfo;

	public void setTeamInfo(TeamInfo2 teamInfo) {
		this.teamInfo = teamInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			context = inflater.getContext();
			rootView = inflater.inflate(R.layout.detail_team, container, false);
			countryView = (TextView) rootView.findViewById(R.id.country);
			cityView = (TextView) rootView.findViewById(R.id.city);
			stadiumView = (TextView) rootView.findViewById(R.id.stadium);
			capacityView = (TextView) rootView.findViewById(R.id.capacity);
			establishView = (TextView) rootView.findViewById(R.id.establish);
			addressView = (TextView) rootView.findViewById(R.id.address);
			websiteView = (TextView) rootView.findViewById(R.id.website);
			profileView = (TextView) rootView.findViewById(R.id.profile);
			bestView = (TextView) rootView.findViewById(R.id.best);

			contentView = rootView.findViewById(R.id.content);
			noDetailView = rootView.findViewById(R.id.no_detail);
			((TextView) noDetailView.findViewById(R.id.text))
					.setText("暂无相关数据");
			((ImageView) noDetailView.findViewById(R.id.no_net_image))
					.setImageResource(R.drawable.no_data);
		}
		// A view can have only one parent. Re-adding a reused rootView still attached to its old
		// container would throw IllegalStateException, so it is detached first.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Runs every time the view is created, so the same data is applied again to a reused
		// rootView.
		if (teamInfo != null) {
			contentView.setVisibility(View.VISIBLE);
			noDetailView.setVisibility(View.GONE);

			countryView.setText(teamInfo.country);
			cityView.setText(teamInfo.city);
			stadiumView.setText(teamInfo.stadium);
			capacityView.setText(teamInfo.capacity);
			establishView.setText(teamInfo.establish);
			addressView.setText(teamInfo.address);
			websiteView.setText(teamInfo.website);
			// The listener is set only for a non-empty website, so an empty one stays plain text.
			if (!TextUtils.isEmpty(teamInfo.website)) {
				websiteView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The title and link are both the website string, and the target "html5"
						// and position 0 are passed on to CategoryNavigator unchanged.
						DlistItem item = new DlistItem();
						item.title = teamInfo.website;
						item.link = teamInfo.website;
						item.target = "html5";
						CategoryNavigator.openItem(context, item, 0);
					}
				});
			}
			// profile and best hold HTML markup, and fromHtml turns its tags into styled text.
			profileView.setText(Html.fromHtml(teamInfo.profile));
			bestView.setText(Html.fromHtml(teamInfo.best));
		} else {
			contentView.setVisibility(View.GONE);
			noDetailView.setVisibility(View.VISIBLE);
		}

	}

}
