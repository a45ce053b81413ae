/*
 * Runs SaveInfoExec.saveExec on its own thread, saving the given JSON object into the named table
 * through HMTInfoService, once start is called.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;

import org.json.JSONObject;

public class SaveInfo extends Thread {
	public JSONObject mObject;
	public Context mContext;
	public String mTableName;
	public SaveInfo(Context context, JSONObject object, String table){
		this.mObject = object;
		this.mContext = context;
		this.mTableName = table;
	}
	public void run(){
		super.run();
		SaveInfoExec.saveExec(mContext,mObject,mTableName);
	}
}
