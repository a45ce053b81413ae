/*
 * Opens WebViewActivity on a topic URL, finds its WebView and the "Android" JavaScript bridge, and
 * checks that the bridge's finishWebPage closes the activity only while the opened page is the
 * current one. Page loads are simulated by calling the WebViewClient's onPageStarted directly, so
 * no network is used.
 */
package com.selterel.tga.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.selterel.tga.webbridge.WebBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The live rooms' web page: its page's bridge ("Android") answers the pages of the site it opened. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {

    /**
     * Searches the view tree depth-first for the first WebView, checking each view before its
     * children, and returns null if there is none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void onlyThePagesOfTheOpenedSiteCanCloseIt() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://topics.example/week.html").putExtra("title", "Topic");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        // Lets the activity's posted setup work run before the view tree is searched.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = find(activity.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        WebBridge bridge = (WebBridge) shadow.getJavascriptInterface("Android");

        // the topic links to another site, which loads in the page
        String other = "http://news.example/story.html";
        // Reports another site starting to load, so the bridge call comes while a foreign page is
        // current.
        shadow.getWebViewClient().onPageStarted(web, other, null);
        bridge.finishWebPage();
        // The activity must stay open because the close request came while the other site was
        // loaded.
        assertFalse(activity.isFinishing());

        // back on the topic, its own close button closes the page
        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        bridge.finishWebPage();
        assertTrue(activity.isFinishing());
    }
}
