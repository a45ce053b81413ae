package com.zalnera.androidphone.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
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
 * Register, from the phone number on: the password step has the passport send the SMS code, then
 * registers the number with the code and password and hands them back; the register page passes
 * them on to the page that opened it. (The first page's number check is a hidden pattern.)
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private String savedHost;

    @Before
    public void pointThePassportAtTheServer() {
        savedHost = PptvLoginTask.passportHost;
        PptvLoginTask.passportHost = "http://" + local.server.hostPort();
    }

    @After
    public void restoreTheHost() {
        PptvLoginTask.passportHost = savedHost;
    }

    /**
     * Takes what the server received for this full URL (the server is also the proxy). It then
     * idles the main looper so the activity handles the answer, and returns the path with its
     * query.
     */
    private String asked(String path) throws Exception {
        LocalHttpServer.Received received = local.server.take(local.server.url(path));
        ShadowLooper.idleMainLooper();
        return received.path;
    }

    @Test
    public void theCodeIsSentAndTheNumberRegisteredWithCodeAndPassword() throws Exception {
        // Both replies are set before the activity starts, because the code request goes out
        // during setup. errorCode is given as a string here.
        local.server.reply("/checkImageCodeAndSendMsg", 200, "{\"errorCode\":\"0\"}");
        local.server.reply("/phoneRegister", 200, "{\"errorCode\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterStepTwoActivity.class)
                .putExtra("extra_register_phone", "13800138000")
                .putExtra("extra_register_check_uuid", "siller")
                .putExtra("extra_register_check_code", "0,1,0");
        RegisterStepTwoActivity step = Robolectric.buildActivity(RegisterStepTwoActivity.class, intent).setup().get();
        // No click is needed: starting the step sends the code request.
        String sms = asked("/checkImageCodeAndSendMsg");
        assertTrue(sms, sms.contains("phoneNumber=13800138000") && sms.contains("uuid=siller"));

        ((TextView) step.findViewById(R.id.register_code_input)).setText("246810");
        ((TextView) step.findViewById(R.id.register_password_input)).setText("harbour7");
        step.findViewById(R.id.register_submit).performClick();
        String register = asked("/phoneRegister");
        // The register call names the number phoneNum, while the code request names it
        // phoneNumber.
        assertTrue(register, register.contains("phoneNum=13800138000") && register.contains("checkCode=246810"));
        // Up to 100 × 50 ms = 5 s for the step to finish after the answer.
        for (int i = 0; i < 100 && !step.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());
        Intent result = shadowOf(step).getResultIntent();
        assertEquals("harbour7", result.getStringExtra("extra_register_password"));

        RegisterActivity first = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // As the step's result reaches the page that started it for request code 257.
        first.onActivityResult(257, Activity.RESULT_OK, result);
        // The first page finishes at once and hands the number on in its own result.
        assertTrue(first.isFinishing());
        assertEquals("13800138000", shadowOf(first).getResultIntent().getStringExtra("extra_register_phone"));
    }
}
