/*
 * Sends each change to a VideoEx out to the registered listeners. addListener creates the list on
 * first use. notifyListeners calls the listeners in the order they were added, and does nothing
 * before the first one is registered.
 */
package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.model.VideoEx;

import java.util.ArrayList;

public class VideoExNotifier {
    private ArrayList<VideoExListener> listeners;


    public void notifyListeners(VideoEx videoEx) {
        if (listeners != null) {
            for (VideoExListener listener : listeners) {
                listener.onVideoExChanged(videoEx);
            }
        }
    }

    public void addListener(VideoExListener videoListener) {
        if (listeners == null) {
            listeners = new ArrayList<VideoExListener>();
        }
        if (listeners != null) {
            listeners.add(videoListener);
        }

    }

    public interface  VideoExListener {
        void onVideoExChanged(VideoEx videoEx);
    }
}
