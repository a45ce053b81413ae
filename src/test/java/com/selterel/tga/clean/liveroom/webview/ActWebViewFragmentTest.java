/*
 * Adds an ActWebViewFragment to an activity with a proxied SportsRoomView whose getTitle returns a
 * quiz URL. It completes a page load on the inner WebView, makes the fragment user-visible and
 * checks that the WebView loaded that URL.
 */
package com.selterel.tga.clean.liveroom.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.selterel.tga.clean.sportsroom.SportsRoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** The sports room's quiz tab: once the user sees it, it loads the quiz page its room names. */
@RunWith(RobolectricTestRunner.class)
public class ActWebViewFragmentTest {

    @Test
    public void theQuizTabLoadsTheRoomsQuizPage() {
        ActWebViewFragment quiz = new ActWebViewFragment();
        // The dynamic proxy answers getTitle with the quiz URL and every other call with null, so
        // getTitle is the only value the fragment gets from its listener.
        quiz.setListener((SportsRoomView) Proxy.newProxyInstance(SportsRoomView.class.getClassLoader(), new Class<?>[]{SportsRoomView.class},
                (proxy, method, args) -> "getTitle".equals(method.getName()) ? "http://127.0.0.1:1/quiz?matchid=5" : null));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the next step.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, quiz).commitNow();

        // The inner WebView is the first child of actWebView, and a successful load is reported to
        // its client before the tab is shown.
        shadowOf((android.webkit.WebView) quiz.actWebView.getChildAt(0)).performSuccessfulPageLoadClientCallbacks();

        quiz.setUserVisibleHint(true);
        // Runs posted main-thread work, so any load queued by the visibility change has happened
        // before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://127.0.0.1:1/quiz?matchid=5", quiz.actWebView.getUrl());
    }
}
