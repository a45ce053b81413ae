package com.mivaro.sports.comment.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

/**
 * Activity with a handler that hands its messages (upload results and the like) to
 * onHandleMessage while the activity is alive.
 */
public abstract class BaseNmActivity extends AppCompatActivity {

    /**
     * Made together with the activity, on the thread that creates it.
     */
    protected ActivityHandler handler = new ActivityHandler(this);

    public void onHandleMessage(BaseNmActivity activity, Message message) {
    }

    /**
     * Holds the activity weakly; messages for a collected or finishing activity are dropped.
     */
    public static class ActivityHandler extends Handler {

        /**
         * Held weakly, so pending messages do not keep a finished activity from being collected.
         */
        private final WeakReference<BaseNmActivity> activityRef;

        public ActivityHandler(BaseNmActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseNmActivity activity = activityRef.get();
            // Messages that arrive after finish are dropped without notice.
            if (activity != null && !activity.isFinishing()) {
                activity.onHandleMessage(activity, msg);
            }
        }
    }
}
