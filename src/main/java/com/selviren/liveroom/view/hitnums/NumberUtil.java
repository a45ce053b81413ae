/*
 * Turns integers into lists of digit image resources, decodes those images through a shared bitmap
 * cache, and paints two text strings onto a background image. BombTransition builds its bitmaps
 * from these calls. getResList or getComboNumberResList give digit resources in reading order, and
 * getBitmapById or getRideIcon supply each image, decoding it only when the cache has no live
 * copy.
 */
package com.selviren.liveroom.view.hitnums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.TypedValue;

import com.selterel.tga.R;
import com.selterel.utils.common.BitmapUtil2;
import com.selviren.liveroom.view.TextDrawable;

import java.util.ArrayList;
import java.util.List;

public class NumberUtil {
    /**
     * Indexed by digit value: entry d is the image for digit d.
     */
    private static final int NumberList[] = {
            R.mipmap.shuzi_0,
            R.mipmap.shuzi_1,
            R.mipmap.shuzi_2,
            R.mipmap.shuzi_3,
            R.mipmap.shuzi_4,
            R.mipmap.shuzi_5,
            R.mipmap.shuzi_6,
            R.mipmap.shuzi_7,
            R.mipmap.shuzi_8,
            R.mipmap.shuzi_9};
    /**
     * Same indexing as NumberList, with a second image set used for combo numbers.
     */
    private static final int[] comboNumberList = {
            R.mipmap.img_number0,
            R.mipmap.img_number1,
            R.mipmap.img_number2,
            R.mipmap.img_number3,
            R.mipmap.img_number4,
            R.mipmap.img_number5,
            R.mipmap.img_number6,
            R.mipmap.img_number7,
            R.mipmap.img_number8,
            R.mipmap.img_number9,
    };
    private static final int RideIcon = R.mipmap.shuzi_x;

    /**
     * Cache keys are this prefix followed by the resource id.
     */
    private static final String MEMORY_CACHE_KEY = "KEY_";
    private static final float TIMES_CONTENT_MAX_WIDTH = 200.0f; //中奖次数最大长度
    //文本大小 单位像素
    private static final float TEXT_SIZE_PIXEL = 40.0f;

    public static Bitmap createTimesBitmap(Context context, String times, String vs) {
        // A Canvas can only draw into a mutable bitmap, so the decoded background is copied to a
        // mutable ARGB_8888 bitmap, and the text is painted onto that copy.
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.mipmap.lucky_gift_bg).copy(Bitmap.Config.ARGB_8888, true);
        TextDrawable timesDrawable = new TextDrawable(context);
        timesDrawable.setText(times);
        timesDrawable.setTextColor(context.getResources().getColor(R.color.lucky_gift_gain_times_reward));
        timesDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_PIXEL);

        TextDrawable vsDrawable = new TextDrawable(context);
        vsDrawable.setText(vs);
        vsDrawable.setTextColor(context.getResources().getColor(R.color.lucky_gift_gain_count_reward));
        vsDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE_PIXEL);

        //如果文字区域内容宽度大于TIMES_CONTENT_MAX_WIDTH,为保证显示一行，缩放缩小文字
        float scaleX = 1.0f;
        int timesContentWidth = timesDrawable.getIntrinsicWidth() + vsDrawable.getIntrinsicWidth();
        if (timesContentWidth > TIMES_CONTENT_MAX_WIDTH) {
            // For a combined width of 250 px the factor is 200 / 250 = 0.8.
            scaleX = TIMES_CONTENT_MAX_WIDTH / timesContentWidth;
        }
        timesDrawable.setTextScaleX(scaleX);
        vsDrawable.setTextScaleX(scaleX);

        Canvas canvas = new Canvas(bg);
        // Centres the pair horizontally using the width measured before scaling, and vertically by
        // the times text height. The second translate then starts the vs text where the times text
        // ends.
        canvas.translate((bg.getWidth() - timesContentWidth) / 2,
                (bg.getHeight() - timesDrawable.getIntrinsicHeight()) / 2);
        timesDrawable.draw(canvas);

        canvas.translate(timesDrawable.getIntrinsicWidth(), 0);

        vsDrawable.draw(canvas);
        return bg;
    }

    public static Bitmap getBitmapById(Context context, int resId) {
        Bitmap temp = BitmapUtil2.getInstance().getBitmap(MEMORY_CACHE_KEY + resId);
        // A missing or recycled entry counts as a miss: the resource is decoded again and stored
        // under the same key.
        if (temp == null || temp.isRecycled()) {
            temp = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapUtil2.getInstance().putBitmap(3, MEMORY_CACHE_KEY + resId, temp);
        }
        return temp;
    }

    /**
     * Same digit split as getResList, mapped to the combo image set.
     */
    public static List<Integer> getComboNumberResList(int total) {
        List<Integer> tempList = new ArrayList<>();
        if (total == 0) {
            tempList.add(comboNumberList[0]);
        } else {
            while (total > 0) {
                int temp = total % 10;
                tempList.add(0, comboNumberList[temp]);
                total = total / 10;
                if (total == 0) {
                    total = total % 10;
                }
            }
        }
        return tempList;
    }

    /**
     * Takes digits from the least significant end and inserts each at the front, so the list reads
     * most significant first: 305 gives 5, then 0, 5, then 3, 0, 5. Zero is handled separately
     * because the loop would add nothing. A negative total returns an empty list.
     */
    public static List<Integer> getResList(int total) {
        List<Integer> tempList = new ArrayList<>();
        if (total == 0) {
            tempList.add(NumberList[0]);
        } else {
            while (total > 0) {
                int temp = total % 10;
                tempList.add(0, NumberList[temp]);
                total = total / 10;
                if (total == 0) {
                    total = total % 10;
                }
            }
        }
        return tempList;
    }

    /**
     * Same cache-then-decode path as getBitmapById, for the RideIcon image.
     */
    public static Bitmap getRideIcon(Context context) {
        Bitmap temp = BitmapUtil2.getInstance().getBitmap(MEMORY_CACHE_KEY + RideIcon);
        if (temp == null || temp.isRecycled()) {
            temp = BitmapFactory.decodeResource(context.getResources(), RideIcon);
            BitmapUtil2.getInstance().putBitmap(3, MEMORY_CACHE_KEY + RideIcon, temp);
        }
        return temp;
    }
}
