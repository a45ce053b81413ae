/*
 * Static helpers that turn an image-load call into an ActionRequest tagged imageload_provider,
 * named imageload, and run it through the shared EventReporter. The target SimpleDraweeView goes
 * in as a param, while the size and source go in as string headers, so the handler must parse them
 * back into numbers. The three loaders differ only in the headers they set: res_url, url with
 * bgColor, or url with autoPlay.
 */
package com.selterel.tga.clean.a.imageload;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.core.EventReporter;
import com.selterel.tga.core.execution.ActionRequest;
import com.selterel.tga.sdk.AuthComponent;
import com.selterel.tga.sdk.SelteRelSdk;

/**
 * 图片加载
 */

public class ImageLoadHelper {
    public static void loadImage(SimpleDraweeView simpleDraweeView, int width, int height, int resUrl) {
        // The int resUrl is sent as decimal text under the res_url header, and no url header is
        // set on this request.
        ActionRequest requestDown = new ActionRequest.Builder()
                .setTag("imageload_provider")
                .setName("imageload")
                .putParam("image", simpleDraweeView)
                .putHeader("height", String.valueOf(height))
                .putHeader("width", String.valueOf(width))
                .putHeader("res_url", String.valueOf(resUrl))
                .build();

        EventReporter.getInstance().execute(requestDown);

    }


    public static void loadImageWithPlaceholder(SimpleDraweeView simpleDraweeView, int width, int height, String url, @ColorInt int bgColor) {
        // A null or empty url is replaced by the literal "error", so the url header always has
        // text. bgColor is an ARGB int sent as signed decimal, so opaque black 0xFF000000 becomes
        // "-16777216".
        if (TextUtils.isEmpty(url)) {
            url = "error";
        }

        ActionRequest requestDown = new ActionRequest.Builder()
                .setTag("imageload_provider")
                .setName("imageload")
                .putParam("image", simpleDraweeView)
                .putHeader("height", String.valueOf(height))
                .putHeader("width", String.valueOf(width))
                .putHeader("bgColor", String.valueOf(bgColor))
                .putHeader("url", String.valueOf(url))
                .build();

        EventReporter.getInstance().execute(requestDown);
    }


    public static void loadAnimatedImage(SimpleDraweeView simpleDraweeView, int width, int height, String url, boolean autoPlay) {

        // Unlike loadImageWithPlaceholder, url is put as given, with no empty check. autoPlay is
        // sent as "true" or "false".
        ActionRequest requestDown = new ActionRequest.Builder()
                .setTag("imageload_provider")
                .setName("imageload")
                .putParam("image", simpleDraweeView)
                .putHeader("height", String.valueOf(height))
                .putHeader("width", String.valueOf(width))
                .putHeader("url", url)
                .putHeader("autoPlay", String.valueOf(autoPlay))
                .build();

        EventReporter.getInstance().execute(requestDown);
    }

    public static void openBindPhone(boolean from) {
        // The bind-phone screen is opened with the SDK's app context; when that context is null,
        // the call does nothing.
        Context context = SelteRelSdk.getInstance().getAppContext();
        if (context != null) {
            AuthComponent.goBindPhone(context);
        }
    }
}
