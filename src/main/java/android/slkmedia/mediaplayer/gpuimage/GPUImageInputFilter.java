package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * First pass: copies a decoder's external (OES) texture, through the SurfaceTexture's transform,
 * into a 2D texture of the video's size that the other filters read. onDrawToTexture returns that
 * texture, or -1 when nothing could be drawn.
 */
public class GPUImageInputFilter extends GPUImageFilter {
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "uniform mat4 textureTransform;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
            + "}";

    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    /**
     * One texture coordinate pair per vertex of CUBE, in strip order, before the SurfaceTexture
     * transform is applied.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /**
     * Starts as the identity, so frames drawn before setTextureTransformMatrix are sampled
     * unchanged.
     */
    private final float[] textureTransformMatrix = new float[16];
    private int textureTransformLocation;
    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private int[] frameBuffer = null;
    private int[] frameBufferTexture = null;
    private int frameWidth = -1;
    private int frameHeight = -1;

    public GPUImageInputFilter() {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
        android.opengl.Matrix.setIdentityM(textureTransformMatrix, 0);
        // GL reads vertex data from direct buffers in native byte order, at 4 bytes per float.
        cubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        cubeBuffer.put(TextureRotationUtil.CUBE).position(0);
        textureBuffer = ByteBuffer.allocateDirect(TEXTURE.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(TEXTURE).position(0);
    }

    @Override
    protected void onInit() {
        textureTransformLocation = GLES20.glGetUniformLocation(glProgId, "textureTransform");
    }

    public void setTextureTransformMatrix(float[] matrix) {
        // Copies the first 16 floats, a 4x4 matrix in column-major order as glUniformMatrix4fv
        // with transpose false expects. An array shorter than 16 throws.
        System.arraycopy(matrix, 0, textureTransformMatrix, 0, 16);
    }

    public int onDrawToTexture(int oesTextureId, int width, int height) {
        // Returns -1 when there is no program or the size is empty, so the caller can skip the
        // frame.
        if (!isInitialized || width <= 0 || height <= 0) {
            return -1;
        }
        // The framebuffer is rebuilt only when the video size changes; the texture id returned
        // then changes too.
        if (frameBuffer == null || width != frameWidth || height != frameHeight) {
            destroyFrameBuffer();
            createFrameBuffer(width, height);
        }
        // The viewport is left at the video size, so a caller drawing to its own surface must set
        // the viewport again.
        GLES20.glViewport(0, 0, width, height);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glUseProgram(glProgId);
        // The buffers stay at position 0 because nothing here moves them.
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glUniformMatrix4fv(textureTransformLocation, 1, false, textureTransformMatrix, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The OES target, not TEXTURE_2D, matches the shader's samplerExternalOES.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTextureId);
        GLES20.glUniform1i(glUniformTexture, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        // Unbinding returns drawing to the current surface.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameBufferTexture[0];
    }

    private void createFrameBuffer(int width, int height) {
        frameBuffer = new int[1];
        frameBufferTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameBufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameBufferTexture[0]);
        // Null data allocates uninitialised storage, which the draw fills every frame.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering without mipmaps and clamp-to-edge wrapping are what OpenGL ES 2
        // requires for textures whose sizes are not powers of two, such as most video sizes.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameBufferTexture[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        frameWidth = width;
        frameHeight = height;
    }

    private void destroyFrameBuffer() {
        if (frameBufferTexture != null) {
            GLES20.glDeleteTextures(1, frameBufferTexture, 0);
            frameBufferTexture = null;
        }
        if (frameBuffer != null) {
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
        }
        // Setting -1 makes the next onDrawToTexture build a new framebuffer.
        frameWidth = -1;
        frameHeight = -1;
    }

    @Override
    protected void onDestroy() {
        // The framebuffer and its texture are freed together with the program.
        destroyFrameBuffer();
    }
}
