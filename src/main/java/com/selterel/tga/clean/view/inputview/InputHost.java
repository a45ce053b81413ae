/*
 * Exposes an input host's EditText and its maximum input length.
 */
package com.selterel.tga.clean.view.inputview;

import android.widget.EditText;

public interface InputHost {
    EditText getEditText();

    int getInputLimit();

}
