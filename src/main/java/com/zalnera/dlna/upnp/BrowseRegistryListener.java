package com.zalnera.dlna.upnp;

import com.zalnera.dlna.model.WrapperDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Passes the registry's device events on to one IRegistryListener. Two of these are equal when
 * they pass to the same listener, so a new one can remove an earlier one from the registry.
 */
public class BrowseRegistryListener extends DefaultRegistryListener {
    private final IRegistryListener listener;

    public BrowseRegistryListener(IRegistryListener listener) {
        this.listener = listener;
    }

    @Override
    public void deviceAdded(Registry registry, Device device) {
        // A new wrapper per event; receivers match an added device with its later removal through
        // WrapperDevice's UUID equality.
        listener.deviceAdded(new WrapperDevice(device));
    }

    @Override
    public void deviceRemoved(Registry registry, Device device) {
        listener.deviceRemoved(new WrapperDevice(device));
    }

    @Override
    public boolean equals(Object o) {
        // Compares listener identity, not equals(), so two of these built on one listener are
        // equal.
        return o instanceof BrowseRegistryListener && ((BrowseRegistryListener) o).listener == listener;
    }

    @Override
    public int hashCode() {
        // Uses the listener's own hash, which agrees with equals for the same listener instance.
        return listener == null ? 0 : listener.hashCode();
    }
}
