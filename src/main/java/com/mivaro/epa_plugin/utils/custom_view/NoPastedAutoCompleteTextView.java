/*
 * An auto-complete field that offers suggestions at any text length and replaces the system paste
 * with its own. Spaces and newlines are removed from the clip, which is then appended to the
 * current text without spaces. The result is formatted as a phone number only when the clip is all
 * digits and the combined length stays within the limit.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.mivaro.epa_plugin.utils.PhoneNumberFormatter;

// AutoCompleteTextView que só aceita colar dígitos (até 11 caracteres)
public class NoPastedAutoCompleteTextView extends AutoCompleteTextView {

    public NoPastedAutoCompleteTextView(Context context) {
        super(context);
    }

    public NoPastedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPastedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning true makes filtering, and so the suggestion list, run even on empty text instead
     * of waiting for the default threshold.
     */
    public boolean enoughToFilter() {
        return true;
    }

    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb.hasPrimaryClip()) {
                // getText() can be null for non-text clips; such a paste is consumed silently.
                CharSequence clipText = cmb.getPrimaryClip().getItemAt(0).getText();
                if (clipText == null) {
                    return true;
                }
                String str = clipText.toString();
                // replaceAll takes a regex; these patterns match only literal spaces and "\n", so
                // tabs or "\r" remain and then fail the digit check.
                str = str.replaceAll(" ", "");
                str = str.replaceAll("\\n", "");
                // Example: current text "138 0013" (7 digits) plus clip "8000" gives
                // "13800138000", which is 11 characters and is accepted.
                String s = getText().toString().replaceAll(" ", "") + str;
                if (s.length() <= 11) {
                    if (!containsNonDigit(str.toCharArray())) {
                        setText(PhoneNumberFormatter.formatPhoneNumber(s));
                        // setText puts the cursor at the start; this moves it after the last
                        // character.
                        setSelection(getText().length());
                        return true;
                    }
                    return true;
                }
            }
            // Every paste path returns true, so the default paste never runs and a rejected clip
            // inserts nothing.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    private boolean containsNonDigit(char[] chars) {
        boolean containsNonDigit = false;
        for (int i = 0; i < chars.length; i++) {
            // Any character outside '0'..'9' counts, so '+', '-' or full-width digits reject the
            // paste; an empty array returns false.
            if (chars[i] < '0' || chars[i] > '9') {
                containsNonDigit = true;
                break;
            }
        }
        return containsNonDigit;
    }
}
