package com.zalnera.android.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

/**
 * Changes a view's background by fading the old one into the new one.
 */
public class ViewSwitchUtils {

    private static final int SWITCH_DURATION = 300;

    public static void startSwitchBgAnim(View view, Drawable drawable) {
        if (view == null || drawable == null) {
            return;
        }
        Drawable old = view.getBackground();
        if (old instanceof TransitionDrawable) {
            TransitionDrawable transition = (TransitionDrawable) old;
            // When a fade is still set, the new one starts from its last layer, so repeated
            // switches don't nest transitions.
            old = transition.getDrawable(transition.getNumberOfLayers() - 1);
        }
        if (old == null) {
            // A view with no background fades in from transparent.
            old = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, drawable});
        // Cross-fade also fades the old layer out, so a see-through new drawable doesn't show the
        // old one under it.
        transition.setCrossFadeEnabled(true);
        view.setBackgroundDrawable(transition);
        transition.startTransition(SWITCH_DURATION);
    }
}
