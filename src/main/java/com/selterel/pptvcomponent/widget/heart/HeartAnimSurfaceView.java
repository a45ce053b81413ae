/*
 * Keeps a locked list of hearts with their start times and, on a HandlerThread, redraws all of
 * them each frame while any remain. addHearts appends hearts and posts the frame runnable again.
 * Each frame drops hearts older than the rise time, clears the surface and draws the rest by the
 * fraction of the rise they have covered. The frame then reposts itself only while hearts remain
 * and the view is not paused, so the thread sits idle when nothing is rising. The thread is
 * created on the first draw request after the surface exists, and quit when the surface is
 * destroyed or the view is released. Release is final; pause and resume only stop and restart the
 * frame loop.
 */
package com.selterel.pptvcomponent.widget.heart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The room's like hearts: each heart added rises from the bottom right corner, swaying and
 * fading out, drawn on a transparent surface by a thread of its own.
 */
public class HeartAnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /** How long one heart takes to rise, in ms. */
    private static final long RISE_MILLIS = 2500;
    /** Hearts added at once beyond this are dropped, so a burst of likes stays readable. */
    private static final int MAX_HEARTS = 30;
    /**
     * About 30 frames per second.
     */
    private static final long FRAME_MILLIS = 33;
    private static final int[] COLORS = {0xFFFF5A7A, 0xFFFFA53A, 0xFF5AA9E6, 0xFF7BC043, 0xFFB46CF2};

    /**
     * Touched from the caller's thread and the draw thread, so every access locks on the list
     * itself.
     */
    private final List<Heart> hearts = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heartPath = new Path();
    private final Random random = new Random();
    private HandlerThread drawThread;
    private Handler drawHandler;
    private boolean surfaceReady;
    private boolean paused;
    private boolean released;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            drawFrame();
            // Copied once, so the null check and the post use the same handler even if stopThread
            // clears the field in the meantime.
            Handler handler = drawHandler;
            // The loop ends by itself when the list empties; addHearts or resume start it again.
            if (handler != null && !paused && hasHearts()) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    private static class Heart {
        final long start;
        final int color;
        final float sway;

        Heart(long start, int color, float sway) {
            this.start = start;
            this.color = color;
            this.sway = sway;
        }
    }

    public HeartAnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The surface is drawn above the window with translucent pixels, so the content underneath
        // shows wherever no heart is drawn.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        getHolder().addCallback(this);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Whether hearts can be shown: the surface is there and the view not released. */
    public boolean isAvailable() {
        return surfaceReady && !released;
    }

    public void addHeart() {
        addHearts(1);
    }

    public void addHearts(int count) {
        // Calls after release are ignored, as are zero or negative counts.
        if (released || count <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        synchronized (hearts) {
            // Only the free slots are filled, but the spread still divides by count. For example,
            // with 25 hearts present, addHearts(10) adds 5, starting at 0, 100, 200, 300 and 400
            // ms, and drops the rest.
            int room = MAX_HEARTS - hearts.size();
            for (int i = 0; i < Math.min(count, room); i++) {
                // A burst is spread over a second so its hearts don't rise as one.
                long start = now + (count > 1 ? i * 1000L / count : 0);
                hearts.add(new Heart(start, COLORS[random.nextInt(COLORS.length)], random.nextFloat() * 2 - 1));
            }
        }
        startDrawing();
    }

    /** Hearts still rising or waiting to rise. */
    public int getHeartCount() {
        synchronized (hearts) {
            return hearts.size();
        }
    }

    public void pause() {
        // Only stops the frame from being posted again; the frame already queued still draws once.
        // Hearts keep aging by the clock, so after a long pause they are pruned on the first frame
        // after resume.
        paused = true;
    }

    public void resume() {
        paused = false;
        startDrawing();
    }

    public void release() {
        released = true;
        synchronized (hearts) {
            hearts.clear();
        }
        stopThread();
    }

    private boolean hasHearts() {
        synchronized (hearts) {
            return !hearts.isEmpty();
        }
    }

    private void startDrawing() {
        if (!surfaceReady || paused || released) {
            return;
        }
        // Created on demand, and created again after stopThread has cleared it.
        if (drawThread == null) {
            drawThread = new HandlerThread("heart-anim");
            drawThread.start();
            drawHandler = new Handler(drawThread.getLooper());
        }
        // Removing before posting means many quick addHearts calls leave one pending frame, not
        // one loop per call.
        drawHandler.removeCallbacks(frame);
        drawHandler.post(frame);
    }

    private void stopThread() {
        if (drawThread != null) {
            drawHandler.removeCallbacks(frame);
            // quit drops any pending frames; clearing drawHandler stops a frame that is already
            // running from posting again.
            drawThread.quit();
            drawThread = null;
            drawHandler = null;
        }
    }

    private void drawFrame() {
        long now = SystemClock.uptimeMillis();
        synchronized (hearts) {
            // Walks backwards so removing by index does not skip the next heart.
            for (int i = hearts.size() - 1; i >= 0; i--) {
                if (now - hearts.get(i).start > RISE_MILLIS) {
                    hearts.remove(i);
                }
            }
        }
        SurfaceHolder holder = getHolder();
        // lockCanvas returns null while the surface is unavailable; that frame is skipped, but run
        // still posts the next one if hearts remain.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            // CLEAR resets every pixel to fully transparent; drawing TRANSPARENT in the default
            // mode would leave the last frame in place.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            int w = getWidth();
            int h = getHeight();
            // A sixth of the width, at least 8 px; for example, a width of 120 gives 20.
            float size = Math.max(8, w / 6f);
            synchronized (hearts) {
                for (Heart heart : hearts) {
                    float t = (now - heart.start) / (float) RISE_MILLIS;
                    // Later hearts of a burst have a start time in the future; they are not drawn
                    // yet but still count as present.
                    if (t < 0) {
                        continue;
                    }
                    // x makes one full sine swing during the rise, around a column 1.5 sizes in
                    // from the right edge, with an amplitude of up to one size scaled by sway (-1
                    // to 1). y falls linearly from h - size to 0. For example, with h = 600 and
                    // size = 20, t = 0.5 gives y = 290 and alpha 127.
                    float x = w - size * 1.5f + (float) Math.sin(t * Math.PI * 2) * heart.sway * size;
                    float y = h - size - t * (h - size);
                    paint.setColor(heart.color);
                    // Set after setColor, because setColor also replaces the paint's alpha with
                    // the color's own.
                    paint.setAlpha((int) (255 * (1 - t)));
                    drawHeart(canvas, x, y, size);
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    private void drawHeart(Canvas canvas, float x, float y, float size) {
        heartPath.reset();
        // Two mirrored cubic curves run from the bottom tip at y + 0.3 size up to the notch at y -
        // 0.25 size, so (x, y) sits roughly at the heart's middle.
        heartPath.moveTo(x, y + size * 0.3f);
        heartPath.cubicTo(x - size * 0.5f, y - size * 0.2f, x - size * 0.3f, y - size * 0.6f, x, y - size * 0.25f);
        heartPath.cubicTo(x + size * 0.3f, y - size * 0.6f, x + size * 0.5f, y - size * 0.2f, x, y + size * 0.3f);
        canvas.drawPath(heartPath, paint);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Hearts added before the surface existed start animating now. Because their start times
        // may already have passed, they can appear partly risen, or be pruned at once.
        surfaceReady = true;
        startDrawing();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Hearts stay in the list and keep aging; the loop restarts on the next surfaceCreated.
        stopThread();
    }
}
