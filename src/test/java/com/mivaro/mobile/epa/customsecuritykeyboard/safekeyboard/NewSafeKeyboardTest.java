/*
 * Inflates NewSafeKeyboard from its layout inside a Robolectric activity, binds it to an EditText
 * and sends a touch-down to the key_ABC view, checking that the key writes nothing into the field.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mivaro.mobile.epa.customsecuritykeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shift key only changes the letters; it types nothing. */
@RunWith(RobolectricTestRunner.class)
public class NewSafeKeyboardTest {
    @Test
    public void shiftKeyTypesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast needs the layout's root view to be a NewSafeKeyboard, and passing null as the
        // parent leaves it unattached.
        NewSafeKeyboard keyboard = (NewSafeKeyboard) LayoutInflater.from(activity)
                .inflate(R.layout.customsecurity_keyboard_new_layout, null);
        EditText edit = new EditText(activity);
        keyboard.setBindedEditText(edit);
        // onTouch is called directly with a synthetic ACTION_DOWN at (0, 0), so no real touch
        // dispatch is involved.
        keyboard.onTouch(keyboard.findViewById(R.id.key_ABC), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // An empty field shows that the key added no text.
        assertEquals("", edit.getText().toString());
    }
}
