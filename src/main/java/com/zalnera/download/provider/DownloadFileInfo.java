/*
 * Holds a file name and an integer index for one downloaded file.
 */
package com.zalnera.download.provider;

import java.io.FileOutputStream;

public class DownloadFileInfo {
	
	String fileName;
	int index;
	
	public DownloadFileInfo(String fileName, FileOutputStream fileOutputStream, int index) {
		this.fileName = fileName;
		this.index = index;
	}
}
