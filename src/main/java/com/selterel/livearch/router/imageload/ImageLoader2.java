/*
 * Requests images through EventReporter's router under the "imageload_provider" tag instead of
 * decoding them here. getBitmap asks for a Bitmap and unwraps it from the returned ActionResponse,
 * while the load methods send the target view along as a param and ignore the response. Each entry
 * point first replaces a non-positive width or height with 150.
 */
package com.selterel.livearch.router.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.core.execution.ActionResponse;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.Map;

public class ImageLoader2 {


    /**
     * Non-positive sizes become 150 (for example, a view's width of 0 before layout). So
     * sizeOrDefault(0) and sizeOrDefault(-3) both give 150, while sizeOrDefault(80) stays 80.
     */
    private static int sizeOrDefault(int size) {
        if (size <= 0) {
            size = 150;
        }
        return size;
    }

    @Nullable
    public static Bitmap getBitmap(Context context, String url, int width, int height) {
        width = sizeOrDefault(width);
        height = sizeOrDefault(height);
        // Here width and height go through ScreenUtil2.dip2px before being sent as string headers,
        // whereas load sends the raw values.
        ActionResponse actionResponse = EventReporter.getInstance()
                .route(context,
                        new ActionRequest.Builder()
                                .setTag("imageload_provider")
                                .setName("bitmap")
                                .putHeader("width", ScreenUtil2.dip2px(context, width) + "")
                                .putHeader("height", ScreenUtil2.dip2px(context, height) + "")
                                .putHeader("url", url)
                                .build());
        ActionResponse.ResponseData data = actionResponse.getData();
        Logger2.log(actionResponse.getMessage() + "=====" + actionResponse.getCode());
        if (data != null) {
            Map<String, Object> objects = data.getObjects();
            if (objects != null) {
                Object imageData = objects.get("bitmap");
                if (imageData instanceof Bitmap) {
                    return (Bitmap) imageData;
                }
            }
        }
        return null;
    }

    /**
     * Uses the view's current size, which is 0 until the view is laid out and then falls back to
     * 150 in the overload.
     */
    public static void load(String url, SimpleImageView imageView) {
        load(url, imageView, imageView.getWidth(), imageView.getHeight());
    }

    /**
     * An empty or null URL or a null view returns without routing anything. The view itself
     * travels as the "image" param rather than as a header, since headers here are strings.
     */
    public static void load(String url, SimpleImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        width = sizeOrDefault(width);
        height = sizeOrDefault(height);
        EventReporter.getInstance()
                .route(imageView.getContext(),
                        new ActionRequest.Builder()
                                .setTag("imageload_provider")
                                .setName("imageload")
                                .putHeader("width", width + "")
                                .putHeader("height", height + "")
                                .putHeader("url", url)
                                .putParam("image", imageView)
                                .build());
    }

    /**
     * Builds the same request as load, with one more header, autoPlay, set to "true".
     */
    public static void loadAutoPlay(String url, SimpleImageView imageView, int width, int height) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        width = sizeOrDefault(width);
        height = sizeOrDefault(height);
        EventReporter.getInstance()
                .route(imageView.getContext(),
                        new ActionRequest.Builder()
                                .setTag("imageload_provider")
                                .setName("imageload")
                                .putHeader("width", width + "")
                                .putHeader("height", height + "")
                                .putHeader("autoPlay", "true")
                                .putHeader("url", url)
                                .putParam("image", imageView)
                                .build());
    }

}
