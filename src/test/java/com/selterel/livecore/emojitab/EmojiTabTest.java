package com.selterel.livecore.emojitab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.selterel.emoji.Emoji;
import com.selterel.lzroom.debug.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The emoji tab: a tapped emoji goes into the chat input as its image, the delete key takes it out whole, the length limit holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class EmojiTabTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Depth-first in child order: returns the first GridView at or under view, or null if there is
     * none.
     */
    private static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void tappedEmojiGoesIntoInputAndDeleteTakesItOut() {
        final EditText input = new EditText(context);
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local; the test changes the limit later through max[0].
        final int[] max = {40};
        FaceEmojiLayout tab = new FaceEmojiLayout(context);
        tab.setOnExpressionListener(new ExpressionListener() {
            public int getMaxLength() {
                return max[0];
            }

            public EditText getEditText() {
                return input;
            }
        });
        // the tab's pager makes its pages only once it is in a window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(tab);
        // An exact size and a layout give the grid its cells; without them it would have none to
        // tap.
        tab.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        tab.layout(0, 0, 1080, 800);
        GridView grid = firstGrid(tab);
        // The alias of the first cell's emoji is the text the input holds for that emoji.
        String alias = ((Emoji) grid.getAdapter().getItem(0)).getAlias();

        input.setText("hi");
        input.setSelection(2);
        grid.performItemClick(null, 0, 0);
        assertEquals("hi" + alias, input.getText().toString());
        // Exactly one ImageSpan: the alias shows as one image, not as its characters.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        // the page's last cell is the delete key
        input.setSelection(input.length());
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // One delete removes the whole alias, not just its last character.
        assertEquals("hi", input.getText().toString());

        // no emoji past the input's limit
        max[0] = 2 + alias.length() - 1;
        input.setSelection(2);
        grid.performItemClick(null, 0, 0);
        assertEquals("hi", input.getText().toString());
    }
}
