/*
 * Wi-Fi scan details that toJson turns into a JSON object.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 
 *wifi信息
 */
public class WifiInfoDetail implements Serializable{
	
	public int signalStrength;//信号强度
	
	public String macAddress;
	
	public String ssid;
	
	public int channel;
	
	public int frequency;
	
	public boolean connected;
	
	public WifiInfoDetail(){
	}
	
	/**
	 * frequency is always written. If connected is true, only connected is added. Otherwise only
	 * channel is added, so the two keys never appear together. Errors are logged and the partial
	 * object is returned.
	 */
	public JSONObject toJson() {
		
		JSONObject wifiInfo=new JSONObject();
		try {
			// Written as the absolute value, e.g. -65 becomes 65.
			wifiInfo.put("signalStrength", Math.abs(signalStrength));//信号强度，在Android端是负值，在PC端得到的是正值
			wifiInfo.put("macAddress", macAddress);/**wifi设备的mac地址*/
			wifiInfo.put("ssid", ssid);/**热点名*/
			
			wifiInfo.put("frequency", frequency);
			if (connected)
				wifiInfo.put("connected", connected);/**true为已连接;false 未连接*/else
				wifiInfo.put("channel", channel);
		} catch (Exception e) {
			LogUtils.error(e.toString());		}
		return wifiInfo;
		
	}
	
}
