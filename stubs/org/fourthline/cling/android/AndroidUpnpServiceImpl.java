// Stand-in for the Cling UPnP library, which no registry serves: only the members this program calls.
// The network side is a device: nothing is sent, devices are only those added to the registry.
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

public class AndroidUpnpServiceImpl extends Service {
    /**
     * Cling builds these in onCreate and stops them in onDestroy.
     */
    protected final Registry registry = new Registry();
    protected final ControlPoint controlPoint = new ControlPoint(registry);
    protected final Binder binder = new LocalBinder();

    protected class LocalBinder extends Binder implements AndroidUpnpService {
        public Registry getRegistry() {
            return registry;
        }

        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
