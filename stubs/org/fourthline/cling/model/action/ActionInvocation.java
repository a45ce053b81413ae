// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.model.action;

import org.fourthline.cling.model.meta.Service;

public class ActionInvocation {
    private final Service service;
    private final String actionName;

    public ActionInvocation(Service service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public Service getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return "(ActionInvocation) " + actionName;
    }
}
