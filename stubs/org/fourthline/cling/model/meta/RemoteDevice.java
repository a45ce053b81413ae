// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;

public class RemoteDevice extends Device {
    public RemoteDevice(UDN udn, String friendlyName, ServiceType... serviceTypes) {
        super(udn, friendlyName, serviceTypes);
    }
}
