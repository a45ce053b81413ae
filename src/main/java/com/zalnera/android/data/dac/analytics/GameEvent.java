/*
 * Generic game analytics event whose action and fields are all filled through setters after
 * construction; toBundle appends them under capitalized keys after the common DacEvent fields and
 * omits any left null or empty.
 */
package com.zalnera.android.data.dac.analytics;

import android.content.Context;
import android.os.Bundle;

public class GameEvent extends DacEvent {

	private String part;
	private String title;
	private String gid;
	private String type;
	private String jump;


	public GameEvent(Context context) {
		super(context);
	}

	@Override
	protected Bundle toBundle() {
		Bundle data = super.toBundle();

		putIfNotEmpty(data, "Part", part);
		putIfNotEmpty(data, "Title", title);
		putIfNotEmpty(data, "Gid", gid);
		putIfNotEmpty(data, "Type", type);
		putIfNotEmpty(data, "Jump", jump);

		return data;
	}


	public void setPart(String part) {
		this.part = part;
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setJump(String jump) {
		this.jump = jump;
	}

	/**
	 * The constructor sets no action, so without this call the act key is absent from the Bundle.
	 */
	public void setAction(String action) {
		this.action = action;
	}

}
