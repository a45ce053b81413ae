// Stand-in for the Miaozhen ad monitor SDK, which no registry serves: only the members this
// program calls. Tracking events are dropped.
package com.miaozhen.mzmonitor;

import android.content.Context;

public class MZMonitor {

    public static void adTrack(Context context, String url) {
    }
}
