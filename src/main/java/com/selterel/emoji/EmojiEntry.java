/*
 * A plain data holder for one emoji: its text, an integer index and a shortcut code, each set
 * through a setter.
 */
package com.selterel.emoji;

/**
 * 表情Model
 * 
 */
public class EmojiEntry {

	private String text;

	private int index;

	/**
	 * 表情编码
	 */
	private String shortcut;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setShortcut(String shortcut) {
		this.shortcut = shortcut;
	}

}
