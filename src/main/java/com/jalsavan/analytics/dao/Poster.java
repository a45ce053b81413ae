/*
 * Builds an event record from a copy of the given PostObjAction, filled in with the current
 * activity name, the app key as ua, a timestamp and the app version from CommonUtil.
 */
package com.jalsavan.analytics.dao;

import android.content.Context;

import com.jalsavan.analytics.common.CommonUtil;
import com.jalsavan.analytics.objects.PostObjAction;

public class Poster {

	public static PostObjAction GenerateEventObj(Context context, PostObjAction obj) {
		
		PostObjAction retObj = new PostObjAction(obj);
		retObj.setActivity(CommonUtil.getActivityName(context, 1));		
		retObj.setUa(CommonUtil.getAppKey(context));	
		retObj.setTs(CommonUtil.getTime());
		retObj.setAppVersion(CommonUtil.getAppVersion(context));
		return retObj;
	}
}
