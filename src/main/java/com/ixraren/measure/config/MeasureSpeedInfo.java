/*
 * Mutable holder for a running speed, progress and duration. Setters write it, reset clears it,
 * and it is read only through toString.
 */
package com.ixraren.measure.config;

public class MeasureSpeedInfo {
    private float speed;
    private float progress;
    private float duration;

    public MeasureSpeedInfo() {
    }

    /**
     * Zeroes all three fields so one instance can be reused for the next measurement.
     */
    public void reset() {
        speed = 0;
        duration = 0;
        progress = 0;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "MeasureSpeedInfo{" +
                "speed=" + speed +
                ", progress=" + progress +
                ", duration=" + duration +
                '}';
    }
}
