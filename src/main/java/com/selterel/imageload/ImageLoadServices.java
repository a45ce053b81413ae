/*
 * Provider whose registerActions binds six action keys, from imageload to ListScroll, each to a
 * new handler instance. Callers reach a handler by its key through the provider that
 * ImageLoadModule registers.
 */
package com.selterel.imageload;

import com.selterel.imageload.handler.BitmapExistCache;
import com.selterel.imageload.handler.BitmapLoad;
import com.selterel.imageload.handler.CacheSize;
import com.selterel.imageload.handler.ClearCache;
import com.selterel.imageload.handler.ImageLoad;
import com.selterel.imageload.handler.ListScrollPolicy;
import com.selterel.tga.core.BaseProvider;

public class ImageLoadServices extends BaseProvider {

    @Override
    public void registerActions() {
        registerAction("imageload", new ImageLoad());
        registerAction("bitmap", new BitmapLoad());
        registerAction("clearcache", new ClearCache());
        registerAction("cachesize", new CacheSize());
        registerAction("bitmapExistCache", new BitmapExistCache());
        registerAction("ListScroll", new ListScrollPolicy());
    }
}
