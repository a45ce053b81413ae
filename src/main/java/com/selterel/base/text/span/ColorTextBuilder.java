package com.selterel.base.text.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text from pieces, each in its own colour.
 */
public class ColorTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public ColorTextBuilder append(CharSequence piece, int color) {
        if (piece != null) {
            int start = text.length();
            text.append(piece);
            // EXCLUSIVE_EXCLUSIVE keeps the colour to this piece, so later text at its edges is
            // not coloured.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        // Returns the live builder; appending after build changes the text already returned.
        return text;
    }
}
