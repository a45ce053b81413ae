/*
 * Loads images into ImageViews through Glide and decodes local files into drawables. Both load
 * methods first check ActivityUtil.isContextAlive so no request starts for a context that is no
 * longer alive; loadRoundedImage also skips empty URLs and adds crop and corner transforms, while
 * loadImage only center-crops. decodeFileToDrawable works synchronously on the calling thread and
 * signals a missing or unreadable file by returning null.
 */
package com.mivaro.data.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivaro.sports.modulepublic.utils.DensityUtil;
import com.mivaro.sports.modulepublic.utils.LogUtil2;
import com.mivaro.support.util.ActivityUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载类
 */

public class ImageLoader2 {
    /**
     * 加载圆角图片
     *
     * @param context  上下文
     * @param iv       目标控件
     * @param url      图片地址
     * @param errorRes 占位及加载失败时显示的图片
     */
    public static void loadRoundedImage(@NonNull Context context, @NonNull ImageView iv, String url, @DrawableRes int errorRes) {
        // On this early return nothing is loaded and iv keeps what it showed before; the
        // placeholder is not applied either.
        if (!ActivityUtil.isContextAlive(context) || TextUtils.isEmpty(url)) {
            return;
        }
        LogUtil2.logInfo("image_url", "image_url:" + url);
        Glide.with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context),
                        new RoundedCornersTransformation(context, DensityUtil.dpToPx(context, 2.0F), 0, RoundedCornersTransformation.CornerType.ALL)})
                .crossFade()
                .placeholder(errorRes)
                .error(errorRes)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
    }

    public static void loadImage(Context context, ImageView imageView, String url){
        if(ActivityUtil.isContextAlive(context)){
            // The url goes to Glide unchecked, with no placeholder or error image.
            Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        }

    }

    public static BitmapDrawable decodeFileToDrawable(Context context, String picPath){
        BitmapDrawable bitmapDrawble = null;
        // picPath must be non-null; a missing file skips the read and returns null.
        File file = new File(picPath);
        if (file.exists()) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                // Reads 4096-byte chunks until read returns -1 at end of file, so the whole file
                // is held in memory.
                for (int len = in.read(b); len != -1; len = in.read(b)) {
                    bos.write(b, 0, len);
                }
                byte[] buffer = bos.toByteArray();
                // decodeByteArray returns null for data it cannot decode; the drawable is still
                // created around that null bitmap.
                Bitmap bitamp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
                bitmapDrawble = new BitmapDrawable(context.getResources(), bitamp);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmapDrawble;
    }


}
