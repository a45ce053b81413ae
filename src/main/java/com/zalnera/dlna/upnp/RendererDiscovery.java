package com.zalnera.dlna.upnp;

import java.util.ArrayList;

/**
 * Keeps the observers of renderer devices: a device that offers AVTransport is passed on to each
 * observer as it comes and goes.
 */
public class RendererDiscovery implements IRegistryListener {
    private final ArrayList<IDeviceDiscoveryObserver> observers = new ArrayList<IDeviceDiscoveryObserver>();

    /**
     * Adding the same observer twice has no effect.
     */
    public void addObserver(IDeviceDiscoveryObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(IDeviceDiscoveryObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void deviceAdded(IUpnpDevice device) {
        if (device.hasService("AVTransport")) {
            // Iterates a copy, so an observer may add or remove observers from inside its
            // callback.
            for (IDeviceDiscoveryObserver o : new ArrayList<IDeviceDiscoveryObserver>(observers)) {
                o.addedDevice(device);
            }
        }
    }

    @Override
    public void deviceRemoved(IUpnpDevice device) {
        // Only devices with AVTransport are reported removed, matching the ones reported added.
        if (device.hasService("AVTransport")) {
            for (IDeviceDiscoveryObserver o : new ArrayList<IDeviceDiscoveryObserver>(observers)) {
                o.removedDevice(device);
            }
        }
    }
}
