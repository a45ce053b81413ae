package com.mivaro.epa.ui.safekeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input that takes its text from the safe keyboard only: the system keyboard stays hidden.
 */
public class SafeEditText extends EditText {
    public SafeEditText(Context context) {
        this(context, null);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focus no longer brings up the system keyboard. This call exists from API 21.
        setShowSoftInputOnFocus(false);
    }
}
