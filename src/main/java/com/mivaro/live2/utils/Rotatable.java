/*
 * Turns drags on a target view into 3D rotation around X and/or Y, then snaps the rotation to a
 * multiple of 180 degrees on release. onTouch records the down position, converts each move into
 * degrees, and adds the change to the view's rotation. On up or cancel, each active axis is
 * animated to its snap angle and the listener gets the final angles. Touch positions become
 * degrees through rotationFactor with a drag range, or through referenceSize, and otherwise one
 * pixel counts as one degree. When needsSideUpdate is set, frontView and backView swap visibility
 * as the view turns edge-on.
 */
package com.mivaro.live2.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class Rotatable implements View.OnTouchListener {

    private View backView;
    private View frontView;

    private RotationListener listener;
    private View targetView;

    /**
     * Last applied angles in degrees, updated after each move and read back from the view when a
     * snap animation ends.
     */
    private float rotationX;
    private float rotationY;

    /**
     * Converted positions from the previous event; after each applied step they take the move
     * values, so each move adds only the change since the last event.
     */
    private float downX;
    private float downY;

    private float moveX;
    private float moveY;

    /**
     * -1 marks each of these as unset, and conversion falls back to the next option.
     */
    private float rotationFactor = -1;
    private float referenceSize = -1;

    /**
     * Pixels available for the drag in its first direction, fixed on the first move and reset to
     * -1 when a snap starts.
     */
    private float dragRangeX = -1;
    private float dragRangeY = -1;

    /**
     * Filled lazily from the default display on first use.
     */
    private int screenWidth = -1;
    private int screenHeight = -1;

    public Rotatable(View targetView) {
        this.targetView = targetView;
        this.enabled = true;
    }

    // Converts a horizontal touch position into degrees of rotation around the Y axis
    private float toDegreesX(float units) {
        // Example: with rotationFactor 1 and dragRangeX 540, a 270 px position gives 90 degrees;
        // with only referenceSize 1080 it gives 45; with neither it stays 270.
        if (rotationFactor != -1 && dragRangeX != -1) {
            return rotationFactor * units * 180 / dragRangeX;
        } else if (referenceSize != -1) {
            return units * 180 / referenceSize;
        } else {
            return units;
        }
    }

    // Converts a vertical touch position into degrees of rotation around the X axis
    private float toDegreesY(float units) {
        if (rotationFactor != -1 && dragRangeY != -1) {
            return rotationFactor * units * 180 / dragRangeY;
        } else if (referenceSize != -1) {
            return units * 180 / referenceSize;
        } else {
            return units;
        }
    }

    private int getScreenWidth() {
        if (this.screenWidth == -1) {
            this.initScreenSize();
        }
        return this.screenWidth;
    }

    private int getScreenHeight() {
        if (this.screenHeight == -1) {
            this.initScreenSize();
        }
        return this.screenHeight;
    }

    private int sideState;

    private static final int SIDE_STATE_FRONT = 3;
    private static final int SIDE_STATE_BACK = 4;

    private boolean needsSideUpdate;

    // Shows either the front or the back view depending on the current rotation
    private void updateSide(@Rotatable.Direction int direction) {
        // In a single-axis mode the side follows the moving axis, inverted when the other axis is
        // turned past edge-on. With both axes, the listed ranges give the combinations where the
        // front faces the viewer.
        boolean thatState = false;
        if (direction == Rotatable.ONLY_Y) {
            thatState = isFacingFront(this.rotationY);
            if (!isFacingFront(this.rotationX)) {
                thatState = !thatState ? true : false;
            }
        }

        if (direction == Rotatable.ONLY_X) {
            thatState = isFacingFront(this.rotationX);
            if (!isFacingFront(this.rotationY)) {
                thatState = !thatState ? true : false;
            }
        }

        if (direction == Rotatable.BOTH_X_Y) {
            thatState = this.rotationX > -90 && this.rotationX < 90 && this.rotationY > -90 && this.rotationY < 90 ||
                    this.rotationX > -90 && this.rotationX < 90 && this.rotationY > -360 && this.rotationY < -270 ||
                    this.rotationX > -360 && this.rotationX < -270 && this.rotationY > -90 && this.rotationY < 90 ||
                    this.rotationX > -90 && this.rotationX < 90 && this.rotationY > 270 && this.rotationY < 360 ||
                    this.rotationX > 270 && this.rotationX < 360 && this.rotationY > -90 && this.rotationY < 90 ||
                    this.rotationX > 90 && this.rotationX < 270 && this.rotationY > -270 && this.rotationY < -90 ||
                    this.rotationX > -270 && this.rotationX < -90 && this.rotationY > 90 && this.rotationY < 270 ||
                    this.rotationX > 90 && this.rotationX < 270 && this.rotationY > 90 && this.rotationY < 270 ||
                    this.rotationX > -270 && this.rotationX < -90 && this.rotationY > -270 && this.rotationY < -90 ? true : false;
        }

        // Visibility changes only when the computed side differs from the recorded one, so moves
        // that stay on one side do no view work.
        if ((thatState == true && this.sideState == SIDE_STATE_BACK) || (thatState == false && this.sideState == SIDE_STATE_FRONT)) {
            final boolean finalThatState = thatState;
            this.frontView.setVisibility(finalThatState ? View.VISIBLE : View.GONE);
            this.backView.setVisibility(finalThatState ? View.GONE : View.VISIBLE);
            this.sideState = !finalThatState ? SIDE_STATE_BACK : SIDE_STATE_FRONT;

        }
    }

    private boolean enabled;

    /**
     * Starts at 0, which is BOTH_X_Y, so both axes rotate unless it is changed.
     */
    @Rotatable.Direction
    private int axisMode;

    private void handleActionDown(MotionEvent event) {
        if (this.canRotateX()) {
            // Vertical drags rotate around X and horizontal drags around Y, hence the crossed
            // axes.
            this.downY = this.toDegreesY(event.getRawY());
        }

        if (this.canRotateY()) {
            this.downX = this.toDegreesX(event.getRawX());
        }
    }

    private void handleActionMove(MotionEvent event) {

        if (this.canRotateX()) {
            // On the first move with a factor set, the range becomes the distance to the screen
            // edge in the drag direction. Example: downY 600 on a 1920 px screen gives 1320 when
            // moving down and 600 when moving up. downY is then converted again with the new
            // range.
            if (this.rotationFactor != -1 && this.dragRangeY == -1) {

                this.dragRangeY = (event.getRawY() - this.downY) > 0 ? this.getScreenHeight() - this.downY : this.downY;
                this.downY = this.toDegreesY(this.downY);
            }

            this.moveY = this.toDegreesY(event.getRawY());
        }

        if (this.canRotateY()) {
            if (this.rotationFactor != -1 && this.dragRangeX == -1) {
                this.dragRangeX = (event.getRawX() - this.downX) > 0 ? this.getScreenWidth() - this.downX : this.downX;
                this.downX = this.toDegreesX(this.downX);
            }

            this.moveX = this.toDegreesX(event.getRawX());
        }
    }

    /**
     * Reads the angles back from the view; with snap true the listener is also told.
     */
    private void syncRotation(boolean snap) {
        this.rotationX = this.targetView.getRotationX();
        this.rotationY = this.targetView.getRotationY();

        if (snap) {
            this.notifyListener();
        }
    }

    private void initScreenSize() {
        Context context = this.targetView.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
    }

    private boolean isFacingFront(float rotation) {
        // Front-facing means within 90 degrees of 0 or of ±360, ends included: 100 gives false,
        // while 300 and -300 give true.
        return -270 >= rotation && rotation >= -360 || -90 <= rotation && rotation <= 90 || 270 <= rotation && rotation <= 360;
    }

    /**
     * Rounds to the nearest of -360, -180, 0, 180 and 360: 200 gives 180, -100 gives -180, 300
     * gives 360.
     */
    private float snapAngle(float angle) {
        return (
                angle < -270 ? -360 :
                        (
                                angle < -90 && angle > -270 ? -180 :
                                        (
                                                angle > -90 && angle < 90 ? 0 :
                                                        (
                                                                angle > 90 && angle < 270 ? 180 : 360
                                                        )
                                        )
                        )
        );
    }

    private boolean canRotateX() {
        return this.axisMode == ONLY_X || this.axisMode == BOTH_X_Y;
    }

    private boolean canRotateY() {
        return this.axisMode == ONLY_Y || this.axisMode == BOTH_X_Y;
    }

    private void applyRotation() {
        if (this.canRotateX()) {
            // Dragging up (downY above moveY) raises rotationX, and the modulo keeps the angle
            // inside (-360, 360), the range the side and snap checks cover.
            float rotation = (this.targetView.getRotationX() + (this.downY - this.moveY)) % 360;
            this.targetView.setRotationX(rotation);
            this.rotationX = rotation;
            this.downY = this.moveY;
        }

        if (this.canRotateY()) {
            float rotation = 0;
            // When the view is flipped on X, horizontal motion is inverted so the turn still
            // follows the finger on screen.
            if (this.isFacingFront(this.rotationX)) {
                rotation = (this.targetView.getRotationY() + (this.moveX - this.downX)) % 360;
            } else {
                rotation = (this.targetView.getRotationY() - (this.moveX - this.downX)) % 360;
            }
            this.targetView.setRotationY(rotation);
            this.rotationY = rotation;
            this.downX = this.moveX;
        }
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onRotationChanged(this.rotationX, this.rotationY);
        }
    }

    /**
     * Over 300 ms, the active axes animate together, and at the end syncRotation(true) stores the
     * snapped angles and notifies the listener.
     */
    private void startSnapAnimation() {
        AnimatorSet snapAnimator = new AnimatorSet();
        snapAnimator.setDuration(300);
        snapAnimator.setInterpolator(new FastOutSlowInInterpolator());

        ArrayList<Animator> animations = new ArrayList<>();

        if (this.canRotateY()) {
            animations.add(ObjectAnimator.ofFloat(this.targetView, View.ROTATION_Y, snapAngle(this.targetView.getRotationY())));
        }

        if (this.canRotateX()) {
            animations.add(ObjectAnimator.ofFloat(this.targetView, View.ROTATION_X, snapAngle(this.targetView.getRotationX())));
        }

        snapAnimator.playTogether(animations);
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                syncRotation(true);
            }
        });
        snapAnimator.start();

        // Cleared so the next gesture measures its drag range from its own first move.
        this.dragRangeX = -1;
        this.dragRangeY = -1;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When disabled, false leaves the touch to other handlers; otherwise every event is
        // consumed by returning true.
        if (!this.enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                this.handleActionMove(event);
                this.applyRotation();
                if (this.needsSideUpdate) {
                    this.updateSide(this.axisMode);
                }
                this.notifyListener();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.startSnapAnimation();
                break;
            default:
                break;
        }
        return true;
    }

    public interface RotationListener {
        void onRotationChanged(float rotationX, float rotationY);
    }

    /**
     * Axis modes; 0 is the default held by axisMode.
     */
    private static final int ONLY_X = 1;
    private static final int ONLY_Y = 2;
    private static final int BOTH_X_Y = 0;

    public @interface Side {
    }

    public @interface Direction {
    }
}
