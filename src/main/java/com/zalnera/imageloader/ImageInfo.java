package com.zalnera.imageloader;

import com.facebook.imagepipeline.request.Postprocessor;

/**
 * What AsyncImageView.setImageInfo loads: the url and an optional postprocessor such as a blur.
 */
public class ImageInfo {
    private final String url;
    private final Postprocessor postprocessor;

    private ImageInfo(Builder builder) {
        this.url = builder.url;
        this.postprocessor = builder.postprocessor;
    }

    public String getUrl() {
        return url;
    }

    public Postprocessor getPostprocessor() {
        return postprocessor;
    }

    public static class Builder {
        private String url;
        private Postprocessor postprocessor;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setUrl(String url) {
            return url(url);
        }

        public Builder postprocessor(Postprocessor postprocessor) {
            this.postprocessor = postprocessor;
            return this;
        }

        public Builder setProcessor(Postprocessor postprocessor) {
            return postprocessor(postprocessor);
        }

        public ImageInfo build() {
            return new ImageInfo(this);
        }
    }
}
