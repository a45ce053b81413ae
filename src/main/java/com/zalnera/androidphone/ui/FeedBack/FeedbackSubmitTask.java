package com.zalnera.androidphone.ui.FeedBack;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.data.parser.FeedbackReporter;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.check.CheckManager;

import java.lang.ref.WeakReference;

/**
 * 用一种简单的方式实现向后台发送反馈报告，并上传反馈的log。
 */
public class FeedbackSubmitTask extends AsyncTask<FeedbackReport, FeedbackSubmitTask, Integer> {
    /**
     * Static, so it is shared by every task. The onSaved callback uploads logs under the most
     * recently received ID.
     */
    private static int feedbackId = -1;
    /**
     * Weak so a finished activity can be collected while the request is still running.
     */
    private WeakReference<Context> contextRef;
    private CheckManager.Unit[] units = null;

    public FeedbackSubmitTask(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Collects logs for the chosen units. Unless setUnits set them, it uses the default set of
     * six.
     */
    private void uploadLogs() {
        if (units == null) {
            units = new CheckManager.Unit[]{
                    CheckManager.Unit.UNIT_COMMON, CheckManager.Unit.UNIT_SERVER_RECOMMEND,
                    CheckManager.Unit.UNIT_SERVER_LIST, CheckManager.Unit.UNIT_PLAYER,
                    CheckManager.Unit.UNIT_SDK, CheckManager.Unit.UNIT_SPEED
            };
        }

        CheckManager.CancelFlag cf = new CheckManager.CancelFlag();
        CheckManager.getInstance(contextRef.get()).collectLogs(units, uploadCallback, cf);
    }

    private CheckManager.LogCallback uploadCallback = new CheckManager.LogCallback() {
        @Override
        public void onResult(CheckManager.LogResult r) {
            LogUtils.error("Alex : " + r.message);
        }

        @Override
        public void onException(Exception e) {
            LogUtils.error("Alex : " + e.toString());
        }

        @Override
        public void onUploaded(String result) {
            if ("1".equals(result)) {
                LogUtils.error("Alex : upload feedback log success!");
            } else {
                LogUtils.error("Alex : upload feedback log failure!");
            }
        }

        // Once the logs are saved, they are uploaded under the feedback ID.
        @Override
        public void onSaved(String feedback) {
            CheckManager.getInstance(contextRef.get()).uploadFeedback(feedbackId, feedback, uploadCallback);
        }
    };


    @Override
    protected Integer doInBackground(FeedbackReport... params) {
        return requestFeedbackId(params);
    }
    @Override
    protected void onPostExecute(Integer feedbackId) {
        onFeedbackIdReceived(feedbackId);
    }

    /**
     * Sends only the first report passed in. A result of -1 means no ID was returned.
     */
    protected Integer requestFeedbackId(FeedbackReport... params) {
        FeedbackReport report = params[0];
        FeedbackReporter feedbackReporter = new FeedbackReporter(report);
        return feedbackReporter.send();
    }

    protected void onFeedbackIdReceived(Integer fid) {
        setFeedbackIdAndUpload(fid);
    }

    /**
     * Logs are uploaded only after a valid ID arrives. With -1, nothing is uploaded.
     */
    void setFeedbackIdAndUpload(int id) {
        if (id != -1) {
            feedbackId = id;
            uploadLogs();
        } else {
            LogUtils.error("can not get a feedback ID");
        }
    }

    public void setUnits(CheckManager.Unit[] units) {
        this.units = units;
    }
}
