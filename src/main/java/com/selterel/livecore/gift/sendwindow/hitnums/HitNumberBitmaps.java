/*
 * Supplies glyph bitmaps for combo numbers: splitDigits turns a number into drawable resource ids.
 * The getters decode each resource and keep it in the shared BitmapUtil2 cache under KEY_ plus the
 * id, decoding again when the cached bitmap is missing or recycled.
 */
package com.selterel.livecore.gift.sendwindow.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selterel.livecore.R;
import com.selterel.utils.common.BitmapUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字爆炸图标
 */

public class HitNumberBitmaps {

    /**
     * The index equals the digit value, so digits[n] is the glyph for n.
     */
    private static final int[] digits = {
            R.mipmap.shuzi_0,
            R.mipmap.shuzi_1,
            R.mipmap.shuzi_2,
            R.mipmap.shuzi_3,
            R.mipmap.shuzi_4,
            R.mipmap.shuzi_5,
            R.mipmap.shuzi_6,
            R.mipmap.shuzi_7,
            R.mipmap.shuzi_8,
            R.mipmap.shuzi_9,
    };

    private static final int xResId = R.mipmap.shuzi_x;

    public static Bitmap getXBitmap(Context context) {
        Bitmap bitmap = BitmapUtil2.getInstance().getBitmap("KEY_" + xResId);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), xResId);
            BitmapUtil2.getInstance().putBitmap(3, "KEY_" + xResId, bitmap);
        }
        return bitmap;
    }

    /**
     * Takes a drawable resource id as returned by splitDigits, not a digit value.
     */
    public static Bitmap getDigitBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapUtil2.getInstance().getBitmap("KEY_" + resId);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapUtil2.getInstance().putBitmap(3, "KEY_" + resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns ids with the most significant digit first; e.g. 305 yields the ids for 3, 0, 5. Zero
     * yields the single zero glyph, and negative numbers yield an empty list.
     */
    public static List<Integer> splitDigits(int num) {
        List<Integer> digitList = new ArrayList<>();
        if (num == 0)
            digitList.add(digits[0]);
        else {
            while (num > 0) {
                int n = num % 10;
                digitList.add(0, digits[n]);

                num /= 10;
                if (num == 0) {
                    num %= 10;
                }
            }
        }
        return digitList;
    }
}
