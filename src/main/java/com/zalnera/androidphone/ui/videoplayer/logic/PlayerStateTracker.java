/*
 * Turns player message codes into a small state machine and reports each change of state, together
 * with the URL, to Helpers.changeStatus.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import android.text.TextUtils;

import com.zalnera.android.download.provider.Helpers;

public class PlayerStateTracker {
    
    private static int STATE_IDLE = 0;
    private static int STATE_PLAYING = 1;
    private static int STATE_BUFFERING = 2;
    private static int STATE_PAUSED = 3;
    
    /**
     * Starts at -1, outside the four states, so the first 7 or 10 received always counts as a
     * change.
     */
    private int state = -1;
    private String url;
    
    public PlayerStateTracker(String u) {
        url = u;
    }
    
    public void updateState(int msg) {
        int oldState = state;
        // Codes 8, 701 and 702 apply only from the state each one checks and are otherwise
        // ignored; 7 and 10 apply from any state.
        if (msg == 7) {
            state = STATE_PLAYING;
        } else if (msg == 8 && state == STATE_PLAYING) {
            state = STATE_PAUSED;
        } else if (msg == 701 && state == STATE_PLAYING) {
            state = STATE_BUFFERING;
        } else if (msg == 702 && state == STATE_BUFFERING) {
            state = STATE_PLAYING;
        } else if (msg == 10) {
            state = STATE_IDLE;
        }
        
        // Nothing is reported when the state is unchanged or the URL is empty.
        if (oldState != state && !TextUtils.isEmpty(url)) {
            Helpers.changeStatus(state, url);
        }
        
    }
    

}
