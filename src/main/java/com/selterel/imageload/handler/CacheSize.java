/*
 * Reports the image cache size by passing the context to ImageLoaderConfig.getCacheSize and
 * returning the long under result_cache_size with code 8; nothing is read from the request.
 */
package com.selterel.imageload.handler;

import android.content.Context;

import com.selterel.imageload.loader.ImageLoaderConfig;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.BaseAction;
import com.selterel.tga.core.execution.ActionRequest;

public class CacheSize extends BaseAction {


    @Override
    public ActionResult execute(Context context, ActionRequest request) {

        long cacheSize = ImageLoaderConfig.getCacheSize(context);
        return new ActionResult.Builder()
                .setCode(8)
                .setMessage("get cache size success")
                .putObject("result_cache_size", cacheSize)
                .build();
    }

}
