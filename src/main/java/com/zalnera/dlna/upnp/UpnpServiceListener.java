/*
 * Bridges an Android connection to the Cling UPnP service with app-level registry listeners.
 * Listeners added before the service binds wait in mWaitingListener; onServiceConnected attaches
 * them and then starts a device search, while later additions attach at once. Attaching also
 * reports every device already in the registry to that listener as a WrapperDevice. While no
 * service is bound, queries return empty lists and refresh or removal calls leave the registry
 * alone; Cling exceptions are logged, not rethrown.
 */
package com.zalnera.dlna.upnp;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnera.dlna.filter.ICallableFilter;
import com.zalnera.dlna.model.WrapperDevice;
import com.zalnera.dlna.util.LogUtils;

import java.util.ArrayList;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.model.meta.Device;

public class UpnpServiceListener implements IServiceListener
{
    private static final String TAG = "UpnpServiceListener";
    
    private AndroidUpnpService mUpnpInterface;
    /**
     * Listeners registered while no service is bound; onServiceConnected attaches each one in
     * insertion order.
     */
    private ArrayList<IRegistryListener> mWaitingListener = 
        new ArrayList<IRegistryListener>();
    
    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            try {
                // The cast assumes the binder is an AndroidUpnpService; a ClassCastException is
                // caught below and only logged.
                mUpnpInterface = (AndroidUpnpService) service;
                if (mUpnpInterface != null) {
                    for (IRegistryListener listener : mWaitingListener) {
                        addListenerSafe(listener);
                    }
                    // The search starts only after the queued listeners are attached, so devices
                    // answering it reach them.
                    mUpnpInterface.getControlPoint().search();
                }
            } catch (Exception e) {
                LogUtils.error(TAG + e);
            }
        }
        
        public void onServiceDisconnected(ComponentName arg0) {
            // With the reference cleared, addListener and removeListener go back to working on the
            // waiting list and the other calls do nothing.
            mUpnpInterface = null;
        }
    };
    
    private void addListenerSafe(IRegistryListener listener) {
        try {
            BrowseRegistryListener registryListener = new BrowseRegistryListener(listener);            
            mUpnpInterface.getRegistry().addListener(registryListener);

            // Devices the registry already holds are reported straight away, so a listener
            // attached late still learns of them.
            for (Device device : mUpnpInterface.getRegistry()
                    .getDevices()) {
                listener.deviceAdded(new WrapperDevice(device));
            }
        } catch (Exception e) {
            LogUtils.error(TAG + e);
        }
    }
    
    private void removeListenerSafe(IRegistryListener listener) {
        try {
            BrowseRegistryListener registryListener = new BrowseRegistryListener(listener);
            mUpnpInterface.getRegistry().removeListener(registryListener);
        } catch (Exception e) {
            LogUtils.error(TAG + e);
        }
    }

	public void addListener(IRegistryListener listener) {
        if (mUpnpInterface != null) {
            addListenerSafe(listener);
        } else {
            mWaitingListener.add(listener);
        }
	}

	/**
	 * One filter instance is reused: setDevice loads each device before call() decides. The result
	 * is empty while unbound; if an exception stops the loop, devices accepted before it are still
	 * returned.
	 */
	public ArrayList<IUpnpDevice> getFilteredDeviceList(ICallableFilter filter) {
        ArrayList<IUpnpDevice> devices = new ArrayList<IUpnpDevice>();
        try {
            if (mUpnpInterface != null 
                    && mUpnpInterface.getRegistry() != null) {
                for (Device device : mUpnpInterface.getRegistry()
                        .getDevices()) {
                    WrapperDevice d = new WrapperDevice(device);
                    filter.setDevice(d);
                    if (filter.call()) {
                        devices.add(d);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG + e);
        }

        return devices;
	}

	/**
	 * Callers pass this connection to the Android bind call; mUpnpInterface is set only once that
	 * binding connects.
	 */
	public 	ServiceConnection getServiceConnection() {
		return conn;
	}

	public AndroidUpnpService getUpnpService() {
		return mUpnpInterface;
	}

	public void refresh() {
	    if (mUpnpInterface != null) {
	        try {
	            mUpnpInterface.getControlPoint().search();
	        } catch (Exception e) {
	            LogUtils.error(TAG + e);
	        }
	    }
	}

	public void removeAllRemoteDevices() {
	    if (mUpnpInterface != null) {
            try {
                mUpnpInterface.getRegistry().removeAllRemoteDevices();
            } catch (Exception e) {
                LogUtils.error(TAG + e);
            }
        }
	}

	public void removeListener(IRegistryListener listener) {
        if (mUpnpInterface != null) {
            removeListenerSafe(listener);
        } else {
            mWaitingListener.remove(listener);
        }
	}
}
