/*
 * Holds the fields of a JSON crash-upload response and fills them from the response text.
 * getCrashUpModel writes into the instance it is called on and returns that same instance, so it
 * creates no new object.
 */
package com.zalnera.log;

import com.zalnera.videoplayer.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashUpModel {

	public boolean result;

	public String message;

	public String display;

	public boolean fulldump;

	public String fulldumpurl;

	public String fulldumpreport;

	public boolean updump;

	public int uptype;

	public String upurl;

	public CrashUpModel() {
		super();
	}

	/**
	 * Keys missing from the JSON keep org.json defaults: false for booleans, 0 for uptype and an
	 * empty string for text fields. Malformed text makes the method return null with no field
	 * changed, since only the constructor can throw here.
	 */
	public CrashUpModel getCrashUpModel(String info) {
		CrashUpModel entity = this;
		try {
			JSONObject jb = new JSONObject(info);
			entity.result = jb.optBoolean("result");
			entity.message = jb.optString("message");
			entity.display = jb.optString("display");
			entity.fulldump = jb.optBoolean("fulldump");
			entity.fulldumpurl = jb.optString("fulldumpurl");
			entity.fulldumpreport = jb.optString("fulldumpreport");
			entity.updump = jb.optBoolean("updump");
			entity.uptype = jb.optInt("uptype");
			entity.upurl = jb.optString("upurl");
		} catch (JSONException e) {
			LogUtils.error("liming " + e);
			entity = null;
		}

		return entity;
	}
}
