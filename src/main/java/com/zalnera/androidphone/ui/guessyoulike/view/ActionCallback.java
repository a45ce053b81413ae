/*
 * Interface for show, hide and reset events, plus a nested implementation whose three methods do
 * nothing, for callers that need no reaction.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

public interface ActionCallback {
    void onShow();
    void onHide();
    void onReset();

    public static class EmptyActionCallback implements ActionCallback {

        @Override
        public void onShow() {

        }

        @Override
        public void onHide() {

        }

        @Override
        public void onReset() {

        }
    }
}
