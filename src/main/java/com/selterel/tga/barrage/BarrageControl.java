/*
 * Operations that a barrage display exposes to whatever drives it: lifecycle steps from init to
 * release, delivery of single barrages with or without a sender state, and display settings.
 */
package com.selterel.tga.barrage;

public interface BarrageControl {

    void initDanmaku();

    void showBarrage(BarrageView.UserState state, Barrage barrage);

    void onOrientationChanged(boolean isLandscape);

    void onPause();

    void pushBarrage(Barrage barrage);

    void onResume();

    void restartDanmaku();

    void stopDanmaku();

    void releaseDanmaku();

    void hideDanmaku();

    void setBottom(boolean isBottom);

    void setEable(boolean eable);

    void setTextSize(float size);

    void setTransparency(float transparency);
}
