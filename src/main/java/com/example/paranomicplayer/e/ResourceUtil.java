package com.example.paranomicplayer.e;

import android.content.Context;

/**
 * Finds resources by type and name in the host app's package, so this library needs no R class.
 */
public class ResourceUtil {
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
