package com.zalnera.androidphone.ui.login;

import android.text.TextWatcher;

/**
 * A TextWatcher that only cares about the text after it changed.
 */
public abstract class InputTextWatcher implements TextWatcher {

    /**
     * Left empty so subclasses implement only afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
