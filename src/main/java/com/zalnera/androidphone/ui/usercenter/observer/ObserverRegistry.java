/*
 * Keeps one shared set of RegistryObserver objects and passes search, network and push events on
 * to them. register and unregister take a WeakReference but store or remove the object it points
 * to, so an entry stays until unregistered, and a duplicate is stored once. Search and network
 * events reach every observer; push events reach only those that also implement
 * UserCenterStateObserver. Only getInstance is synchronized.
 */
package com.zalnera.androidphone.ui.usercenter.observer;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 注册回调
 */
public class ObserverRegistry {
    public Set<RegistryObserver> observers;
    public static ObserverRegistry instance;

    private ObserverRegistry() {
        observers = new HashSet<>();
    }

    public static ObserverRegistry getInstance() {
        // Lazy creation is done under the class lock so two threads calling at once both get the
        // same instance.
        synchronized (ObserverRegistry.class) {
            if (instance == null) {
                instance = new ObserverRegistry();
            }
        }
        return instance;
    }

    public void register(WeakReference<RegistryObserver> observer) {
        if (observers == null) return;
        if (observer == null) return;
        // A reference whose object is already gone is ignored.
        if (observer.get() == null) return;
        observers.add(observer.get());
    }

    public void notifySearchBegin() {
        for (RegistryObserver observer : observers) {
            if (observer == null) continue;
            observer.onSearchBegin();
        }
    }

    public void unregister(WeakReference<RegistryObserver> observer) {
        if (observers == null) return;
        if (observer == null) return;
        if (observer.get() == null) return;
        observers.remove(observer.get());
    }

    public void notifySearchEnd() {
        for (RegistryObserver observer : observers) {
            if (observer == null) continue;
            observer.onSearchEnd();
        }
    }
    public void notifyNetworkChanged() {
        for (RegistryObserver observer : observers) {
            if (observer == null) continue;
            observer.onNetworkChanged();
        }
    }

    public void notifyPushSuccess() {
        for (RegistryObserver observer : observers) {
            // Observers that do not implement UserCenterStateObserver are skipped for push
            // results.
            if (observer instanceof UserCenterStateObserver) {
                ((UserCenterStateObserver) observer).onStateEnter();
            }
        }
    }

    public void notifyPushFailed() {
        for (RegistryObserver observer : observers) {
            if (observer instanceof UserCenterStateObserver) {
                ((UserCenterStateObserver) observer).onStateExit();
            }
        }
    }
}
