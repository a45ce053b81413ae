/*
 * A Glide stream model loader that turns each string model into a ProgressUrlFetcher, which
 * carries the handler that will receive download-progress messages.
 */
package com.mivaro.sports.modulepublic.progress;

import android.os.Handler;

import java.io.InputStream;

public class ImageProgressListener implements com.bumptech.glide.load.model.stream.StreamModelLoader<String> {

    private Handler handler;

    public ImageProgressListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        // The requested width and height are ignored; every request downloads the full resource at
        // the model URL.
        return new ProgressUrlFetcher(model, handler);
    }
}
