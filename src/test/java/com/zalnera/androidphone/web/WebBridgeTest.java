package com.zalnera.androidphone.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** The in-app web page: it opens its URL and the page's JS bridge ("ppexternal") answers calls. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageOpensItsUrlAndTheBridgeAnswersCalls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView page = new CommonWebView(activity, null);
        page.loadUrl("http://127.0.0.1:9/event.html");
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals("http://127.0.0.1:9/event.html", web.getLastLoadedUrl());

        Object bridge = web.getJavascriptInterface("ppexternal");
        // The page's JS SDK announces itself and learns the native functions it may call.
        call(bridge, "onJsSdkLoaded", "");
        String init = web.getLastLoadedUrl();
        assertTrue(init, init.startsWith("javascript:ppsdk._init(1, 'aph', '") && init.contains("getDeviceInfo"));

        call(bridge, "callFunc", "e1", "getDeviceInfo", "{}");
        String answer = web.getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:ppsdk._emit('success', 'e1', '"));
        assertTrue(answer, answer.contains("\\\"appplt\\\":\\\"aph\\\""));

        call(bridge, "callFunc", "e2", "noSuchFunction", "{}");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:ppsdk._emit('error', 'e2', "));
    }

    @Test
    public void aShowLinkWithoutAFileNameIsHandledWithoutACrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonWebView page = new CommonWebView(activity, null);
        WebView web = (WebView) page.findViewById(R.id.webview);
        // The link's last "." is in the host, before its last "/".
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://v.ixraren.com/show/abc"));
    }
}
