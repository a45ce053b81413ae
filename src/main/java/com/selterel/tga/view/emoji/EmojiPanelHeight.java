/*
 * Derives an emoji panel's usable height as the view's layout height minus 40 dp in pixels; it is
 * 0 without layout params and negative for a MATCH_PARENT or WRAP_CONTENT height.
 */
package com.selterel.tga.view.emoji;

import android.view.View;
import android.view.ViewGroup;

import com.selterel.utils.common.ScreenUtil2;

public class EmojiPanelHeight {

    private static int offset=0;

    private View view;


    public int getOverflowHeight(){
        int height = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            int padding = ScreenUtil2.getInstance().dip2px(40F);
            height = params.height - padding;
        }

        return height;
    }
}
