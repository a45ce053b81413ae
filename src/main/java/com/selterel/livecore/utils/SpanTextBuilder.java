package com.selterel.livecore.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * Builds the styled text of chat lines and headlines: plain, coloured and spanned pieces (icons,
 * badges) appended in turn. Each append returns the builder; null text appends nothing.
 */
public class SpanTextBuilder {

    /**
     * build() and getSpanText() return this same live builder, so later appends also change text
     * already handed out.
     */
    private final SpannableStringBuilder spanText = new SpannableStringBuilder();
    /** Where the last appended piece starts. */
    private int lastStart;

    /**
     * A clickable piece of text, drawn without underline; a subclass handles the click.
     */
    public static class ClickSpan extends ClickableSpan {
        protected final Context context;

        public ClickSpan(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so neither the underline nor the link colour is applied; the
            // text keeps its own colour.
            ds.setUnderlineText(false);
        }
    }

    public SpannableStringBuilder getSpanText() {
        return spanText;
    }

    public SpannableStringBuilder build() {
        return spanText;
    }

    public SpanTextBuilder append(CharSequence text) {
        if (text != null) {
            // lastStart moves only when text is appended. After a null append it still points at
            // the earlier piece, which setClickSpan then targets.
            lastStart = spanText.length();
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
        lastStart = start;
        spanText.append(text);
        if (span != null) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from widening the span. A null span
            // appends plain text.
            spanText.setSpan(span, start, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /**
     * This one and the four methods below are other names for append with a colour or a span.
     */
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

    /**
     * Puts the span on the characters start to end of the last appended piece.
     */
    public SpanTextBuilder setClickSpan(Object span, int start, int end) {
        // Offsets count from the start of the last piece and are clamped to the text length, e.g.
        // lastStart 5 with 0..3 covers 5..8. An empty or inverted range sets nothing.
        int from = Math.min(lastStart + start, spanText.length());
        int to = Math.min(lastStart + end, spanText.length());
        if (span != null && from < to) {
            spanText.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
