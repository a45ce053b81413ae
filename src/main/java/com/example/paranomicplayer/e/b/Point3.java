package com.example.paranomicplayer.e.b;

/**
 * A point in 3D space.
 */
public class Point3 {
    /**
     * The fields are public and mutable; a holder may see them change after passing the point on.
     */
    public float x;
    public float y;
    public float z;

    public Point3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
