// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The renderer on the network is a device: this one keeps its transport state in the Service and
// answers every action at once, with success, on the calling thread.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.PositionInfo;

/** The renderer stand-in has tracks of one hour; the position is the last one sought. */
public abstract class GetPositionInfo extends ActionCallback {
    static final long TRACK_SECONDS = 3600;

    public GetPositionInfo(Service service) {
        super(new ActionInvocation(service, "GetPositionInfo"));
    }

    @Override
    protected void perform(ActionInvocation invocation) {
    }

    @Override
    public void success(ActionInvocation invocation) {
        Service s = invocation.getService();
        boolean hasTrack = s.getStateVariable("AVTransportURI", null) != null;
        received(invocation, new PositionInfo(hasTrack ? TRACK_SECONDS : 0,
                (Long) s.getStateVariable("RelativeTimePosition", 0L)));
    }

    public abstract void received(ActionInvocation invocation, PositionInfo positionInfo);
}
