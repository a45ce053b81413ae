/*
 * Builds WheelView with a RoundNumberAdapter in plain code, with no layout. The tests check how
 * the current item follows a tap, a value out of range and a swap to a shorter list. The adapter
 * gets a list of round labels plus three numeric arguments that every test leaves the same.
 */
package com.mivaro.sports.modulepublic.widget.picker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    @Test
    public void tappingARoundMakesItCurrentAndTellsTheListener() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setVisibleItems(3);
        RoundNumberAdapter adapter = new RoundNumberAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("第1轮", "第2轮", "第3轮", "第4轮", "第5轮"), 0, 23, 14);
        wheel.setViewAdapter(adapter);
        final int[] change = new int[2];
        // Records the old and new values from the last change callback.
        wheel.addChangingListener((w, oldValue, newValue) -> {
            change[0] = oldValue;
            change[1] = newValue;
        });

        // Taps the third child view; the wheel moves to item 2, so that child held the third
        // label.
        wheel.getChildAt(2).performClick();

        assertEquals(2, wheel.getCurrentItem());
        // The listener saw the move from item 0 to item 2.
        assertEquals(0, change[0]);
        assertEquals(2, change[1]);
        assertEquals("第3轮", adapter.getItemText(wheel.getCurrentItem()));
        // After the move, child 0 shows the second label, so the visible rows now run from one
        // above item 2.
        assertEquals("第2轮", ((TextView) wheel.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRoundOutOfRangeIsClampedToTheLastOne() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new RoundNumberAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("第1轮", "第2轮"), 0, 23, 14));

        // 9 is past the end of the two-item list.
        wheel.setCurrentItem(9);

        // The wheel keeps the last index, 1, instead of failing.
        assertEquals(1, wheel.getCurrentItem());
    }

    @Test
    public void aShorterRoundListKeepsTheCurrentRoundInRange() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setViewAdapter(new RoundNumberAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("第1轮", "第2轮", "第3轮", "第4轮", "第5轮"), 0, 23, 14));
        wheel.setCurrentItem(4);

        // Swaps in a two-item list while item 4 is current.
        wheel.setViewAdapter(new RoundNumberAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("第1轮", "第2轮"), 0, 23, 14));

        // The current item drops back to the last index, 1, and only two child views remain, one
        // per label.
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(2, wheel.getChildCount());
    }
}
