/*
 * An image view that shows a blurred copy of a remote image and falls back to a default drawable.
 * The default drawable is decoded at construction, shown, and stored in a shared bitmap cache.
 * setUrl first looks in that cache. On a miss it chains a Fresco fetch, whose bitmap is
 * compressed, blurred and cached on an io thread, with a decode of the default resource. The first
 * bitmap produced is set on the main thread. Each load's subscription is cancelled on the next
 * setUrl call or on detach, and unsubscribing closes the Fresco data source and image reference.
 */
package com.selterel.tga.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.tga.R;
import com.selterel.tga.blur.BlurUtils;
import com.selterel.utils.common.BitmapUtil2;
import com.selterel.utils.log.Logger2;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * function：模糊图片
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class StackBlurImageView extends ImageView {

    /**
     * Replaced when already unsubscribed, because an unsubscribed CompositeSubscription
     * immediately unsubscribes anything added to it.
     */
    private CompositeSubscription subscriptions;
    private String url;
    /**
     * initView decodes this during construction, so setDefaultImgResId afterwards only changes the
     * fallback used by setUrl.
     */
    private int defaultImgResId = R.drawable.bg_gas;
    private ResizeOptions resizeOptions;
    /**
     * Shared between the fetch callback and the unsubscribe hook; kept open until unsubscribe so
     * the underlying bitmap stays valid while it is compressed and blurred.
     */
    private CloseableReference<CloseableImage> imageReference;
    private DataSource<CloseableReference<CloseableImage>> dataSource;

    public StackBlurImageView(Context context) {
        this(context, null);
    }

    public StackBlurImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackBlurImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 从网络获取图片
     */
    private Observable<Bitmap> fetchNetworkBitmap(final String imageUrl) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                if (TextUtils.isEmpty(imageUrl)) {
                    subscriber.onCompleted();
                }
                final ImagePipeline imagePipeline = Fresco.getImagePipeline();
                final ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                        .setResizeOptions(getResizeOptions())
                        .build();
                dataSource = imagePipeline.fetchDecodedImage(imageRequest, new Object());
                BaseDataSubscriber dataSubscriber = new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        subscriber.onCompleted();
                    }

                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Intermediate results are ignored; only the finished result is read.
                        if (dataSource == null || !dataSource.isFinished()) {
                            return;
                        }
                        imageReference = dataSource.getResult();
                        CloseableImage image = imageReference == null ? null : imageReference.get();
                        if (image != null && image instanceof CloseableBitmap) {
                            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                            if (bitmap != null && !bitmap.isRecycled()) {
                                subscriber.onNext(bitmap);
                            }
                        }
                        // Completes even when no usable bitmap arrived, which also lets concat
                        // fall through to the local decode.
                        subscriber.onCompleted();
                    }
                };
                // Callbacks run on whichever thread the pipeline delivers on; the following
                // observeOn moves the blur work onto an io thread.
                dataSource.subscribe(dataSubscriber, com.facebook.common.executors.CallerThreadExecutor.getInstance());
            }
        }).observeOn(Schedulers.io())
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap o) {
                        Logger2.debug("thread is=" + Thread.currentThread().getName());

                        // Compressed first so the blur works on a smaller bitmap; the result is
                        // cached under the image URL, so a later setUrl with the same URL hits the
                        // cache.
                        Bitmap bitmap = BitmapUtil2.compressBitmap(o, 80);
                        bitmap = BlurUtils.blur(bitmap);
                        BitmapUtil2.getInstance().putBitmap(3, imageUrl, bitmap);
                        return bitmap;
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (dataSource != null) {
                            dataSource.close(); // 释放请求
                            dataSource = null;
                        }
                        if (imageReference != null) {
                            // 必须把 bitmap 引用释放
                            CloseableReference.closeSafely(imageReference);
                            imageReference = null;
                        }
                    }
                });
    }

    /**
     * 加载本地图片
     */
    private Observable<Bitmap> loadLocalBitmap(final String cacheKey, final int resId) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                Bitmap cacheBitmap = BitmapUtil2.decodeResource(getContext(), resId);
                if (cacheBitmap != null) {
                    subscriber.onNext(cacheBitmap);
                }
                subscriber.onCompleted();
            }
        });
    }

    private void initView() {
        setScaleType(ScaleType.CENTER_CROP);

        Bitmap defaultBitmap = BitmapUtil2.decodeResource(getContext(), defaultImgResId);
        BitmapUtil2.getInstance().putBitmap(3, BitmapUtil2.DEFAULT_KEY, defaultBitmap);
        setImageBitmap(defaultBitmap);
    }

    /**
     * 添加订阅
     *
     * @param subscription 订阅
     */
    private void addSubscription(Subscription subscription) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * 反注册订阅事件
     */
    private void unsubscribeAll() {
        // Nothing to cancel before the first load has been added.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private ResizeOptions getResizeOptions() {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero, so null is returned and Fresco decodes without resizing.
        // For a 1080x600 view the options are 1080x600, reused while the size stays the same.
        if (width == 0 || height == 0) {
            return null;
        } else {
            if (resizeOptions != null) {
                if (width == resizeOptions.width && height == resizeOptions.height) {
                    return resizeOptions;
                }
            }
            resizeOptions = new ResizeOptions(width, height);
        }
        return resizeOptions;
    }

    public String getLoadUrl() {
        return url;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending load when the view leaves the window, which triggers the release of
        // the Fresco resources.
        unsubscribeAll();
    }

    public void setDefaultImgResId(int resId) {
        this.defaultImgResId = resId;
    }

    public void setUrl(String url) {
        this.url = url;
        // Cancels the previous load so an older result cannot overwrite the image for the new URL.
        unsubscribeAll();
        // An empty URL maps to the default key, which initView stored in the cache.
        String cacheKey = TextUtils.isEmpty(url) ? BitmapUtil2.DEFAULT_KEY : url;
        Bitmap cacheBitmap = BitmapUtil2.getInstance().getBitmap(cacheKey);

        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
            setImageBitmap(cacheBitmap);
        } else {
            // concat subscribes to the local decode only after the network source completes;
            // first() takes whichever bitmap comes out first. The work runs on io, and the bitmap
            // is delivered on the main thread so setImageBitmap may touch the view.
            Subscription subscription = Observable.concat(fetchNetworkBitmap(cacheKey), loadLocalBitmap(cacheKey, defaultImgResId))
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SafeSubscriber<Bitmap>() {
                        @Override
                        public void onNext(Bitmap bitmap) {
                            super.onNext(bitmap);
                            // The cached or fetched bitmap may have been recycled in the meantime,
                            // so it is checked again before display.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
            addSubscription(subscription);
        }
    }
}
