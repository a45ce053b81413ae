/*
 * Classifies the device's current connection for the carrier SDK. Every public method starts from
 * getActiveNetworkInfo, where null means no active network and usually maps to -1. On mobile data
 * the APN name from getExtraInfo decides the carrier code or the APN type. When that name matches
 * nothing, the code falls back to the preferred-APN row on releases before Ice Cream Sandwich, and
 * then, for the carrier only, to the operator name from DeviceUtils.
 */
package com.zalnera.sdk.carrieroperator.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.CarrierLog;

public class NetworkUtils2 {
	
	/**
	 * Row of the telephony provider holding the preferred APN, read only by isCtwapApn on releases
	 * before API 14.
	 */
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	
	/**
	 * Check is wap 3g.
	 *
	 * @param context the context
	 * @return true, if is 3g wap
	 */
	public static boolean is3GWap(Context context){
		try {
			NetworkInfo activeInfo = getActiveNetworkInfo(context);
			if(activeInfo!=null){
				String netExtraInfo = activeInfo.getExtraInfo();
		    	if(netExtraInfo!=null){
		    		// Compared ignoring case, so "3GWAP" and "UniWap" both count as a 3G wap APN.
		    		return "3gwap".equalsIgnoreCase(netExtraInfo)
		    				||"uniwap".equalsIgnoreCase(netExtraInfo);
		    	}
			}			
		} catch (Exception e) {
			CarrierLog.logException("check 3GWAP error:"+e,e);
		}
		return false;
	}
	
	/**
	 * Checks if is ctwap apn.
	 *
	 * @param context the context
	 * @param strApnType the str apn type
	 * @return true, if is ctwap apn
	 */
	private static boolean isCtwapApn(Context context,String strApnType){
		// Before API 14 the preferred APN's user column decides; from API 14 on only the given APN
		// name is compared.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			Cursor cursor = null;
			try{
				cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null,null);  
				if(cursor != null){
					// An empty cursor makes getString throw, and the catch then turns that into
					// false.
					cursor.moveToFirst();
					String userProxy = cursor.getString(cursor.getColumnIndex("user"));
					if(!TextUtils.isEmpty(userProxy)) {
						CarrierLog.logDebug("===>代理："+cursor.getString(cursor.getColumnIndex("proxy")));
						if(userProxy.startsWith("ctwap")) {
							CarrierLog.logDebug("===>电信wap网络");
							return true;
						}
					}
				}
			}catch(Exception e){
				CarrierLog.logError("query PREFERRED_APN_URI error :"+e);
			}finally{
				if(cursor != null){
					try{
						cursor.close();
					}catch(Exception e){}
				}
			}
			
