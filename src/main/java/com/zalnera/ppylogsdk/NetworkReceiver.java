/*
 * Listens for connectivity broadcasts. When reporting is enabled and a network is connected, it
 * schedules a RetryTask on the reporter's executor to flush the pending lists.
 */
package com.zalnera.ppylogsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zalnera.ppylogsdk.system.NetworkUtils2;

class NetworkReceiver extends BroadcastReceiver
{
    final LogReporter reporter;

    NetworkReceiver(LogReporter reporter)
    {
        this.reporter = reporter;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(!LogManager.getInstance().isEnabled())
            return;
        // appContext stays null until LogReporter.init runs, and the connectivity check below
        // needs it.
        if (reporter.appContext == null)
            return;

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Log.d("","ConnectivityManager.CONNECTIVITY_ACTION change");
            //判断当前网络是否可用
            if (NetworkUtils2.isConnected(reporter.appContext)) {
                // Every broadcast that passes these checks submits a new RetryTask; tasks that
                // overlap wait for each other on the list locks.
                Log.d("","ConnectivityManager.CONNECTIVITY_ACTION network available");
                //有网络
                reporter.executor.submit(new RetryTask(this));
            }
        }
    }
}
