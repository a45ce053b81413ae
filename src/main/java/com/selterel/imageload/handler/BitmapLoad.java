/*
 * Loads one bitmap synchronously. It picks a source from the request headers, starts an
 * ImageLoaderConfig load with a callback, and blocks on a one-count latch until the callback
 * reports success or failure. The callback writes into a one-element array shared with execute,
 * which then wraps that bitmap, or null, in the result. isAsync returning true marks the action as
 * asynchronous for its executor.
 */
package com.selterel.imageload.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class BitmapLoad extends BaseAction {

    @Override
    public ActionResult execute(Context context, ActionRequest request) throws InterruptedException {

        final CountDownLatch latch = new CountDownLatch(1);
        // height and width are required, because Integer.parseInt throws NumberFormatException
        // when either header is missing or not a decimal number.
        final int height = Integer.parseInt(request.getHeaders().get("height"));
        final int width = Integer.parseInt(request.getHeaders().get("width"));
        String cacheTypeStr = request.getHeaders().get("cacheType");
        final int cacheType;
        // Without a cacheType header, the callback is built with 2.
        if (!TextUtils.isEmpty(cacheTypeStr)) {
            cacheType = Integer.parseInt(cacheTypeStr);
        } else {
            cacheType = 2;
        }
        String res = request.getHeaders().get("res");
        String url = request.getHeaders().get("url");
        String local_url = request.getHeaders().get("local_url");

        final ResizeOptions resizeOptions = new ResizeOptions(width, height);
        // A one-element array lets the anonymous callback hand the bitmap back, since locals
        // captured by it must be effectively final.
        final Bitmap bitmapResult[] = new Bitmap[1];

        String id = "";

        // Sources take precedence in the order res, url, local_url. id records the chosen one for
        // the callback, and the same order picks the load call below.
        if (!TextUtils.isEmpty(res)) {
            id = res;
        } else if (!TextUtils.isEmpty(url)) {
            id = url;
        } else if (!TextUtils.isEmpty(local_url)) {
            id = local_url;
        } else {
            throw new IllegalArgumentException("should give a Specific url");
        }

        // the latch is released once the bitmap arrives or loading fails
        final ImageLoaderConfig.BitmapCallback callback = new ImageLoaderConfig.BitmapCallback(cacheType, id) {
            @Override
            protected void onBitmapLoaded(Bitmap bitmap) {
                bitmapResult[0] = bitmap;
                latch.countDown();
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                latch.countDown();
            }
        };

        if (!TextUtils.isEmpty(res)) {
            ImageLoaderConfig.loadResource(Integer.parseInt(res), resizeOptions, callback);
        } else {
            // local_url is a file path, as in ImageLoad, so it is loaded as a file uri.
            ImageLoaderConfig.loadUrl(TextUtils.isEmpty(url) ? Uri.fromFile(new File(local_url)).toString() : url,
                    new ResizeOptions(width, height), callback);
        }
        // Blocks the calling thread until either callback method counts down; an interrupt
        // surfaces as InterruptedException from execute.
        latch.await();

        // A failed load leaves the slot null, which gives code 1 and a null bitmap; a delivered
        // bitmap gives code 8.
        return new ActionResult.Builder()
                .setCode(bitmapResult[0] == null ? 1 : 8)
                .putObject("bitmap", bitmapResult[0])
                .build();
    }

    @Override
    public boolean isAsync(Context context, ActionRequest request) {
        return true;
    }


}
