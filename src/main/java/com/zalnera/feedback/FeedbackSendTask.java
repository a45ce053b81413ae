/*
 * Runs FeedbackHandler.sendRequest off the main thread, then delivers its result to the listener
 * in onPostExecute on the main thread. Only the first detail passed to execute is used.
 */
package com.zalnera.feedback;

import android.content.Context;
import android.os.AsyncTask;

public class FeedbackSendTask extends AsyncTask<FeedbackDetail, Void, Integer> {

	private Context context;
	private FeedBackListener listener;

	public FeedbackSendTask(FeedBackListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected Integer doInBackground(FeedbackDetail... params) {
		return new FeedbackHandler(params[0], context).sendRequest();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// sendRequest returns a primitive int that gets boxed, so -1 arrives at onSuccess, not
		// onFail; the listener must check for it.
		if(null == result) {
			listener.onFail("get feedback id fail");
		}else{
			listener.onSuccess(result);
		}
	}
}
