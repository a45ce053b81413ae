package com.mivaro.epa_plugin.utils.base_classes.h5;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
        // A loopback address on port 9. Robolectric's web view records the URL and does not fetch
        // it.
        intent.putExtra("url", "http://127.0.0.1:9/help.html");
        CommonH5Activity activity = Robolectric.buildActivity(CommonH5Activity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.wv_epa_h5_base);
        // getLastLoadedUrl is the last URL passed to loadUrl, so the activity must load the
        // intent's "url" unchanged.
        assertEquals("http://127.0.0.1:9/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
