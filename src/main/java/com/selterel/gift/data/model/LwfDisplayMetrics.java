/*
 * Serializable, cloneable holder of public layout values for an lwf animation: a displayFrame
 * whose width and height each pair an offset with a multiby factor, an orignFram size in ints,
 * edge values that keep a separate multiby and offset per orientation, plus lwfConfigs, a text
 * font size, a text image name and a random flag.
 */
package com.selterel.gift.data.model;

import com.mivaro.animation.LwfConfigs;

import java.io.Serializable;

/**
 * @description lwf动画Metrics参数类
 */

@Deprecated
public class LwfDisplayMetrics implements Serializable, Cloneable {
    public DisplayFrameBean displayFrame;
    public OrignFramBean orignFram;
    public LwfConfigs lwfConfigs;
    public EdgesBean edges;
    public String textFontSize;
    public String textImgName;
    public boolean random;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies field references only, so a clone shares its nested beans and
        // lwfConfigs with the original.
        return super.clone();
    }

    public static class DisplayFrameBean implements Serializable {
        public PaddingBean width;
        public PaddingBean height;
    }

    public static class PaddingBean implements Serializable {
        public int offset;
        public float multiby;
    }

    public static class OrignFramBean implements Serializable {
        public int width;
        public int height;
    }

    public static class EdgesBean implements Serializable {
        public SizeBean top;
        public SizeBean bottom;
        public SizeBean left;
        public SizeBean right;
        public SizeBean centerX;
        public SizeBean centerY;
    }

    public static class SizeBean implements Serializable {
        public float portMultiby;
        public int portOffset;
        public float landMultiby;
        public int landOffset;
    }
}
