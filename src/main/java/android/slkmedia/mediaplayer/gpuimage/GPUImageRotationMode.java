package android.slkmedia.mediaplayer.gpuimage;

/**
 * How the video is turned or mirrored on its way to the screen.
 */
public enum GPUImageRotationMode {
    /**
     * Each constant has its own corner order in
     * TextureRotationUtil.calculateCropTextureCoordinates.
     */
    kGPUImageNoRotation,
    kGPUImageRotateLeft,
    kGPUImageRotateRight,
    kGPUImageFlipVertical,
    kGPUImageFlipHorizontal,
    kGPUImageRotateRightFlipVertical,
    kGPUImageRotateRightFlipHorizontal,
    kGPUImageRotate180
}
