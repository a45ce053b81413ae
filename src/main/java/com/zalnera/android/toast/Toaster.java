/*
 * Common chainable contract for configuring, showing and cancelling either toast implementation.
 */
package com.zalnera.android.toast;

import android.view.View;

public interface Toaster {

    Toaster setMargin(float x, float y);

    Toaster setGravity(int gravity, int i, int yOffset);

    Toaster setDuration(long value);

    Toaster setView(View view);

    void show();

    void cancel();
}
