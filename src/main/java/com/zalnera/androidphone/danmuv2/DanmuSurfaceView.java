/*
 * Hosts danmu on a transparent SurfaceView set as a media overlay, drawing frames straight into
 * the surface on the calling thread. The surface callbacks drive the controller: creation attaches
 * this host with controller.create, and destruction calls controller.destroy. Each size change
 * pushes the new width and height to DanmuConfig, DanmuRenderer and the controller, then reapplies
 * the saved settings. drawFrame and drawBackground each lock the canvas, clear it and post it
 * back, and drawFrame also lets the renderer draw the frame. Touches go to the controller first,
 * so taps on a danmu can be consumed here.
 */
package com.zalnera.androidphone.danmuv2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.androidphone.danmuv2.controller.DanmuClickListener;
import com.zalnera.androidphone.danmuv2.controller.DanmuController;
import com.zalnera.androidphone.danmuv2.controller.DanmuPlayer;
import com.zalnera.androidphone.danmuv2.controller.DanmuTimer;
import com.zalnera.androidphone.danmuv2.render2.Renderer;
import com.zalnera.androidphone.danmuv2.render3.DanmuConfig;
import com.zalnera.androidphone.danmuv2.render3.DanmuRenderer;

public class DanmuSurfaceView extends SurfaceView implements SurfaceHolder.Callback, DanmuHost {
    private static final String TAG = "DanmuSurfaceView";
    /**
     * When true, each frame also gets the frame-rate overlay from DanmuRenderer.drawFps.
     */
    private boolean debugOverlay = false;
    private Context context;
    private DanmuController controller;
    private SurfaceHolder holder;

    public DanmuSurfaceView(Context context) {
        this(context, null);
    }

    public DanmuSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initSurface();
        // The stroke width is set on DanmuConfig from the display density.
        DanmuConfig.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    private void initSurface() {
        setZOrderMediaOverlay(true);
        setWillNotCacheDrawing(true);
        setDrawingCacheEnabled(false);
        holder = getHolder();
        holder.addCallback(this);
        // The TRANSPARENT pixel format together with the media-overlay Z order lets content behind
        // the surface show through the areas left clear.
        holder.setFormat(PixelFormat.TRANSPARENT);
        controller = new DanmuController();
    }

    private void applyPreferences() {
        int pos = AppPreferences.getDanmuPos(context);
        boolean single = AppPreferences.isDanmuSingle(context);
        // Stored opacity is offset by 25, the same 25 to 255 range DanmuSetDialog sends to its
        // listener. Position, the single flag and size are passed as stored.
        int speed = AppPreferences.getDanmuOpacity(context) + 25;
        int lines = AppPreferences.getDanmuSize(context);
        if (controller != null) {
            controller.setStyle(pos);
            controller.setDebug(single);
            controller.setSpeed(speed);
            controller.setLines(lines);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void drawFrame(Renderer renderer, DanmuTimer frame) {
        if (holder != null) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready, and then nothing is
                // drawn.
                canvas = holder.lockCanvas();
                if (canvas != null && renderer != null) {
                    DanmuRenderer.clearCanvas(canvas);
                    if (debugOverlay) {
                        DanmuRenderer.drawFps(canvas, frame);
                    }
                    renderer.draw(canvas, frame);
                }
            } catch (Exception e) {
                Log.e(TAG, "catch error when drawing");
                e.printStackTrace();
            } finally {
                // Unlocking in finally posts the canvas even if drawing threw, so the surface is
                // not left locked for the next frame.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    public void drawBackground() {
        if (holder != null) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    DanmuRenderer.clearCanvas(canvas);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public DanmuPlayer getController() {
        return controller;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_DOWN reaches the controller; moves and ups are not forwarded.
            case MotionEvent.ACTION_DOWN:
                controller.onTouch(event);
                invalidate();
                break;
        }
        // Returning true for events over a danmu consumes them here, and other events get the
        // default SurfaceView handling.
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

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "DanmuSurface changed");
        // Runs on every resize, so the settings are reapplied after each size change as well as on
        // the first layout.
        DanmuConfig.setScreenSize(width, height);
        DanmuRenderer.setOrigin(width, height);
        controller.setSize(width, height);
        applyPreferences();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "DanmuSurface created");
        controller.create(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "DanmuSurface destroyed");
        controller.destroy();
    }
}
