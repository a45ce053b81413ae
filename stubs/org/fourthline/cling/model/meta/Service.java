// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

import java.util.HashMap;
import java.util.Map;

public class Service {
    private final ServiceType serviceType;
    private final Map<String, Object> stateVariables = new HashMap<String, Object>();

    public Service(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /** The device's value of a state variable, or def when it has none. */
    public synchronized Object getStateVariable(String name, Object def) {
        Object v = stateVariables.get(name);
        return v == null ? def : v;
    }

    public synchronized void setStateVariable(String name, Object value) {
        stateVariables.put(name, value);
    }
}
