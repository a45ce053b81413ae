package com.ixraren.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.accountmanager.requestobserver.SNRequestObserver;

import java.net.ServerSocket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNOperateAccountTest {

    @Test
    public void loginWithTheServerDownReportsANetworkError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a port of this machine that nothing listens on
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        final List<Integer> messages = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        final List<JSONObject> results = new ArrayList<JSONObject>();
        SNRequestObserver observer = new SNRequestObserver() {
            @Override
            public void dealWithRequestResult(JSONObject result, int requestType) {
                results.add(result);
            }
        };

        new SNOperateAccount(activity, 1, false, true).operateLogin(observer,
                new URI("http://127.0.0.1:" + port + "/login.do"), handler);
        // Waits up to 200 × 25 ms = 5 s for the first handler message, since the request runs off
        // the main thread.
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The failure arrives only as the handler's what code; the observer gets no result.
        assertEquals(4194305, (int) messages.get(0));
        assertEquals(0, results.size());
        // A failed login leaves the account marked as not logged in.
        assertFalse(SNAccountManager.getAccountStatus(activity));
    }
}
