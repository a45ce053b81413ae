package com.zalnera.dlna.upnp;

/**
 * Hears of every device the registry adds or removes, with no filtering.
 */
public interface IRegistryListener {
    void deviceAdded(IUpnpDevice device);

    void deviceRemoved(IUpnpDevice device);
}
