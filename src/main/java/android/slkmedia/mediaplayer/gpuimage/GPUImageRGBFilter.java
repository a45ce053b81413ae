package android.slkmedia.mediaplayer.gpuimage;

/**
 * Draws the picture as it is.
 */
public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter() {
        // Both shaders are the base class's pass-through pair, and this filter sets no uniforms of
        // its own.
        super(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }
}
