/*
 * Drives the search page against a local server. It checks that the hot words from the server's
 * answer fill the page's list, that a blank keyword starts nothing and shows a toast, and that a
 * typed keyword starts the results activity. A second test attaches the voice bar, cancels one
 * recording by sliding above the bar and then taps briefly. It advances the main looper by set
 * amounts so the view's timed steps run. The toast is read by its tag from the activity's content
 * view.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.LocalServerRule;
import com.zalnera.androidphone.ui.search.view.VoiceRecognitionView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The search page: it shows the hot words of the answer of a server on 127.0.0.1; an empty
 * keyword is not searched (a toast asks for one); a typed keyword opens the results page with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchEntryTest {
    /**
     * As a JUnit rule it is applied around each test, so every test starts with its own server and
     * its own set of replies.
     */
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** Whether a text view under view shows this text. */
    private static boolean shows(View view, String text) {
        // Depth-first search: a TextView whose text equals text matches; otherwise every child of
        // a ViewGroup is searched in turn, and any other view gives false.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void hotWordsShowAnEmptyKeywordIsNotSearchedAndATypedOneOpensTheResults() throws Exception {
        // The answer is an array of arrays, and its first inner array holds one item, so group 0
        // should get exactly one child titled "Harbour Lights".
        local.server.reply("/query/topSearch.api", 200, "[[{\"id\":1,\"title\":\"Harbour Lights\"}]]");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot words fill the first group of the page's list (the host, not in touch mode,
        // focuses the input, which shows the history over the list).
        ExpandableListView home = (ExpandableListView) activity.findViewById(R.id.search_home);
        // Waits up to 200 rounds of 50 ms (about 10 s) for the adapter to exist and for group 0 to
        // have a child, idling the looper so the server's answer is delivered.
        for (int i = 0; i < 200 && (home.getExpandableListAdapter() == null || home.getExpandableListAdapter().getChildrenCount(0) == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The row is built straight from the adapter rather than found on screen, because the
        // history covers the list.
        assertTrue(shows(home.getExpandableListAdapter().getChildView(0, 0, false, null, home), "Harbour Lights"));

        EditText input = (EditText) activity.findViewById(R.id.search_input);
        // Two spaces count as an empty keyword, so no activity may start and the empty-keyword
        // toast must show.
        input.setText("  ");
        activity.findViewById(R.id.search_btn).performClick();
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity gives null when nothing was started since the last call.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The app's toast is a text view laid over the activity's content.
        TextView toast = activity.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(activity.getString(R.string.search_contentcannotempty), toast.getText().toString());

        input.setText("friends");
        activity.findViewById(R.id.search_btn).performClick();
        // This time an intent must have been started, naming SearchResultActivity and carrying the
        // typed text under "keyword".
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("friends", results.getStringExtra("keyword"));
    }

    @Test
    public void aShortTapAfterACancelledRecordingAsksToHoldLonger() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The view is added to the content view so it is measured and laid out; idling lets layout
        // finish before its screen position is read.
        VoiceRecognitionView voice = new VoiceRecognitionView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(voice);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        voice.findViewById(R.id.voice_search_ll).getLocationOnScreen(at);
        // The touches land 10 px inside the bar's top-left corner, and the slide target is 50 px
        // above the bar's top edge.
        int x = at[0] + 10, y = at[1] + 10, above = at[1] - 50;

        // Held past 300 ms, slid above the mic bar and released there: the recording is dropped.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // 400 ms of looper time passes the 300 ms hold, so the press becomes a recording.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_MOVE, x, above, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 450, MotionEvent.ACTION_UP, x, above, 0));
        // 1500 ms lets the cancelled recording's pending tasks run before the next gesture.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // A short tap on the bar then asks the user to hold it longer.
        voice.dispatchTouchEvent(MotionEvent.obtain(2000, 2000, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up are 50 ms apart, far under the 300 ms hold, so this counts as a short tap.
        voice.dispatchTouchEvent(MotionEvent.obtain(2000, 2050, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        TextView toast = activity.findViewById(android.R.id.content).findViewWithTag("tag-pp-toast-text-view");
        assertEquals(activity.getString(R.string.voice_touch_long), toast.getText().toString());
    }
}
