package com.zalnera.dlna.upnp;

import java.util.Observable;

/**
 * Observable whose changed flag can be set from outside, so a holder of state can mark itself
 * changed before notifying.
 */
public class UpnpObservable extends Observable {
    /**
     * Public so callers can mark a change; Observable notifies only after setChanged() and clears
     * the flag afterwards.
     */
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
