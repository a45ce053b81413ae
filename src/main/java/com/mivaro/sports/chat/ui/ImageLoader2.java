/*
 * Static helpers that pass image requests to Glide. Each first checks ActivityUtil.isContextAlive,
 * and nothing is requested when that check fails. The variants differ in placeholder and error
 * images, cropping, animation and disk caching. loadWithPlaceholder just forwards to
 * loadWithPlaceholderAndError, with the placeholder also used as the error image.
 */
package com.mivaro.sports.chat.ui;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.support.util.ActivityUtil;
import com.mivaro.sports.comment.util.LogUtil2;

/**
 * Image loader
 */
public class ImageLoader2 {

    /**
     * Center-crops the image and otherwise uses Glide's default placeholder, error and caching
     * behaviour.
     */
    public static void load(Context context, ImageView imageView, String url) {
        if (ActivityUtil.isContextAlive(context)) {
            com.bumptech.glide.Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }

    /**
     * 带占位符的图片加载方法.
     *
     * @param context               context
     * @param imageView             imageView
     * @param url                   加载地址
     * @param placeHolderImageResId 占位符
     */
    public static void loadWithPlaceholder(
            @NonNull Context context,
            @NonNull ImageView imageView,
            String url,
            @DrawableRes int placeHolderImageResId) {
        if (ActivityUtil.isContextAlive(context)) {
            ImageLoader2.loadWithPlaceholderAndError(
                    context, imageView, url, placeHolderImageResId, placeHolderImageResId);
        }
    }

    /**
     * 带占位符返回的图片加载方法.
     *
     * @param context               context
     * @param url                   加载地址
     * @param imageView             imageView
     * @param placeHolderImageResId 占位符
     * @param errorImageResId       出错时占位符
     */
    public static void loadWithPlaceholderAndError(
            Context context,
            @NonNull ImageView imageView,
            String url,
            @DrawableRes int placeHolderImageResId,
            @DrawableRes int errorImageResId) {
        // A null or empty url returns before Glide is called, so not even the placeholder is set
        // and the view keeps what it showed.
        if (ActivityUtil.isContextAlive(context) && !TextUtils.isEmpty(url)) {
            LogUtil2.info("ImageLoader", " http url= " + url);
            // Any url that contains ".gif" anywhere, including in a query string, is loaded as an
            // animated GIF with a cross-fade. Other urls load without that animation. SOURCE
            // caches only the downloaded original data on disk.
            if (url.contains(".gif")) {
                // The request is tied to the image view's own context. The passed context is used
                // only for the liveness check.
                com.bumptech.glide.Glide.with(imageView.getContext())
                        .load(url)
                        .asGif()
                        .placeholder(placeHolderImageResId)
                        .error(errorImageResId)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            } else {
                com.bumptech.glide.Glide.with(imageView.getContext())
                        .load(url)
                        .placeholder(placeHolderImageResId)
                        .error(errorImageResId)
                        .centerCrop()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imageView);
            }
        }
    }

    public static void loadWithPlaceholderFirst(Context context, String url, ImageView imageView, int placeHolderResId) {
        if (ActivityUtil.isContextAlive(context)) {
            // ALL keeps both the original data and the transformed result on disk.
            com.bumptech.glide.Glide.with(context).load(url)
                    .placeholder(placeHolderResId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    public static void loadCached(
            @NonNull Context context,
            @NonNull ImageView imageView,
            String url,
            @DrawableRes int placeHolderImageResId) {
        if (ActivityUtil.isContextAlive(context)) {
            // No cropping is applied here, and the placeholder also serves as the error image.
            com.bumptech.glide.Glide.with(context).load(url).placeholder(placeHolderImageResId)
                    .error(placeHolderImageResId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
