/*
 * Hosts red packet withdrawal once the user is logged in. If TrustLoginManager.loggedIn is false,
 * it registers loginCallback and calls checkLogin; otherwise it calls the callback directly with
 * true. On success the callback puts NewRedPacketWithdrawFragment, carrying the launching intent's
 * extras, into the container. On failure it shows a retry dialog that registers the callback again
 * and repeats the check. A result with request code 666 and RESULT_OK replaces the content with
 * the success fragment.
 */
package com.mivaro.epa_plugin.redpackets.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.EPAPluginBaseFragment;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.custom_view.ErrorRetryDialog;

/**
 * 新版红包提现界面
 */
public class NewRedPacketWithdrawActivity extends EPAPluginBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epaplugin_activity_new_redpacket_withdraw);

		ensureLogin();
		if (!TrustLoginManager.loggedIn) {
			addLoginCallback(loginCallback);
			checkLogin();
		} else {
			// Calling the callback directly reuses the same fragment setup path as an asynchronous
			// login.
			loginCallback.onLoginResult(true);
		}
		
		// 统计
		setPageName(getString(R.string.statisticsdata10068));
		sendStatistics(getString(R.string.statisticsdata10068));
	}

	/**
	 * 登录结果回调
	 */
	private TrustLoginManager.LoginResultListener loginCallback = new TrustLoginManager.LoginResultListener() {

		@Override
		public void onLoginResult(boolean status) {
			// A login result that arrives after the activity is destroyed is ignored.
			if (ActivityUtils.isActivityDestroyed(activity)) {
				return;
			}

			if (status) {
				// 登录成功, 加载内容
				EPAPluginBaseFragment fragment = new NewRedPacketWithdrawFragment();
				// Extras forwarded by NewRedPacketTransitionActivity become the fragment's
				// arguments.
				fragment.setArguments(getIntent().getExtras());
				replaceFragment(fragment, "",
						false, R.id.new_redpkg_withdraw_container);

			} else {
				ErrorRetryDialog.showWithRetry(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ErrorRetryDialog.dismissDialog();
						// The callback is registered again before each retry, just as in onCreate.
						addLoginCallback(loginCallback);
						checkLogin();
					}
				}, getFragmentManager(), true);
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match; any other result leaves the current
		// fragment in place.
		if (requestCode == 666
				&& resultCode == Activity.RESULT_OK) {
			// 返回成功, 显示提现成功界面
			replaceFragment(new NewRedPacketWithdrawSuccessFragment(),
					"", false, R.id.new_redpkg_withdraw_container);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity outright instead of using the default back handling.
		finish();
	}
}
