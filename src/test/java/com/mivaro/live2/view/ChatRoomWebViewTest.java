/*
 * Builds ChatRoomWebView from a map holding an address and a title. It then checks that the inner
 * web view loaded the address, that the title text shows the title and that the no-data view is
 * hidden.
 */
package com.mivaro.live2.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat room's web page opens from the address and title it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomWebViewTest {

    @Test
    public void theChatRoomPageLoadsItsAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<String, String>();
        // The keys URL_WEB and TITLE_WEB carry the address and the title into the view.
        params.put("URL_WEB", "http://127.0.0.1:9/chatroom.html");
        params.put("TITLE_WEB", "聊天室");

        // The test makes no further call after the constructor, so the page must be loaded during
        // construction.
        ChatRoomWebView view = new ChatRoomWebView(activity, params);

        // The WebView is taken as the first child of the wrapper layout, so the view must place it
        // there at index 0.
        WebView webView = (WebView) ((ViewGroup) view.findViewById(R.id.webview_wraper)).getChildAt(0);
        assertEquals("http://127.0.0.1:9/chatroom.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("聊天室", ((TextView) view.findViewById(R.id.title_web)).getText().toString());
        // The no-data view is expected to be gone when an address is given.
        assertEquals(View.GONE, view.findViewById(R.id.noDataView).getVisibility());
    }
}
