package com.zalnera.dlna.upnp;

import android.content.ServiceConnection;

import com.zalnera.dlna.filter.ICallableFilter;

import org.fourthline.cling.android.AndroidUpnpService;

import java.util.ArrayList;

/**
 * The UPnP service side: registry listeners, device lists filtered by an ICallableFilter, the
 * connection for binding, and refresh.
 */
public interface IServiceListener {
    void addListener(IRegistryListener listener);

    void removeListener(IRegistryListener listener);

    ArrayList<IUpnpDevice> getFilteredDeviceList(ICallableFilter filter);

    ServiceConnection getServiceConnection();

    AndroidUpnpService getUpnpService();

    void refresh();

    void removeAllRemoteDevices();
}
