/*
 * Reads and writes player settings in the private SharedPreferences file named by WhiteList:
 * decode mode, play protocol, a user-chosen protocol with the moment it was chosen, and an expiry
 * window. Every accessor opens that same file through the key constants below and yields -1 when a
 * key is absent. checkIndate weighs the stored request time and expiry hours against the current
 * clock.
 */
package com.zalnera.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.videoplayer.utils.LogUtils;

public class PlayerWhiteListHelper{
	public final static int SUCCESS = 0;
	public final static int ERROR_HTTP_RESPONSE = 1;
	public final static int ERROR_INVALIDATE_PARAMETER = 2;
	public final static int ERROR_HTTP_REQUEST_FAILURE = 3;
	public static String sdk_version = "1.0";
	public static String server = "http://speedtest.example/player_white_list/get_config";
	
	public static String WhiteList = "WhiteList";
	public static final String EXPIRED_TIME = "expired_time";
	public static final String DECODE_MODE = "decode_mode";
	public static final String PLAY_PROTOCOL = "play_protocol";
	public static final String SET_PROTOCOL = "set_protocol";
	public static final String SET_TIME = "set_time";
	public static final String REQUEST_TIME = "request_time";
	/**
	 * Reports ERROR_INVALIDATE_PARAMETER with a null payload when the context is null or any
	 * string is empty; with valid arguments it returns without calling the callback.
	 */
	public static void PlayerWhiteListInit(Context context, String appName, String version, String network, String platform, PlayerWhiteListCallback callback){
		if(context==null || TextUtils.isEmpty(appName) || TextUtils.isEmpty(version) || TextUtils.isEmpty(network) || TextUtils.isEmpty(platform)){
			callback.invoke(ERROR_INVALIDATE_PARAMETER,null);
		}
	}
	
	/**
	 * Returns true when no expiry is stored or the window has passed, and false for a null
	 * context.
	 */
	public static boolean checkIndate(Context context){
		if(context!=null){
			SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
			float et = mPrefs.getFloat(EXPIRED_TIME,-1);

			long rt = mPrefs.getLong(REQUEST_TIME,-1);
			long ct = System.currentTimeMillis();
			if(et==-1){
				return true;
			}else{
				LogUtils.error("checkIndate ct =" + ct + ",rt =" + rt + ",et =" + et);
				// The expiry is stored in hours and converted to milliseconds: with et = 2 the
				// limit is 7,200,000 ms, so an elapsed ct - rt of 8,000,000 returns true.
				if((ct-rt)>et*3600*1000){
					return true;
				}else{
					return false;
				}
			}
			
		}else{
			return false;
		}
	}
	
	public static int getDecodeMode(Context context){
		if(context!=null){
			SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
			int dm = mPrefs.getInt(DECODE_MODE,-1);
			return dm;
		}else{
			return -1;
		}
	}
	
	public static int getPlayProtocol(Context context){
		if(context!=null){
			SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
			int pp = mPrefs.getInt(PLAY_PROTOCOL,-1);
			return pp;
		}else{
			return -1;
		}
	}
	
	/**
	 * Unlike the getters above, this one dereferences context without a null check.
	 */
	public static int getSetProtocol(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
		int pp = mPrefs.getInt(SET_PROTOCOL,-1);
		return pp;
	}
	
	public static long getSetTime(Context context){
		SharedPreferences mPrefs = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
		long st = mPrefs.getLong(SET_TIME, -1);
		return st;
	}
	
	/**
	 * commit() writes synchronously, so a later getDecodeMode on the same file sees the new value.
	 */
	public static void setDecodeMode(Context context, int decodeMode){
		if(context!=null){
			SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=mPrefs.edit();
			
			editor.putInt(DECODE_MODE, decodeMode);
			editor.commit();
		}
	}
	
	public static void setPlayProtocol(Context context, int playProtocol){
		if(context!=null){
			SharedPreferences mPrefs = context.getSharedPreferences(WhiteList,Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=mPrefs.edit();
			
			editor.putInt(PLAY_PROTOCOL, playProtocol);
			editor.commit();
		}
	}
	
	/**
	 * 用户设置 协议后调用此方法
	 */
	public static void userSetProtocol (Context context, int protocol) {
		// The protocol and its timestamp go in one editor and one commit, so getSetTime reports
		// when getSetProtocol's value was written.
		SharedPreferences mPrefs = context.getSharedPreferences(WhiteList, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putInt(SET_PROTOCOL, protocol);
		editor.putLong(SET_TIME, System.currentTimeMillis());
		editor.commit();
	}
}
