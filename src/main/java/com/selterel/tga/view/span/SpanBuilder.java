/*
 * Builds styled text by appending pieces, each with an optional span over exactly the appended
 * characters, and by placing click spans over ranges the caller gives. getText returns the live
 * builder, not a copy.
 */
package com.selterel.tga.view.span;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpanBuilder {
    private SpannableStringBuilder text;

    public SpanBuilder() {
        text = new SpannableStringBuilder("");
    }

    /**
     * The range starts at the current end of the text, so it must be computed before the append.
     * For text "ab" and str "cd" the range is 2 to 4.
     */
    private SpanRange rangeFor(CharSequence str) {
        int start = text.toString().length();
        int end = start + str.length();
        return new SpanRange(start, end);
    }

    public SpannableStringBuilder getText() {
        return text;
    }

    public SpanBuilder addSpan(NoHighlightClickSpan clickSpan, int start, int end) {
        // INCLUSIVE_EXCLUSIVE lets text inserted at start join the click span, while text inserted
        // at end stays outside it.
        text.setSpan(
                clickSpan,
                start,
                end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return this;
    }

    public SpanBuilder append(CharSequence str) {
        appendSpan(str, null);
        return this;
    }

    public SpanBuilder appendColor(CharSequence str, @ColorInt int color) {
        appendSpan(str, new ForegroundColorSpan(color));
        return this;
    }

    /**
     * When drawn, the image span takes the place of the placeholder characters.
     */
    public SpanBuilder appendImage(CharSequence placeholder, DynamicDrawableSpan imageSpan) {
        appendSpan(placeholder, imageSpan);
        return this;
    }

    public void appendSpan(CharSequence str, @Nullable Object span) {
        SpanRange range = rangeFor(str);
        text.append(str);
        if (span != null) {
            // EXCLUSIVE_EXCLUSIVE keeps later appends from extending this span. An empty str
            // therefore makes setSpan throw, since a zero-length span may not be exclusive at both
            // ends.
            text.setSpan(
                    span,
                    range.start,
                    range.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

    public static class NoHighlightClickSpan extends ClickableSpan {
        private Context context;

        public NoHighlightClickSpan(Context context) {
            this.context = context;
        }

        /**
         * Clearing the highlight colour on click hides the press highlight; the widget must be a
         * TextView.
         */
        @Override
        public void onClick(View widget) {
            ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        }

        /**
         * Left empty, so the text keeps its normal colour and gets no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }
}
