package android.slkmedia.mediaplayer.gpuimage;

import android.content.Context;
import android.opengl.GLES20;

import java.io.File;
import java.nio.FloatBuffer;

/**
 * One GL pass that draws a 2D texture through a fragment shader onto the current target. init()
 * builds the program on the GL thread, destroy() frees it; a filter that is not initialised draws
 * nothing.
 */
public class GPUImageFilter {
    /**
     * Types accepted by createFilterForType; the RGB filter is also what any other type gets.
     */
    public enum GPUImageFilterType {
        GPUImageRGBFilter, GPUImageSepiaFilter, GPUImageGrayscaleFilter
    }

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public static final String NO_FILTER_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}";

    static final String SEPIA_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(dot(c.rgb, vec3(0.393, 0.769, 0.189)),\n"
            + "        dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)), c.a);\n"
            + "}";

    static final String GRAYSCALE_FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float l = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    gl_FragColor = vec4(vec3(l), c.a);\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;
    protected int glProgId;
    protected int glAttribPosition;
    protected int glUniformTexture;
    protected int glAttribTextureCoordinate;
    protected int outputWidth;
    protected int outputHeight;
    protected boolean isInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Only sepia and grayscale get their own shaders; every other type gives the RGB filter.
     */
    public static GPUImageFilter createFilterForType(Context context, GPUImageFilterType type) {
        switch (type) {
            case GPUImageSepiaFilter:
                return new GPUImageFilter(NO_FILTER_VERTEX_SHADER, SEPIA_FRAGMENT_SHADER);
            case GPUImageGrayscaleFilter:
                return new GPUImageFilter(NO_FILTER_VERTEX_SHADER, GRAYSCALE_FRAGMENT_SHADER);
            case GPUImageRGBFilter:
            default:
                return new GPUImageRGBFilter();
        }
    }

    /**
     * A filter named by its folder under the library directory: the folder's name picks one of
     * the map filters, which read their images from it. An unknown or missing name gives the
     * plain RGB filter.
     */
    public static GPUImageFilter createExternalFilter(String libraryDirectory, String filterName) {
        if (filterName == null) {
            return new GPUImageRGBFilter();
        }
        // With a null library directory, filterName itself is taken as the folder path.
        String dir = libraryDirectory == null ? filterName : new File(libraryDirectory, filterName).getPath();
        // Only the last path element picks the filter, lower-cased and matched by substring, so
        // "My_Amaro_2" selects Amaro. The checks run in order, so a name holding both "amaro" and
        // "brannan" gets Amaro.
        String name = new File(filterName).getName().toLowerCase();
        if (name.contains("amaro")) {
            return new GPUImageAmaroFilter(dir);
        } else if (name.contains("brannan")) {
            return new GPUImageBrannanFilter(dir);
        } else if (name.contains("1977")) {
            return new GPUImageN1977Filter(dir);
        } else if (name.contains("brooklyn")) {
            return new GPUImageBrooklynFilter(dir);
        }
        return new GPUImageRGBFilter();
    }

    public void init() {
        glProgId = OpenGLUtils.loadProgram(vertexShader, fragmentShader);
        glAttribPosition = GLES20.glGetAttribLocation(glProgId, "position");
        glUniformTexture = GLES20.glGetUniformLocation(glProgId, "inputImageTexture");
        glAttribTextureCoordinate = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate");
        onInit();
        // Set after onInit and only for a nonzero program, so a program that failed to build
        // leaves the filter drawing nothing.
        isInitialized = glProgId != 0;
    }

    /** Looks up the filter's own uniforms once the program exists. */
    protected void onInit() {
    }

    public void destroy() {
        // Only an initialised filter deletes its program and runs onDestroy; a second call then
        // does nothing.
        if (isInitialized) {
            GLES20.glDeleteProgram(glProgId);
            onDestroy();
        }
        isInitialized = false;
    }

    protected void onDestroy() {
    }

    /**
     * Only stores the size for subclasses such as the texel-size filters; the GL viewport is not
     * touched.
     */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    public void onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (!isInitialized) {
            return;
        }
        GLES20.glUseProgram(glProgId);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound first. Each vertex takes two floats.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
        // With NO_TEXTURE, the sampler reads whatever texture is already bound to unit 0.
        if (textureId != OpenGLUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(glUniformTexture, 0);
        }
        // Runs after glUseProgram, so subclass uniforms are set on this program.
        onDrawArraysPre();
        // Four vertices drawn as a triangle strip cover the whole quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Sets the filter's uniforms before the quad is drawn. */
    protected void onDrawArraysPre() {
    }

    public boolean isInitialized() {
        return isInitialized;
    }
}
