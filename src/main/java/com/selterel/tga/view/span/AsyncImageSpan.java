/*
 * Draws a remote image inline in text at a fixed width and height. The span's drawable is one
 * PlaceholderDrawable wrapper that first shows the placeholder, or a bitmap already cached by
 * AsyncImageSpanFactory. attach makes the given view the wrapper's callback and, without a cached
 * bitmap, fetches the bitmap through ImageLoader2 and swaps it into the wrapper, whose
 * invalidation then reaches that view. release detaches the view and disposes any running load.
 * Spans made by one factory share its url-keyed cache, so later spans for the same url skip the
 * load.
 */
package com.selterel.tga.view.span;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.rx.IoMainTransformer;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Span for image with respect to view lifecycle
 * <p>
 * span can be attached multiple times to different views
 * span must be attached before any drawing operation occurs(draw, invalidate,etc.)
 */
public class AsyncImageSpan extends DynamicDrawableSpan {
    private View view;
    /**
     * Set only by AsyncImageSpanFactory.createSpan; when null, images this span loads are not
     * cached for other spans.
     */
    private AsyncImageSpanFactory factory;
    private int width;
    private int height;
    private String url;
    private Drawable placeholder;
    /**
     * Non-null only when the factory had a usable bitmap for url at creation, and attach then
     * shows it instead of loading. Images this span loads are not stored here, so each attach of
     * such a span loads again.
     */
    private BitmapDrawable cachedDrawable;
    /**
     * The one drawable returned by getDrawable. getSize and draw read its bounds, so the span
     * stays width by height whichever inner drawable it shows.
     */
    private PlaceholderDrawable wrapper;
    /**
     * Subscription of the latest load, disposed by release and before each new attach so that only
     * one load per span can deliver.
     */
    private Disposable loadTask;

    private AsyncImageSpan(String url, int width, int height, Drawable placeholder) {
        this(url, null, width, height, placeholder);
    }

    private AsyncImageSpan(String url, BitmapDrawable cachedDrawable, int width, int height, Drawable placeholder) {
        this.cachedDrawable = cachedDrawable;
        this.placeholder = placeholder;
        this.width = width;
        this.height = height;
        Drawable initial = cachedDrawable == null ? placeholder : cachedDrawable;
        this.wrapper = new PlaceholderDrawable(initial);
        // The placeholder keeps whatever bounds it already has, because the wrapper draws its
        // inner drawable at the inner drawable's own bounds; only the wrapper and loaded bitmaps
        // are sized here.
        wrapper.setBounds(0, 0, width, height);

        this.url = url;
    }

    /**
     * release image which loaded when view detached from window
     */
    public void release() {
        view = null;
        // Without a callback, a later setDrawable on the wrapper has no view to invalidate.
        wrapper.setCallback(null);

        // Disposing stops delivery of a pending result, so a load that finishes after detach
        // touches neither the wrapper nor the cache.
        if (loadTask != null) {
            loadTask.dispose();
        }
    }

    /**
     * attach view,load image with respect to view's lifecycle
     */
    public void attach(View view) {
        this.view = view;
        wrapper.setCallback(view);

        // Attaching again, for example to another view, drops the earlier load so its result
        // cannot land after this one.
        if (loadTask != null) {
            loadTask.dispose();
        }

        if (cachedDrawable != null) {
            wrapper.setDrawable(cachedDrawable);
        } else {
            loadTask = Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                    // Uses the view passed to this call, not the field, so release clearing the
                    // field does not affect a running load.
                    Bitmap bitmap = ImageLoader2.getBitmap(view.getContext(), url, width, height);
                    if (bitmap != null) {
                        emitter.onNext(bitmap);
                        emitter.onComplete();
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable("bitmap dl error!"));
                    }
                }
            })
                    .compose(new IoMainTransformer<Bitmap>())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                            // Loaded images get the same width by height bounds as the wrapper, so
                            // the swap does not change the span's size.
                            drawable.setBounds(0, 0, width, height);

                            if (factory != null) {
                                factory.cache.put(url, drawable);
                            }

                            // setDrawable invalidates the wrapper, which reaches the attached view
                            // through its callback.
                            wrapper.setDrawable(drawable);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Load failures are only printed, and the wrapper keeps showing the
                            // placeholder.
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable vertically in the line. With top 0, bottom 60 and a drawable 40
        // high, transY is (60 - 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, (float) transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return wrapper;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int drHeight = bounds.bottom - bounds.top;
            // Sets the line metrics around the drawable height, shifted by a quarter of the font
            // height. For a drawable 40 high and a font 20 high, ascent and top become -(20 + 5) =
            // -25, and descent and bottom become 20 - 5 = 15, which covers 40 pixels.
            int centerY = drHeight / 2 - fontHeight / 4;


            int dHeight = drHeight / 2 + fontHeight / 4;
            fm.ascent = -dHeight;
            fm.top = -dHeight;
            fm.bottom = centerY;
            fm.descent = centerY;
        }
        // The right bound equals width because the bounds start at 0.
        return bounds.right;
    }

    public static class AsyncImageSpanFactory {
        /**
         * Keyed by url only, so spans of different sizes for one url share an entry; createSpan
         * never reuses the stored drawable's bounds directly.
         */
        private Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();

        /**
         * create a new span, reusing the cached image of the url if it is still usable
         */
        public AsyncImageSpan createSpan(String url, int width, int height, Drawable placeholer) {
            AsyncImageSpan span;
            BitmapDrawable cached = cache.get(url);
            // A recycled bitmap can no longer be drawn, so it counts as a miss and the new span
            // loads again.
            if (cached == null || cached.getBitmap().isRecycled()) {
                span = new AsyncImageSpan(url, width, height, placeholer);
            } else {
                // newDrawable shares the cached bitmap but gives this span its own drawable, whose
                // bounds can change without affecting other spans.
                BitmapDrawable copy = (BitmapDrawable) cached.getConstantState().newDrawable();
                copy.setBounds(0, 0, width, height);
                span = new AsyncImageSpan(url, copy, width, height, placeholer);
            }

            // The link back lets this span's successful load fill the cache for later spans.
            span.factory = this;
            return span;
        }
    }
}
