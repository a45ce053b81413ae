// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
