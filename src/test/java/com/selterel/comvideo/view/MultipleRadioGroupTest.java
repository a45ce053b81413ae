/*
 * Checks that a radio button nested one layout deep inside a MultipleRadioGroup becomes checked
 * only through a completed tap. It does so by sending synthetic touch events straight to the
 * button under Robolectric.
 */
package com.selterel.comvideo.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultipleRadioGroupTest {

    @Test
    public void aCancelledTouchChecksNothingAndATapChecksTheButton() {
        MultipleRadioGroup group = new MultipleRadioGroup(RuntimeEnvironment.getApplication());
        LinearLayout row = new LinearLayout(RuntimeEnvironment.getApplication());
        RadioButton button = new RadioButton(RuntimeEnvironment.getApplication());
        row.addView(button);
        // The button sits in a row rather than directly in the group, so the group is exercised
        // with a button that is its grandchild.
        group.addView(row);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A cancel after the down ends the gesture without a click, so the button must still be
        // unchecked.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(button.isChecked());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // A down followed by an up at the same point counts as a click, which the test expects to
        // check the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(button.isChecked());
    }
}
