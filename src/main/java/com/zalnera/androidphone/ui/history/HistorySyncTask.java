/*
 * Runs one play-history sync off the main thread and reports the result on the main looper. run
 * needs a context, a non-empty username and a logged-in account; it then calls
 * RecordSyncThread.syncType with the shared SyncDao and posts the outcome to the callback, and any
 * failed precondition reports false instead.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.sync.RecordSyncThread;

/***
 * 同步播放记录的线程，结果在主线程回调
 */
public class HistorySyncTask extends Thread{

    public interface SyncCallback{
        public abstract void onResult(boolean success);
    }

    private Context context = null;
    private String username = "";
    private String syncType = "";
    private SyncCallback listener = null;
    
    /**
     * Uses "Recent" as the sync type.
     */
    public HistorySyncTask(Context context, String username, SyncCallback callback){
        this(context, username, "Recent", callback);
    }

    public HistorySyncTask(Context context, String username, String syncType, SyncCallback callback){
        this.context = context;
        this.listener = callback;
        this.username = username;
        this.syncType = syncType;
    }

    /**
     * Posting to the context's main looper makes onResult run on the UI thread; without a listener
     * or context nothing is delivered.
     */
    private void notifyResult(final boolean success) {
        if(listener!=null && context != null) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(success);
                }
            });
        }
    }
    
    @Override
    public void run(){
        if(context!=null && !TextUtils.isEmpty(username) && AccountPreferences.getLogin(context)){
            boolean syncSuccess = false;
            SyncDao dao = SyncDao.getInstance(context);
            RecordSyncThread syncThread = new RecordSyncThread(context, username, false);
            // syncType returns its result directly, so the sync runs on this worker thread before
            // the callback is posted.
            syncSuccess = syncThread.syncType(dao, syncType);

            //同步结果通知
            notifyResult(syncSuccess);

        }else{
            //同步结果通知
            notifyResult(false);
        }
    }
    
    
}
