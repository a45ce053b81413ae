package com.selterel.imageload;

import com.selterel.imageload.handler.BitmapExistCache;
import com.selterel.imageload.handler.BitmapLoad;
import com.selterel.imageload.handler.CacheSize;
import com.selterel.imageload.handler.ClearCache;
import com.selterel.imageload.handler.ImageLoad;
import com.selterel.imageload.handler.ListScrollPolicy;
import com.selterel.tga.core.ActionRegistry;

public class ImageLoadServices extends ActionRegistry {

    /**
     * Each action is reached through the "imageload_provider" provider by the key given here; the
     * keys are matched as written, including the capitalised "bitmapExistCache" and "ListScroll".
     */
    @Override
    public void registerActions() {
        putAction("imageload", new ImageLoad());
        putAction("bitmap", new BitmapLoad());
        putAction("clearcache", new ClearCache());
        putAction("cachesize", new CacheSize());
        putAction("bitmapExistCache", new BitmapExistCache());
        putAction("ListScroll", new ListScrollPolicy());
    }
}
