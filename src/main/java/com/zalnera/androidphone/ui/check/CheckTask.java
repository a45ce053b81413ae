/*
 * Sends a feedback report on a ThreadPool thread and, when the report succeeds, collects and
 * uploads logs. start hands a CheckRunner to the pool. run sends the report through
 * FeedbackReporter and tells the caller via ResultCallback. uploadLogs then asks CheckManager to
 * collect logs, and the onSaved callback passes the zip to uploadFeedback with the value returned
 * by send as the id.
 */
package com.zalnera.androidphone.ui.check;

import android.content.Context;

import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.data.parser.FeedbackReporter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

public class CheckTask {

	public static interface ResultCallback {
	    public void onResult(boolean ok);
	}

	public static void start(final Context context, final FeedbackReport config, final ResultCallback callback) {
        ThreadPool.add(new Runnable() {

            @Override
            public void run() {
                CheckRunner task = new CheckRunner(context, config, callback);
                task.run();
            }
        });
	}

	private static class CheckRunner {

	    CheckManager manager;
	    ResultCallback callback;
	    FeedbackReport config;

	    /**
	     * -1 from send means failure; any other value is kept and later used as the feedback id
	     * for the upload.
	     */
	    int result = -1;

	    public CheckRunner(Context context, FeedbackReport config, ResultCallback callback) {
            manager = CheckManager.getInstance(context);
            this.callback = callback;
            this.config = config;
        }

	    private void uploadLogs() {
            // The server units have no case in CheckManager, so they add nothing to the zip.
            CheckManager.Unit[] logUnits = { CheckManager.Unit.UNIT_COMMON,
                CheckManager.Unit.UNIT_SERVER_RECOMMEND, CheckManager.Unit.UNIT_SERVER_LIST,
                CheckManager.Unit.UNIT_PLAYER,
                CheckManager.Unit.UNIT_SDK};
            // This flag is never cancelled, so collection always runs through every unit.
            CheckManager.CancelFlag cancelFlag = new CheckManager.CancelFlag();

            manager.collectLogs(logUnits, logCallback, cancelFlag);
	    }

	    CheckManager.LogCallback logCallback = new CheckManager.LogCallback() {

            @Override
            public void onResult(CheckManager.LogResult feedbackResult) {
                LogUtils.error("Sam : " + feedbackResult.message);
            }

            @Override
            public void onException(Exception e) {
                LogUtils.error("Sam : " + e.toString());
            }

            @Override
            public void onUploaded(String result) {
                // Only a body of exactly "1" counts as success; null or any other text is logged
                // as failure.
                if ("1".equals(result)) {
                    LogUtils.error("Sam : upload feedback log success!");
                } else {
                    LogUtils.error("Sam : upload feedback log failure!");
                }
            }

            @Override
            public void onSaved(String filepath) {
                // A null path, from a skipped or cancelled collection, makes uploadFeedback return
                // without uploading or calling onUploaded.
                manager.uploadFeedback(result, filepath, logCallback);
            }
        };

		// 发送反馈，成功后收集并上传日志
		public void run() {
		    FeedbackReporter reporter = new FeedbackReporter(config);
		    result = reporter.send();
		    if (result == -1) {
		        if (callback != null) {
		            callback.onResult(false);
		        }
		    } else {
		        if (callback != null) {
	                callback.onResult(true);
		        }

		        // The caller is notified before logs are collected, so its result reflects only
		        // the report and not the log upload.
		        uploadLogs();
		    }
		}
	}
}
