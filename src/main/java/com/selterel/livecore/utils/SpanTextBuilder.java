package com.selterel.livecore.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds the styled text of chat lines and headlines: plain, coloured and spanned pieces (icons,
 * badges) appended in turn. Each append returns the builder; null text appends nothing.
 */
public class SpanTextBuilder {

    private final SpannableStringBuilder spanText = new SpannableStringBuilder();

    public SpannableStringBuilder getSpanText() {
        return spanText;
    }

    public SpannableStringBuilder build() {
        return spanText;
    }

    public SpanTextBuilder append(CharSequence text) {
        if (text != null) {
            spanText.append(text);
        }
        return this;
    }

    public SpanTextBuilder append(CharSequence text, @ColorInt int color) {
        return append(text, new ForegroundColorSpan(color));
    }

    /**
     * The span covers the appended text: for an icon the text is a placeholder such as " ".
     */
    public SpanTextBuilder append(CharSequence text, Object span) {
        if (text == null) {
            return this;
        }
        int start = spanText.length();
        spanText.append(text);
        if (span != null) {
            spanText.setSpan(span, start, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanTextBuilder appendColored(CharSequence text, @ColorInt int color) {
        return append(text, color);
    }

    public SpanTextBuilder appendColor(CharSequence text, @ColorInt int color) {
        return append(text, color);
    }

    public SpanTextBuilder appendSpan(CharSequence text, Object span) {
        return append(text, span);
    }

    public SpanTextBuilder appendDrawable(CharSequence text, Object span) {
        return append(text, span);
    }

    public SpanTextBuilder drawImage(CharSequence text, Object span) {
        return append(text, span);
    }
}
