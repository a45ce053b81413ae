package com.selterel.livecore.emojitab;

import android.widget.EditText;

/**
 * Supplies the text field that emoji clicks edit and the maximum length that insertions must
 * respect.
 */
public interface ExpressionListener {
    int getMaxLength();
    EditText getEditText();

}
