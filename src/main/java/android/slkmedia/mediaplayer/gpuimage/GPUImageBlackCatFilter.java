package android.slkmedia.mediaplayer.gpuimage;

/**
 * Black cat: dark, high-contrast colours.
 */
public class GPUImageBlackCatFilter extends GPUImageFilter {
    /**
     * Stretches contrast by 1.3 around 0.5, lowers the result by 0.1, then squares it: 0.5 becomes
     * 0.4, then 0.16.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 d = clamp((c.rgb - 0.5) * 1.3 + 0.4, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(d * d, c.a);\n"
            + "}";

    public GPUImageBlackCatFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
