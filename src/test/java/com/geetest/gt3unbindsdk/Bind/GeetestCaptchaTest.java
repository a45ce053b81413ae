package com.geetest.gt3unbindsdk.Bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.geetest.GeetestBindManager;
import com.selterel.geetest.GeetestRiskManager;
import com.selterel.tga.core.ActionRegistry;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room's captcha: the dialog opens on the first step's answer, and a verification that does
 * not pass is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class GeetestCaptchaTest {

    /** Idles the main looper until the shown dialog has loaded its captcha page. */
    private static GtProgressDialog awaitCaptcha() throws InterruptedException {
        // Polls for up to 10 s. It returns null on timeout, and callers assert against that.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            GtProgressDialog dialog = (GtProgressDialog) ShadowDialog.getLatestDialog();
            // The dialog counts as ready only once its WebView has loaded a URL, not just when it
            // is showing.
            if (dialog != null && shadowOf(dialog.webView).getLastLoadedUrl() != null) {
                return dialog;
            }
            // The sleep gives the background work time to advance between idles.
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void failedVerificationIsReportedWhenTheCaptchaCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalHttpServer server = new LocalHttpServer()) {
            // The reply's gt and challenge must reach the captcha URL checked at 448.
            server.reply("/captcha", 200, "{\"success\":1,\"gt\":\"gt7\",\"challenge\":\"ch7\"}");
            GeetestBindManager.getInstance().init(activity, server.url("/captcha"));
            GeetestBindManager.getInstance().startVerify(activity);

            GtProgressDialog dialog = awaitCaptcha();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("gt=gt7&challenge=ch7"));

            // the page reports a try that did not pass, then the user gives up
            GtProgressDialog.JsBridge page = (GtProgressDialog.JsBridge) shadowOf(dialog.webView).getJavascriptInterface("JSInterface");
            // The failure is reported only once the page closes, so both calls come before the
            // checks.
            page.gtCallBack("0", "{}", "fail");
            page.gtClose();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(dialog.isShowing());
            assertEquals("验证未通过,请重试", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void riskCheckReportsFailureToTheAccountWhenTheCaptchaCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reporter must be initialised before a provider can be registered.
        EventReporter.initialize(activity.getApplicationContext());
        final List<Map<String, Object>> results = new ArrayList<>();
        EventReporter.getInstance().registerProvider("AccountProvider", new ActionRegistry() {
            @Override
            public void registerActions() {
                // Risk outcomes reach the account through this action, and the test captures its
                // params.
                registerAction("riskCallbackAction", new BaseAction() {
                    @Override
                    public ActionResult execute(Context context, ActionRequest request) {
                        results.add(request.getParams());
                        return new ActionResult.Builder().setCode(8).build();
                    }
                });
            }
        });
        GeetestRiskManager risk = GeetestRiskManager.getInstance();
        risk.init(activity);
        // The challenge is passed before gt here.
        risk.verifyRisk(activity, "ch9", "gt9");

        GtProgressDialog dialog = awaitCaptcha();
        assertNotNull(dialog);
        ((GtProgressDialog.JsBridge) shadowOf(dialog.webView).getJavascriptInterface("JSInterface")).gtClose();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // Closing with no callback reports false with no message.
        assertEquals(false, results.get(0).get("risk_result_issuc"));
        assertEquals(null, results.get(0).get("risk_result_msg"));
    }
}
