package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * Groups sync items with user, device, token and two long timestamps. Only items is pre-filled, as
 * an empty list.
 */
public class SyncBatch {

	public String userId;

	public ArrayList<SyncItem> items;

	public long serverTime;

	public long lastSyncTime;

	public String token;

	public String deviceName;

	public String deviceId;

	public SyncBatch() {
		items = new ArrayList<SyncItem>();
	}
}
