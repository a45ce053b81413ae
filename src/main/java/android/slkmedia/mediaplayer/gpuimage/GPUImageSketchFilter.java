package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

/**
 * Sketch: dark pencil lines where the brightness changes, on white.
 */
public class GPUImageSketchFilter extends GPUImageFilter {
    /**
     * Differences one texel either side give the brightness gradient. Its length times 4 is
     * clamped and subtracted from white, so any step of 0.25 or more draws full black.
     */
    static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "float lum(vec2 p) { return dot(texture2D(inputImageTexture, p).rgb, vec3(0.2125, 0.7154, 0.0721)); }\n"
            + "void main() {\n"
            + "    vec2 t = textureCoordinate;\n"
            + "    float h = lum(t + vec2(texelSize.x, 0.0)) - lum(t - vec2(texelSize.x, 0.0));\n"
            + "    float v = lum(t + vec2(0.0, texelSize.y)) - lum(t - vec2(0.0, texelSize.y));\n"
            + "    gl_FragColor = vec4(vec3(1.0 - clamp(length(vec2(h, v)) * 4.0, 0.0, 1.0)), 1.0);\n"
            + "}";

    private int texelSizeLocation;

    public GPUImageSketchFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        // The location is looked up once for the linked program and reused on every draw.
        texelSizeLocation = GLES20.glGetUniformLocation(glProgId, "texelSize");
    }

    @Override
    protected void onDrawArraysPre() {
        // Before the first size is known, width and height can be 0. Falling back to 1 keeps
        // texelSize finite.
        float w = outputWidth > 0 ? outputWidth : 1;
        float h = outputHeight > 0 ? outputHeight : 1;
        GLES20.glUniform2f(texelSizeLocation, 1f / w, 1f / h);
    }
}
