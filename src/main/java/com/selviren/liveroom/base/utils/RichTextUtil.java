package com.selviren.liveroom.base.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class RichTextUtil {

    /**
     * @return the text, all of it in the given colour
     */
    public static Spannable getSpanFgColor(String text, int color) {
        // Null gives an empty span rather than an exception.
        SpannableString span = new SpannableString(text == null ? "" : text);
        // EXCLUSIVE_EXCLUSIVE: text inserted later at either end does not take the colour.
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
