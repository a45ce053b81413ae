package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

/**
 * Crayon: few flat colours with dark strokes at the edges.
 */
public class GPUImageCrayonFilter extends GPUImageFilter {
    /**
     * Quantises each channel to steps of 0.2 (0.73 becomes 0.6). It then darkens by the colour
     * difference from the diagonal neighbour, so a distance of one third or more paints black.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 n = texture2D(inputImageTexture, textureCoordinate + texelSize);\n"
            + "    float edge = clamp(length(c.rgb - n.rgb) * 3.0, 0.0, 1.0);\n"
            + "    vec3 q = floor(c.rgb * 5.0) / 5.0;\n"
            + "    gl_FragColor = vec4(q * (1.0 - edge), c.a);\n"
            + "}";

    private int texelSizeLocation;

    public GPUImageCrayonFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }

    @Override
    protected void onInit() {
        texelSizeLocation = GLES20.glGetUniformLocation(glProgId, "texelSize");
    }

    @Override
    protected void onDrawArraysPre() {
        // Before onOutputSizeChanged the size is 0; using 1 avoids a division by zero.
        float w = outputWidth > 0 ? outputWidth : 1;
        float h = outputHeight > 0 ? outputHeight : 1;
        GLES20.glUniform2f(texelSizeLocation, 1f / w, 1f / h);
    }
}
