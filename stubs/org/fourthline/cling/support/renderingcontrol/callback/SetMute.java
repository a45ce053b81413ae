// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.renderingcontrol.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;

public abstract class SetMute extends ActionCallback {
    private final boolean mute;

    public SetMute(Service service, boolean mute) {
        super(new ActionInvocation(service, "SetMute"));
        this.mute = mute;
    }

    @Override
    protected void perform(ActionInvocation invocation) {
        invocation.getService().setStateVariable("Mute", mute);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
