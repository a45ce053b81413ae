package com.zalnera;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewTest {

    @Test
    public void linksOpenInsideTheView() {
        CustomWebView web = new CustomWebView(RuntimeEnvironment.getApplication());
        // Robolectric's shadow hands back the client the view installed on itself.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself instead of handing it elsewhere.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next.html"));
    }
}
