/*
 * Adds UniformWebFragment to a Robolectric FragmentActivity, with a URL passed in its arguments
 * under webview_url. One test checks that the fragment attaches and creates its view. The other
 * saves a signed-in user through UserManager, fires the WebView client's onPageStarted for a page
 * under ApiHosts.getBaseUrl(), and reads the token cookie back from CookieManager.
 */
package com.mivaro.sports.modulepublic.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.mivaro.sports.modulepublic.R;
import com.mivaro.sports.modulepublic.config.ApiHosts;
import com.mivaro.sports.modulepublic.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniformWebFragmentTest {

    @Test
    public void webPageOpensInItsScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("webview_url", "http://127.0.0.1/web/h5/rules.html");
        UniformWebFragment fragment = UniformWebFragment.newInstance(args);

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs any work the fragment posted to the main looper while starting.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.isAdded());
        assertNotNull(fragment.getView());
    }

    @Test
    public void aSignedInUsersTokenIsTheTokenCookie() {
        // Saves a user whose token is t0ken before the fragment is created.
        UserManager.saveUser("u1", "t0ken", "nick", "http://127.0.0.1/a.png", "3", "", true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        // The page URL is built from ApiHosts.getBaseUrl(), and the cookie is read back for
        // exactly this URL.
        String url = ApiHosts.getBaseUrl() + "rules.html";
        args.putString("webview_url", url);
        UniformWebFragment fragment = UniformWebFragment.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = (WebView) fragment.getView().findViewById(R.id.home_image_text_webview);

        // No page really loads here, so onPageStarted is called by hand on the client the fragment
        // set, reached through Robolectric's shadow.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);

        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=t0ken"));
    }
}
