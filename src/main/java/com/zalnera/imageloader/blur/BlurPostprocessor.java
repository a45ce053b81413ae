package com.zalnera.imageloader.blur;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.nativecode.NativeBlurFilter;

/**
 * 模糊处理器
 */
public class BlurPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {

    /**
     * 模糊半径
     */
    protected int radius;

    /**
     * 模糊次数
     */
    protected int iterations;

    /**
     * 创建 BlurPostprocessor <br>
     * 模糊半径为默认值(25) <br>
     * 模糊次数为默认值(3)
     */
    public BlurPostprocessor() {
        // Radius 25 and 3 iterations, the same values the two-argument constructor falls back to.
        this(25, 3);
    }

    /**
     * 创建 BlurPostprocessor
     *
     * @param radius     模糊半径（不大于0则使用默认值 25 ）
     * @param iterations 模糊次数（不大于0则使用默认值 3 ）
     */
    public BlurPostprocessor(int radius, int iterations) {
        // Any value of 0 or below is replaced, with no upper bound; e.g. (0, 5) gives radius 25
        // and 5 iterations.
        this.radius = radius <= 0 ? 25 : radius;
        this.iterations = iterations <= 0 ? 3 : iterations;
    }

    @Override
    public void process(Bitmap bitmap) {
        // The bitmap is changed in place with the stored iterations and radius.
        NativeBlurFilter.iterativeBoxBlur(bitmap, iterations, radius);
    }

}
