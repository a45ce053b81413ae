package com.mivaro.sports.modulepublic.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Base activity whose content view comes from getLayoutId and whose setup runs through
 * checkClipboard in onCreate.
 */
public abstract class BaseNmActivity extends BaseActivity {

    protected ActivityHandler handler = new ActivityHandler(this);

    protected abstract void checkClipboard();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout id returned by getLayoutId becomes the content view, so subclasses must
        // resolve their views (initView, initViews) before checkClipboard runs.
        setContentView(getLayoutId());

        handleBundle(savedInstanceState);

        checkClipboard();
    }

    protected abstract int getLayoutId();

    protected void handleBundle(Bundle savedInstanceState) {
    }

    public abstract void handleMessage(BaseNmActivity baseNmActivity, Message message);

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
                activity.handleMessage(activity, msg);
            }
        }
    }
}
