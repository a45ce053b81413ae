/*
 * Runs an update query off the main thread. doInBackground first clears cached APKs, then fetches
 * entries for requestType using the Context passed to execute. onPostExecute hands the list,
 * possibly null, to the callback on the main thread, and cancellation calls onCancel instead.
 */
package com.zalnera.androidphone.update;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

public class UpdateInfoTask extends AsyncTask<Context, Integer, ArrayList<UpdateInfo>> {

	private int requestType = -1;
	private UpdateCallback callback;

	
	public UpdateInfoTask(int requestType, UpdateCallback callback) {
		this.requestType = requestType;
		this.callback = callback;
	}
	
	protected ArrayList<UpdateInfo> fetchUpdateInfo(Context... contexts) {
		//Clear update files
		UpdateHelper.clearApkFiles();
        // Only the first Context is used, so execute must receive at least one.
        return UpdateHelper.requestUpdateInfo(contexts[0], requestType);
    }

    protected void deliverResult(ArrayList<UpdateInfo> data) {
        if (callback != null){
        	callback.onResult(data);
        }
    }

    protected void reportProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

	@Override
	protected ArrayList<UpdateInfo> doInBackground(Context... params) {
		return fetchUpdateInfo(params);
	}

	@Override
	protected void onCancelled() {
		if (callback != null){
        	callback.onCancel();
        }
	}

	@Override
	protected void onPostExecute(ArrayList<UpdateInfo> result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		reportProgress(progress);
	}
	
}
