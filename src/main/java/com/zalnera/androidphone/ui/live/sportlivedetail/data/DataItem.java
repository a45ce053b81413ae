package com.zalnera.androidphone.ui.live.sportlivedetail.data;

import org.json.JSONObject;

/**
 * item in each competition data.
 * 
 */
public abstract class DataItem {

	/** Fills the item from its JSON object. */
	public abstract void parse(JSONObject data);
}
