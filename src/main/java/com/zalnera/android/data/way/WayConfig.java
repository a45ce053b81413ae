/*
 * Plain data holder for values parsed from the server reply; userType stays -1 unless set from the
 * reply.
 */
package com.zalnera.android.data.way;

public class WayConfig {
	
	public String username;
	
	public int isCool;
	
	public String areaCode;
	
	public String localCode;
	
	public long serverTime;
	
	public long localTimeBase;
	
	public int dayType;
	
	public int nightBegin;
	
	public int nightEnd;
	
	public long dcTime;
	
	public int userType = -1;

}
