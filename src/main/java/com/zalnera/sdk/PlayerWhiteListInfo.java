/*
 * Plain mutable holder of three public numeric fields, whose toString prints each field as
 * name=value inside brackets.
 */
package com.zalnera.sdk;

public class PlayerWhiteListInfo {
	public float expired_time;

	public int decode_mode;

	public int play_protocol;

	@Override
	public String toString() {
		return "PlayerWhiteListInfo [expired_time=" + expired_time
				+ ", decode_mode=" + decode_mode + ", play_protocol="
				+ play_protocol + "]";
	}
	
	
}
