/*
 * Plain holder for a category label's icon, name and code strings.
 */
package com.zalnera.android.data.model.category;

public class CategoryLabel {
	public String icon;
	public String name;
	public String code;
}
