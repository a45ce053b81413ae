package com.zalnera.dlna.filter;

import com.zalnera.dlna.upnp.IUpnpDevice;

import java.util.concurrent.Callable;

/**
 * A device test: set the device first, then call() says whether it passes.
 */
public interface ICallableFilter extends Callable<Boolean> {
    void setDevice(IUpnpDevice device);

    Boolean call();
}
