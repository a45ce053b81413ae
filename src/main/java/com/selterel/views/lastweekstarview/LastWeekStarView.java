package com.selterel.views.lastweekstarview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Last week's stars of a room (and its lucky gift), as the contribution tab, the host page and
 * the user space show them: the tga's week-star view under the names these pages call.
 */
public class LastWeekStarView extends com.selterel.tga.clean.view.lastweekstarview.LastWeekStarView {

    public LastWeekStarView(Context context) {
        super(context);
    }

    public LastWeekStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastWeekStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param titleMode 1 title at the top right, 2 title along the bottom
     * @param colorId   colour resource of the background
     */
    public void loadData(int roomId, boolean isLuckyGiftOn, int titleMode, int colorId) {
        // loadData, setStar and showWeekStars are aliases, each passing the same arguments to
        // setStarVisible.
        setStarVisible(roomId, isLuckyGiftOn, titleMode, colorId);
    }

    /**
     * Same call as loadData.
     */
    public void setStar(int roomId, boolean isLuckyGiftOn, int titleMode, int colorId) {
        setStarVisible(roomId, isLuckyGiftOn, titleMode, colorId);
    }

    /**
     * Same call as loadData.
     */
    public void showWeekStars(int roomId, boolean isLuckyGiftOn, int titleMode, int colorId) {
        setStarVisible(roomId, isLuckyGiftOn, titleMode, colorId);
    }
}
