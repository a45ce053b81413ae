/*
 * Holds one static flag that UgcUploadService.updateVideoInfo reads to decide whether to post
 * video info.
 */
package com.zalnera.android.upload.ugc;

public class UgcUploadState {
	public static boolean shouldContinue = false;
}
