/*
 * TextView that attaches every AsyncImageSpan in its text while the view is on screen and releases
 * them when it leaves. attached follows window attach and temporary detach, while spansAttached
 * records whether the current spans have been attached. setText and the lifecycle callbacks keep
 * both flags in step, so spans set before the view attaches are started later by
 * onAttachedToWindow.
 */
package com.selterel.tga.view.span;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 随自身attach/detach加载与释放图片span的TextView
 * Span attach应该在widget attach后进行
 * detach时释放所有span
 */

public class AsyncImgTextView extends TextView {
    /**
     * Spans collected from the last Spanned text that was set.
     */
    private AsyncImageSpan[] imageSpans;
    private boolean attached;
    private boolean spansAttached;

    public AsyncImgTextView(Context context) {
        super(context);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void attachSpans() {
        attached = true;
        // spansAttached keeps the same spans from being attached twice when both a window attach
        // and the end of a temporary detach arrive.
        if (imageSpans != null && !spansAttached) {
            for (AsyncImageSpan span : imageSpans) {
                span.attach(this);
            }
            spansAttached = true;
        }
    }

    private void detachSpans() {
        attached = false;
        if (imageSpans != null) {
            for (AsyncImageSpan span : imageSpans) {
                span.release();
            }
        }

        spansAttached = false;
    }

    @Override
    public void dispatchFinishTemporaryDetach() {
        super.dispatchFinishTemporaryDetach();
        attachSpans();
    }

    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        // A temporary detach releases spans just like a window detach, and the end of it attaches
        // them again.
        detachSpans();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // While spans are attached, their wrappers use this view as callback. super only redraws
        // for drawables the view itself verifies, so the whole view is invalidated instead.
        if (spansAttached) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachSpans();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detachSpans();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // Spans of the old text are released before the new text is scanned, so their loads stop
        // and they drop this view as callback.
        if (attached) {
            if (imageSpans != null) {
                for (AsyncImageSpan span : imageSpans) {
                    span.release();
                }
                imageSpans = null;
            }
            spansAttached = false;
        }

        if (text instanceof Spanned) {
            // Spans found in text set before the view is attached are only stored here;
            // attachSpans starts them once the view is attached.
            imageSpans = ((Spanned) text).getSpans(0, text.length(), AsyncImageSpan.class);
            if (imageSpans != null && attached) {
                for (AsyncImageSpan span : imageSpans) {
                    span.attach(this);
                }
                spansAttached = true;
            }
        }
    }

}
