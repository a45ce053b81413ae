package android.slkmedia.mediaplayer.gpuimage;

/**
 * Brannan: metallic, yellowish and high in contrast. Its curve image is brannan_map.png in the filter folder.
 */
public class GPUImageBrannanFilter extends GPUImageMapFilter {
    public GPUImageBrannanFilter(String filterDir) {
        // After the curve, the tint lowers blue to 85% and raises red and green by 5%.
        super(filterDir, "brannan_map.png", new float[]{1.05f, 1.05f, 0.85f});
    }
}
