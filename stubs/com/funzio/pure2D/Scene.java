// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D;

import com.funzio.pure2D.gl.gl10.GLState;

public interface Scene {

    interface Listener {
        void onSurfaceCreated(GLState glState, boolean firstTime);
    }

    void setListener(Listener listener);

    void queueEvent(Runnable runnable);
}
