/*
 * Runs the primary real-name flow once the user is logged in, then reports the outcome through the
 * host activity's result and finishes. onCreate reads ValidSource and tunnelData from the extras,
 * both defaulting to "53". It then starts at once if TrustLoginManager is already logged in, or
 * registers a login listener and calls checkLogin. startRealName records whether the account was
 * already real-named, so a cancelled flow can still return RESULT_OK.
 */
package com.mivaro.epa_plugin.auth;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.config.ChannelConfig;
import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.ActivityUtils;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

/**
 * 实名校验
 */
public class RealNameAuthActivity extends EPAPluginBaseActivity {
	
	/** Intent传递的bundle */
	private Bundle extras;
	/** 来源 */
	private String validSource = "53";
	/** 透传字段 */
	private String tunnelData = "53";
	
	// 开始实名前账号是否已实名
	private boolean wasRealNamed  = false ;
	
	/**
	 * wasRealNamed is captured before the flow starts so the CANCEL branch can compare it with the
	 * state afterwards.
	 */
	private void startRealName() {
		wasRealNamed = UserInfoHelper.isUserInfoFull2();
		PrimaryRealNameProxy.gotoRealName(ChannelConfig.getChannelCode(),PrimaryRealNameProxy.SourceType.SN_ANDROID, "2.8.3",
				this.hostActivity,RequestControllers.getController().getCookieStore(),
				tunnelData, validSource,true,new PrimaryRealNameProxy.PrimaryRealNameListener(){


					@Override
					public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult realNameResult,boolean isSetPayPwd,String msg) {
						switch (realNameResult) {
						case SUCCESS:
							// On success the cached password and auth flags are updated locally
							// before RESULT_OK is set.
							UserInfoHelper.setSimplepwdStatus2("1");
							UserInfoHelper.setAuthFlagSimple2("02");
							hostActivity.setResult(RESULT_OK);
							finish();
							break;
						case FAIL:
							finish();
							break;
						case NEED_LOGON:
							checkLogin();
							finish();
							break;
						case CANCEL:
							// Cancel still counts as success when the account was not real-named
							// before the flow and is now.
							if(!wasRealNamed && UserInfoHelper.isUserInfoFull2()){
								hostActivity.setResult(RESULT_OK);
							}
							finish();
							break;
						default :
							finish();
							break;
						}
						
					}
				});
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageName(getString(R.string.statisticsdata10050));
		sendStatistics(getString(R.string.statisticsdata10050));
		extras = this.getIntent().getExtras();
		if (extras != null) {
			validSource = extras.getString("ValidSource", "53");
			tunnelData = extras.getString("tunnelData", "53");
			Logger2.logDebugWithTag(RealNameAuthActivity.class.getSimpleName(), "ValidSource = " + validSource + " tunnelData = " + tunnelData);
		} else {
			Logger2.logDebugWithTag(RealNameAuthActivity.class.getSimpleName(), "oncreate bundle is null");
		}
		
		checkAccountChanged();
		final TrustLoginManager.LoginResultListener listener = new TrustLoginManager.LoginResultListener() {

			@Override
			public void onLoginResult(boolean loginResult) {
				// A login result that arrives after the host has finished is ignored, and a failed
				// login starts nothing.
				if (!ActivityUtils.isActivityFinished(hostActivity)) {
					if (loginResult) {
						startRealName();
					}
				}
			}
		};

		
		if (TrustLoginManager.loggedIn) {
			listener.onLoginResult(true);
		} else {
			this.addLoginCallback(listener);
			checkLogin();
		}
	}

}
