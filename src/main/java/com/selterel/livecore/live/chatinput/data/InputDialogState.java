/*
 * A mutable flag for whether the input dialog is visible; it defaults to false.
 */
package com.selterel.livecore.live.chatinput.data;

public class InputDialogState {
    boolean visible;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }
}
