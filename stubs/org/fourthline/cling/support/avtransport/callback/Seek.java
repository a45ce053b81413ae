// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class Seek extends ActionCallback {
    private final String relativeTimeTarget;

    /** relativeTimeTarget as "h:mm:ss". */
    public Seek(Service service, String relativeTimeTarget) {
        super(new ActionInvocation(service, "Seek"));
        this.relativeTimeTarget = relativeTimeTarget;
    }

    @Override
    protected void perform(ActionInvocation invocation) {
        long seconds = 0;
        for (String part : relativeTimeTarget.split(":")) {
            // Unlike Cling, parses the text, dropping fractions: "1:02:03.5" gives 3723.
            seconds = seconds * 60 + Long.parseLong(part.trim().split("\\.")[0]);
        }
        invocation.getService().setStateVariable("RelativeTimePosition", seconds);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
