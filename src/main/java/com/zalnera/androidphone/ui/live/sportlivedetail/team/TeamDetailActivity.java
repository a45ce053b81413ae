/*
 * Shows a team screen with a header (icon and name) and three tabs (info, data, players) over a
 * ViewPager. onCreate runs initViews, which wires the click and page listeners and builds the
 * pager adapter. It then runs loadTeamData, which shows the intent's team header and asks
 * TeamDetailLoader for the full detail. teamData is replaced and the adapter attached only when
 * the handler receives what 0, so the pages stay empty until then. Tab clicks and page swipes both
 * move the highlight through the shared currentTab field, clearing the old tab before marking the
 * new one.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.team;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BaseTeamData;
import com.zalnera.androidphone.ui.live.sportlivedetail.remote.TeamDetailLoader;
import com.zalnera.imageloader.AsyncImageView;

public class TeamDetailActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private View backButton;
	private AsyncImageView teamIconView;
	private TextView teamNameView;

	private View infoTab;
	private View dataTab;
	private View playersTab;
	/**
	 * Starts as infoTab in initViews, so the first switch clears the info tab's background.
	 */
	private View currentTab;

	private ViewPager viewPager;

	private TeamPagerAdapter pagerAdapter;

	/**
	 * Holds the intent's copy at first, then the loaded detail that the pages are built from.
	 */
	private BaseTeamData teamData;

	private void initViews() {
		backButton = findViewById(R.id.back);
		teamIconView = (AsyncImageView) findViewById(R.id.teamicon);
		teamNameView = (TextView) findViewById(R.id.teamname);

		infoTab = findViewById(R.id.info);
		dataTab = findViewById(R.id.data);
		playersTab = findViewById(R.id.players);
		viewPager = (ViewPager) findViewById(R.id.pager);

		backButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		dataTab.setOnClickListener(this);
		playersTab.setOnClickListener(this);
		viewPager.setOnPageChangeListener(this);

		// The adapter is built here but only set on the pager once the detail has arrived.
		pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager());

		currentTab = infoTab;
	}

	private void loadTeamData() {
		teamData = (BaseTeamData) getIntent().getSerializableExtra(
				BaseTeamData.class.getSimpleName());
		if (teamData != null) {
			teamIconView.setImageUrl(teamData.teamIcon, R.drawable.team_default);
			teamNameView.setText(teamData.teamName);
			// Created on the main thread during onCreate, so this Handler is bound to the main
			// looper and may touch the pager. Nothing happens for any what other than 0.
			TeamDetailLoader.loadTeamDetailAsync(teamData.teamID, new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						// teamData must be replaced before setAdapter, because getItem reads it
						// when each page fragment is first created. obj must be a BaseTeamData.
						teamData = (BaseTeamData) msg.obj;
						viewPager.setAdapter(pagerAdapter);
					}
				}
			});
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.enter_right, R.anim.leave_right);
	}

	@Override
	public void onClick(View v) {
		// The tab ids map to pages info 0, data 1 and players 2, in the same order as
		// TeamPagerAdapter.getItem.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.info:
			// A resource of 0 removes the indicator background from the previously selected tab.
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			viewPager.setCurrentItem(0, true);
			currentTab = infoTab;
			break;
		case R.id.data:
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			viewPager.setCurrentItem(1, true);
			currentTab = dataTab;
			break;
		case R.id.players:
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			viewPager.setCurrentItem(2, true);
			currentTab = playersTab;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_football_team);

		initViews();
		loadTeamData();
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
	 * position yet. Each page is therefore built from teamData as it stood at that moment. The
	 * three fields point at the latest instance made for each page.
	 */
	class TeamPagerAdapter extends FragmentPagerAdapter {

		private TeamDetailFragment detailFragment;
		private TeamHistoryFragment historyFragment;
		private TeamPlayersFragment playersFragment;

		public TeamPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			if (position == 0) {
				detailFragment = new TeamDetailFragment();
				// A null profile makes the detail page show its no-data view.
				detailFragment.setTeamInfo(teamData != null ? teamData.profile
						: null);
				fragment = detailFragment;
			} else if (position == 1) {
				historyFragment = new TeamHistoryFragment();
				historyFragment.setTeamData(teamData);
				fragment = historyFragment;
			} else if (position == 2) {
				playersFragment = new TeamPlayersFragment();
				playersFragment.updateData(teamData);
				fragment = playersFragment;
			} else {
				// Returns an empty Fragment for any position outside 0 to 2, which a count of 3
				// does not request.
				fragment = new Fragment();
			}
			return fragment;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			currentTab.setBackgroundResource(0);
			infoTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = infoTab;
		} else if (position == 1) {
			currentTab.setBackgroundResource(0);
			dataTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = dataTab;
		} else {
			currentTab.setBackgroundResource(0);
			playersTab.setBackgroundResource(R.drawable.live_team_indicator);
			currentTab = playersTab;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports the event on every onStart, so each return to the screen counts again.
		AccountManager2.reportEvent(getApplicationContext(), "teampage_vv");
	}

}
