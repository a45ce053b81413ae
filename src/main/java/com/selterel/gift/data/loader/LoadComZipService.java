package com.selterel.gift.data.loader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import com.selterel.gift.data.animation.AsyncLoader;
import com.selterel.gift.data.animation.GiftAnimationLoader;
import com.selterel.pptvcomponent.LzSdkMgr;

import java.io.File;

/**
 * Gives the combo gift its frame animation: fetches the animation's zip into the gift cache once,
 * then builds the frames from the cache.
 */
public class LoadComZipService {

    private final GiftAnimationLoader animationLoader;
    private final AnimZipLoader zipLoader = new AnimZipLoader();

    public LoadComZipService(Context context) {
        animationLoader = new GiftAnimationLoader(context);
    }

    /**
     * The listener hears on the main thread, with a null drawable when the frames could not be
     * fetched.
     */
    public void load(final String url, final AnimZipLoader.EpisodeClickListener listener) {
        final String key = AnimZipLoader.keyOf(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An existing directory counts as already fetched, so its zip is not downloaded
                // again.
                File dir = new File(LzSdkMgr.LzProvider().getCacheDirPath("/common_gift"), key);
                try {
                    if (!dir.isDirectory()) {
                        zipLoader.download(url, dir);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                animationLoader.loadAnimation(key, new AsyncLoader.OnLoadListener() {
                    @Override
                    public void onLoad(String loadedKey, AnimationDrawable drawable) {
                        if (listener != null) {
                            // Answers with the caller's url rather than loadedKey, so the listener
                            // can match the answer to its request.
                            listener.onLoad(url, drawable);
                        }
                    }
                });
            }
        }, "gift-zip").start();
    }

    public void release() {
        animationLoader.release();
    }
}
