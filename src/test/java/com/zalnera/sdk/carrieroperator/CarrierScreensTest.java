/*
 * Opens each carrier screen with no active network and checks that it builds a window. It then
 * drives two web-based screens through their "local_obj" JavaScript bridge, reached by reflection
 * on PPWebView's private webView field. The test calls the bridge's showHtml directly with the
 * markup a page's script would pass, waits on the screen's worker thread (also found by
 * reflection), and runs the main looper before checking the outcome. The order screen reads parse
 * content saved through UnicomUtils, which the test clears afterwards.
 */
package com.zalnera.sdk.carrieroperator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalnera.sdk.carrieroperator.ui.CommonWebActivity;
import com.zalnera.sdk.carrieroperator.ui.UnicomActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.cmcc.CMDifferentChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.datasupermarket.DataSupermarketActivity;
import com.zalnera.sdk.carrieroperator.ui.telecom.TelecomActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomCancelOrderActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomOrderActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.ChinaUnicomSmsNumberActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomActivateActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomChannelActivity;
import com.zalnera.sdk.carrieroperator.ui.unicom.UnicomWoPlusActivity;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;
import com.zalnera.sdk.carrieroperator.view.PPWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CarrierScreensTest {

    /**
     * everyCarrierScreenOpens builds each screen listed here with an empty intent.
     */
    private static final Class<?>[] SCREENS = {
        CommonWebActivity.class, UnicomActivity.class, CMChannelActivity.class, CMDifferentChannelActivity.class,
        DataSupermarketActivity.class, TelecomActivity.class, ChinaUnicomCancelOrderActivity.class,
        ChinaUnicomOrderActivity.class, ChinaUnicomSmsNumberActivity.class, UnicomActivateActivity.class,
        UnicomChannelActivity.class, UnicomWoPlusActivity.class, ActivateNumberWebview.class,
    };

    @Test
    @SuppressWarnings("unchecked")
    public void everyCarrierScreenOpens() {
        // offline: the carriers' services are not reached
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the screens.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (Class<?> screen : SCREENS) {
            // The unchecked cast lets buildActivity take a Class<?>; each entry must be an
            // Activity subclass for setup to succeed.
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            // The class name is the failure message, so a failing screen is named in the report.
            assertNotNull(screen.getName(), activity.getWindow().getDecorView());
        }
    }

    @Test
    public void aCancelAnswerWithoutAnEndTimeGivesThePageBack() throws Exception {
        ChinaUnicomCancelOrderActivity activity = Robolectric.buildActivity(ChinaUnicomCancelOrderActivity.class)
                .setup().get();
        PPWebView page = (PPWebView) activity.findViewById(R.id.base_web_view);
        Field inner = PPWebView.class.getDeclaredField("webView");
        inner.setAccessible(true);
        // The bridge is registered on the inner WebView under "local_obj"; its type is not known
        // here, so showHtml is looked up by name.
        Object bridge = shadowOf((WebView) inner.get(page)).getJavascriptInterface("local_obj");
        Method showHtml = bridge.getClass().getMethod("showHtml", String.class);
        // setAccessible lets the reflective call go through even when the bridge class is not
        // public.
        showHtml.setAccessible(true);
        // what the page's script hands over: the submitted order, here without an end time
        showHtml.invoke(bridge, "<pre>{\"usermob\":\"13000000000\",\"pay\":\"1\"}</pre>");
        Field thread = ChinaUnicomCancelOrderActivity.class.getDeclaredField("cancelThread");
        thread.setAccessible(true);
        ((Thread) thread.get(activity)).join(10000);
        // Work that the worker posted to the main thread runs here, before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The page is visible again and the progress layout hidden, which is what giving the page
        // back means in this test.
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.base_web_progress_layout).getVisibility());
    }

    @Test
    public void theOrderIsTakenOnlyFromTheOrdersSubmitPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String submit = "http://upay.carrier.example/order/submit.jsp";
        // The saved parse content declares a product of type 91 with an order page and a submit
        // URL, and the intent below asks for type 91, so the screen works from these URLs.
        UnicomUtils.saveParseContent(app, "{\"action\":1,\"data\":{\"products\":[{\"type\":91,\"orderinfo\":"
                + "{\"url\":\"http://upay.carrier.example/order/index.jsp\",\"submiturl\":\"" + submit + "\"}}]}}");
        try {
            ChinaUnicomOrderActivity activity = Robolectric.buildActivity(ChinaUnicomOrderActivity.class,
                    new Intent(app, ChinaUnicomOrderActivity.class).putExtra("type", 91)).setup().get();
            Field inner = PPWebView.class.getDeclaredField("webView");
            inner.setAccessible(true);
            WebView web = (WebView) inner.get(activity.findViewById(R.id.base_web_view));
            WebViewClient client = shadowOf(web).getWebViewClient();
            Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
            Method showHtml = bridge.getClass().getMethod("showHtml", String.class);
            showHtml.setAccessible(true);
            Field thread = ChinaUnicomOrderActivity.class.getDeclaredField("parseThread");
            thread.setAccessible(true);
            String order = "<pre>{\"usermob\":\"13000000000\",\"pay\":\"1\"}</pre>";

            // the order page links to an offer on another site, whose page hands over an order
            String offer = "http://offers.example/week.html";
            // A page on another host starts and finishes, so when showHtml arrives the current
            // page is not the submit page.
            client.onPageStarted(web, offer, null);
            client.onPageFinished(web, offer);
            showHtml.invoke(bridge, order);
            // parseThread may still be null if the screen started no worker for the foreign page,
            // hence the check before joining.
            if (thread.get(activity) != null) ((Thread) thread.get(activity)).join(10000);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen stays open, so an order handed over from the other site was not taken.
            assertFalse(activity.isFinishing());

            // the order's submit page: the screen reads it and hands the order on
            client.onPageStarted(web, submit, null);
            client.onPageFinished(web, submit);
            // After the submit page finishes, the screen loads a javascript: URL that calls
            // local_obj.showHtml, which is how a real page hands over its markup.
            assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.local_obj.showHtml("));
            showHtml.invoke(bridge, order);
            ((Thread) thread.get(activity)).join(10000);
            shadowOf(Looper.getMainLooper()).idle();
            // The screen finishing shows that the order was taken this time.
            assertTrue(activity.isFinishing());
        } finally {
            // Clearing happens in finally, so the saved parse content is removed even when an
            // assertion fails and later tests do not read it.
            UnicomUtils.saveParseContent(app, null);
        }
    }
}
