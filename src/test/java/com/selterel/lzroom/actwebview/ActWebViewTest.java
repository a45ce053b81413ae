/*
 * Fires onPageFinished on an ActWebView that was created with only a context and starts hidden. It
 * then checks that the view becomes visible with a height of 40 dp converted to pixels.
 */
package com.selterel.lzroom.actwebview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActWebViewTest {

    @Test
    public void viewMadeWithContextOnlyShowsShrunkAfterFirstPage() {
        ActWebView web = new ActWebView(RuntimeEnvironment.getApplication());
        web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view starts hidden at match-parent size, so both the visibility change and the
        // height change can be seen.
        web.setVisibility(View.GONE);

        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/act.html");

        assertEquals(View.VISIBLE, web.getVisibility());
        // 40 dp becomes pixels by multiplying by the density and truncating; at a density of 1.5,
        // for example, that is 60.
        assertEquals((int) (40 * web.getResources().getDisplayMetrics().density), web.getLayoutParams().height);
    }
}
