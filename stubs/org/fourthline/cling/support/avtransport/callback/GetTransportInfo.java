// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportState;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(Service service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
    }

    @Override
    protected void perform(ActionInvocation invocation) {
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, new TransportInfo((TransportState) invocation.getService()
                .getStateVariable("TransportState", TransportState.NO_MEDIA_PRESENT)));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
