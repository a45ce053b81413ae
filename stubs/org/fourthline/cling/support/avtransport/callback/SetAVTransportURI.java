// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.TransportState;

public abstract class SetAVTransportURI extends ActionCallback {
    private final String uri;
    private final String metadata;

    public SetAVTransportURI(Service service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        this.uri = uri;
        this.metadata = metadata;
    }

    @Override
    protected void perform(ActionInvocation invocation) {
        Service s = invocation.getService();
        s.setStateVariable("AVTransportURI", uri);
        s.setStateVariable("AVTransportURIMetaData", metadata);
        s.setStateVariable("TransportState", TransportState.STOPPED);
        s.setStateVariable("RelativeTimePosition", 0L);
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
