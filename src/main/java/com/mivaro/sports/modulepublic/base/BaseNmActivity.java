package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Base activity whose content view comes from initTopBar and whose setup runs through
 * checkClipboard in onCreate.
 */
public abstract class BaseNmActivity extends BaseActivity {

    protected ActivityHandler handler = new ActivityHandler(this);

    protected abstract void checkClipboard();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout id returned by initTopBar becomes the content view, so subclasses must
        // resolve their views before checkClipboard runs.
        setContentView(initTopBar());

        handleBundle(savedInstanceState);

        checkClipboard();
    }

    protected abstract int initTopBar();

    protected void handleBundle(Bundle savedInstanceState) {
    }

    public abstract void onMessage(BaseNmActivity baseNmActivity, Message message);

    /**
     * Holds the activity weakly so pending messages do not keep a finished activity in memory;
     * messages for a collected or finishing activity are dropped.
     */
    public static class ActivityHandler extends Handler {

        private WeakReference<BaseNmActivity> activityRef;

        public ActivityHandler(BaseNmActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNmActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.onMessage(activity, msg);
            }
        }
    }
}
