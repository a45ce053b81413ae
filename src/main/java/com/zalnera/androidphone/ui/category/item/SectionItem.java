/*
 * Plain holder pairing a list position and title with a Section.
 */
package com.zalnera.androidphone.ui.category.item;

import com.zalnera.android.data.model.livecenter.Section;

public class SectionItem {
	public int position;
	public String title;
	public Section section;
}
