package android.slkmedia.mediaplayer.gpuimage;

/**
 * Amaro: brighter, with warm light and soft shadows. Its curve image is amaro_map.png in the filter folder.
 */
public class GPUImageAmaroFilter extends GPUImageMapFilter {
    public GPUImageAmaroFilter(String filterDir) {
        // After the curve, the tint raises red by 5% and lowers blue by 5%.
        super(filterDir, "amaro_map.png", new float[]{1.05f, 1.02f, 0.95f});
    }
}
