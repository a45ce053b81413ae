package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

import java.io.File;

/**
 * A filter that maps each colour through a 256x1 curve image read from its folder (the red,
 * green and blue of the image at x give the new channel values for input x). Without the image
 * the picture is drawn with the filter's tint alone.
 */
public class GPUImageMapFilter extends GPUImageFilter {
    /**
     * Each channel reads the curve's middle row (y = 0.5) at x = its own value. The tint
     * multiplies after the curve and the result is clamped, so 0.95 times 1.05 gives 0.9975.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D curveTexture;\n"
            + "uniform int hasCurve;\n"
            + "uniform vec3 tint;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 m = c.rgb;\n"
            + "    if (hasCurve == 1) {\n"
            + "        m = vec3(texture2D(curveTexture, vec2(c.r, 0.5)).r, texture2D(curveTexture, vec2(c.g, 0.5)).g,\n"
            + "                 texture2D(curveTexture, vec2(c.b, 0.5)).b);\n"
            + "    }\n"
            + "    gl_FragColor = vec4(clamp(m * tint, 0.0, 1.0), c.a);\n"
            + "}";

    private final String curvePath;
    private final float[] tint;
    private int curveTexture = OpenGLUtils.NO_TEXTURE;
    private int curveLocation;
    private int hasCurveLocation;
    private int tintLocation;

    protected GPUImageMapFilter(String filterDir, String curveFile, float[] tint) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.curvePath = filterDir == null ? null : new File(filterDir, curveFile).getPath();
        this.tint = tint;
    }

    @Override
    protected void onInit() {
        curveLocation = GLES20.glGetUniformLocation(glProgId, "curveTexture");
        hasCurveLocation = GLES20.glGetUniformLocation(glProgId, "hasCurve");
        tintLocation = GLES20.glGetUniformLocation(glProgId, "tint");
        // Runs on the GL thread during init. When this returns NO_TEXTURE, hasCurve is 0 and only
        // the tint applies.
        curveTexture = OpenGLUtils.loadTexture(curvePath);
    }

    @Override
    protected void onDestroy() {
        // Resetting to NO_TEXTURE lets a later init load the curve again and keeps a second
        // destroy from deleting it twice.
        if (curveTexture != OpenGLUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{curveTexture}, 0);
            curveTexture = OpenGLUtils.NO_TEXTURE;
        }
    }

    @Override
    protected void onDrawArraysPre() {
        GLES20.glUniform3f(tintLocation, tint[0], tint[1], tint[2]);
        GLES20.glUniform1i(hasCurveLocation, curveTexture != OpenGLUtils.NO_TEXTURE ? 1 : 0);
        // The curve goes on unit 1 because unit 0 holds the input image. Unit 0 is made active
        // again so the base class's unbind after the draw acts on unit 0.
        if (curveTexture != OpenGLUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture);
            GLES20.glUniform1i(curveLocation, 1);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }
}
