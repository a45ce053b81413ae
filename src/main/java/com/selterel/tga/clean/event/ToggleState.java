/*
 * Wraps an integer state. isActive is true only when the state equals STATE_ON (1), so any other
 * value counts as inactive.
 */
package com.selterel.tga.clean.event;

public class ToggleState {
    public static int STATE_ON = 1;
    public static int STATE_OFF = 0;

    private int state;

    public ToggleState(int state) {
        this.state = state;
    }

    public boolean isActive(){
        return state == STATE_ON ;
    }
}
