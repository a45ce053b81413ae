package com.zalnera.dlna.filter;

import com.zalnera.dlna.upnp.IUpnpDevice;

/**
 * Lets through the devices that can render: those with an AVTransport service.
 */
public class CallableRenderFilter implements ICallableFilter {
    private IUpnpDevice device;

    @Override
    public void setDevice(IUpnpDevice device) {
        this.device = device;
    }

    /**
     * False until setDevice() is given a device, so call() before that rejects.
     */
    @Override
    public Boolean call() {
        return device != null && device.hasService("AVTransport");
    }
}
