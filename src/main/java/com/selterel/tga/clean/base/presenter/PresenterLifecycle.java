package com.selterel.tga.clean.base.presenter;

/**
 * What a screen, dialog or layout calls on its presenter as it goes through its lifecycle.
 */
public interface PresenterLifecycle<V> {

    /**
     * Drops the view; results that arrive later are not delivered.
     */
    void detachView();

    /**
     * firstResume is true only on the first resume of the screen.
     */
    void onResume(boolean firstResume);

    void onPause();
}
