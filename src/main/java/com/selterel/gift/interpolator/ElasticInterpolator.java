/*
 * Overshooting ease-out interpolator: a cosine scaled by a power decay, with a phase chosen so the
 * curve meets 1 exactly at the end.
 */
package com.selterel.gift.interpolator;

import android.view.animation.LinearInterpolator;

public class ElasticInterpolator extends LinearInterpolator {

    float damping = 0.5f;   //  阻尼
    int cycles = 2;         //  周期

    float phase;
    float decayFactor;

    public ElasticInterpolator() {
        this(1, 0.3f);
    }

    public ElasticInterpolator(int resilience, float damping) {
        setCycles(resilience);
        setDamping(damping);
    }

    public void setDamping(float damping){
        this.damping = Math.max(0, Math.min(1, damping));
        decayFactor = (float) Math.pow(this.damping, phase / Math.PI);
    }

    public void setCycles(int cycles){
        this.cycles = Math.max(1, cycles);
        // A phase of 2π(cycles−1)+3π/2 puts the cosine at zero when input is 1. decayFactor
        // depends on phase, so setDamping must run after setCycles, as the constructor does.
        phase = (float) (2 * Math.PI * (this.cycles - 1) + 3 * Math.PI / 2);
        decayFactor = (float) Math.pow(damping, phase / Math.PI);
    }

    /**
     *
     * @param input float 通过动画设定从0～1
     */
    @Override
    public float getInterpolation(float input){
        if (input <= 0)
            return 0f;
        else if ( input >= 1)
            return 1f;

        // With the defaults (one cycle, damping 0.3), phase is about 4.71 and decayFactor about
        // 0.164. Input 0.5 then gives about 1.29, an overshoot, before the curve settles at 1.
        return (float) (1 - (Math.pow(decayFactor, input) * Math.cos(phase * input)));
    }
}
