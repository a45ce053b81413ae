// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final List<RegistryListener> listeners = new ArrayList<RegistryListener>();
    private final List<RemoteDevice> devices = new ArrayList<RemoteDevice>();

    public synchronized void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public synchronized Collection<Device> getDevices() {
        return new ArrayList<Device>(devices);
    }

    public synchronized void addDevice(RemoteDevice device) {
        devices.add(device);
        // Listeners run here, under the lock; Cling notifies them on its executor.
        for (RegistryListener l : new ArrayList<RegistryListener>(listeners)) {
            l.remoteDeviceAdded(this, device);
        }
    }

    public synchronized void removeAllRemoteDevices() {
        for (RemoteDevice device : new ArrayList<RemoteDevice>(devices)) {
            devices.remove(device);
            for (RegistryListener l : new ArrayList<RegistryListener>(listeners)) {
                l.remoteDeviceRemoved(this, device);
            }
        }
    }
}
