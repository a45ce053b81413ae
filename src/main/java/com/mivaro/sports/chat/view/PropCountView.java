/*
 * Draws an integer as a row of digit images. setCount turns the number into its decimal string,
 * maps each character to a drawable, and sets those drawables as backgrounds on the children of
 * the inflated row, from left to right. Backgrounds are cleared first, so a shorter number leaves
 * the trailing children blank.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.sports.chat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于动画中的数字显示
 */
public class PropCountView extends LinearLayout {

    private LinearLayout rootLayout;
    private Context context;
    private View contentView;
    private String countText;
    /**
     * Drawable ids for the current digits, rebuilt on each setCount; entry i is applied to child i
     * of rootLayout.
     */
    private List<Integer> propResIds = new ArrayList<>();

    public PropCountView(Context context) {
        this(context, null);
    }

    public PropCountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PropCountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Values outside 0 to 9 fall through to the prop_one default, though buildResIds only ever
     * passes single digits.
     */
    private int getPropDrawable(int count) {
        int drawable = R.drawable.prop_one;
        switch (count) {
            case 0:
                drawable = R.drawable.prop_zero;
                break;
            case 1:
                drawable = R.drawable.prop_one;
                break;
            case 2:
                drawable = R.drawable.prop_two;
                break;
            case 3:
                drawable = R.drawable.prop_three;
                break;
            case 4:
                drawable = R.drawable.prop_four;
                break;
            case 5:
                drawable = R.drawable.prop_five;
                break;
            case 6:
                drawable = R.drawable.prop_six;
                break;
            case 7:
                drawable = R.drawable.prop_seven;
                break;
            case 8:
                drawable = R.drawable.prop_eight;
                break;
            case 9:
                drawable = R.drawable.prop_nine;
                break;
        }
        return drawable;
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.new_prop_count_layout, this, true);
        rootLayout = (LinearLayout) findViewById(R.id.rootview);
    }

    private void buildResIds() {
        propResIds.clear();
        // Every character is parsed as a digit, so a negative count would throw
        // NumberFormatException on its leading '-'.
        char[] array = countText.toCharArray();
        for (int i = 0; i < array.length; i++) {
            int digit = Integer.parseInt(String.valueOf(array[i]));
            propResIds.add(getPropDrawable(digit));
        }
    }

    /**
     * Clearing every child before drawing matters when the number gets shorter: going from 10 to
     * 9, the second child would otherwise keep its old "0".
     */
    public void clearBackgrounds() {
        int count = rootLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rootLayout.getChildAt(i);
            v.setBackgroundDrawable(null);
        }
    }

    public void setCount(int count) {
        clearBackgrounds();
        this.countText = "" + count;
        buildResIds();
        // The row must hold at least as many children as the number has digits, since getChildAt
        // returns null past the end. For 123, children 0, 1 and 2 get prop_one, prop_two and
        // prop_three.
        for (int i = 0; i < propResIds.size(); i++) {
            View v = rootLayout.getChildAt(i);
            v.setBackgroundResource(propResIds.get(i));
        }
    }
}
