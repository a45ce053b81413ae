/*
 * Hosts HomeFragmentNew as the plugin home screen and records page statistics on creation. The
 * fragment gets newErrorFlag and isback set to true, so it shows the back icon and offers a retry
 * dialog when login fails. Restarts and activity results are passed on to that fragment, which
 * owns the refresh and the result handling.
 */
package com.mivaro.epa_plugin.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;

public class HomeActivity extends EPAPluginBaseActivity implements View.OnClickListener {
	private HomeFragmentNew fragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStatsHelper.trackClickRes(hostActivity, R.string.sn590001);
		setPageName(getString(R.string.statisticsdata0001));
		sendStatistics(getString(R.string.statisticsdata0001));
		loginInProgress = true;
		setContentView(R.layout.activity_epaplugin_home);
		// The activity keeps this reference so that onRestart and onActivityResult can reach the
		// fragment.
		fragment=new HomeFragmentNew();
		Bundle bundle=new Bundle();
		bundle.putBoolean("newErrorFlag",true);
		bundle.putBoolean("isback",true);
		fragment.setArguments(bundle);
		addFragment(fragment, "3",false,R.id.fragment);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onRestart() {
		// Re-reads login state or updates the account display each time the user comes back to
		// this screen.
		fragment.refresh();
		super.onRestart();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The fragment's request codes (109, 112, 151) are handled there, so each result is
		// forwarded whether or not the framework has already routed it.
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}
