// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The GL view the scene is drawn in; no renderer is set, so it draws nothing.
 */
public class BaseStage extends GLSurfaceView {
    private Scene scene;

    public BaseStage(Context context) {
        super(context);
    }

    public BaseStage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    /**
     * Overrides GLSurfaceView and skips resuming its render thread.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
