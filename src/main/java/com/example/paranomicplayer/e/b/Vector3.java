package com.example.paranomicplayer.e.b;

/**
 * A direction in 3D space.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Takes the values of other into this vector and returns it.
     */
    public Vector3 copyFrom(Vector3 other) {
        // other must not be null. Returning this lets calls be chained.
        x = other.x;
        y = other.y;
        z = other.z;
        return this;
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Returns a new vector of length 1 in the same direction; the zero vector is returned as it is.
     */
    public Vector3 normalize() {
        float len = length();
        // Only an exact zero is returned as it is; a tiny non-zero vector is still divided. For
        // example, (3, 0, 4) gives (0.6, 0, 0.8).
        if (len == 0f) {
            return new Vector3(x, y, z);
        }
        return new Vector3(x / len, y / len, z / len);
    }
}
