package com.example.paranomicplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Surface;

import com.example.paranomicplayer.a.CameraController;
import com.example.paranomicplayer.a.SdkWrapper;
import com.example.paranomicplayer.b.PlayerRenderer;
import com.example.paranomicplayer.c.VideoProgram;
import com.example.paranomicplayer.e.b.Point3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Panoramic video view: the player draws into a texture that is mapped onto the inside of a
 * sphere, seen from its centre. With the gyroscope on, the head tracker turns the camera; off, the
 * camera follows drags. In double-screen mode the picture is drawn once per eye, side by side.
 * The player is started once the GL surface exists and stopped when it goes.
 */
public class VRSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    /**
     * Indices are shorts, so (STACKS + 1) * (SLICES + 1) vertices must stay below 32768; 33 * 65 =
     * 2145 here.
     */
    private static final int STACKS = 32;
    private static final int SLICES = 64;
    private static final float FIELD_OF_VIEW = 90f;

    private final SdkWrapper sdkWrapper;
    private PlayerRenderer playerRenderer;
    private boolean doubleScreen = false;
    private boolean openGyro = true;

    private int textureId = -1;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private VideoProgram program;
    private final float[] stMatrix = new float[16];
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;
    private int indexCount;
    private int width;
    private int height;

    public VRSurfaceView(Context context) {
        this(context, null);
    }

    public VRSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sdkWrapper = new SdkWrapper(context);
        // The camera controller is a shared instance; it is handed this view's SdkWrapper.
        CameraController.getInstance().setSdk(sdkWrapper);
        buildSphere();
        // GLSurfaceView requires the context version to be set before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on requestRender: when a video frame arrives or a setting changes.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** The player that draws into this view. */
    public void setPlayerRenderer(PlayerRenderer playerRenderer) {
        this.playerRenderer = playerRenderer;
    }

    public boolean isDoubleScreen() {
        return doubleScreen;
    }

    public void setDoubleScreen(boolean doubleScreen) {
        this.doubleScreen = doubleScreen;
        // The aspect ratio depends on the mode, because each eye gets half the width.
        updateProjection();
        requestRender();
    }

    public boolean isOpenGyro() {
        return openGyro;
    }

    /**
     * With the gyroscope off the camera is turned by drags; turning it on again takes the head's
     * pose at that moment as straight ahead.
     */
    public void setOpenGyro(boolean openGyro) {
        this.openGyro = openGyro;
        CameraController camera = CameraController.getInstance();
        camera.setManualControl(!openGyro);
        if (openGyro) {
            camera.markPoseDirty();
        }
        requestRender();
    }

    /** Whether the hint that explains the gyroscope is to be shown; this view draws no such hint. */
    public void setShowEducation(boolean showEducation) {
    }

    @Override
    public void onResume() {
        super.onResume();
        sdkWrapper.resume();
    }

    @Override
    public void onPause() {
        // The SDK is paused before the GL thread and resumed after it, the reverse order.
        sdkWrapper.pause();
        super.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (playerRenderer != null) {
            // Mirrors onSurfaceCreated in reverse: the player is stopped first, then its surface
            // detached.
            playerRenderer.stopRenderPlayer();
            playerRenderer.detachRenderSuface();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // onSurfaceCreated runs again after the EGL context is lost; the old surface and texture
        // belong to the lost texture id and are released before new ones replace them.
        if (surface != null) {
            surface.release();
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        program = new VideoProgram(getContext());
        // Identity until the first frame supplies its own transform.
        android.opengl.Matrix.setIdentityM(stMatrix, 0);
        if (playerRenderer != null) {
            playerRenderer.attachRenderSurface(surface);
            playerRenderer.startRenderPlayer();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        updateProjection();
    }

    private void updateProjection() {
        // Before onSurfaceChanged the size is 0, so a mode change then is skipped; the projection
        // is set once the size is known.
        if (width <= 0 || height <= 0) {
            return;
        }
        // For example, 1920 x 1080 gives 960 / 1080 = 0.89 in double-screen mode and 1.78
        // otherwise.
        float eyeWidth = doubleScreen ? width / 2f : width;
        CameraController.getInstance().initialize(new Point3(0f, 0f, 0f), eyeWidth / height,
                FIELD_OF_VIEW, 0.1f, 100f);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Before onSurfaceCreated there is nothing to draw, but the screen is still cleared to
        // black.
        if (surfaceTexture == null || program == null) {
            return;
        }
        // Latches the newest video frame into the texture; this must run on the GL thread, which
        // onDrawFrame does.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(stMatrix);
        // One matrix per frame, so both eyes see the same view.
        float[] mvp = CameraController.getInstance().getMvpMatrix(openGyro);
        if (doubleScreen) {
            // width / 2 rounds down: a width of 1081 gives two 540-pixel eyes and leaves the last
            // column unused.
            GLES20.glViewport(0, 0, width / 2, height);
            drawSphere(mvp);
            GLES20.glViewport(width / 2, 0, width / 2, height);
            drawSphere(mvp);
        } else {
            GLES20.glViewport(0, 0, width, height);
            drawSphere(mvp);
        }
    }

    private void drawSphere(float[] mvp) {
        program.use();
        // glVertexAttribPointer reads from the buffer's current position, so it is reset before
        // each use.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(program.getPositionLocation(), 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(program.getPositionLocation());
        texCoordBuffer.position(0);
        GLES20.glVertexAttribPointer(program.getTexCoordsLocation(), 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(program.getTexCoordsLocation());
        program.draw(mvp, stMatrix, textureId);
        indexBuffer.position(0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexCount, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
        GLES20.glDisableVertexAttribArray(program.getPositionLocation());
        GLES20.glDisableVertexAttribArray(program.getTexCoordsLocation());
    }

    /**
     * A unit sphere of STACKS x SLICES quads; its texture runs once round the equator
     * (equirectangular video), seen from inside.
     */
    private void buildSphere() {
        int vertexCount = (STACKS + 1) * (SLICES + 1);
        float[] vertices = new float[vertexCount * 3];
        float[] texCoords = new float[vertexCount * 2];
        int v = 0;
        int t = 0;
        for (int i = 0; i <= STACKS; i++) {
            // theta runs from 0 at the top (y = 1) to PI at the bottom (y = -1); phi runs once
            // round the y axis.
            double theta = Math.PI * i / STACKS;
            for (int j = 0; j <= SLICES; j++) {
                double phi = 2 * Math.PI * j / SLICES;
                vertices[v++] = (float) (Math.sin(theta) * Math.sin(phi));
                vertices[v++] = (float) Math.cos(theta);
                // At phi = 0 a point lies towards +z.
                vertices[v++] = (float) (Math.sin(theta) * Math.cos(phi));
                // Column j = SLICES sits where j = 0 does, but with u = 1 instead of 0; that is
                // why each row has SLICES + 1 vertices, so the texture does not wrap back across
                // the seam.
                texCoords[t++] = (float) j / SLICES;
                texCoords[t++] = (float) i / STACKS;
            }
        }
        // Two triangles, six indices, per quad: 32 * 64 * 6 = 12288.
        indexCount = STACKS * SLICES * 6;
        short[] indices = new short[indexCount];
        int k = 0;
        for (int i = 0; i < STACKS; i++) {
            for (int j = 0; j < SLICES; j++) {
                // a is the vertex at row i, column j; b is the one directly below it in row i + 1.
                short a = (short) (i * (SLICES + 1) + j);
                short b = (short) (a + SLICES + 1);
                indices[k++] = a;
                indices[k++] = b;
                indices[k++] = (short) (a + 1);
                indices[k++] = b;
                indices[k++] = (short) (b + 1);
                indices[k++] = (short) (a + 1);
            }
        }
        // Four bytes per float and two per short; GL needs direct buffers in native byte order.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices).position(0);
        texCoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffer.put(texCoords).position(0);
        indexBuffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.put(indices).position(0);
    }
}
