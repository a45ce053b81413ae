package com.zalnera.dlna.upnp;

/**
 * Hears from RendererDiscovery of renderer devices as they appear and disappear.
 */
public interface IDeviceDiscoveryObserver {
    void addedDevice(IUpnpDevice device);

    void removedDevice(IUpnpDevice device);
}
