/*
 * Wraps one Flight message with the text size and color used to draw it; type, content and text
 * style are read from that message, giving null when it is absent. The second constructor computes
 * the defaults and then replaces both with its arguments.
 */
package com.selviren.liveroom.view.flight;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.util.DisplayMetrics;

/**
 * @desc 飞屏消息模块
 */
public class FlightElement {
    public int textSize, textColor;//字体属性
    public Flight bean;//源消息

    public FlightElement(Flight view) {
        DisplayMetrics _dm = Resources.getSystem().getDisplayMetrics();
        if (_dm != null) {
            // With density 2 and scaled density 2: (28 + 0.5) / 2 + 0.5 = 14.75, truncated to 14.
            textSize = (int)((_dm.density * 14 + 0.5f) / _dm.scaledDensity + 0.5f);
        }
        textColor = Color.WHITE;
        this.bean = view;
    }

    public FlightElement(Flight view, int textsize, int textcolor) {
        DisplayMetrics _dm = Resources.getSystem().getDisplayMetrics();
        if (_dm != null) {
            textSize = (int)((_dm.density * 14 + 0.5f) / _dm.scaledDensity + 0.5f);
        }
        textColor = Color.WHITE;
        this.bean = view;
        this.textSize = textsize;
        this.textColor = textcolor;
    }

    protected CharSequence getContent() {
        return bean != null ? bean.getContent() : null;
    }

    protected MaskFilter getMaskFilter() {
        return bean != null ? bean.getTextStyle() : null;
    }

    public String getType() {
        return bean != null ? bean.getType() : null;
    }
}
