/*
 * Draws a number of up to three digits as a row of digit bitmaps centered in the view. setLevel
 * splits the level into digits, decodes a drawable for each through getDigitBitmap, stores them in
 * digitBitmaps and invalidates. onDraw then lays the bitmaps side by side, using the first
 * bitmap's size for every digit.
 */
package com.selterel.coreviews.level;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.tga.coreviews.R;

import java.util.ArrayList;
import java.util.List;

public class NumView extends View {

    /**
     * Decoded bitmaps in display order, most significant digit first; each setLevel call replaces
     * the whole list.
     */
    List<Bitmap> digitBitmaps;

    /**
     * Pixel offset added to both the x and y of every drawn digit.
     */
    int padding = 2;

    Paint paint = new Paint();

    public NumView(Context context) {
        super(context);
        digitBitmaps = new ArrayList<>();
    }

    public Bitmap getDigitBitmap(int digit) {
        // Any value without a matching case, such as a negative digit or exactly 10, keeps this
        // zero glyph.
        int resId = R.drawable.ic_user_lv_shuzi_0;
        // Values above 10 are reduced to their last digit, so 12 becomes 2; setLevel relies on
        // this for its middle digit.
        if (digit > 10) {
            digit = digit % 10;
        }
        switch (digit) {
            case 0:
                resId = R.drawable.ic_user_lv_shuzi_0;
                break;
            case 1:
                resId = R.drawable.ic_user_lv_shuzi_1;
                break;
            case 2:
                resId = R.drawable.ic_user_lv_shuzi_2;
                break;
            case 3:
                resId = R.drawable.ic_user_lv_shuzi_3;
                break;
            case 4:
                resId = R.drawable.ic_user_lv_shuzi_4;
                break;
            case 5:
                resId = R.drawable.ic_user_lv_shuzi_5;
                break;
            case 6:
                resId = R.drawable.ic_user_lv_shuzi_6;
                break;
            case 7:
                resId = R.drawable.ic_user_lv_shuzi_7;
                break;
            case 8:
                resId = R.drawable.ic_user_lv_shuzi_8;
                break;
            case 9:
                resId = R.drawable.ic_user_lv_shuzi_9;
                break;
        }

        // Decodes a fresh bitmap on every call; nothing is cached.
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = digitBitmaps.size();
        // Nothing is drawn until setLevel has filled the list.
        if (size == 0) return;
        int width = getWidth();
        int height = getHeight();

        Bitmap bbb = digitBitmaps.get(0);

        int digitWidth = bbb.getWidth();
        int digitHeight = bbb.getHeight();

        // The leftover space is split evenly on both sides to center the digits; with width 100,
        // digit width 20 and one digit, sumW is 80 and x is 40 + 2 = 42.
        int sumW = width - digitWidth;
        int sumH = height - digitHeight;

        if (size == 1) {
            canvas.drawBitmap(bbb, sumW / 2 + padding, sumH / 2 + padding, paint);
        } else if (size == 2) {

            // For two digits with width 100 and digit width 20, sumW is 60, so the digits start at
            // x 32 and 52.
            sumW = width - digitWidth * 2;

            canvas.drawBitmap(bbb, sumW / 2 + padding, sumH / 2 + padding, paint);
            canvas.drawBitmap(digitBitmaps.get(1), sumW / 2 + digitWidth + padding, sumH / 2 + padding, paint);
        } else if (size == 3) {
            // A list of more than three bitmaps matches no branch and draws nothing.
            sumW = width - digitWidth * 3;

            canvas.drawBitmap(bbb, sumW / 2 + padding, sumH / 2 + padding, paint);
            canvas.drawBitmap(digitBitmaps.get(1), sumW / 2 + digitWidth + padding, sumH / 2 + padding, paint);
            canvas.drawBitmap(digitBitmaps.get(2), sumW / 2 + digitWidth * 2 + padding, sumH / 2 + padding, paint);

        }
    }


    /**
     * 设为等级
     *
     * @param level
     */
    public void setLevel(int level) {
        digitBitmaps.clear();
        // Levels below 10, negatives included, produce a single bitmap.
        if (level < 10) {
            digitBitmaps.add(getDigitBitmap(level));
        } else if (level >= 10 && level < 100) {
            digitBitmaps.add(getDigitBitmap(level / 10));
            digitBitmaps.add(getDigitBitmap(level % 10));
        } else {
            digitBitmaps.add(getDigitBitmap(level / 100));
            // level / 10 still holds the hundreds digit here: 123 gives 12, which getDigitBitmap
            // reduces to 2, and 100 to 109 give exactly 10, which maps to the zero glyph.
            digitBitmaps.add(getDigitBitmap(level / 10));
            digitBitmaps.add(getDigitBitmap(level % 10));
        }
        invalidate();
    }

}
