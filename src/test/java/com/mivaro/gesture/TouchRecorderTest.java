/*
 * Tests gesture capture: TouchDetector turning a swipe into a GestureRecord, the toString form of
 * GestureRecord and TouchPoint, and TouchRecorder's bounded, duplicate-free queues. TouchRecorder
 * is a singleton whose queues outlive a test, so @Before empties both private queues through
 * reflection before each test. The helpers build MotionEvents with only the time, action and
 * position that matter.
 */
package com.mivaro.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class TouchRecorderTest {

    /**
     * Reads a private queue of the singleton by field name; renaming either field breaks these
     * tests.
     */
    private static Queue<?> queue(String name) throws Exception {
        Field f = TouchRecorder.class.getDeclaredField(name);
        f.setAccessible(true);
        return (Queue<?>) f.get(TouchRecorder.getInstance());
    }

    @Before
    public void clear() throws Exception {
        queue("touchRecords").clear();
        queue("gestureRecords").clear();
    }

    private static MotionEvent event(long t, int action, float x, float y) {
        // downTime and metaState are 0; only eventTime, action and position vary.
        return MotionEvent.obtain(0, t, action, x, y, 0);
    }

    @Test
    public void aFlingIsRecordedWithItsEndsAndViewTag() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        TouchDetector detector = new TouchDetector(ctx);
        long t = SystemClock.uptimeMillis();
        // A horizontal swipe along y = 20 from x = 10 to 300 over 30 ms, enough to be recorded as
        // a fling.
        detector.handleTouch(event(t, MotionEvent.ACTION_DOWN, 10, 20));
        detector.handleTouch(event(t + 10, MotionEvent.ACTION_MOVE, 100, 20));
        detector.handleTouch(event(t + 20, MotionEvent.ACTION_MOVE, 200, 20));
        detector.handleTouch(event(t + 30, MotionEvent.ACTION_UP, 300, 20));

        Queue<?> gestures = queue("gestureRecords");
        assertEquals(1, gestures.size());
        String s = gestures.peek().toString();
        // The record starts with type 2, then the down point and the up point; the fields between
        // them and the last field are not checked here.
        assertTrue(s, s.startsWith("2[[10.0,20.0],[300.0,20.0],"));
        // The last field is the context's hashCode modulo 10000, which the record keeps as its
        // view tag.
        assertTrue(s, s.endsWith("," + (ctx.hashCode() % 10000) + "]"));
    }

    @Test
    public void aFlingWithoutItsDownEventIsRecordedWithoutAStart() {
        // With no down event the start prints as "null", and the last two fields are the 100 and
        // "12" given here.
        GestureRecord r = new GestureRecord(null, event(5, MotionEvent.ACTION_UP, 300, 20), 100, "12");
        assertEquals("2[null,[300.0,20.0],100,12]", r.toString());
    }

    @Test
    public void recorderKeepsTheLatestFiveGesturesAndTenTapsWithoutDuplicates() throws Exception {
        List<GestureRecord> made = new ArrayList<>();
        // Seven distinct records are each added twice: first r, then a separately built but equal
        // twin. The queue must equal made's last five (indices 2 to 6), so only five are kept and
        // each twin adds nothing.
        for (int i = 0; i < 7; i++) {
            GestureRecord r = new GestureRecord(event(0, MotionEvent.ACTION_DOWN, i, 0),
                    event(5, MotionEvent.ACTION_UP, i, 50), 100 + i, "12");
            made.add(r);
            TouchRecorder.getInstance().addGestureRecord(r);
            TouchRecorder.getInstance().addGestureRecord(new GestureRecord(event(0, MotionEvent.ACTION_DOWN, i, 0),
                    event(5, MotionEvent.ACTION_UP, i, 50), 100 + i, "12"));
        }
        assertEquals(made.subList(2, 7), new ArrayList<>(queue("gestureRecords")));

        // Twelve points, each added twice as the same object. Ten remain, and the head is the one
        // with i = 2, printed as x 2.0, y 0.0, timestamp 2 and a null last field.
        for (int i = 0; i < 12; i++) {
            TouchPoint p = new TouchPoint();
            p.setX(i);
            p.setTimestamp(i);
            TouchRecorder.getInstance().addTouchRecord(p);
            TouchRecorder.getInstance().addTouchRecord(p);
        }
        Queue<?> taps = queue("touchRecords");
        assertEquals(10, taps.size());
        assertEquals("1[2.0,0.0,2,null]", taps.peek().toString());
    }
}
