package com.selterel.tga.clean.commonlive.giftview;

import android.view.animation.LinearInterpolator;

/**
 * Output starts at 0, overshoots and settles toward 1, with both ends clamped to exactly 0 and 1.
 */
public class DampedOscillationInterpolator extends LinearInterpolator {

    float decayFactor;
    float damping = 0.5f;
    float phase;
    int cycles = 2;

    public DampedOscillationInterpolator() {
        // One cycle with damping 0.3. Note the field initial values of 2 cycles and 0.5 damping
        // are overwritten here.
        this(1, 0.3f);
    }

    /**
     * Oscillation interpolator (bouncing and back)
     *
     * @param cycles  number of oscillation cycles [1-?]
     * @param damping how fast the oscillation dies out [0-1]
     */
    public DampedOscillationInterpolator(int cycles, float damping) {
        setCycles(cycles);
        setDamping(damping);
    }

    /**
     * Sets how fast the oscillation dies out
     *
     * @param damping [0-1]
     */
    public void setDamping(float damping) {
        this.damping = Math.max(0, Math.min(1, damping));
        // The decay factor depends on the phase, so setCycles and setDamping each recompute it.
        this.decayFactor = (float) Math.pow(this.damping, this.phase / Math.PI);
    }

    /**
     * Number of cycles for this interpolation
     *
     * @param cycles number of cycles [1-?]
     */
    public void setCycles(int cycles) {
        this.cycles = Math.max(1, cycles);
        // The phase is a whole number of cycles plus 3π/2, so cos(phase) is 0 and the curve ends
        // at 1. For one cycle the phase is 1.5π.
        this.phase = (float) ((2 * Math.PI) * (this.cycles - 1) + 3 * Math.PI / 2);
        // For example, with damping 0.3 and phase 1.5π, decayFactor = 0.3^1.5 ≈ 0.164.
        this.decayFactor = (float) Math.pow(this.damping, this.phase / Math.PI);
    }

    @Override
    public float getInterpolation(float l) {

        if (l <= 0)
            return 0;
        else if (l >= 1)
            return 1;
        else
            return (float) (1 - Math.pow(this.decayFactor, l) * Math.cos(this.phase * l));
    }
}
