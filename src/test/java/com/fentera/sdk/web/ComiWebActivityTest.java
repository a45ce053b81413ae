/*
 * Opens ComiWebActivity on a page served by a local HttpServer and drives its web view through
 * Robolectric's ShadowWebView. Because no script runs, the tests call the WebViewClient, the
 * WebChromeClient and the JavaScript interface by hand. They cover the loaded URL and user agent,
 * and a bridge call that opens a new activity. They also check that bridge calls are ignored after
 * a move to another site or when the app or parameters are lacking, along with the back button's
 * drawable states and the error view with its reload.
 */
package com.fentera.sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.fentera.sdk.ComiSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ComiWebActivityTest {

    /**
     * The page calls the bridge's openNewBrowser with a JSON string holding the next page's URL
     * and title; the first test reads this argument back from the served page.
     */
    private static final String PAGE = "<html><head><title>Comic shelf</title></head><body>"
            + "<script>comicool.openNewBrowser('{\"url\":\"http://127.0.0.1/next.html\",\"title\":\"Next\"}');</script>"
            + "</body></html>";

    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page.html", ex -> {
            byte[] b = PAGE.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.html";
    }

    @After
    public void stop() {
        server.stop(0);
        // unInit clears the SDK state that the last test sets with ComiSDK.init, so each test
        // starts uninitialised.
        ComiSDK.unInit();
    }

    private ComiWebActivity open() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), ComiWebActivity.class)
                .putExtra("intent_key_url", url);
        // setup takes the activity through create, start and resume, so its web view has already
        // loaded the URL extra.
        return Robolectric.buildActivity(ComiWebActivity.class, it).setup().get();
    }

    /**
     * Searches depth-first with children in order and returns the first view of the class, or
     * null.
     */
    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    @Test
    public void opensItsPageAndFollowsThePagesJsCall() throws Exception {
        ComiWebActivity activity = open();
        ComiSDKWebView web = find(activity.getWindow().getDecorView(), ComiSDKWebView.class);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().startsWith("fentera_adr_pptv."));

        // What the page's script does, with the arguments of the page as served.
        String page = fetch(shadow.getLastLoadedUrl());
        // The regex captures the single-quoted argument of the page's openNewBrowser call, here
        // the JSON with url and title.
        Matcher call = Pattern.compile("comicool\\.openNewBrowser\\('([^']*)'\\)").matcher(page);
        assertTrue(call.find());
        ComiSDKJs js = (ComiSDKJs) shadow.getJavascriptInterface("comicool");
        js.openNewBrowser(call.group(1));
        // Draining the main looper lets the bridge call finish its work before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComiWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/next.html", next.getStringExtra("intent_key_url"));
        assertEquals("Next", next.getStringExtra("intent_key_title"));

        // find returns the first TextView in the decor view, and that view must show the received
        // title.
        shadow.getWebChromeClient().onReceivedTitle(web, "Comic shelf");
        assertTrue(find(activity.getWindow().getDecorView(), TextView.class).getText().toString().contains("Comic shelf"));
    }

    @Test
    public void aSiteTheShelfLinksToCannotOpenPagesThroughTheBridge() {
        ComiWebActivity activity = open();
        ComiSDKWebView web = find(activity.getWindow().getDecorView(), ComiSDKWebView.class);
        ShadowWebView shadow = shadowOf(web);
        String other = "http://comics-news.example/today.html";
        // the user follows a link of the shelf to another site; it loads in this view
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, other));
        // Pushing the other URL into history and reporting its page start makes it the current
        // page when the bridge is called.
        shadow.pushEntryToHistory(other);
        shadow.getWebViewClient().onPageStarted(web, other, null);

        ((ComiSDKJs) shadow.getJavascriptInterface("comicool")).openNewBrowser("{\"url\":\"" + other + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge call made from the other site must start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBackButtonShowsItsPressedImageWhenPressedAndAnImageWhenDisabled() {
        ComiWebActivity activity = open();
        ComiSDKWebView web = find(activity.getWindow().getDecorView(), ComiSDKWebView.class);
        // The back button is taken as the first ImageView under the first child of the web view's
        // parent.
        ImageView back = find(((ViewGroup) web.getParent()).getChildAt(0), ImageView.class);
        StateListDrawable selector = (StateListDrawable) back.getDrawable();

        back.setPressed(true);
        // findStateDrawableIndex picks the pressed-state entry, which must be the drawable the
        // selector shows while the button is pressed.
        assertSame(selector.getStateDrawable(selector.findStateDrawableIndex(new int[]{android.R.attr.state_pressed})),
                selector.getCurrent());
        back.setPressed(false);
        back.setEnabled(false);
        // With the button disabled, the selector must still show some drawable.
        assertNotNull(selector.getCurrent());
    }

    @Test
    public void pageErrorShowsTheErrorViewAndATapOnItReloads() {
        ComiWebActivity activity = open();
        ComiSDKWebView web = find(activity.getWindow().getDecorView(), ComiSDKWebView.class);
        ShadowWebView shadow = shadowOf(web);

        // -2 is WebViewClient.ERROR_HOST_LOOKUP, and the error hides the web view.
        shadow.getWebViewClient().onReceivedError(web, -2, "host lookup", url);
        assertEquals(View.GONE, web.getVisibility());
        // onPageStarted after the error still reports it as errored, so the error view stays
        shadow.getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.GONE, web.getVisibility());

        ViewGroup root = (ViewGroup) web.getParent();
        View errorLayout = null;
        // The error layout is taken as the last RelativeLayout child that has a click listener.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof RelativeLayout && child.hasOnClickListeners()) errorLayout = child;
        }
        assertEquals(View.VISIBLE, errorLayout.getVisibility());
        // Loading another URL first means the next assertion proves that the tap reloaded the
        // page's own URL.
        web.loadUrl("javascript:void(0)");
        errorLayout.performClick();
        assertEquals(url, shadow.getLastLoadedUrl());
        // Once the reload finishes, the web view must be shown again and the error layout hidden.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, errorLayout.getVisibility());
    }

    @Test
    public void pageJsCallsWithoutTheAppOrParamsStartNothing() {
        ComiWebActivity activity = open();
        ComiSDKJs js = (ComiSDKJs) shadowOf(find(activity.getWindow().getDecorView(), ComiSDKWebView.class))
                .getJavascriptInterface("comicool");
        // With no such app present, the check is false both before and after init.
        assertFalse(js.isComiAppInstalled("{}"));
        ComiSDK.init(RuntimeEnvironment.getApplication());
        assertFalse(js.isComiAppInstalled("{}"));
        // An empty parameter string and the calls for a comic page or an episode page must start
        // nothing from either the activity or the application.
        js.openNewBrowser("");
        js.openComicDetailsPage("{\"comic_id\":42}");
        js.openEpisodeReaderPage("{\"comic_id\":42,\"ep_id\":7}");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
