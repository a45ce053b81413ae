package android.slkmedia.mediaplayer.gpuimage;

/**
 * Cool: blue shifted colours.
 */
public class GPUImageCoolFilter extends GPUImageFilter {
    /**
     * Red drops 10%; blue is scaled by 1.15, raised by 0.05 and capped at 1, so blue 0.8 gives
     * 0.97.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.r * 0.9, c.g, min(c.b * 1.15 + 0.05, 1.0), c.a);\n"
            + "}";

    public GPUImageCoolFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
