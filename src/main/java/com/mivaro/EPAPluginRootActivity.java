/*
 * Base activity that logs each lifecycle step, creates a Handler whose messages reach
 * dispatchMessage, and reports pause and resume with the subclass's tracking fields. onCreate also
 * hides the window title and resets the resource configuration to defaults. Subclasses supply
 * getStatisticsHelper and may override dispatchMessage, which does nothing here.
 */
package com.mivaro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.TrackingFields;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;

import java.lang.ref.WeakReference;

public abstract class EPAPluginRootActivity extends Activity {
    /**
     * Both fields refer to this instance, so subclasses and their inner classes can name the
     * activity directly.
     */
    public Activity hostActivity = this;
    public Activity activity = this;
    /**
     * Simple class name of the concrete subclass, used in the lifecycle log lines.
     */
    private String logTag = this.getClass().getSimpleName();
    protected Handler messageHandler;

    public void launch(Intent intent) {
        startActivity(intent);
    }

    public void launchForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void dispatchMessage(Message msg) {
        // empty impl
    }

    private static class ActivityHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a destroyed activity from being collected;
         * messages that arrive after collection are dropped.
         */
        WeakReference<EPAPluginRootActivity> activityRef;

        ActivityHandler(EPAPluginRootActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EPAPluginRootActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }


    @Override
    protected void finalize() throws Throwable {
        Logger2.logWarnWithTag("main", String.format("finalize %s", logTag));
        super.finalize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.logWarnWithTag("main", String.format("onCreate %s", logTag));

        messageHandler = new ActivityHandler(this);

        StatisticsProcessorUtil.setIsStart(true);

        // A window feature must be requested before content is added, so subclasses set their
        // layout after calling super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Resources resources = getResources();
        // A fresh default configuration replaces the current one, so settings such as the user's
        // font scale are not applied to resources.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logWarnWithTag("main", String.format("onDestroy %s", logTag));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.logWarnWithTag("main", String.format("onNewIntent %s", logTag));
    }

    @Override
    public void onPause() {
        super.onPause();
        // getStatisticsHelper must return non-null here and in onResume.
        StatisticsProcessorUtil.onPause(hostActivity, getStatisticsHelper().getSource(), "", getStatisticsHelper().toLogString(), "");
        Logger2.logWarnWithTag("main", String.format("onPause %s", logTag));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Logger2.logWarnWithTag("main", String.format("onRestart %s", logTag));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsProcessorUtil.onResume(this, getStatisticsHelper().toLogString());
        Logger2.logWarnWithTag("main", String.format("onResume %s", logTag));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.logWarnWithTag("main", String.format("onStart %s", logTag));
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.logWarnWithTag("main", String.format("onStop %s", logTag));
    }

    /**
     * Called in onPause and onResume for the statistics reports.
     */
    public abstract TrackingFields getStatisticsHelper();


}
