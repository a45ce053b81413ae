/*
 * Entry page for setting or resetting the pay password: it records page statistics, then reads an
 * optional extras bundle into a reset flag and two source ids.
 */
package com.mivaro.epa_plugin.retrievePayPwd.activity;

import android.os.Bundle;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.R;

/**
 * 设置支付密码或重置支付密码的中转页面，接收其他页面传递的参数
 *
 */
public class PayPwdTransferActivity extends EPAPluginBaseActivity {

	private boolean isResetPayPwd = true;//true 表示当前页面为重置支付密码，false 表示当前页面为设置支付密码
	private String sourceId = "6";//本页面来源
	private String emsSourceId = "8";//EMS来源
	
	
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 读取传递的参数
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//埋点
		setPageName(getString(R.string.statisticsdata0033));
		sendStatistics(getString(R.string.statisticsdata0033));
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null){
			// A missing flag falls back to true (reset); when no extras arrive at all, as from
			// RoutingActivity's 003 route, all three fields keep their defaults.
			isResetPayPwd = bundle.getBoolean("isResetPayPwd", true);
			sourceId = bundle.getString("setSourceId");
			emsSourceId = bundle.getString("setEmsSourceId");
		}

	}


}
