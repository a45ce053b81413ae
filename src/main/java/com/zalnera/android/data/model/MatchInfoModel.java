/*
 * Holds one match or recommendation entry as public string fields, including host and guest names,
 * icons and scores, which are read and written directly.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class MatchInfoModel extends BaseModel implements Serializable{
	
	public String id,title,startTime,endTime,cornermark,subTitle,hostIcon,guestIcon,hostName,guestName,hostScore,guestScore;
	public String recomtype, target, link;
	public boolean isVersus; // 是否为对战模式
	@Override
	public String toString() {
		return null;
	}

}
