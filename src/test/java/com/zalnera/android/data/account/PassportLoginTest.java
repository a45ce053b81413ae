package com.zalnera.android.data.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selterel.tga.sdk.SdkConfig;
import com.zalnera.android.data.model.User;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.login.AuthBaseTask;
import com.zalnera.androidphone.ui.login.PptvLoginTask;
import com.zalnera.androidphone.ui.login.UserType;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The passport's password login call, run as the login page starts it: the passport host (the
 * task's passportHost setting) and the follow-up account requests (through the JVM proxy) are
 * answered by a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportLoginTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /**
     * Blocks up to 30 s for the task, then runs the main looper's pending work so the result has
     * reached the listener before outcome is read.
     */
    private String[] login(Context context, String password) throws Exception {
        // [0] holds the result as "true" or "false"; [1] holds the message.
        final String[] outcome = new String[2];
        PptvLoginTask task = new PptvLoginTask(context, "13800138000", password, UserType.PPTV, null, null,
                new AuthBaseTask.EmptyAuthListener() {
                    @Override
                    public void onResult(boolean result, String message, User user) {
                        outcome[0] = String.valueOf(result);
                        outcome[1] = message;
                    }
                });
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return outcome;
    }

    @Test
    public void aWrongPasswordGivesThePassportsErrorAndARightOneStoresTheUser() throws Exception {
        // passportHost is static (read with a null target). It points at the local server only for
        // this test and is restored in finally, even on failure.
        Field host = PptvLoginTask.class.getDeclaredField("passportHost");
        host.setAccessible(true);
        Object saved = host.get(null);
        host.set(null, "http://" + local.server.hostPort());
        try {
            loginTwice(RuntimeEnvironment.getApplication());
        } finally {
            host.set(null, saved);
        }
    }

    private void loginTwice(Context context) throws Exception {

        // The message is sent URL-encoded; the listener gets it decoded as "Wrong password".
        local.server.reply("/exLogin.do", 200, "{\"errorCode\":5,\"message\":\"Wrong%20password\"}");
        String[] wrong = login(context, "wrong");
        assertEquals("false", wrong[0]);
        assertEquals("Wrong password", wrong[1]);
        // A refused login leaves the stored login flag off.
        assertFalse(AccountPreferences.getLogin(context));

        local.server.reply("/exLogin.do", 200, "{\"errorCode\":0,\"message\":\"ok\",\"result\":{\"token\":\"tk1\","
                + "\"refreshToken\":\"rt1\",\"userprofile\":{\"username\":\"harbour\"}}}");
        assertEquals("true", login(context, "right")[0]);
        assertTrue(AccountPreferences.getLogin(context));
        assertEquals("harbour", AccountPreferences.getUsername(context));
        assertEquals("tk1", AccountPreferences.getLoginToken(context));
        assertEquals("rt1", AccountPreferences.getRefreshToken(context));
        // The login name stored is the phone number the task was given, not the profile's
        // username.
        assertEquals("13800138000", AccountPreferences.getLoginName(context));
        // the login hands the user on to the live rooms' sign-in: let it meet the proxy here
        long end = System.currentTimeMillis() + 10000;
        boolean asked = false;
        // Waits up to 10 s for the dispatcher to start at least one call and then run dry. asked
        // keeps an idle dispatcher before the hand-off from counting as done.
        while (System.currentTimeMillis() < end && !(asked && SdkConfig.dispatcher.runningCallsCount() == 0)) {
            asked |= SdkConfig.dispatcher.runningCallsCount() > 0;
            Thread.sleep(20);
        }
    }
}
