package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * The config.txt of a big gift animation: its size as a part of the screen (displayFrame), where
 * it stands (edges, as parts of the screen for portrait and landscape, or random) and the image
 * of its text with the text's size.
 */
public class BigGiftAnimConfigRecord extends BaseRecord {
    private DisplayFrameBean displayFrame;
    private EdgesBean edges;
    /**
     * The alternative to edges for placing the animation.
     */
    private boolean random;
    private String textImgName;
    /**
     * Held as text, not a number, so it needs parsing before use.
     */
    private String textSize;

    public DisplayFrameBean getDisplayFrame() {
        return displayFrame;
    }

    public EdgesBean getEdges() {
        return edges;
    }

    public boolean isRandom() {
        return random;
    }

    public String getTextImgName() {
        return textImgName;
    }

    public String getTextSize() {
        return textSize;
    }

    public static class DisplayFrameBean extends BaseRecord {
        private MultibyBean width;
        private MultibyBean height;

        public MultibyBean getWidth() {
            return width;
        }

        public MultibyBean getHeight() {
            return height;
        }
    }

    public static class MultibyBean extends BaseRecord {
        /**
         * A factor of the screen's size: 0.5 on a 1080-px-wide screen gives 540 px.
         */
        private double multiby;

        public double getMultiby() {
            return multiby;
        }
    }

    public static class EdgesBean extends BaseRecord {
        private EdgeBean top;
        private EdgeBean bottom;
        private EdgeBean left;
        private EdgeBean right;
        private EdgeBean centerX;
        private EdgeBean centerY;

        public EdgeBean getTop() {
            return top;
        }

        public EdgeBean getBottom() {
            return bottom;
        }

        public EdgeBean getLeft() {
            return left;
        }

        public EdgeBean getRight() {
            return right;
        }

        public EdgeBean getCenterX() {
            return centerX;
        }

        public EdgeBean getCenterY() {
            return centerY;
        }
    }

    public static class EdgeBean extends BaseRecord {
        /**
         * portMultiby applies in portrait and landMultiby in landscape, each as a part of the
         * screen: top 0.2 on a 1920-px-tall screen is 384 px down.
         */
        private double portMultiby;
        private double landMultiby;

        public double getPortMultiby() {
            return portMultiby;
        }

        public double getLandMultiby() {
            return landMultiby;
        }
    }
}
