// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.model.types;

public class ServiceType {
    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && ((ServiceType) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
