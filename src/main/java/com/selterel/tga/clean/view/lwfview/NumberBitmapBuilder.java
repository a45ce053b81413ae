/*
 * Renders a positive integer as one bitmap made of digit images. buildNumberBitmap decodes the
 * digits, units first, into a shared list. drawDigitBitmaps then scales each digit to a slot and
 * draws them left to right, most significant first. The single instance shares the list and the
 * Paint across every call.
 */
package com.selterel.tga.clean.view.lwfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.selterel.tga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   :数字生成器
 */
public class NumberBitmapBuilder {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static NumberBitmapBuilder instance;

    Paint paint;
    /**
     * Decoded digits, units digit first; the list is cleared at the start of each build.
     */
    List<Bitmap> bitmaps;//位数
    /**
     * Added to both the x and y position of every drawn digit.
     */
    int padding = 2;

    private NumberBitmapBuilder() {
        paint = new Paint();
        bitmaps = new ArrayList<>();
    }

    private Bitmap drawDigitBitmaps(int width, int height) {
        Bitmap bgBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        // An empty list, which comes from a number of 0 or less, returns null even though a
        // background bitmap was already created.
        if (bitmaps.size() == 0) {
            return null;
        }
        // With width 104 and three digits, each slot is (104 - 4) / 3 = 33 pixels wide.
        int itemWidth = (width - 4) / bitmaps.size();
        int itemHeight = height - 4;
        Bitmap tmp = null;

        // Only the most significant digit's scaled size is used to place every digit.
        tmp = scaleBitmap(bitmaps.get(bitmaps.size() - 1), itemWidth, itemHeight);
        int itemBitmapWidth = tmp.getWidth();
        int itemBitmapHeight = tmp.getHeight();

        // Leftover width, halved when drawing to center the row: 104 - 3 * 30 = 14 gives a first x
        // of 7 + 2 = 9.
        int nameXsetUp = width - bitmaps.size() * itemBitmapWidth;
        int nameYsetUp = height - itemBitmapHeight;

        // i = 1 draws the last list entry, the most significant digit; i = size draws index 0, the
        // units digit.
        for (int i = 1; i <= bitmaps.size(); ++i) {
            try {
                if (i != 1) {
                    tmp = scaleBitmap(bitmaps.get(bitmaps.size() - i), itemWidth, itemHeight);
                }
                canvas.drawBitmap(tmp, nameXsetUp / 2 + (i - 1) * itemBitmapWidth + padding, nameYsetUp / 2 + padding, paint);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
        }
        return bgBitmap;
    }

    /**
     * 获取当前位数的图片
     */
    private Bitmap decodeDigit(Context context, int i) {
        int pic;
        // Values outside 0 to 9 fall back to num_0; from buildNumberBitmap only 0 to 9 arrive.
        switch (i) {
            case 0:
                pic = R.drawable.num_0;
                break;
            case 1:
                pic = R.drawable.num_1;
                break;
            case 2:
                pic = R.drawable.num_2;
                break;
            case 3:
                pic = R.drawable.num_3;
                break;
            case 4:
                pic = R.drawable.num_4;
                break;
            case 5:
                pic = R.drawable.num_5;
                break;
            case 6:
                pic = R.drawable.num_6;
                break;
            case 7:
                pic = R.drawable.num_7;
                break;
            case 8:
                pic = R.drawable.num_8;
                break;
            case 9:
                pic = R.drawable.num_9;
                break;
            default:
                pic = R.drawable.num_0;
                break;
        }
        return BitmapFactory.decodeResource(context.getResources(), pic);
    }


    private Bitmap scaleBitmap(Bitmap src, int width, int height) {
        final int srcWidth = src.getWidth();
        final int srcHeight = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = width / (float) srcWidth;
        float scaleY = height / (float) srcHeight;
        // One scale factor, the smaller of the two, keeps the aspect ratio: a 20x40 source in a
        // 33x96 slot gives min(1.65, 2.4) = 1.65, so 33x66.
        float scale = scaleX < scaleY ? scaleX : scaleY;//等比，取小值
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
        // When a new bitmap was made, the decoded source is recycled, so the list entries become
        // unusable after drawing.
        if (src != null && !src.equals(result) && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }


    public static NumberBitmapBuilder getInstance() {
        if (null == instance) {
            instance = new NumberBitmapBuilder();
        }
        return instance;
    }


    /**
     * 构建数字bitmap
     *
     * @param width   画布宽度
     * @param height  画布高度
     */
    public Bitmap buildNumberBitmap(Context context, int number, int width, int height) {
        bitmaps.clear();
        int temp = number;
        int t = 10;
        // Only positive numbers produce digits; for 305 the list becomes 5, 0, 3.
        while (temp > 0) {
            Bitmap bitmap = decodeDigit(context, temp % t);
            bitmaps.add(bitmap);
            temp /= 10;
        }
        return drawDigitBitmaps(width, height);
    }

}
