// Stand-in for the AdMaster ad monitor SDK, which no registry serves: only the members this
// program calls. Tracking events are dropped.
package com.admaster.sdk.api;

public class AdmasterSdk {

    /** Takes the SDK's configuration address; nothing is fetched. */
    public static void init(android.content.Context context, String configUrl) {
    }

    public static void onClick(String url) {
    }

    public static void onExpose(String url) {
    }
}
