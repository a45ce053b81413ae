/*
 * Passes a PlayItem to registered listeners in the order they were added. The list is created on
 * the first add, so dispatching before any listener exists does nothing.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import java.util.ArrayList;

public class PlayItemDispatcher {

    public interface PlayItemListener{
        void onPlayItem(PlayItem playItem);
    }

    private ArrayList<PlayItemListener> listeners;

    public void addListener(PlayItemListener listener){
        if(listeners == null){
            listeners = new ArrayList<PlayItemListener>();
        }
        // Null and already-registered listeners are skipped, so each listener is called once per
        // dispatch.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void dispatchPlayItem(PlayItem playItem){
        if(listeners != null){
            for(PlayItemListener listener: listeners){
                listener.onPlayItem(playItem);
            }
        }
    }
}
