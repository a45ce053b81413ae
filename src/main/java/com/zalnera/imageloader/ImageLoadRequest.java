/*
 * Immutable description of one image load: source URL, target size, rotation, corner radius,
 * border, sample size, size limit, cache and progressive flags, a Fresco Postprocessor and a
 * view-state listener. Callers fill a Builder, whose defaults stand for any field left unset, and
 * build() copies its values into a new request. Each builder setter returns the builder for
 * chaining. The URL can be set once, through setUrl or setFilePath.
 */
package com.zalnera.imageloader;

import android.text.TextUtils;

public class ImageLoadRequest {

    private final String url;
    private final int width;
    private final int height;
    private final int rotation;
    private final int cornerRadius;
    private final int borderWidth;
    private final int sampleSize;
    private final int sizeLimit;
    private final boolean cacheEnabled;
    private final boolean progressive;
    /**
     * Holds a Fresco Postprocessor, handed back unchanged by getRequestOptions.
     */
    private final com.facebook.imagepipeline.request.Postprocessor requestOptions;

    private final ViewStateListener listener;

    /**
     * Stores every argument as given, with no checks, so direct callers skip the Builder defaults.
     */
    public ImageLoadRequest(String url, int width, int height,
                            int rotation, int cornerRadius, int borderWidth,
                            int sampleSize, int sizeLimit,
                            boolean cacheEnabled, boolean progressive,
                            com.facebook.imagepipeline.request.Postprocessor requestOptions,
                            ViewStateListener listener) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.sampleSize = sampleSize;
        this.sizeLimit = sizeLimit;
        this.cacheEnabled = cacheEnabled;
        this.progressive = progressive;
        this.requestOptions = requestOptions;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getRotation() {
        return rotation;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public ViewStateListener getListener() {
        return listener;
    }

    public int getHeight() {
        return height;
    }

    public int getSizeLimit() {
        return sizeLimit;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public boolean isProgressive() {
        return progressive;
    }

    public com.facebook.imagepipeline.request.Postprocessor getRequestOptions() {
        return requestOptions;
    }

    public static class Builder {
        private String url = null;
        /**
         * -1 is what build passes when setWidth or setHeight is never called.
         */
        private int width = -1;
        private int height = -1;
        /**
         * These defaults, 150 for sizeLimit, 0 for the ints, caching on and progressive off, reach
         * build unchanged unless a setter replaces them.
         */
        private int sizeLimit = 150;
        private int rotation = 0;
        private int cornerRadius = 0;
        private int borderWidth = 0;
        private int sampleSize = 0;
        private boolean cacheEnabled = true;
        private boolean progressive = false;
        private com.facebook.imagepipeline.request.Postprocessor requestOptions = null;
        private ViewStateListener listener = null;


        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setRequestOptions(com.facebook.imagepipeline.request.Postprocessor requestOptions) {
            this.requestOptions = requestOptions;
            return this;
        }

        public Builder setFilePath(String url) {
            // TextUtils.isEmpty counts null and "" as unset, so a second set after a non-empty URL
            // throws, while a first "" still permits another.
            if (!TextUtils.isEmpty(this.url)) {
                throw new IllegalArgumentException("has set url");
            }
            this.url = "file:///" + url;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values; url is null if neither
         * URL setter ran.
         */
        public ImageLoadRequest build() {
            return new ImageLoadRequest(url, width, height,
                    rotation, cornerRadius, borderWidth,
                    sampleSize, sizeLimit,
                    cacheEnabled, progressive,
                    requestOptions, listener);
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setUrl(String url) {
            // Same check as setFilePath, so both setters share one single-assignment rule.
            if (!TextUtils.isEmpty(this.url)) {
                throw new IllegalArgumentException("has set url");
            }
            this.url = url;
            return this;
        }
    }
}
