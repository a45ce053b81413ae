// Stand-in for the pure2D engine (GL renderer with LWF playback), which no registry serves: only the members this program calls.
package com.funzio.pure2D;

import com.funzio.pure2D.gl.GLColor;
import com.funzio.pure2D.gl.gl10.textures.TextureManager;
import com.funzio.pure2D.lwf.LWFObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the scene's children and textures; queued events run at once, since no GL thread draws
 * here.
 */
public class BaseScene implements Scene {
    private final List<LWFObject> children = new ArrayList<>();
    private final TextureManager textureManager = new TextureManager();
    private boolean paused;

    public void setColor(GLColor color) {
    }

    /**
     * The listener is dropped, so onSurfaceCreated never runs; pure2D calls it when the GL surface
     * is created.
     */
    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public void queueEvent(Runnable runnable) {
        runnable.run();
    }

    public void addChild(LWFObject child) {
        children.add(child);
    }

    public void removeChild(LWFObject child) {
        children.remove(child);
    }

    public void removeAllChildren() {
        children.clear();
    }

    public DisplayObject getChildAt(int index) {
        return children.get(index);
    }

    public int getNumChildren() {
        return children.size();
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public float getCurrentFps() {
        return paused ? 0 : 60;
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void dispose() {
        children.clear();
        textureManager.removeAllTextures();
    }
}
