/*
 * Binds SafeKeyboardHelper to an EditText in a plain activity, shows the keyboard, and sends
 * MotionEvents straight to the keyboard's onTouch, with no real touch dispatch. Two flows are
 * covered: a number key inserting its digit, and a delete press that is cancelled. Delayed work is
 * driven by idling the main looper for a fixed time.
 */
package com.mivaro.epa.ui.safekeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The safe keyboard types into the bound input: a tapped number key adds its digit. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeyboardHelperTest {
    @Test
    public void numberKeyTypesIntoTheBoundInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        // Both tests pass 3 as the third argument; only this value is exercised.
        SafeKeyboardHelper helper = new SafeKeyboardHelper(activity, edit, 3);
        helper.showKeyboard();
        assertTrue(helper.isShowing());

        LinearLayout row = (LinearLayout) helper.keyboard.findViewById(R.id.keyboard_number_row_one);
        // Child index 1 of the first number row is the key whose press must type "2".
        TextView key = (TextView) row.getChildAt(1);
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and the digit must appear at once: typing happens on the
        // press, not on release.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        helper.keyboard.onTouch(key, down);
        assertEquals("2", edit.getText().toString());
    }

    @Test
    public void cancelledDeletePressStopsDeleting() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        edit.setText("123");
        SafeKeyboardHelper helper = new SafeKeyboardHelper(activity, edit, 3);
        helper.showKeyboard();

        View delete = helper.keyboard.findViewById(R.id.keyboard_number_button_delete);
        long now = SystemClock.uptimeMillis();
        // The down event deletes one character straight away, taking "123" to "12".
        helper.keyboard.onTouch(delete, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        helper.keyboard.onTouch(delete, MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        // The looper is run 300 ms past the cancel. If the repeat kept going, further characters
        // would vanish, so "12" shows that the cancel stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals("12", edit.getText().toString());
    }
}
