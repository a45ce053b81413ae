/*
 * Checks that Rotatable, set as a view's touch listener, turns that view about its Y axis as a
 * finger drags sideways. In this case the turn is one degree for each pixel dragged.
 */
package com.mivaro.live2.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotatableTest {

    @Test
    public void dragging30PxSidewaysTurnsTheView30Degrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = new View(activity);
        Rotatable rotatable = new Rotatable(card);
        // The same Rotatable both wraps the view and listens to its touches, so it rotates the
        // view whose touches it reads.
        card.setOnTouchListener(rotatable);

        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, in that order.
        // The down event sets the starting point at (100, 100).
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // The move goes 30 px to the right (130 minus 100) with no vertical change, so the
        // expected rotationY is 30 degrees.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 100, 0));

        // The delta of 0.01 allows for float rounding.
        assertEquals(30f, card.getRotationY(), 0.01f);
    }
}
