/*
 * Image helpers for gifts: drawing a centred text watermark on a bitmap, decoding images from
 * assets or files, saving PNGs, building gift icon URLs, and a global call throttle.
 * renderWatermarkedImage chains the pieces. It decodes the source and passes it to
 * addTextWatermark, which styles the text with createTextPaint and sizes its margins with dp2px.
 * It then writes the result with saveBitmapAsPng. The only shared state is the throttle timestamp,
 * which is guarded by the class lock.
 */
package com.selterel.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GiftBitmapUtils {

    /**
     * Starts at 0, so the first call passes unless duration is larger than the current epoch time.
     */
    private static long lastCheckMillis = 0;

    /**
     * @param text     在水印图片上绘制的文字
     */
    public static Bitmap addTextWatermark(Context context, String text, int alpha, int textSizeDP, Bitmap srcBmp) {

        Bitmap bmpSrc = null;
        // A null or recycled source yields null; text must be non-null because its length is read.
        if (srcBmp == null || srcBmp.isRecycled()) {
            return null;
        } else {
            bmpSrc = srcBmp;
        }
        Paint textPaint = createTextPaint(alpha, textSizeDP);
        int startX = 0;
        // Text width plus a 5dp margin decides centring. On a 400px bitmap at density 2, 200px of
        // text gives 210, so startX is 95. Text at least as wide as the bitmap starts at 0.
        int width = (int) textPaint.measureText(text, 0, text.length()) + GiftBitmapUtils.dp2px(context, 5);
        if (width < bmpSrc.getWidth()) {
            startX = (bmpSrc.getWidth() - width) / 2;//设置居中对齐
        }
        Bitmap bmpTarget = Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpTarget);
        canvas.drawBitmap(bmpSrc, 0, 0, null);

        // The baseline sits 5dp above the bottom edge of the copy.
        canvas.drawText(text, startX, bmpSrc.getHeight() - GiftBitmapUtils.dp2px(context, 5), textPaint);
        return bmpTarget;
    }

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 5dp at density 2.75 is 13.75, which gives 14.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Paint createTextPaint(int alpha, int textSizeDP) {
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        int minTextSizeDP = 12;
        // Sizes below 12 are raised to 12, and the value is then set as the text size unchanged.
        if (textSizeDP < minTextSizeDP) textSizeDP = minTextSizeDP;

        // 画笔
        Paint p = new Paint();
        p.setAntiAlias(true);                       // 抗锯齿
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The alpha argument is set as the whole color int: the caller passes the watermark's text
        // color (orange, or purple for a hidden sender), not an alpha.
        p.setColor(alpha);

        //文本阴影
        float shadowX = 1.5f;  //水平偏移 右>0>左
        float shadowY = 1.5f;  // 垂画偏移 下>0>上
        // Black at alpha 70 of 255 gives a soft shadow offset 1.5 to the right and down.
        int shadowColor = Color.argb(70, 0, 0, 0); // 颜色

        p.setShadowLayer(1.5f, shadowX, shadowY, shadowColor);

        p.setStyle(Paint.Style.FILL);
        p.setTextSize(textSizeDP);
        p.setTypeface(typeface);

        return p;
    }

    public static String giftIconUrl(String propId, String quality) {
        // propId appears twice in the path. For example, propId "88" and quality "_hd" end the
        // path in /88/gift-control-b-88_hd.png.
        String url = "http://img.gift-cdn.example/live/props/" + propId
                + "/gift-control-b-" + propId + quality + ".png";
        return url;
    }

    /**
     * 判断是否需要节流，距上次未节流的调用不足duration时返回true
     */
    public static synchronized boolean isThrottled(long duration) {
        long curMillis = System.currentTimeMillis();
        // With duration 500: a call at 1000 passes and stores 1000. A call at 1300 is throttled
        // and stores nothing. A call at 1600 passes and stores 1600.
        if((curMillis - lastCheckMillis) < duration) {
            return true;
        }
        lastCheckMillis = curMillis;
        return false;
    }

    /**
     * 生成图片水印
     */
    public static boolean renderWatermarkedImage(Context context,
                                                 String filePath,
                                                 String outputFilePath,
                                                 String watermarkText,
                                                 int watermarkAlpha,
                                                 int watermarkSize,
                                                 boolean isAsset) {
        // Only IOException is caught; a file that does not decode returns false.
        try {
            InputStream is;
            if (isAsset) {
                is = context.getAssets().open(filePath);
            } else {
                is = new FileInputStream(filePath);
            }
            Bitmap imageSrc = BitmapFactory.decodeStream(is);

            is.close();
            // A stream that opens but does not decode is rejected here instead of being
            // watermarked.
            if (imageSrc == null) {
                return false;
            }
            Bitmap targetBitmap = addTextWatermark(context, watermarkText, watermarkAlpha, watermarkSize, imageSrc);

            if (!GiftBitmapUtils.saveBitmapAsPng(targetBitmap, outputFilePath)) {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 打开并解码图片，能打开时返回true
     */
    public static boolean canDecodeImage(Context context, String fileName, String filePath, String identifier, boolean isDownload) {
        try {
            // isDownload true reads a file path and false reads an asset, the reverse of isAsset
            // in renderWatermarkedImage.
            InputStream is;
            if (isDownload) {
                is = new FileInputStream(filePath);
            } else {
                is = context.getAssets().open(filePath);
            }
            // The decoded bitmap is discarded and never checked for null, so only opening and
            // reading the stream decide the result.
            BitmapFactory.decodeStream(is);
            is.close();

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Encodes to memory first; write errors are logged and return false, and the file stream is
     * left open.
     */
    public static boolean saveBitmapAsPng(Bitmap bmp, String outputFileName) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(outputFileName);
            fileOutputStream.write(outputStream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        try {
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
