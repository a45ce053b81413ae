package com.selterel.views.medal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.selterel.views.DensityUtil;

/**
 * Fan medal: the medal's name on a rounded badge whose colour steps up with the medal level.
 */
public class MedalView extends TextView {

    /**
     * Badge colours for levels 1-5, 6-10, 11-15 and above.
     */
    private static final int[] LEVEL_COLORS = {0xFF5AA9E6, 0xFF7BC043, 0xFFF7A325, 0xFFE0457B};

    public MedalView(Context context) {
        this(context, null);
    }

    public MedalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        int h = DensityUtil.dp2px(context, 4);
        setPadding(h, 0, h, 0);
        // Starts in the level 1 colour until a level is set.
        setMedalResource(1);
    }

    public void setMedalText(String text) {
        setText(text);
    }

    public void setMedalResource(int level) {
        // Five levels per colour: level 7 gives (7 - 1) / 5 = 1. Levels of 0 and below use the
        // first colour, and levels of 16 and above use the last.
        int index = Math.min(LEVEL_COLORS.length - 1, Math.max(0, (level - 1) / 5));
        // A new drawable on each call, so badges never share one background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(LEVEL_COLORS[index]);
        background.setCornerRadius(DensityUtil.dp2px(getContext(), 3));
        setBackgroundDrawable(background);
    }
}
