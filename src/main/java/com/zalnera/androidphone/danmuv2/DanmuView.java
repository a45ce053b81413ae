/*
 * Hosts danmu on an ordinary View, handing each frame from the caller of drawFrame to onDraw on
 * the UI thread. drawFrame stores the renderer and timer, requests a redraw, then blocks in
 * waitForFrame until onDraw has drawn and called signalFrame, so frames pass across one at a time.
 * The lock and the frameReady flag are the only coordination between the two threads. The
 * controller is created and attached in the constructor. Every measure pass pushes the measured
 * size and the saved settings to it.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.danmuv2.controller.DanmuClickListener;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.layout.FlowLayout;
import com.zalnera.androidphone.danmuv2.render2.Renderer;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

public class DanmuView extends View implements DanmuHost {
    private boolean debugOverlay = false;
    private Context context;
    private Object lock;
    /**
     * Set by signalFrame and cleared by waitForFrame, always while holding lock.
     */
    private boolean frameReady;
    private DanmuTimer frame;
    private Renderer renderer;
    /**
     * 1 makes onDraw draw the stored frame, and 2 makes it clear a strip at the top.
     */
    private int state;
    private DanmuController controller;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DanmuConfig.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setDrawingCacheBackgroundColor(0);
        frameReady = false;
        lock = new Object();
        controller = new DanmuController();
        // The controller is attached here, and release() is what destroys it.
        controller.create(this);
    }

    private void applyPreferences() {
        int pos = AppPreferences.getDanmuPos(context);
        boolean single = AppPreferences.isDanmuSingle(context);
        int speed = AppPreferences.getDanmuOpacity(context) + 25;
        int lines = AppPreferences.getDanmuSize(context);
        if (controller != null) {
            controller.setStyle(pos);
            controller.setDebug(single);
            controller.setSpeed(speed);
            controller.setLines(lines);
        }
    }

    // Blocks the calling thread until onDraw has signalled that the frame was drawn.
    private void waitForFrame() {
        synchronized (lock) {
            while (!frameReady) {
                try {
                    // The 200 ms timeout makes the loop recheck the flag periodically. An
                    // interrupt is treated as if the frame arrived, so the loop exits.
                    lock.wait(200);
                } catch (InterruptedException e) {
                    frameReady = true;
                }
            }
            // Clearing the flag consumes the signal, so the next drawFrame waits for its own
            // onDraw.
            frameReady = false;
        }
    }

    private void signalFrame() {
        synchronized (lock) {
            frameReady = true;
            lock.notifyAll();
        }
    }

    @Override
    public void onReady() {
        // Sets the flag, so a pending or the next waitForFrame returns without a draw.
        signalFrame();
    }

    @Override
    public void drawFrame(Renderer renderer, DanmuTimer frame) {
        this.renderer = renderer;
        this.frame = frame;
        state = 1;
        // On API 16 and later the redraw is timed to the next animation frame; older versions just
        // post an invalidate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
        waitForFrame();
    }

    @Override
    public void drawBackground() {

    }

    @Override
    public void release() {
        controller.destroy();
    }

    @Override
    public DanmuController getController() {
        return controller;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (state) {
            case 1:
                if (renderer != null) {
                    if (debugOverlay) {
                        DanmuRenderer.drawFps(canvas, frame);
                    }
                    renderer.draw(canvas, frame);
                }
                break;
            case 2:
                DanmuRenderer.clearRect(canvas, 0.0F, 0.0F, DanmuConfig.getScreenWidth(),
                        FlowLayout.bounds[1] + 30.0F);
                break;
        }
        // Signals after every draw, including redraws the system triggers itself, so any onDraw
        // releases a waiting drawFrame.
        signalFrame();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // onMeasure can run many times, and each pass resets the sizes and reapplies the stored
        // settings.
        int height = getMeasuredHeight();
        DanmuConfig.setScreenSize(width, height);
        DanmuRenderer.setOrigin(width, height);
        controller.setSize(width, height);
        applyPreferences();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling matches DanmuSurfaceView: only ACTION_DOWN goes to the controller, and
        // touches over a danmu are consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.onTouch(event);
                invalidate();
                break;
        }
        if (controller.isTouchingDanmu(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void setOnDanmuClickedListener(DanmuClickListener listener) {
        controller.setClickListener(listener);
    }
}
