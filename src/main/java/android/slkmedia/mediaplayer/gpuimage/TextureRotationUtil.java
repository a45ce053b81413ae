package android.slkmedia.mediaplayer.gpuimage;

/**
 * Vertex and texture coordinates of the full-screen quad. The quad's corners run bottom-left,
 * bottom-right, top-left, top-right.
 */
public class TextureRotationUtil {
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Writes into out (8 floats) the texture coordinates that show the crop rectangle
     * (minX, minY)-(maxX, maxY) of the texture, turned as the rotation mode says.
     */
    public static void calculateCropTextureCoordinates(GPUImageRotationMode rotationMode,
                                                       float minX, float minY, float maxX, float maxY, float[] out) {
        // Each array holds an (x, y) pair for the four corners in CUBE's order: bottom-left,
        // bottom-right, top-left, top-right. With no rotation, bottom-left takes (minX, minY).
        float[] c;
        switch (rotationMode) {
            case kGPUImageRotateLeft:
                c = new float[]{maxX, minY, maxX, maxY, minX, minY, minX, maxY};
                break;
            case kGPUImageRotateRight:
                c = new float[]{minX, maxY, minX, minY, maxX, maxY, maxX, minY};
                break;
            case kGPUImageFlipVertical:
                c = new float[]{minX, maxY, maxX, maxY, minX, minY, maxX, minY};
                break;
            case kGPUImageFlipHorizontal:
                c = new float[]{maxX, minY, minX, minY, maxX, maxY, minX, maxY};
                break;
            case kGPUImageRotateRightFlipVertical:
                c = new float[]{minX, minY, minX, maxY, maxX, minY, maxX, maxY};
                break;
            case kGPUImageRotateRightFlipHorizontal:
                c = new float[]{maxX, maxY, maxX, minY, minX, maxY, minX, minY};
                break;
            case kGPUImageRotate180:
                // For 180, every corner takes the coordinates of the opposite corner.
                c = new float[]{maxX, maxY, minX, maxY, maxX, minY, minX, minY};
                break;
            case kGPUImageNoRotation:
            // Any mode not listed above draws unrotated.
            default:
                c = new float[]{minX, minY, maxX, minY, minX, maxY, maxX, maxY};
                break;
        }
        // out must hold at least 8 floats, and only its first 8 are written.
        System.arraycopy(c, 0, out, 0, 8);
    }
}
