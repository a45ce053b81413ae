package com.selviren.liveroom.module.live.common.giftlayer.giftcombo;

import android.view.animation.Interpolator;

/**
 * Overshoots and wobbles to rest, like jelly: a damped spring reaching 1.
 */
public class JellyInterpolator implements Interpolator {
    private static final float FACTOR = 0.3f;

    @Override
    public float getInterpolation(float input) {
        // 2^(-10t) damps the sine toward 1: t=0 gives 0 (sine of -π/2), t=1 gives about 1.0005,
        // and the wobble period is 0.3 of the run.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - FACTOR / 4) * (2 * Math.PI) / FACTOR) + 1);
    }
}
