/*
 * Wraps a UPnP device as a model whose equality, hash code and text all come from the wrapped
 * device, so two wrappers of the same device compare equal.
 */
package com.zalnera.androidphone.ui.ms.model;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.dlna.upnp.IUpnpDevice;

public class RenderDevice extends BaseModel {
    private IUpnpDevice device;

    public RenderDevice(IUpnpDevice device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (device == null || o == null || getClass() != o.getClass()) {
            return false;
        }

        RenderDevice that = (RenderDevice) o;
        return device.equals(that.getDevice());

    }

    @Override
    public int hashCode() {
        // A null device hashes to -1.
        return device == null ? -1 : device.hashCode();
    }

    public IUpnpDevice getDevice() {
        return device;
    }

    public void setDevice(IUpnpDevice device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return device == null ? "" : device.toString();
    }

}
