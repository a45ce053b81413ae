/*
 * Hosts two tabs, total assets and yesterday's income, each in its own container holding an
 * AssetsAnalysisDetailFragment built with "index" "0" or "1". Each fragment is created and
 * attached the first time its tab is shown. After that, switching tabs only toggles container
 * visibility, tab text colours and underlines, so a loaded tab keeps its data. The starting tab
 * comes from the intent's "tab" extra.
 */
package com.mivaro.epa_plugin.assets;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;

public class AssetsDistributeActivity extends EPAPluginBaseActivity {

	/**
	 * "0" means the assets tab and "1" the income tab. updateTabs does nothing for any other
	 * value.
	 */
	public String currentTab = "0";
	public EPAPluginBaseFragment assetsFragment;
	public EPAPluginBaseFragment incomeFragment;
	public FrameLayout assetsContainer;
	public FrameLayout incomeContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assets_distribute);
		showTitle("资产分析");
		assetsContainer = (FrameLayout) findViewById(R.id.assets_distribute);
		incomeContainer = (FrameLayout) findViewById(R.id.income_analycs);
		findViewById(R.id.tab_asset).setOnClickListener(tabClickListener);
		findViewById(R.id.tab_incoome).setOnClickListener(tabClickListener);

		// Replaces the default with the caller's "tab" extra before the first updateTabs call.
		currentTab = getIntent().getStringExtra("tab");
		updateTabs();
	}

	/**
	 * Runs on start and on every real tab change, and sends the same statistics event for both
	 * tabs each time.
	 */
	private void updateTabs() {
		if (currentTab.equals("1")) {
			setPageName("钱包/钱包首页/昨日收益");

			sendStatistics(getString(R.string.statisticsdata0003));
			assetsContainer.setVisibility(View.GONE);
			incomeContainer.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text2))
					.setTextColor(Color.parseColor("#3399ff"));
			((TextView) findViewById(R.id.text))
					.setTextColor(Color.parseColor("#353d44"));
			findViewById(R.id.underline1).setVisibility(View.INVISIBLE);
			findViewById(R.id.underline2).setVisibility(View.VISIBLE);
			// Creates the fragment only once, so returning to a tab reuses the existing instance
			// instead of sending a new request.
			if (incomeFragment == null) {
				incomeFragment = new AssetsAnalysisDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("index", "1");
				incomeFragment.setArguments(bundle);
				replaceFragment(incomeFragment, "", false, R.id.income_analycs);
			}
		} else if (currentTab.equals("0")) {
			
			setPageName("钱包/钱包首页/总资产");

			sendStatistics(getString(R.string.statisticsdata0003));
			incomeContainer.setVisibility(View.GONE);
			assetsContainer.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.text))
					.setTextColor(Color.parseColor("#3399ff"));
			((TextView) findViewById(R.id.text2))
					.setTextColor(Color.parseColor("#353d44"));
			findViewById(R.id.underline1).setVisibility(View.VISIBLE);
			findViewById(R.id.underline2).setVisibility(View.INVISIBLE);
			if (assetsFragment == null) {
				assetsFragment = new AssetsAnalysisDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("index", "0");
				assetsFragment.setArguments(bundle);
				replaceFragment(assetsFragment, "", false, R.id.assets_distribute);
			}
		}
	}

	/**
	 * Acts only when the tapped tab differs from currentTab, so repeated taps neither redraw nor
	 * resend statistics.
	 */
	private View.OnClickListener tabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tab_asset:
				if (!currentTab.equals("0")) {
					currentTab = "0";
					updateTabs();
				}
				break;
			case R.id.tab_incoome:
				if (!currentTab.equals("1")) {
					currentTab = "1";
					updateTabs();
				}
				break;
			}
		}
	};

}
