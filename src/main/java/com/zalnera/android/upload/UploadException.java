/*
 * Checked exception that addUploadRequest throws with one of the two message constants below.
 */
package com.zalnera.android.upload;

public class UploadException extends Exception {

	public static final String FILE_IS_UPLOADING = "文件正在上传中，请勿重复添加";
	public static final String FILE_ALREADY_UPLOAD = "该文件已经上传过，请勿重复上传";

	public UploadException(String message) {
		super(message);
	}

}
