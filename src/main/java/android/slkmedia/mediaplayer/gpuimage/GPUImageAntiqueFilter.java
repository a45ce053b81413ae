package android.slkmedia.mediaplayer.gpuimage;

/**
 * Antique: faded, warm colours with less contrast.
 */
public class GPUImageAntiqueFilter extends GPUImageFilter {
    /**
     * Mixes 60% sepia into the colour, then pulls the result 15% toward grey 0.5: a mixed channel
     * of 1.0 ends at 0.925.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 s = vec3(dot(c.rgb, vec3(0.393, 0.769, 0.189)), dot(c.rgb, vec3(0.349, 0.686, 0.168)), dot(c.rgb, vec3(0.272, 0.534, 0.131)));\n"
            + "    gl_FragColor = vec4(mix(vec3(0.5), mix(c.rgb, s, 0.6), 0.85), c.a);\n"
            + "}";

    public GPUImageAntiqueFilter() {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
    }
}