			return false;
		}
		// Lowercased before comparing, so "CTWAP" matches and a null name gives false.
		return (strApnType!=null && strApnType.toLowerCase().equals("ctwap"));
	}
	
	/**
	 * 获取运营商类型.
	 *
	 * @param context the context
	 * @return 0:其他、5:中国移动、6:中国联通、7:电信
	 */
	public static int getCarrierType(Context context) {
		NetworkInfo activeInfo = getActiveNetworkInfo(context);
		if (activeInfo == null) {
			return -1;
		} else {
			int networkType = activeInfo.getType();
			if (networkType == ConnectivityManager.TYPE_MOBILE) { //移动网络
				String netExtraInfo = activeInfo.getExtraInfo();
				CarrierLog.logDebug("extraInfo:"+netExtraInfo);
				if(netExtraInfo!=null){
					// Lowercased once so that the comparisons below are case-insensitive; for
					// example "CMNET" returns 5.
					netExtraInfo = netExtraInfo.toLowerCase();
					if(netExtraInfo.equals("cmnet")|| netExtraInfo.equals("cmwap")){
						CarrierLog.logDebug(" ======>移动网络");
						return 5;
					}else if(netExtraInfo.equals("3gwap") || netExtraInfo.equals("uniwap") || netExtraInfo.equals("3gnet") || netExtraInfo.equals("uninet")){
						CarrierLog.logDebug(" ======>联通网络");
						return 6;
					}else if(netExtraInfo.equals("ctnet")|| netExtraInfo.equals("ctwap") || netExtraInfo.equals("ctlte")){
						CarrierLog.logDebug(" ======>电信网络");
						return 7;
					}
				}
				
				// netExtraInfo may still be null here, which gives false from API 14 on.
				if(isCtwapApn(context, netExtraInfo)){
					return 7;
				}
				
				try {
					// This is the last fallback. The operator name must equal one of the three
					// carrier names exactly, and any other name or an exception yields 0.
					String rsp = DeviceUtils.getOperatorName(context);
					if(!TextUtils.isEmpty(rsp)) {
						if(rsp.equals("中国移动")) {
							CarrierLog.logDebug(" ======>中国移动");
							return 5;
						} else if(rsp.equals("中国联通")) {
							CarrierLog.logDebug(" ======>中国联通");
							return 6;
						} else if(rsp.equals("中国电信")) {
							CarrierLog.logDebug(" ======>中国电信");
							return 7;
						}
					}
				} catch (Exception e) {
					CarrierLog.logDebug("Exception:"+e.getMessage());
					e.printStackTrace();
				}
				return 0;
			} else if(networkType == ConnectivityManager.TYPE_WIFI) {
				// Wi-Fi and every other non-mobile type share the code 0, kept apart only from -1
				// for no network.
				return 0;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * 获取APN类型
	 *
	 * @param context the context
	 * @return apn类型 1:移动联通wap、2:电信ctwap、3:其他net
	 */
	public static int getApnType(Context context) {
		// Example: on API 14+ with extra info "CTWAP", the name is lowercased and misses the wap
		// list, and isCtwapApn then matches "ctwap" and returns 2.
		NetworkInfo activeInfo = getActiveNetworkInfo(context);
		if (activeInfo == null) {
			return -1;
		} else {
			int networkType = activeInfo.getType();
			if (networkType == ConnectivityManager.TYPE_MOBILE) { //移动网络
				String netExtraInfo = activeInfo.getExtraInfo();
				CarrierLog.logDebug("extraInfo:"+netExtraInfo);
				if(netExtraInfo!=null){
					netExtraInfo = netExtraInfo.toLowerCase();
					if(netExtraInfo.equals("cmwap") || netExtraInfo.equals("3gwap") || netExtraInfo.equals("uniwap")){
						CarrierLog.logDebug(" ======>移动联通wap网络");
						return 1;
					}
				}
				
				if(isCtwapApn(context, netExtraInfo)){
					return 2;
				}
				CarrierLog.logDebug(" ======>net网络");
				// Any mobile APN not recognised as wap lands here, including a null extra info.
				return 3;
			} else if(networkType == ConnectivityManager.TYPE_WIFI) {
				return 0;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * 检查网络连接是否有效
	 * @param context Activity或Service
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// Only checks that an active network is reported, not whether it actually carries traffic.
		return info != null;
	}
	
	/**
	 * 获取当前网络的类型
	 * @return  0表示2g/3g，1表示wifi
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null) {
			return -1; 
		}
		// Returns the raw ConnectivityManager constant, so TYPE_MOBILE gives 0 and TYPE_WIFI gives
		// 1.
		return info.getType();
	}

	/**
	 * 检查当前网络是否是移动Cellar网络
	 * @param context Activity或Service
	 * @return 当前存在移动Celular网络则返回true
	 */
	public static boolean isMobileNetwork(Context context) {
		// With no active network the type is -1, which gives false.
		return (getNetworkType(context) == ConnectivityManager.TYPE_MOBILE);
	}

	/**
	 * 检查当前网络是否是WiFi网络
	 * @param context Activity或Service
	 * @return 当前处于WiFi网络则返回true
	 */
	public static boolean isWifiNetwork(Context context) {
		return (ConnectivityManager.TYPE_WIFI == getNetworkType(context));
	}
	
	/**
	 * Returns null when the manager is missing or any exception occurs, including a null context,
	 * and callers read null as no network.
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		NetworkInfo info = null;
		try {
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conn == null) {
				CarrierLog.logError("network couldn't get connectivity manager");
				return info;
			}
			info = conn.getActiveNetworkInfo();
			return info;
		} catch (Exception e) {
			CarrierLog.logException("getConnectedNetworkInfo error:"+e,e);
		}
		return info;
	}

	/**
	 * The free-data order matters only on mobile data; on other networks none is needed.
	 */
	public static boolean isNoOrderNeeded(Context context) {
		// True on Wi-Fi and also with no active network at all, since only TYPE_MOBILE gives
		// false.
		return !isMobileNetwork(context);
	}

	/**
	 * Activating the number has to run over the mobile network; on any other network it waits.
	 */
	public static boolean isActivatePending(Context context) {
		// Uses the same test as isNoOrderNeeded, so the two always return the same value.
		return !isMobileNetwork(context);
	}
}
