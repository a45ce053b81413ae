package com.mivaro.epa.ui.safekeyboard;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Shows a clear button beside an input while it has focus and text; tapping it empties the input.
 */
public class EditDelHelper {
    public static void bindDelButton(final EditText editText, final ImageView delButton) {
        if (editText == null || delButton == null) {
            return;
        }
        // Hidden until the focus or the text first changes.
        delButton.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs after the clear below, so the button hides itself.
                update(editText, delButton);
            }
        });
        // Replaces any focus listener already on the input. Of this and
        // SafeKeyboardHelper.bindEditText, the later call wins.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                update(editText, delButton);
            }
        });
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
    }

    private static void update(EditText editText, ImageView delButton) {
        // Shown only when the input has both focus and text.
        boolean show = editText.hasFocus() && editText.getText() != null && editText.getText().length() > 0;
        delButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
