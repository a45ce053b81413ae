package com.selterel.tga.clean.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.mivaro.statistics.LocalHttpServer;
import com.selterel.tga.R;
import com.selterel.tga.TgaRig;
import com.selterel.tga.clean.search.searchresult.SearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/** Searching rooms and anchors: an empty keyword is refused; a keyword opens its results, asked of the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SearchTest {

    /**
     * Types the text and sends an Enter key-down, which is what triggers the search.
     */
    private static void search(EditText input, String text) {
        input.setText(text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAKeywordIsSearched() throws Exception {
        try (LocalHttpServer server = TgaRig.start()) {
            Activity screen = TgaRig.buildActivity(SearchActivity.class).setup().get();
            EditText input = screen.findViewById(R.id.search_text);

            // Two spaces count as empty: a toast and no results screen.
            search(input, "  ");
            assertEquals(screen.getString(R.string.str_search_not_null), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(screen).getNextStartedActivity());

            // the screen ignores a second tap within its click interval (ClickThrottle reads the wall clock)
            Thread.sleep(300);
            search(input, "lol");
            // Reading the started intent consumes it, so it is read only once here.
            Intent results = shadowOf(screen).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

            // The results screen is built by hand from the intent; building it sends the search
            // for "lol".
            TgaRig.buildActivity(SearchResultActivity.class, results).setup();
            assertNotNull(TgaRig.request(server, "/", "lol"));
        }
    }
}
