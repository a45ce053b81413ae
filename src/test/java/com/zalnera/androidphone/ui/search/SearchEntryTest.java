package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.statistics.LocalHttpServer;
import com.zalnera.androidphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search page: an empty keyword is not searched (a toast asks for one); a typed keyword opens
 * the results page with it. The page's own requests (hot words) go to a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryTest {

    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalHttpServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.hostPort().substring("127.0.0.1:".length()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.close();
    }

    @Test
    public void emptyKeywordIsNotSearchedAndATypedOneOpensTheResults() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.search_input);

        input.setText("  ");
        activity.findViewById(R.id.search_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The app's toast is a text view laid over the activity's content.
        TextView toast = activity.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(activity.getString(R.string.search_contentcannotempty), toast.getText().toString());

        input.setText("friends");
        activity.findViewById(R.id.search_btn).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("friends", results.getStringExtra("keyword"));
    }
}
