/*
 * Parses a ticket-exchange response into public fields: an error code, a message, and the order's
 * validity as either a numeric time or a string.
 */
package com.zalnera.android.data.model.dip;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import org.json.JSONObject;

public class TicketExchange extends BaseDipModel{

	public int errorCode;
	public String message;
	public long validateTime;
	public String validTime;

	public static TicketExchange parseFromJson(String json){
		if (!TextUtils.isEmpty(json)){
			try {
				JSONObject jobject = new JSONObject(json);
				TicketExchange exchange = new TicketExchange();
		    	// ParseUtil.parseInt gets -1 as its fallback, which applies here when "errorCode"
		    	// is absent because optString then returns the empty default.
		    	exchange.errorCode = ParseUtil.parseInt(jobject.optString("errorCode",""),-1);
		    	exchange.message = jobject.optString("message");
		    	
		    	JSONObject order = jobject.optJSONObject("order");
		    	if (order != null){
		    		JSONObject validTime = order.optJSONObject("validTime");
		    		if (validTime != null){
		    			exchange.validateTime = validTime.optLong("time", 0);
		    		}
		    		
		    		// The string form is read only when no nonzero "time" was found. getString
		    		// throws when "validTime" is absent, and the catch then makes the whole result
		    		// null.
		    		if (exchange.validateTime == 0){
		    			exchange.validTime = order.getString("validTime");
		    		}
		    	}
				return exchange;
			} catch (Exception e) {
				LogUtils.error("devuser TicketExchange error:"+e, e);
			}
		}
		return null;
	}
}
