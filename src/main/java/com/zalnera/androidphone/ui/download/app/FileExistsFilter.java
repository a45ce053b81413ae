/*
 * Keeps only download tasks whose recorded file still exists on disk. Null input and tasks with an
 * empty file name are rejected. A task whose file is missing is also deleted from the download
 * database, so calling accept changes stored data as well as deciding the result.
 */
package com.zalnera.androidphone.ui.download.app;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.download.provider.DownloadInfo;

import java.io.File;

public class FileExistsFilter implements DownloadFilter {

	@Override
	public boolean accept(Context context, DownloadInfo info) {
		if(context==null||info==null){
			return false;
		}
		if (!TextUtils.isEmpty(info.mFileName)) {
			File file = new File(info.mFileName);
			if(!file.exists()){
				// The stale record is deleted by task id before rejecting it, so the task also
				// disappears from later queries of that database.
				DownloadDatabase.getInstance(context).deleteById(info.mId);
				return false;
			}
			return true;
		}
		// A task with no file name is rejected without touching the database.
		return false;
	}
}
