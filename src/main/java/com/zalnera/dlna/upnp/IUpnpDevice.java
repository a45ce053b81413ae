package com.zalnera.dlna.upnp;

/**
 * A device found on the network, as the app shows and selects it.
 */
public interface IUpnpDevice {
    /**
     * The device's unique identifier; WrapperDevice bases equality and hash on it.
     */
    String getUUID();

    String getFriendlyName();

    /**
     * True when the device offers a service of the given UPnP type, such as "AVTransport".
     */
    boolean hasService(String serviceType);
}
