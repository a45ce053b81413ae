package com.selviren.liveroom.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.b.i;
import com.facebook.common.references.a_2;
import com.facebook.drawee.backends.pipeline.c;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.d.g;
import com.facebook.imagepipeline.e.b;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 图片加载工具，对外统一接口
 *
 */

public class ImageLoader {
    private static ImageLoader mInstance = new ImageLoader();
    private g imagePipeline = c.c();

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
        // A null or empty url list returns without ever invoking the callback.
        if (requesUrl == null || (requesUrl != null && requesUrl.length == 0)) {
            return;
        }
        int num = requesUrl.length;
        // One shared result collects every url's outcome; the callback fires once, when the count
        // of finished requests reaches the number of urls.
        LoaderResult result = new LoaderResult(num);
        for (int j = 0; j < num; j++) {
            final String requsetUrl = requesUrl[j];
            final int index = j;
            ImageRequest request = ImageRequest.fromUri(requsetUrl);
            com.facebook.datasource.b<a_2<com.facebook.imagepipeline.g.c>> dataSource = imagePipeline.a(request, null);
            dataSource.a(new b() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // Index keeps each drawable in the same slot as its url, whatever order the
                    // loads complete in.
                    result.saveDrawable(index, new BitmapDrawable(bitmap));
                    if (result.isLoadFinish()) {
                        // If any url failed, onError is sent instead of onSuccess even when this
                        // last load succeeded.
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
                protected void onFailureImpl(com.facebook.datasource.b<a_2<com.facebook.imagepipeline.g.c>> dataSource) {
                    // Failures also count toward completion, so the callback still fires when
                    // every request fails.
                    result.appendErrorMsg(dataSource.f(), requsetUrl);
                    if (result.isLoadFinish()) {
                        if (callback != null) {
                            callback.onError(result.getErrorMsg());
                        }
                    }
                }
            }, i.b());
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
    public void loadImage(String requsetUrl, b subscriber) {
        ImageRequest request = ImageRequest.fromUri(requsetUrl);
        com.facebook.datasource.b<a_2<com.facebook.imagepipeline.g.c>> dataSource = imagePipeline.a(request, null);
        dataSource.a(subscriber, i.b());
    }

    /**
     * 静态加载图片，不开启动画
     *
     * @param draweeView:目标View，采用fresco技术的需要用fresco的view承载这个图片
     * @param imgUrl：图片高清地址
     */
    public void showStaticImage(SimpleDraweeView draweeView, String imgUrl) {
        // An empty or null url leaves the view's current image untouched.
        if (!TextUtils.isEmpty(imgUrl)) {
            Uri uri = Uri.parse(imgUrl);
            // Decode options are set so only the first frame is decoded and animations stay
            // static.
            com.facebook.imagepipeline.common.a_2 mImageDecodeOptions = new com.facebook.imagepipeline.common.b()
                    .a(true) //只解码第一帧
                    .h();
            ImageRequest mImageRequest = ImageRequestBuilder.a(uri)  //设置uri
                    .a(mImageDecodeOptions)
                    .n();

            com.facebook.drawee.c.a_2 controller =
                    c.a().b(mImageRequest).l();
            controller.a(draweeView.getHierarchy());
            draweeView.setController(controller);
        }
    }

    public interface ImageLoaderCallback {
        void onSuccess(Drawable[] drawables);

        void onError(String msg);
    }

    /**
     * The counter is incremented by both success and failure, so each request must report exactly
     * once or completion is never reached.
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
            // Starts empty so an empty error string means no request failed.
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

        boolean isLoadFinish() {
            return num == totalNum;
        }
    }
}
