/*
 * Contract for views that paint a filled dot over their own content: its visibility, its color as
 * a resource id, and its offset and radius in pixels or dp.
 */
package com.selviren.liveroom.view.redpointview;

import android.support.annotation.ColorRes;

public interface IRedPointView {

    /**
     * 红点是否可见
     */
    public boolean isRedPointVisible();

    /**
     * 设置红点颜色
     */
    public void setColor(@ColorRes int colorRes);


    /**
     * 设置红点位置
     */
    public void setPosition(float x, float y);

    /**
     * 设置红点位置
     */
    public void setPositionInDp(int x, int y);


    /**
     * 设置红点半径
     */
    public void setRadius(float radius);

    /**
     * 设置红点半径 dp
     */

    public void setRadiusInDp(int radius);


    /**
     * 设置红点是否可见
     */
    public void setRedPointVisible(boolean redPointVisible);
}
