package com.mivaro.sports.modulepublic.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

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
        // The page address goes under "webview_url". A loopback address means the load never
        // leaves the machine.
        args.putString("webview_url", "http://127.0.0.1/web/h5/rules.html");
        UniformWebFragment fragment = UniformWebFragment.newInstance(args);

        // commitNow adds the fragment synchronously. Idling the main looper then runs any posted
        // work before its view is checked.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment.isAdded());
        assertNotNull(fragment.getView());
    }
}
