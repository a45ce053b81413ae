/*
 * Plain holder pairing a list position, type code and title with a DlistItem.
 */
package com.zalnera.androidphone.ui.category.item;

import com.zalnera.android.data.model.category.Module.DlistItem;

public class CategoryItem {
	public int position;
	public int type;
	public String title;
	public DlistItem dlistItem;
}
