/*
 * Mutable record of one image's url, file path and bitmap; each instance starts with state -1 and
 * loaded set to false.
 */
package com.zalnera.android.data.image;

import android.graphics.Bitmap;

public class CachedImage {
	public String url;
	public String path;
	public Bitmap bitmap;
	public int state;
	public boolean loaded;
	public CachedImage() {
		this.state = -1;
		this.loaded = false;
	}
}
