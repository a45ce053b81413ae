/*
 * Wraps HVTSaveInfoExec.saveExec in a Thread, so the JSON data is written to the named table off
 * the caller's thread once start is called.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;

import org.json.JSONObject;

public class HVTSaveInfo extends Thread {
	public JSONObject object;
	public Context context;
	public String tableName;
	public HVTSaveInfo(Context context, JSONObject object, String tableName){
		this.object = object;
		this.context = context;
		this.tableName= tableName;
	}
	public void run(){
		super.run();
		HVTSaveInfoExec.saveExec(context,object,tableName);
	}
}
