/*
 * Holds a save path and an integer mode produced by the file-allocation helpers.
 */
package com.zalnera.android.download.provider;

import java.io.FileOutputStream;

public class DownloadFileInfo {

	String path;

	int mode;

	public DownloadFileInfo(String path,
			FileOutputStream outputStream, int mode) {
		super();
		this.path = path;
		this.mode = mode;
	}
	
}
