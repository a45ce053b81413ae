package com.zalnera.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardWrapperTest {

    private PPKeyboardWrapper wrapper;
    private PPKeyboardView keyboardView;
    private KeyboardView.OnKeyboardActionListener actions;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        wrapper = new PPKeyboardWrapper(activity);
        activity.setContentView(wrapper);
        keyboardView = (PPKeyboardView) wrapper.findViewById(R.id.keyboard);
        // getOnKeyboardActionListener is protected on KeyboardView, so it is called by reflection.
        // Key presses are fed straight to the listener rather than through touches.
        actions = ReflectionHelpers.callInstanceMethod(keyboardView, "getOnKeyboardActionListener");
    }

    /**
     * Returns the first key on the current keyboard whose label matches, or null. Keys without a
     * label are skipped.
     */
    private Keyboard.Key keyLabelled(String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.label != null && label.contentEquals(key.label)) {
                return key;
            }
        }
        return null;
    }

    @Test
    public void shiftTurnsLettersAndTheirCodesToUpperCase() {
        assertEquals('q', keyLabelled("q").codes[0]);

        // Shift must replace both labels and codes, so the key is looked up again by its new
        // label.
        actions.onKey(Keyboard.KEYCODE_SHIFT, null);

        assertEquals('Q', keyLabelled("Q").codes[0]);
    }

    @Test
    public void symbolKeySwitchesToTheSymbolKeyboard() {
        Keyboard letters = keyboardView.getKeyboard();

        // The symbol key's code is read from resources, so the test follows whatever value
        // code_symbols holds.
        actions.onKey(wrapper.getResources().getInteger(R.integer.code_symbols), null);

        // A different Keyboard object must be installed, rather than the letters keyboard being
        // changed in place.
        assertNotSame(letters, keyboardView.getKeyboard());
        assertTrue(keyLabelled("!") != null);
    }

    @Test
    public void nextGoesToTheListenerAndDoneHidesTheKeyboard() {
        // Counter kept in an array so the anonymous listener can change it.
        final int[] next = new int[1];
        wrapper.setOnNextListener(new PPKeyboardWrapper.OnNextListener() {
            @Override
            public void onNext() {
                next[0]++;
            }
        });

        actions.onKey(wrapper.getResources().getInteger(R.integer.code_next), null);
        // Next must reach the listener exactly once, and Done must hide the whole wrapper.
        actions.onKey(Keyboard.KEYCODE_DONE, null);

        assertEquals(1, next[0]);
        assertEquals(View.GONE, wrapper.getVisibility());
    }
}
