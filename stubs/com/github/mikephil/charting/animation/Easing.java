// Stand-in for MPAndroidChart 2.x, which no registry serves: only the members this program calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        Linear, EaseInOutQuad
    }
}
