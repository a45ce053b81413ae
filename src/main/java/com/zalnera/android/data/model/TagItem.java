/*
 * Pairs a tag name with an int count through plain getters and setters.
 */
package com.zalnera.android.data.model;

public class TagItem {

	private String name;
	private int count;
	public TagItem() {

	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
