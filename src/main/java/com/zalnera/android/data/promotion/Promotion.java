/*
 * Plain data holder for one promotion entry, with public fields and a toString for logging.
 */
package com.zalnera.android.data.promotion;

import com.zalnera.android.data.model.BaseModel;

public class Promotion extends BaseModel {

	private static final long serialVersionUID = 1L;
	public String tid;
	public String title;
	public String subtitle;
	public String icon;
	public String img;
	public String target;
	public String link;
	public String text;
	/**
	 * Starts at -1, so an entry whose pid was never set can be told apart from id 0.
	 */
	public int pid = -1;
	public String name;
	public String position;
	public String recid;

	@Override
	public String toString() {
		return "Promotion [tid=" + tid + ", title=" + title + ", subtitle="
				+ subtitle + ", icon=" + icon + ", img=" + img + ", target="
				+ target + ", link=" + link + ", text=" + text + ", pid="
				+ pid + "]";
	}
}
