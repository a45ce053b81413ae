/*
 * Wraps the EGL14 display, context and surfaces for GLES 2 rendering on one thread. prepareEGL
 * must run first, since bindOutputSurface reuses the display and config it stores, and a 1x1
 * pbuffer keeps the context current whenever no window surface is bound. swapEGL presents to
 * whichever surface is bound, and finishEGL tears everything down in reverse order, leaving the
 * fields at their empty values.
 */
package android.slkmedia.mediaplayer.egl;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.util.Log;

/**
 * An OpenGL ES 2 context of the calling thread. prepareEGL makes it current on a small offscreen
 * surface; bindOutputSurface makes it current on the view's surface instead, until
 * unbindOutputSurface; swapEGL ends the frame; finishEGL frees it all. All of them run on the one
 * render thread.
 */
public class EGL {
    private static final String TAG = "EGL";
    /**
     * Each handle starts at its EGL14 empty value; the methods compare against these values to
     * tell what exists.
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private EGLSurface outputSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig config;

    public boolean prepareEGL() {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1];
        // only its success is used here.
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            Log.e(TAG, "no EGL display");
            return false;
        }
        // The config must allow both pbuffer and window surfaces, because the same config builds
        // the 1x1 pbuffer here and the window surface in bindOutputSurface.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT | EGL14.EGL_WINDOW_BIT,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // count[0] is 0 when no config matches, even though the call itself succeeds.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            Log.e(TAG, "no EGL config");
            return false;
        }
        config = configs[0];
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // A 1x1 pbuffer gives the context a surface to be current on before any view surface
        // exists.
        surface = EGL14.eglCreatePbufferSurface(display, config,
                new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
        // The result is whether the context became current on the pbuffer.
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    public boolean bindOutputSurface(SurfaceTexture surfaceTexture) {
        // Needs prepareEGL to have set display and config; the result is false if creating the
        // window surface or making it current fails.
        outputSurface = EGL14.eglCreateWindowSurface(display, config, surfaceTexture,
                new int[]{EGL14.EGL_NONE}, 0);
        return outputSurface != EGL14.EGL_NO_SURFACE
                && EGL14.eglMakeCurrent(display, outputSurface, outputSurface, context);
    }

    public void unbindOutputSurface() {
        if (outputSurface != EGL14.EGL_NO_SURFACE) {
            // The pbuffer is made current first, so the window surface is no longer current when
            // it is destroyed and the context stays usable.
            EGL14.eglMakeCurrent(display, surface, surface, context);
            EGL14.eglDestroySurface(display, outputSurface);
            outputSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    public void swapEGL() {
        // Falls back to the pbuffer when no view surface is bound.
        EGLSurface target = outputSurface != EGL14.EGL_NO_SURFACE ? outputSurface : surface;
        if (display != EGL14.EGL_NO_DISPLAY && target != EGL14.EGL_NO_SURFACE) {
            EGL14.eglSwapBuffers(display, target);
        }
    }

    public void finishEGL() {
        // The view surface is dropped first, then the current binding is released, so the pbuffer
        // and context are not in use when they are destroyed.
        unbindOutputSurface();
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            if (context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglTerminate(display);
        }
        // With the handles reset, a second call does nothing beyond these assignments; config is
        // kept.
        display = EGL14.EGL_NO_DISPLAY;
        context = EGL14.EGL_NO_CONTEXT;
        surface = EGL14.EGL_NO_SURFACE;
    }
}
