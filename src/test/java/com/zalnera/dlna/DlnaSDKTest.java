package com.zalnera.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IDeviceDiscoveryObserver;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DlnaSDKTest {
    @Test
    public void findsRenderersAndSelectsOne() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidUpnpServiceImpl service = Robolectric.setupService(AndroidUpnpServiceImpl.class);
        IBinder binder = service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(app, AndroidUpnpServiceImpl.class),
                new ComponentName(app, AndroidUpnpServiceImpl.class), binder);

        DlnaSDK sdk = DlnaSDK.getInstance();
        sdk.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdk.isStarted());
        assertNotNull(sdk.getControlPoint());

        UpnpServiceController controller = sdk.getUpnpServiceController();
        final List<String> found = new ArrayList<>();
        controller.getRendererDiscovery().addObserver(new IDeviceDiscoveryObserver() {
            public void addedDevice(IUpnpDevice device) {
                found.add(device.getFriendlyName());
            }

            public void removedDevice(IUpnpDevice device) {
                found.remove(device.getFriendlyName());
            }
        });
        sdk.getUpnpService().getRegistry().addDevice(new RemoteDevice(new UDN("uuid:tv"), "Living room TV",
                new UDAServiceType("AVTransport"), new UDAServiceType("RenderingControl")));
        sdk.getUpnpService().getRegistry().addDevice(new RemoteDevice(new UDN("uuid:nas"), "NAS",
                new UDAServiceType("ContentDirectory")));
        assertEquals("[Living room TV]", found.toString());

        ArrayList<IUpnpDevice> renderers = controller.getServiceListener().getFilteredDeviceList(new CallableRenderFilter());
        assertEquals(1, renderers.size());
        final List<Object> selected = new ArrayList<>();
        controller.addSelectedRendererObserver((o, arg) -> selected.add(arg));
        controller.setSelectedRenderer(renderers.get(0), false);
        controller.setSelectedRenderer(renderers.get(0), false);
        assertEquals(1, selected.size());
        assertEquals("uuid:tv", controller.getSelectedRenderer().getUUID());

        controller.getServiceListener().removeAllRemoteDevices();
        assertTrue(found.isEmpty());
        sdk.stop();
    }
}
