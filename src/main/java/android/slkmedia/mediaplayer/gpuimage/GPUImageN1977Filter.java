package android.slkmedia.mediaplayer.gpuimage;

/**
 * 1977: faded, with a pink-red cast. Its curve image is 1977_map.png in the filter folder.
 */
public class GPUImageN1977Filter extends GPUImageMapFilter {
    public GPUImageN1977Filter(String filterDir) {
        // After the curve, the tint raises red by 10% and lowers green and blue by 5%.
        super(filterDir, "1977_map.png", new float[]{1.1f, 0.95f, 0.95f});
    }
}
