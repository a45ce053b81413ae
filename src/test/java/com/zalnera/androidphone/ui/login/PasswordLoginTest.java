package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The password login asks the passport server (here on 127.0.0.1 through PptvLoginTask's passport
 * host): a wrong password shows the server's message and keeps the page; a right one logs the user
 * in and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private String savedHost;

    @Before
    public void pointTheLoginAtTheServer() {
        // passportHost is static, so it is saved and restored after each test. Otherwise later
        // tests would call a server the rule has closed.
        savedHost = PptvLoginTask.passportHost;
        PptvLoginTask.passportHost = "http://" + local.server.hostPort();
    }

    @After
    public void restoreTheHost() {
        PptvLoginTask.passportHost = savedHost;
    }

    private LoginActivity submit(String password) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("extra_login_Type", UserType.PPTV.toString());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.username_field)).setText("13800138000");
        ((TextView) activity.findViewById(R.id.password_field)).setText(password);
        activity.findViewById(R.id.suning_login_tv).performClick();
        // The rule makes the server the proxy too, so the request names the whole address.
        LocalHttpServer.Received asked = local.server.take(local.server.url("/exLogin.do"));
        assertNotNull(asked);
        // The username travels in the query string. The path is the failure message, so a mismatch
        // shows what was sent.
        assertTrue(asked.path, asked.path.contains("username=13800138000"));
        return activity;
    }

    /**
     * Polls up to 100 × 100 ms = 10 s. It returns as soon as the activity finishes (the toast may
     * then be null) or a non-empty toast shows, and returns null on time-out.
     */
    private static String waitForToastOrFinish(LoginActivity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            String toast = LoginFormTest.toastText(activity);
            if (activity.isFinishing() || (toast != null && !toast.isEmpty())) {
                return toast;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndARightOneLogsIn() throws Exception {
        // The message comes URL-encoded and the page shows it decoded: "Wrong%20password" becomes
        // "Wrong password".
        local.server.reply("/exLogin.do", 200, "{\"errorCode\":5,\"message\":\"Wrong%20password\"}");
        LoginActivity activity = submit("wrong");
        assertEquals("Wrong password", waitForToastOrFinish(activity));
        assertFalse(activity.isFinishing());
        assertFalse(AccountPreferences.getLogin(activity));

        // Replaces the reply for the same path. errorCode 0 with tokens and a profile logs in, and
        // the profile's username is stored.
        local.server.reply("/exLogin.do", 200, "{\"errorCode\":0,\"message\":\"ok\",\"result\":{\"token\":\"tk1\","
                + "\"refreshToken\":\"rt1\",\"userprofile\":{\"username\":\"harbour\"}}}");
        activity = submit("right");
        // The return value is ignored; only isFinishing() matters for a good login.
        waitForToastOrFinish(activity);
        assertTrue(activity.isFinishing());
        assertTrue(AccountPreferences.getLogin(activity));
        assertEquals("harbour", AccountPreferences.getUsername(activity));
    }
}
