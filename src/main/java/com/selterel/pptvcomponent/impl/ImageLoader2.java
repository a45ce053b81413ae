/*
 * Lazily created single instance that forwards image loading to the util ImageLoader2 and keeps a
 * weakly held context, which LzSdkMgr sets during SDK setup.
 */
package com.selterel.pptvcomponent.impl;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basecomponent.imageloader.LzImageView;

import java.lang.ref.WeakReference;

public class ImageLoader2 {
    private static ImageLoader2 instance = null;

    private WeakReference<Context> context;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public String getDrawableUri(int resourcesId) {
        return "drawable://" + resourcesId;
    }

    public void displayImage(String uri, final ImageView imageView, int placeHolder) {
        // Only LzImageView instances are loaded, cast to SimpleDraweeView; other ImageView types
        // are left untouched.
        if (imageView instanceof LzImageView)
            com.selterel.util.image.ImageLoader2.loadImage((SimpleDraweeView) imageView, uri);
    }

    public void setContext(WeakReference<Context> context) {
        this.context = context;
    }

    public void loadImage(boolean isCircle, String imageUri, final com.selterel.util.image.ImageLoader2.LoadCallback loadCallback) {
        com.selterel.util.image.ImageLoader2.load(isCircle,imageUri,loadCallback);
    }

}
