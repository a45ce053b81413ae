package android.slkmedia.mediaplayer.gpuimage;

/**
 * Brooklyn: washed-out with a green cast. Its curve image is brooklyn_map.png in the filter folder.
 */
public class GPUImageBrooklynFilter extends GPUImageMapFilter {
    public GPUImageBrooklynFilter(String filterDir) {
        // After the curve, the tint raises green by 5% and lowers red and blue by 5%.
        super(filterDir, "brooklyn_map.png", new float[]{0.95f, 1.05f, 0.95f});
    }
}
