/*
 * Glide stream model loader for string urls. Each fetch gets a new ProgressFetcher that shares the
 * one handler given here, so every load through this loader reports to that handler. Requested
 * width and height are ignored.
 */
package com.mivaro.sports.comment.progress;

import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 自定义 ModelLoader,指定加载 类型
 * 这里是String
 * 和 返回的结果是io流
 *
 */

public class ProgressLoaderFactory implements StreamModelLoader<String> {
    private Handler handler;

    public ProgressLoaderFactory(Handler handler){
        this.handler = handler;


    }
    @Override
    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressFetcher(model,handler);
    }
}
