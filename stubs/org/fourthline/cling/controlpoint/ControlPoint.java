// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** A search goes out to the network; this stand-in has none, so the registry stays as it is. */
    public void search() {
    }
}
