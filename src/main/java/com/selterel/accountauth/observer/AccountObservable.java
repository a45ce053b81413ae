package com.selterel.accountauth.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered observers when the login state changes. */
public class AccountObservable {

    public interface AccountObserver {
        /** loginStatus: 0 after a login. */
        void update(int loginStatus);
    }

    /**
     * Copy-on-write: notifyAllObserver loops over a snapshot, so observers may register or remove
     * themselves during a notification.
     */
    private final List<AccountObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(AccountObserver observer) {
        // Null and repeated registrations are ignored, so each observer is told once per
        // notification.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(AccountObserver observer) {
        observers.remove(observer);
    }

    public void notifyAllObserver(int loginStatus) {
        for (AccountObserver observer : observers) {
            observer.update(loginStatus);
        }
    }
}
