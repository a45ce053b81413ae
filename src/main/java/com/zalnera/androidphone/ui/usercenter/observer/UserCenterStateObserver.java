package com.zalnera.androidphone.ui.usercenter.observer;

/**
 * A view that follows whether a video was pushed to a device (cast): entered when the push
 * succeeds, left when it fails; a network change redraws it. It takes no part in device search.
 */
public interface UserCenterStateObserver extends RegistryObserver {

    void onStateEnter();

    void onStateExit();

    void refreshView();

    @Override
    default void onSearchBegin() {
    }

    @Override
    default void onSearchEnd() {
    }

    @Override
    default void onNetworkChanged() {
        // A network change only redraws; it neither enters nor leaves the state.
        refreshView();
    }
}
