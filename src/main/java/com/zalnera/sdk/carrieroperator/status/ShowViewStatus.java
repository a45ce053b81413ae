/*
 * A ConfirmStatus that pairs the tip text with a View supplied by the caller, returned unchanged
 * by getPlayView.
 */
package com.zalnera.sdk.carrieroperator.status;

import android.view.View;

public class ShowViewStatus extends ConfirmStatus {

    private View playView;

    public ShowViewStatus(String message, View playView) {
        super(message);
        this.playView = playView;
    }

    public View getPlayView() {
        return playView;
    }
}
