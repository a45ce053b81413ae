// Stand-in for China Mobile's analytics SDK, which no registry serves: only the members this
// program calls. Events are dropped.
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {

    public static void init(Context context, String appId, String channel) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
