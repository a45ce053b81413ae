/*
 * Keeps the RiskInfoProxy risk token current by starting a new risk-info request only when the
 * token has expired, after pushing location data into the proxy first.
 */
package com.mivaro.epa_plugin.utils;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.epa_plugin.config.ChannelConfig;
import com.mivaro.epa_plugin.config.ConfigNetwork;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

public class RiskInfoHelper {
	/**
	 * Set when a request starts and cleared only when a later check finds the token unexpired, so
	 * repeated calls while it stays expired send only one request.
	 */
	private static boolean riskRequested = false;

	public static String getRiskToken(){
		return RiskInfoProxy.getRiskToken();
	}
	
	public static void refreshRiskInfo() {
		if(!RiskInfoProxy.isRiskTokenExpired()){
			riskRequested = false;
			return;
		}
		if (riskRequested)
			return;
		riskRequested = true;
		ConfigNetwork.getInstance();
		updateLocation();
		RiskInfoProxy.riskInfoRequest(ChannelConfig.getChannelCode(),
				SourceConfig.SourceType.SN_ANDROID, "2.8.3", "",
				AppContext.getContext());
	}

	/**
	 * The location sent uses RiskInfoProxy's coordinates with AppStatsHelper's province and city,
	 * while the log line reads its coordinates from AppStatsHelper.
	 */
	public static void updateLocation() {
		RiskInfoProxy.setLocationInfo(RiskInfoProxy.getLongitude(),
		RiskInfoProxy.getLatitude(), AppStatsHelper.getProvince(),
		AppStatsHelper.getCity());
		Logger2.logDebug("setLocationinfo " + AppStatsHelper.getLongitude()
				+ " " + AppStatsHelper.getLatitude() + " "
				+ AppStatsHelper.getProvince() + " "
				+ AppStatsHelper.getCity());
	}
}
