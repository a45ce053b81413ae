// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetVolume extends ActionCallback {
    private final long volume;

    public SetVolume(Service service, long volume) {
        super(new ActionInvocation(service, "SetVolume"));
        this.volume = volume;
    }

    @Override
    protected void perform(ActionInvocation invocation) {
        invocation.getService().setStateVariable("Volume", volume);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
