package com.zalnera.keyboard;

import android.inputmethodservice.KeyboardView;

/**
 * Empty implementation of {@link KeyboardView.OnKeyboardActionListener}; listeners override only
 * the callbacks they need.
 */
public class KeyboardActionAdapter implements KeyboardView.OnKeyboardActionListener {

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
