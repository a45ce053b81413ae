package com.zalnera.dlna.model;

import com.zalnera.dlna.upnp.IUpnpDevice;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.UDAServiceType;

/**
 * IUpnpDevice over a Cling device. Two wrappers are equal when they wrap devices of one UUID.
 */
public class WrapperDevice implements IUpnpDevice {
    private final Device device;

    public WrapperDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public String getUUID() {
        return device.getUdn().getIdentifierString();
    }

    @Override
    public String getFriendlyName() {
        return device.getFriendlyName();
    }

    @Override
    public boolean hasService(String serviceType) {
        return device.findService(new UDAServiceType(serviceType)) != null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WrapperDevice && getUUID().equals(((WrapperDevice) o).getUUID());
    }

    @Override
    public int hashCode() {
        return getUUID().hashCode();
    }

    @Override
    public String toString() {
        return getFriendlyName();
    }
}
