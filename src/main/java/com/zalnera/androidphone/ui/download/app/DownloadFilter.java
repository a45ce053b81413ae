/*
 * Decides whether a download task is kept in a task list.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.Context;

import com.zalnera.android.download.provider.DownloadInfo;

public interface DownloadFilter {
	public boolean accept(Context context, DownloadInfo info);
}
