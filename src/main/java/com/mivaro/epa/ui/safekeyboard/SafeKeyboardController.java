package com.mivaro.epa.ui.safekeyboard;

import android.app.Activity;

/**
 * Safe keyboard whose input is bound after construction; attach builds it, release hides it.
 */
public class SafeKeyboardController extends SafeKeyboardHelper {
    public SafeKeyboardController(Activity activity) {
        // No input yet, so showKeyboard does nothing until one is bound with attach(EditText).
        super(activity);
    }
}
