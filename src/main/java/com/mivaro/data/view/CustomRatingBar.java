package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars, the first "star" of them lit (a player's weak-foot rating).
 */
public class CustomRatingBar extends LinearLayout {

    private static final int COUNT = 5;
    private int star;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView s = new TextView(context);
            s.setText("★");
            addView(s);
        }
        // Must come after the stars are added, because setStar colours each child; here all five
        // start grey.
        setStar(0);
    }

    /**
     * Values outside 0..5 are clamped.
     */
    public void setStar(int star) {
        // Clamped: setStar(7) lights all five, setStar(-2) lights none.
        this.star = Math.max(0, Math.min(COUNT, star));
        // Star i is lit when i < star, so star 3 lights the first three.
        for (int i = 0; i < COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < this.star ? Color.parseColor("#FFC126") : Color.parseColor("#DDDDDD"));
        }
    }

    public int getStar() {
        return star;
    }
}
