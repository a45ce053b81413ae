/*
 * Runs at most one RecordSyncThread per user, started by intents naming that user. A request for a
 * user other than the logged-in account gets an immediate ACTION_SYNC_FINISH broadcast, and a
 * repeated request while that user's thread runs only marks it pending. Each thread reports
 * through its SyncListener; once the last one finishes, the service broadcasts and stops.
 */
package com.zalnera.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

public class SyncAdapterService extends Service {

    public static final String ACTION_SYNC_FINISH = "com.zalnera.android.ACTION_SYNC_FINISH";
    public static final String EXTRA_USER = "user";
    public static final String EXTRA_POST_DATA_TO_SERVER = "extra_post_data_to_server";
    /**
     * Holds the live threads by username. It is read or changed only while holding its own
     * monitor, because onFinished is called from the sync threads.
     */
    HashMap<String, RecordSyncThread> syncTasks;
    CollectionSyncManager favoritesSync;

    private class SyncListener implements RecordSyncThread.SyncCallback {
        private final RecordSyncThread task;

        SyncListener(RecordSyncThread task) {
            this.task = task;
        }

        @Override
        public void onSynced(String username) {
            favoritesSync.refreshVsTitles(username);
        }

        @Override
        public void onFinished(boolean initing, String username) {
            synchronized (syncTasks) {
                // onStart may already have put a new task under this user; that one stays.
                if (syncTasks.get(username) == task) {
                    syncTasks.remove(username);
                }
                if (syncTasks.isEmpty()) {
                    broadcastSyncFinish(username);
                    LogUtils.info("sync stop service---->");
                    stopSelf();
                }
            }
        }
    }

    public SyncAdapterService() {
        super();
    }

    private void broadcastSyncFinish(String username) {
        Intent intent = new Intent(ACTION_SYNC_FINISH);
        intent.putExtra(EXTRA_USER, username);
        sendBroadcast(intent);
    }

    /**
     * Callers must hold the syncTasks lock. The listener keeps this thread so a later onFinished
     * can tell whether it is still the map entry.
     */
    private void startSync(String username, boolean postDataToServer) {
        RecordSyncThread task = new RecordSyncThread(getApplicationContext(),
                username, postDataToServer);
        task.setCallback(new SyncListener(task));
        syncTasks.put(username, task);
        task.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        syncTasks = new HashMap<String, RecordSyncThread>();
        favoritesSync = CollectionSyncManager.getInstance(this);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtils.error("onStart");
        if (intent != null) {
            String username = intent.getStringExtra(EXTRA_USER);
            if (!AccountPreferences.getLogin(getApplicationContext())
                    || TextUtils.isEmpty(username)
                    || !username.equals(AccountPreferences
                            .getUsername(getApplicationContext()))) {
                // username is null when the extra is missing, and the broadcast carries that null.
                broadcastSyncFinish(username);
                return;
            }

            boolean postDataToServer = intent.hasExtra(EXTRA_POST_DATA_TO_SERVER) ? intent
                    .getBooleanExtra(EXTRA_POST_DATA_TO_SERVER, false) : false;
            // 检查当前同步线程是否正在运行
            synchronized (syncTasks) {
                RecordSyncThread task = syncTasks.get(username);
                if (task == null) {
                    startSync(username, postDataToServer);
                } else {
                    // A thread whose getRunning is false is interrupted and replaced. Its later
                    // onFinished then leaves the new entry in place.
                    if (!task.getRunning()) {
                        task.interrupt();
                        startSync(username, postDataToServer);
                    } else {
                        task.setPending(true);
                    }
                }
            }
        }
    }
}
