package android.slkmedia.mediaplayer.gpuimage;

import android.opengl.GLES20;

/**
 * Beauty: smooths the skin by blending each pixel with its neighbours where they are alike, and
 * brightens a little.
 */
public class GPUImageBeautyFilter extends GPUImageFilter {
    /**
     * Samples a 5x5 grid at two-texel steps. Each sample's weight falls from 1 to 0 as its colour
     * distance from the centre reaches 0.25, so edges are kept. The centre counts twice, in the
     * starting sum and at i = j = 0. The mean is brightened by 5% and capped at 1.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform vec2 texelSize;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 sum = c.rgb;\n"
            + "    float n = 1.0;\n"
            + "    for (int i = -2; i <= 2; i++) {\n"
            + "        for (int j = -2; j <= 2; j++) {\n"
            + "            vec3 s = texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * texelSize * 2.0).rgb;\n"
            + "            float w = 1.0 - clamp(length(s - c.rgb) * 4.0, 0.0, 1.0);\n"
            + "            sum += s * w;\n"
            + "            n += w;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(min(sum / n * 1.05, 1.0), c.a);\n"
            + "}";

    private int texelSizeLocation;

    public GPUImageBeautyFilter() {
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
