/*
 * Thin wrapper that forwards every Toaster call to one platform Toast built at construction;
 * create() then sets the custom view and duration on it.
 */
package com.zalnera.sdk.carrieroperator.view.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class SystemToast implements Toaster {
    private Toast toast;

    @SuppressLint("ShowToast")
    private SystemToast(Context context) {
        // Starts with empty text and a short duration; create() replaces the view and duration
        // right after.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    static SystemToast create(Context context, View customView, int duration) {
        return new SystemToast(context).setView(customView).setDuration(duration);
    }

    @Override
    public Toaster setMargin(float horizontalMarginPercentage, float verticalMarginPercentage) {
        return applyMargin(horizontalMarginPercentage, verticalMarginPercentage);
    }

    @Override
    public Toaster setGravity(int gravity, int xOffset, int yOffset) {
        return applyGravity(gravity, xOffset, yOffset);
    }

    public SystemToast setDuration(long duration) {
        // Narrowed to int because Toast takes its LENGTH_SHORT or LENGTH_LONG constants.
        toast.setDuration((int) duration);
        return this;
    }

    public SystemToast setView(View customView) {
        toast.setView(customView);
        return this;
    }

    @Override
    public void show() {
        if (toast != null)
            toast.show();
    }

    /**
     * Values go to Toast.setMargin as they are, so here they act as fractions of the screen,
     * unlike CustomToast, which reads them as pixels.
     */
    public SystemToast applyMargin(float horizontalMarginPercentage, float verticalMarginPercentage) {
        toast.setMargin(horizontalMarginPercentage, verticalMarginPercentage);
        return this;
    }

    public SystemToast applyGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }
}
