package com.zalnera.androidphone.layout.loading;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis around a fixed pivot while pushing it along the camera's Z axis.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse; // true to move deeper as the animation
    // progresses, false to come back from the depth

    private Camera camera;

    /**
     * Creates a 3D rotation on the Y axis between two angles.
     *
     * @param fromDegrees The start angle of the 3D rotation
     * @param toDegrees   The end angle of the 3D rotation
     * @param pivotX      The X center of the 3D rotation
     * @param pivotY      The Y center of the 3D rotation
     * @param depth       The depth of the 3D rotation
     * @param reverse     true to move deeper as the animation progresses
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float pivotX, float pivotY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = this.fromDegrees;
        // Linear blend between the two angles, e.g. 0 to 90 at time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // Save and restore keep translate and rotate from piling up on the shared camera across
        // frames.
        camera.save();
        // When true, depth grows from 0 to depth over the animation. Otherwise it shrinks from
        // depth to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The pivot is moved to the origin before the camera transform and moved back after, so
        // rotation centres on (pivotX, pivotY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    /**
     * The camera exists only after this runs, and applyTransformation depends on it.
     */
    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
