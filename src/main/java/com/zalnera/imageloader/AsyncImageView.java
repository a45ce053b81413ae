package com.zalnera.imageloader;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * The app's image view: loads a url (http, file path, "res:///id") asynchronously through Fresco,
 * showing a loading image meanwhile and a default image when the url is empty or fails. Variants
 * round the image into a circle or corners, fade it in, blur it through an ImageInfo, or play an
 * animated image. A resource id of 0 or -1 means "no image".
 */
public class AsyncImageView extends SimpleDraweeView {

    /**
     * Milliseconds of fade-in for setFadeInImageUrl(url, defaultRes).
     */
    private static final int DEFAULT_FADE_DURATION = 300;

    private String url;
    private ViewStateListener viewStateListener;

    public AsyncImageView(Context context) {
        super(initFresco(context));
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(initFresco(context), attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(initFresco(context), attrs, defStyle);
    }

    /**
     * Passed through super(...)'s argument so Fresco is initialized before SimpleDraweeView's
     * constructor runs.
     */
    private static Context initFresco(Context context) {
        ImageLoader.ensureInitialized(context);
        return context;
    }

    /**
     * The url last asked for, as given.
     */
    public String getUrl() {
        return url;
    }

    /**
     * -1 for both resources means no default and no loading image; fade 0 shows the image at once.
     */
    public void setImageUrl(String url) {
        load(url, -1, -1, 0, null, null, false, null);
    }

    public void setImageUrl(String url, int defaultRes) {
        load(url, defaultRes, -1, 0, null, null, false, null);
    }

    public void setImageUrl(String url, boolean autoPlayAnimations) {
        load(url, -1, -1, 0, null, null, autoPlayAnimations, null);
    }

    public void setImageUrl(String url, int defaultRes, int loadingRes) {
        load(url, defaultRes, loadingRes, 0, null, null, false, null);
    }

    public void setImageUrl(String url, int defaultRes, ImageLoadListener listener) {
        load(url, defaultRes, -1, 0, null, null, false, listener);
    }

    /**
     * The listener hears of this view's size and attach changes from now on.
     */
    public void setImageUrl(String url, int defaultRes, ViewStateListener listener) {
        // The listener hears the current size at once, with false while width or height is still
        // 0.
        this.viewStateListener = listener;
        if (listener != null) {
            listener.onSizeChanged(getWidth() > 0 && getHeight() > 0, getWidth(), getHeight());
        }
        load(url, defaultRes, -1, 0, null, null, false, null);
    }

    public void setCircleImageUrl(String url) {
        load(url, -1, -1, 0, RoundingParams.asCircle(), null, false, null);
    }

    public void setCircleImageUrl(String url, int defaultRes) {
        load(url, defaultRes, -1, 0, RoundingParams.asCircle(), null, false, null);
    }

    public void setFadeInImageUrl(String url, int defaultRes) {
        load(url, defaultRes, -1, DEFAULT_FADE_DURATION, null, null, false, null);
    }

    /**
     * Note the order: duration before default, unlike the other overloads.
     */
    public void setFadeInImageUrl(String url, int fadeDuration, int defaultRes) {
        load(url, defaultRes, -1, fadeDuration, null, null, false, null);
    }

    public void setRoundCornerImageUrl(String url, int defaultRes, int radius) {
        load(url, defaultRes, -1, 0, RoundingParams.fromCornersRadius(radius), null, false, null);
    }

    public void setRoundCornerImageUrl(String url, int defaultRes, int radius, ImageLoadListener listener) {
        load(url, defaultRes, -1, 0, RoundingParams.fromCornersRadius(radius), null, false, listener);
    }

    /**
     * Corner radii in pixels, clockwise from top left.
     */
    public void setRoundCornerImageUrl(String url, int defaultRes, int topLeft, int topRight,
                                       int bottomRight, int bottomLeft, ImageLoadListener listener) {
        load(url, defaultRes, -1, 0, RoundingParams.fromCornersRadii(topLeft, topRight, bottomRight, bottomLeft),
                null, false, listener);
    }

    /**
     * Loads info's url through its postprocessor, e.g. a BlurPostprocessor.
     */
    public void setImageInfo(ImageInfo info) {
        // info must not be null; its postprocessor, if any, runs on the decoded image.
        load(info.getUrl(), -1, -1, 0, null, info.getPostprocessor(), false, null);
    }

    /**
     * Plays an animated image (GIF or WebP) from the app's resources.
     */
    public void setGifResource(int resId, ImageLoadListener listener) {
        load("res:///" + resId, -1, -1, 0, null, null, true, listener);
    }

    /**
     * Scale type of the loaded image; the placeholders keep theirs.
     */
    public void setAsyncScaleType(ImageView.ScaleType scaleType) {
        getHierarchy().setActualImageScaleType(toFrescoScaleType(scaleType));
    }

    private static ScalingUtils.ScaleType toFrescoScaleType(ImageView.ScaleType scaleType) {
        // scaleType must not be null.
        switch (scaleType) {
            case CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            // MATRIX, CENTER_CROP and any other type become CENTER_CROP.
            default:
                return ScalingUtils.ScaleType.CENTER_CROP;
        }
    }

    /**
     * Every setter ends here, and each call sets fade, rounding and both images afresh, so nothing
     * carries over from an earlier load.
     */
    private void load(final String url, int defaultRes, int loadingRes, int fadeDuration,
                      RoundingParams rounding, Postprocessor postprocessor, boolean autoPlayAnimations,
                      final ImageLoadListener listener) {
        // Kept as given, before resolving, so getUrl() and the listener see the caller's url.
        this.url = url;
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // Fade 0 shows the image at once; null rounding removes any earlier rounding.
        hierarchy.setFadeDuration(fadeDuration);
        hierarchy.setRoundingParams(rounding);
        // The loading image wins while loading; 0 or below counts as none, so the placeholder is
        // cleared, not kept from an earlier load.
        int placeholder = loadingRes > 0 ? loadingRes : defaultRes;
        if (placeholder > 0) {
            hierarchy.setPlaceholderImage(placeholder);
        } else {
            hierarchy.setPlaceholderImage(null);
        }
        // The default image also shows when the load fails.
        if (defaultRes > 0) {
            hierarchy.setFailureImage(defaultRes);
        } else {
            hierarchy.setFailureImage(null);
        }

        // An empty result means there is nothing to load.
        final String uri = ImageUrlUtil.resolveUrl(getContext(), url);
        if (TextUtils.isEmpty(uri)) {
            // The default image shows in place of the missing one.
            if (defaultRes > 0) {
                hierarchy.setPlaceholderImage(defaultRes);
            }
            // Detaches the earlier controller, so its request no longer drives this view.
            setController(null);
            if (listener != null) {
                // Reported at once, on the calling thread, with the url as given.
                listener.onLoadingFail(url);
            }
            return;
        }

        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
                .setPostprocessor(postprocessor);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(getController())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setControllerListener(listener == null ? null : new BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo imageInfo,
                                                Animatable animatable) {
                        // The decoded image is in the memory cache now; it is handed over as a Bitmap.
                        ImageLoader.loadBitmap(getContext(), url, listener);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Also called when the pipeline cannot fetch or decode the url.
                        listener.onLoadingFail(url);
                    }
                })
                .build();
        setController(controller);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (viewStateListener != null) {
            // True only when both sides are positive, e.g. 0 by 200 during layout reports false.
            viewStateListener.onSizeChanged(w > 0 && h > 0, w, h);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewStateListener != null) {
            // Attach is reported as false with 0; detach, below, as true with 1.
            viewStateListener.onViewStateChanged(false, this, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewStateListener != null) {
            viewStateListener.onViewStateChanged(true, this, 1);
        }
    }
}
