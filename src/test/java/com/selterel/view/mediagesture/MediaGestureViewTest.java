package com.selterel.view.mediagesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaGestureViewTest {

    private MediaGestureView view;
    private long downTime;

    /**
     * time_scale_progress 30 is the seek step the callbacks report. The 320x470 size makes 320 the
     * short side used for the volume.
     */
    private MediaGestureView open() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.layout_progress, "@layout/view_media_gesture_progress")
                .addAttribute(R.attr.progress_back, "@drawable/mediagres_video_brightness_bg")
                .addAttribute(R.attr.progress_advance, "@drawable/mediagres_video_volumn_bg")
                .addAttribute(R.attr.time_scale_progress, "30")
                .build();
        view = new MediaGestureView(activity, attrs);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
        return view;
    }

    /** A finger going down at the first point, through the others, and up at the last. */
    private void drag(float[]... points) {
        // All events share one down time and are 20 ms apart. The first point is the down and the
        // last is the up.
        downTime = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 20 * i, action, points[i][0], points[i][1], 0));
        }
    }

    @Test
    public void anUpwardDragOnTheRightRaisesTheVolumeAndShowsItsBar() {
        open();
        AudioManager audio = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // 200 px up on a 320 px short side: 3 + 200 / 320 * 15 = 12
        drag(new float[] {300, 400}, new float[] {300, 300}, new float[] {300, 200}, new float[] {300, 200});

        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        View overlay = view.findViewById(R.id.operation_volume_brightness);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(((ImageView) view.findViewById(R.id.operation_bg)).getDrawable());
        View bar = view.findViewById(R.id.media_simple_progressbar);
        // Draws the bar into an off-screen bitmap so its drawing code runs at the new level.
        bar.draw(new Canvas(Bitmap.createBitmap(100, 4, Bitmap.Config.ARGB_8888)));

        // the overlay hides itself five seconds after the finger leaves
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void aSideDragSeeksInStepsOfTheTimeScaleAndEndsOnRelease() {
        open();
        // Seeking is off unless enabled here.
        view.setEableSeek(true);
        final List<String> seen = new ArrayList<>();
        view.setOnMediaGestureListener(new MediaGestureView.MediaGestureListener() {
            public void onTouchDown() { seen.add("down"); }
            public void onSeekProgress(TextView text, long forward, long back) {
                // A " hidden" suffix would mark a callback made while the progress box was not
                // shown.
                boolean shown = ((View) text.getParent()).getVisibility() == View.VISIBLE;
                seen.add(forward + "/" + back + (shown ? "" : " hidden"));
            }
            public void onSeekEnd() { seen.add("end"); }
        });
        // A leftward drag with 5 px of vertical drift. Its single move gives one step.
        drag(new float[] {200, 200}, new float[] {150, 200}, new float[] {100, 205});
        View progress = view.findViewById(R.id.progress_text);
        assertNotNull(progress);
        assertNotNull(((ImageView) view.findViewById(R.id.progress_img)).getDrawable());
        // A rightward drag with two moves. The up repeats the last point, so it adds no distance.
        drag(new float[] {100, 200}, new float[] {160, 200}, new float[] {220, 200}, new float[] {220, 200});

        // Each move adds one 30 step: leftward to forward, rightward to back, so back runs 30 then
        // 60. Release ends the seek.
        assertEquals("[down, 30/0, end, down, 0/30, 0/60, end]", seen.toString());
        // After release the progress box is hidden again.
        assertEquals(View.GONE, ((View) progress.getParent()).getVisibility());
    }
}
