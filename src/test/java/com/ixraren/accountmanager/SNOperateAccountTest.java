/*
 * Checks the account flows against a fake account service and a local HTTP server. Logoffs from
 * FileUploadAsyncTask and SNOperateAccount must bind the service and call removeAccount once. A
 * login to a port with no listener must report through the handler, with no result and no
 * signed-in state. Each test polls, sleeping and draining the main looper, until what it needs
 * appears or about 5 s pass.
 */
package com.ixraren.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixraren.account.aidl.ISNAccountManagerService;
import com.ixraren.account.aidl.ISNHttpListener;
import com.ixraren.accountmanager.requestobserver.SNRequestObserver;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SNOperateAccountTest {

    /** The account app's service for the logoff action, as the device resolves it; it counts the removals. */
    private static List<String> accountServiceRemovals() throws Exception {
        final List<String> removals = new ArrayList<String>();
        ComponentName accounts = new ComponentName("com.ixraren.account", "com.ixraren.account.services.AccountManagerService");
        // Registering the service with an intent filter for the action lets the package manager
        // resolve it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(accounts);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(accounts,
                new IntentFilter("com.ixraren.account.services.AccountManager"));
        // A bindService for this action and component then connects to the stub below, so its
        // removeAccount records each removal in the returned list.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.ixraren.account.services.AccountManager").setComponent(accounts), accounts,
                new ISNAccountManagerService.Stub() {
                    // The other stub methods return fixed values and do nothing else.
                    public String getAccountName() { return "user"; }
                    public String getAccountPassword() { return ""; }
                    public boolean login(Bundle bundle, ISNHttpListener listener) { return false; }
                    public void removeAccount() { removals.add("user"); }
                });
        return removals;
    }

    private HttpServer server;

    @After
    public void stop() {
        // Only tests that started a server have one to stop.
        if (server != null) server.stop(0);
    }

    /** A server on this machine that answers every request with a successful logoff. */
    private URI logoffServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The "/" context answers every path, so the "/logout.do" in the returned URI only names
        // the request; the body is JSON with an empty errorCode.
        server.createContext("/", ex -> {
            byte[] b = "{\"errorCode\":\"\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        return new URI("http://127.0.0.1:" + server.getAddress().getPort() + "/logout.do");
    }

    private static void waitFor(List<?> list) throws Exception {
        // Runs at most 200 rounds of 25 ms, about 5 s, and idling the main looper runs callbacks
        // posted to it, such as the service connection.
        for (int i = 0; i < 200 && list.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFileTaskLogoffThatBindsTheAccountServiceRemovesTheAccount() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> removals = accountServiceRemovals();
        // A temporary file is attached before the task runs against the logoff server.
        FileUploadAsyncTask task = new FileUploadAsyncTask(activity, null, 2, null, 5000, false, false, false, null, true);
        File file = File.createTempFile("avatar", ".jpg");
        task.setFile(file);
        task.execute(logoffServer());
        waitFor(removals);
        // One removal means the logoff bound the account service and asked it to remove the
        // account exactly once.
        assertEquals(1, removals.size());
    }

    @Test
    public void aLogoffThatDeletesTheOtherTokensRemovesTheAccountThroughTheAccountService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> removals = accountServiceRemovals();
        new SNOperateAccount(activity, 2, false, true).operateLogoff(null, logoffServer(), null, false, true);
        waitFor(removals);
        assertEquals(1, removals.size());
    }

    @Test
    public void loginWithTheServerDownReportsANetworkError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a port of this machine that nothing listens on
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        // The port is closed again, so a connection to it is refused.
        socket.close();
        final List<Integer> messages = new ArrayList<Integer>();
        // The handler records only each message's what code.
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
        for (int i = 0; i < 200 && messages.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first message must carry exactly this code, no result may reach the observer, and
        // the account status must stay false.
        assertEquals(4194305, (int) messages.get(0));
        assertEquals(0, results.size());
        assertFalse(SNAccountManager.getAccountStatus(activity));
    }
}
