// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D;

import android.content.Context;
import android.view.View;

/**
 * The view the scene is drawn in; here a plain view.
 */
public class BaseStage extends View {
    private Scene scene;

    public BaseStage(Context context) {
        super(context);
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
