/*
 * Carries the selected and unselected title colours as strings, a title background drawable, and a
 * refresh flag.
 */
package com.mivaro.info.data.viewmodel;

import android.graphics.drawable.BitmapDrawable;

/**
 * UI换肤刷新
 */

public class UiSkinRefereshBean {
    public String titleSelectColor; //字体选中颜色
    public String titleUnSelectColor; //字体未选中颜色
    public BitmapDrawable tbTitleBg;

    public boolean isReferesh;
}
