package com.zalnera.androidphone.ui.videoplayer.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs while a player plays audio in the background (AudioBackManager starts it with the ongoing
 * notification and stops it when the notification goes), so that the process keeps its priority.
 */
public class AudioBackService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky: if the process is killed the system does not recreate the service, so only a
        // new start brings it back.
        return START_NOT_STICKY;
    }
}
