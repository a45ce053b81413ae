/*
 * Plain mutable holder of a name, a string value and a count.
 */
package com.zalnera.android.data.way;

public class WayEntry {

	public String name;

	public String value;

	public int count;
}
