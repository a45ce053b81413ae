/*
 * Toggles a button's enabled state and sets its text to the same fixed color either way.
 */
package com.mivaro.epa_plugin.utils;

import android.graphics.Color;
import android.widget.Button;

public class ButtonUtil {

    public static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setTextColor(Color.parseColor("#ffffffff"));
    }
}
