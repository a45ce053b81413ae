/*
 * Contract for a view that binds to a BarrageViewConfig, controls its own animation and receives
 * clicks and touches.
 */
package com.selterel.livecore.barrage;

import android.view.View;

public interface BarrageRenderer extends View.OnClickListener, View.OnTouchListener {

    /**
     * bind data to renderer
     */
    void bind(BarrageViewConfig config);

    void init();

    void stopAnimation();

    void resetAnimation();

    float getTextSize();

    void pauseAnimation();
}
