/*
 * Maps an integer type code to a new loader instance and exposes the cache directory helper. Codes
 * 2 to 6 pick GiftAnimLoader, LwfMetricsLoader, FireBoxAnimGroup, GroupAnimLoader and
 * MagicGiftLoader in that order; any other code falls back to NetworkAnimLoader.
 */
package com.selterel.livecore.animload;

import android.content.Context;

import com.selterel.livecore.animload.loader.FireBoxAnimGroup;
import com.selterel.livecore.animload.loader.GiftAnimLoader;
import com.selterel.livecore.animload.loader.GroupAnimLoader;
import com.selterel.livecore.animload.loader.LwfMetricsLoader;
import com.selterel.livecore.animload.loader.MagicGiftLoader;
import com.selterel.livecore.animload.loader.NetworkAnimLoader;
import com.selterel.utils.common.FileUtils2;

public class AnimLoaderFactory {

    public static <T extends AnimLoader> T create(int type) {
        AnimLoader loader;
        switch (type) {
            case 2:
                loader = new GiftAnimLoader();
                break;
            case 3:
                loader = new LwfMetricsLoader();
                break;
            case 4:
                loader = new FireBoxAnimGroup();
                break;
            case 5:
                loader = new GroupAnimLoader();
                break;
            case 6:
                loader = new MagicGiftLoader();
                break;
            default:
                loader = new NetworkAnimLoader();
                break;

        }

        // The cast is unchecked, so the caller's expected type must match the code; a mismatch
        // only fails as a ClassCastException where the caller assigns the result.
        return (T) loader;
    }

    public static String getCachePath(Context context) {
        // An empty subdirectory name is passed, so the path is whatever FileUtils2 returns for the
        // base cache directory.
        return FileUtils2.getCacheDir(context, "");
    }

}
