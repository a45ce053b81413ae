/*
 * Sets up a Cling UPnP service under Robolectric, adds a remote device offering AVTransport and
 * RenderingControl, and casts a PlayItem to it through DmcController. The assertions read the
 * device's AVTransport state variables: the URI the renderer received and its transport state.
 * PlayingDeviceRegistry's static map and the file server are reset in tearDown, so one test's cast
 * does not carry into the next. A raw socket GET checks what the file server returns for the cast
 * path and for another file in the same directory.
 */
package com.zalnera.androidphone.ui.ms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalnera.androidphone.ui.ms.dmc.cling.DmcController;
import com.zalnera.androidphone.ui.ms.dmc.cling.RenderState;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IUpnpDevice;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * Casting: a renderer that the Cling stand-in's registry holds gets the play address and the play
 * action; a local file that is gone is not sent; the file server serves the cast file and no other.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * These are kept as fields so tearDown can stop what cast started.
     */
    private DlnaSDK sdk;
    private DmcController controller;

    @After
    public void tearDown() {
        // controller stays null if cast failed before building it, hence the check.
        if (controller != null) controller.terminate();
        PlayingDeviceRegistry.devices.clear();
        DlnaFileServer.stop();
        sdk.stop();
    }

    /** Finds the renderer and casts the item to it, as the play history's cast does; gives its transport. */
    private Service cast(PlayItem item) {
        // The counter is reset so that the value read after the cast reflects only this cast.
        PlayingDeviceRegistry.count = 0;
        Application app = RuntimeEnvironment.getApplication();
        AndroidUpnpServiceImpl service = Robolectric.setupService(AndroidUpnpServiceImpl.class);
        // A bind intent for AndroidUpnpServiceImpl is answered with the binder of the service set
        // up here, so the SDK's bindService connects inside the test process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AndroidUpnpServiceImpl.class),
                new ComponentName(app, AndroidUpnpServiceImpl.class), service.onBind(null));
        sdk = DlnaSDK.getInstance();
        sdk.init(app);
        // Lets the service connection callback posted to the main looper run before the registry
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        // The renderer offers AVTransport and RenderingControl, and the count assertion below
        // checks that CallableRenderFilter accepts it.
        RemoteDevice tv = new RemoteDevice(new UDN("uuid:tv"), "Living room TV",
                new UDAServiceType("AVTransport"), new UDAServiceType("RenderingControl"));
        sdk.getUpnpService().getRegistry().addDevice(tv);

        List<IUpnpDevice> renderers = sdk.getUpnpServiceController().getServiceListener()
                .getFilteredDeviceList(new CallableRenderFilter());
        // Exactly one renderer must be found, so the cast below has a single, known target.
        assertEquals(1, renderers.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayingDevice playing = new PlayingDevice();
        playing.mCurrentRenderDevice = renderers.get(0);
        playing.playItem = item;
        // The entry is registered under the renderer's UUID before the controller is built.
        PlayingDeviceRegistry.devices.put(renderers.get(0).getUUID(), playing);
        RenderState state = new RenderState();
        state.playingDevice = playing;
        controller = new DmcController(activity, state, null, null, false);
        // Half a second of looper time lets the controller's posted steps send the URI and the
        // play action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return tv.findService(new UDAServiceType("AVTransport"));
    }

    @Test
    public void aFoundRendererIsSentTheAddressAndPlay() {
        Service transport = cast(new PlayItem(Uri.parse("http://127.0.0.1:1/movie.mp4")));

        assertEquals("http://127.0.0.1:1/movie.mp4", transport.getStateVariable("AVTransportURI", null));
        assertEquals(TransportState.PLAYING, transport.getStateVariable("TransportState", null));
    }

    @Test
    public void aMissingLocalFileIsNotSent() {
        Service transport = cast(new PlayItem(Uri.fromFile(new File("/no/such/movie.mp4"))));

        assertNull(transport.getStateVariable("AVTransportURI", null));
        assertNull(transport.getStateVariable("TransportState", null));
        // With no URI sent, the counter still goes from the 0 set in cast to 2, and the test pins
        // that value.
        assertEquals(2, PlayingDeviceRegistry.count);
    }

    /** The status line and body that the cast file server gives for GET path (the path of a URL it handed out). */
    private static String get(int port, String path) throws IOException {
        // Opens a loopback socket to the server's port; readAllBytes reads until the server closes
        // the connection, so the call returns only once the server ends its response.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
            OutputStream out = socket.getOutputStream();
            out.write(("GET " + path + " HTTP/1.1\r\nHost: tv\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = socket.getInputStream();
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Joins the status line (up to the first CRLF) with the body (after the blank line),
            // so "HTTP/1.1 200 OK\r\n...\r\n\r\nthe movie" becomes "HTTP/1.1 200 OK|the movie".
            return answer.substring(0, answer.indexOf("\r\n")) + "|" + answer.substring(answer.indexOf("\r\n\r\n") + 4);
        }
    }

    @Test
    public void onlyTheCastFileIsServed() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File movie = new File(dir, "movie.mp4");
        Files.write(movie.toPath(), "the movie".getBytes(StandardCharsets.UTF_8));
        // A second file is written in the same directory so the server can be asked for something
        // it was never given.
        Files.write(new File(dir, "notes.txt").toPath(), "not shared".getBytes(StandardCharsets.UTF_8));

        Service transport = cast(new PlayItem(Uri.fromFile(movie)));

        // The URI the renderer received is parsed to get the port and encoded path of the server's
        // address.
        Uri address = Uri.parse((String) transport.getStateVariable("AVTransportURI", null));
        assertEquals(TransportState.PLAYING, transport.getStateVariable("TransportState", null));
        assertEquals("HTTP/1.1 200 OK|the movie", get(address.getPort(), address.getEncodedPath()));
        // Asking for the other file by its absolute path must give 404 with an empty body, even
        // though it sits beside the movie.
        assertEquals("HTTP/1.1 404 Not Found|", get(address.getPort(), new File(dir, "notes.txt").getPath()));
    }
}
