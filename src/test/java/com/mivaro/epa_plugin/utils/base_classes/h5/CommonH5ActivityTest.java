/*
 * Tests the H5 web container both as CommonH5Activity and as CommonH5Fragment. The URL from the
 * intent or the arguments is loaded into the web view, and the WebChromeClient the container
 * installs acts as a JavaScript bridge over prompt calls. The bridge tests send a getOS request
 * from two page addresses and expect an answer only for the page on the same host as the opened
 * URL. askOs returns what the client confirmed, which is null if it confirmed no value.
 */
package com.mivaro.epa_plugin.utils.base_classes.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.mivaro.epa_plugin.R;
import com.mivaro.epa_plugin.WalletTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** H5 pages: the page given in the intent is loaded in the wallet's web view. */
@RunWith(RobolectricTestRunner.class)
public class CommonH5ActivityTest {
    @Test
    public void loadsTheGivenPage() {
        WalletTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        intent.putExtra("url", "http://127.0.0.1:9/help.html");
        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv_epa_h5_base);
        // getLastLoadedUrl returns the URL most recently passed to loadUrl, which shows the extra
        // reached the web view unchanged.
        assertEquals("http://127.0.0.1:9/help.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theBridgeAnswersOnlyPagesOnTheOpenedPagesHost() {
        WalletTestHost.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonH5Activity.class);
        // The opened page's host is help.example; the path and query string are not part of the
        // host.
        intent.putExtra("url", "https://help.example/fipces/help/route.htm?chnCd=all");
        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv_epa_h5_base);
        // The client is read from the shadow, so it is the one the activity set on its own web
        // view.
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();

        // The page is on the same host as the opened page but has a different path, so the bridge
        // answers with the OS name.
        assertEquals("Android", askOs(chrome, webView, "https://help.example/fipces/help/faq.htm"));
        // A page on another host gets no answer: the result is never confirmed, so its string
        // stays null.
        assertNull(askOs(chrome, webView, "https://news.example/today.html"));
    }

    @Test
    public void theFragmentsBridgeAnswersOnlyPagesOnTheOpenedPagesHost() {
        WalletTestHost.start();
        // A plain Activity hosts the fragment, so the fragment's own setup is tested apart from
        // CommonH5Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonH5Fragment fragment = new CommonH5Fragment();
        Bundle args = new Bundle();
        args.putString("url", "https://help.example/fipces/help/route.htm?chnCd=all");
        fragment.setArguments(args);
        // commitNow performs the add at once, so the fragment's view and its webView field exist
        // by the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // fragment.webView is read directly as a field of the fragment.
        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();

        assertEquals("Android", askOs(chrome, fragment.webView, "https://help.example/fipces/help/faq.htm"));
        assertNull(askOs(chrome, fragment.webView, "https://news.example/today.html"));
    }

    /** The page at pageUrl asks the bridge for the OS name; returns the bridge's answer. */
    private static String askOs(WebChromeClient chrome, WebView webView, String pageUrl) {
        // The receiver given to JsPromptResult does nothing. The test reads the value the result
        // holds instead of waiting for a callback.
        JsPromptResult result = new JsPromptResult(r -> { });
        // The prompt message is JSON naming the bridge method to call, and the default value is
        // empty.
        chrome.onJsPrompt(webView, pageUrl, "{\"methodName\":\"getOS\"}", "", result);
        return result.getStringResult();
    }
}
