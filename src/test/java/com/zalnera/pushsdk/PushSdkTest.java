package com.zalnera.pushsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    /**
     * Statuses in the order the listener received them.
     */
    private final List<ConnectStatusCode> statuses = new ArrayList<ConnectStatusCode>();

    private final OnConnectListener listener = new OnConnectListener() {
        @Override
        public void onConnectStatus(ConnectStatusCode status) {
            statuses.add(status);
        }
    };

    /**
     * PushSdk is one shared instance, so it is disconnected after each test to keep state from
     * carrying over.
     */
    @After
    public void tearDown() {
        PushSdk.getInstance().disconnect();
    }

    @Test
    public void connectReportsTheUnreachableGateway() {
        Context app = RuntimeEnvironment.getApplication();
        PushSdk.getInstance().init(app, "app1", "device1");

        PushSdk.getInstance().connect(listener);
        PushSdk.getInstance().setTagListener("news", null);
        // Idling the main looper runs the posted status callbacks. With the gateway unreachable,
        // LoginServerUnavailable must be the only status.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(ConnectStatusCode.LoginServerUnavailable), statuses);
    }

    @Test
    public void losingTheNetworkReportsConnectionLost() {
        Context app = RuntimeEnvironment.getApplication();
        PushSdk.getInstance().init(app, "app1", "device1");
        PushSdk.getInstance().connect(listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Statuses from connecting are dropped, so only the reaction to the network change is
        // checked.
        statuses.clear();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus a connectivity broadcast must yield exactly one ConnectLost.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(ConnectStatusCode.ConnectLost), statuses);
    }
}
