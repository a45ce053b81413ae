/*
 * Shared contract for toast implementations; setters return a Toaster so calls chain before
 * show().
 */
package com.zalnera.sdk.carrieroperator.view.toast;

public interface Toaster {
    Toaster setMargin(float horizontalMarginPercentage, float verticalMarginPercentage);

    Toaster setGravity(int gravity, int xOffset, int yOffset);

    void show();
}
