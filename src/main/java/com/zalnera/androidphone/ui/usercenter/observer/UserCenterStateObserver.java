package com.zalnera.androidphone.ui.usercenter.observer;

/**
 * A view that follows whether a video was pushed to a device (cast): entered when the push
 * succeeds, left when it fails. It takes no part in device search or network changes.
 */
public interface UserCenterStateObserver extends RegistryObserver {

    void onStateEnter();

    void onStateExit();

    @Override
    default void onSearchBegin() {
    }

    @Override
    default void onSearchEnd() {
    }

    @Override
    default void onNetworkChanged() {
    }
}
