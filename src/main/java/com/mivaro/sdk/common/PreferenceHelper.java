/*
 * Wraps one named SharedPreferences file opened in private mode, with typed int and string reads
 * and writes.
 */
package com.mivaro.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
	private Context context=null;
	private String name="";
	private SharedPreferences preferences=null;
	public PreferenceHelper(Context ctx, String name) {
		this.context = ctx;
		this.name= name ;
		// Opened once here and reused, so each call works on the same file chosen by name.
		preferences =getPreferences();
	}
	
	private SharedPreferences getPreferences(){
		return this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
	
	/**
	 * Each write uses commit(), which saves to disk synchronously and returns whether it
	 * succeeded, so calls block the calling thread.
	 */
	public boolean putInt(String key, int value){
		return preferences.edit().putInt(key, value).commit();
	}
	public boolean putString(String key, String value){
		return preferences.edit().putString(key, value).commit();
	}
	/**
	 * Returns defaultValue when the key is absent.
	 */
	public int getInt(String key, int defaultValue){
		return preferences.getInt(key, defaultValue);
	}
	public String getString(String key, String defaultValue){
		return preferences.getString(key, defaultValue);
	}
}
