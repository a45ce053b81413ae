/*
 * Translates between the integer codes 0 to 7 and the status values passed to OnConnectListener.
 */
package com.zalnera.pushsdk;

/**
 * 连接状态的定义
 *
 */
public enum ConnectStatusCode {
	Success,
	LoginUnacceptableProtocolVersion,
	LoginNotAuthorized,
	LoginServerUnavailable,
	LoginClientIdOccupied,
	LoginServerBusy,
	LoginOther,
	ConnectLost,
	Unknown;
	
	/**
	 * Any code outside 0 to 7, such as -1 or 8, yields Unknown.
	 */
	public static ConnectStatusCode fromCode(int i) {
		ConnectStatusCode code = Unknown;
		
		switch(i) {
		case 0: code = Success; break;
		case 1: code = LoginUnacceptableProtocolVersion; break;
		case 2: code = LoginNotAuthorized; break;
		case 3: code = LoginServerUnavailable; break;
		case 4: code = LoginClientIdOccupied; break;
		case 5: code = LoginServerBusy; break;
		case 6: code = LoginOther; break;
		case 7: code = ConnectLost; break;
		default: code = Unknown; break;
		}
		
		return code;
	}
	
	/**
	 * LoginOther and Unknown both fall to the default and give 6, so fromCode(fromEnum(Unknown))
	 * returns LoginOther. A null argument throws NullPointerException at the switch.
	 */
	public static int fromEnum(ConnectStatusCode code) {
		int i = 0;
		switch (code) {
		case Success: i = 0; break;
		case LoginUnacceptableProtocolVersion: i = 1; break;
		case LoginNotAuthorized: i = 2; break;
		case LoginServerUnavailable: i = 3; break;
		case LoginClientIdOccupied: i = 4; break;
		case LoginServerBusy: i = 5; break;
		case ConnectLost: i = 7; break;
		default: i = 6; break;
		}
		
		return i;
	}
}
