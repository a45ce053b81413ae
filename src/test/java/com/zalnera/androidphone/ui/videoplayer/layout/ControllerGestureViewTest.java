/*
 * Builds the player's gesture view, lays it out 1000 px wide and answers its callback with a
 * dynamic proxy that reports a 10 s position in a 10 min video. The test drags 50 px to the right
 * and lifts the finger inside an area the callback claims as its own. It then checks that the seek
 * is still committed at the dragged position.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's touch layer: a drag across the video seeks, and the lift commits the seek.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerGestureViewTest {

    @Test
    public void aSeekDragLiftedOverTheReservedAreaIsCommitted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Laid out 1000 by 500 px, so the view's width sets the scale of the seek.
        ControllerGestureView view = new ControllerGestureView(activity, null);
        view.layout(0, 0, 1000, 500);
        final int[] committed = {-1};
        // the player at 10 s of 10 min; the area below y 400 (an ad's) is the callback's own
        view.setGestureCallback((ControllerGestureView.GestureCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ControllerGestureView.GestureCallback.class},
                (proxy, method, args) -> {
                    // The proxy answers by method name alone, so only these names need to match
                    // the callback's methods.
                    switch (method.getName()) {
                        // A point counts as in the callback's area when the second argument is
                        // over 400.
                        case "isInTouchArea": return (Integer) args[1] > 400;
                        case "canSeek": case "isGestureEnabled": return true;
                        case "getCurrentPosition": return 10000;
                        case "getDuration": return 600000;
                        // The seek target is stored so the test can read it; commitSeek returns
                        // nothing.
                        case "commitSeek": committed[0] = (Integer) args[0]; return null;
                        // Every other method gets neutral answers: false for boolean, 0 for int,
                        // and null otherwise.
                        default: return method.getReturnType() == boolean.class ? false
                                : method.getReturnType() == int.class ? (Object) 0 : null;
                    }
                }));

        // Down at (100, 100) and a move to (150, 100) make a 50 px drag to the right; the lift at
        // y 450 lies inside the area the callback claims.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_MOVE, 150, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, 150, 450, 0));

        // 50 px to the right is 12.5 s on
        assertEquals(22500, committed[0]);
    }
}
