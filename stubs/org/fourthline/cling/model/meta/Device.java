// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final UDN udn;
    private final String friendlyName;
    private final List<Service> services = new ArrayList<Service>();

    public Device(UDN udn, String friendlyName, ServiceType... serviceTypes) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        for (ServiceType type : serviceTypes) {
            services.add(new Service(type));
        }
    }

    public UDN getUdn() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Service findService(ServiceType serviceType) {
        for (Service s : services) {
            if (s.getServiceType().equals(serviceType)) {
                return s;
            }
        }
        return null;
    }
}
