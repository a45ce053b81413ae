// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;

public abstract class ActionCallback implements Runnable {
    protected final ActionInvocation actionInvocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.actionInvocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return actionInvocation;
    }

    /** The device carries the action out; a device without the service fails it. */
    public void run() {
        if (actionInvocation.getService() == null) {
            failure(actionInvocation, new UpnpResponse(404, "Not Found"), "Service not found");
            return;
        }
        perform(actionInvocation);
        success(actionInvocation);
    }

    /** What the device does on this action. */
    protected abstract void perform(ActionInvocation invocation);

    public abstract void success(ActionInvocation invocation);

    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
