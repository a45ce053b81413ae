/*
 * Holds the data part of a paid-room payment reply, which Gson fills by field name in the charge
 * presenter; profiles holds the per-gift details and may be absent.
 */
package com.selviren.liveroom.module.live.common.auth.charge;

import com.selviren.liveroom.record.RoomStealthy;

import java.io.Serializable;

public class ChargeGift implements Serializable {

    public static final class GiftProfiles implements Serializable {

		public long[] newExp;
		public int combo;
		public String itemName;
		public int number;
		public int newGrade;
		public RoomStealthy stealthy;
		public String vipType;
		public String sendTime;
		public int comboId;
    }

	public GiftProfiles profiles;
	public String itemType;
	public double balance;
	public int inventory;
	public int result;

	/**
	 * Returns the new grade, or 0 when the reply had no profiles; the presenter only stores grades
	 * above 0.
	 */
	public int getGrade() {
		return profiles != null ? profiles.newGrade : 0;
	}
}
