/*
 * Wraps Fresco's image pipeline behind a single shared instance. The varargs loadImage fetches
 * every url at once, stores each result in a LoaderResult by position, and reports once through
 * ImageLoaderCallback after every request has either succeeded or failed. The deprecated overload
 * passes a single request straight to a caller's subscriber, and showStaticImage binds a
 * first-frame-only request to a SimpleDraweeView. The pipeline is taken from Fresco when the class
 * initializes, so Fresco must already be initialized before the class is first used.
 */
package com.selviren.liveroom.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具，对外统一接口
 *
 */

public class ImageLoader {
    /**
     * Created eagerly when the class loads, so the pipeline field is read once for the whole
     * process.
     */
    private static ImageLoader mInstance = new ImageLoader();
    private ImagePipeline imagePipeline = Fresco.getImagePipeline();

    public static ImageLoader getInstance() {
        return mInstance;
    }

    /**
     * Set http request url,and after that we can collect request result in one callback
     *
     * @param callback
     * @param requesUrl
     */
    public void loadImage(final ImageLoaderCallback callback, String... requesUrl) {
        // Null or empty input returns without ever invoking the callback.
        if (requesUrl == null || (requesUrl != null && requesUrl.length == 0)) {
            return;
        }
        int num = requesUrl.length;
        // One LoaderResult is shared by every subscriber of this call and sized to the url count.
        LoaderResult result = new LoaderResult(num);
        for (int j = 0; j < num; j++) {
            final String requsetUrl = requesUrl[j];
            final int index = j;
            ImageRequest request = ImageRequest.fromUri(requsetUrl);
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);
            // Callbacks run on the UI thread through the given executor, so the LoaderResult
            // counter is updated from a single thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // Index keeps each drawable in the same slot as its url, whatever order the
                    // loads complete in.
                    // The pipeline bitmap is only valid during this callback, so a copy is kept.
                    Bitmap copy = bitmap == null ? null : bitmap.copy(
                            bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                    result.saveDrawable(index, new BitmapDrawable(copy));
                    if (result.isLoadFinish()) {
                        // Once every request has reported, any recorded error sends the whole
                        // batch to onError even if this last request succeeded, and the loaded
                        // drawables are not delivered.
                        if (TextUtils.isEmpty(result.getErrorMsg())) {
                            if (callback != null) {
                                callback.onSuccess(result.getDrawables());
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(result.getErrorMsg());
                            }
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A failure counts toward completion too, e.g. with three urls, two successes
                    // followed by one failure make the third report finish the batch with onError
                    // carrying that url's entry.
                    result.appendErrorMsg(dataSource.getFailureCause(), requsetUrl);
                    if (result.isLoadFinish()) {
                        if (callback != null) {
                            callback.onError(result.getErrorMsg());
                        }
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Set http request url
     *
     * @param requsetUrl
     * @param subscriber
     * @deprecated use {@link #loadImage(ImageLoaderCallback, String...)}
     */
    @Deprecated
    public void loadImage(String requsetUrl, BaseBitmapDataSubscriber subscriber) {
        // Hands the raw pipeline result to the caller's subscriber on the UI thread, with no
        // aggregation.
        ImageRequest request = ImageRequest.fromUri(requsetUrl);
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, null);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 静态加载图片，不开启动画
     *
     * @param draweeView:目标View，采用fresco技术的需要用fresco的view承载这个图片
     * @param imgUrl：图片高清地址
     */
    public void showStaticImage(SimpleDraweeView draweeView, String imgUrl) {
        // A null or empty url leaves the view's current controller in place.
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            ImageDecodeOptions mImageDecodeOptions = ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(true) //只解码第一帧
                    .build();
            ImageRequest mImageRequest = ImageRequestBuilder.newBuilderWithSource(uri)  //设置uri
                    .setImageDecodeOptions(mImageDecodeOptions)
                    .build();

            DraweeController controller =
                    Fresco.newDraweeControllerBuilder().setImageRequest(mImageRequest).build();
            controller.setHierarchy(draweeView.getHierarchy());
            draweeView.setController(controller);
        }
    }

    public interface ImageLoaderCallback {
        void onSuccess(Drawable[] drawables);

        void onError(String msg);
    }

    /**
     * Per-call tally: num counts requests that finished either way, and error collects
     * "url:message;" entries, staying empty only if none failed. As a non-static inner class it
     * keeps a reference to the enclosing ImageLoader.
     */
    private class LoaderResult {
        private int num;
        private int totalNum;
        private Drawable[] drawables;
        private String error;

        LoaderResult(int totalNum) {
            this.num = 0;
            this.totalNum = totalNum;
            drawables = new Drawable[totalNum];
            error = "";
        }

        void saveDrawable(int index, Drawable drawable) {
            drawables[index] = drawable;
            num++;
        }

        void appendErrorMsg(Throwable throwable, String failUrl) {
            error += failUrl + ":" + throwable.getMessage() + ";";
            num++;
        }

        Drawable[] getDrawables() {
            return drawables;
        }

        String getErrorMsg() {
            return error;
        }

        /**
         * True when successes plus failures reach the url count given at construction.
         */
        boolean isLoadFinish() {
            return num == totalNum;
        }
    }
}
