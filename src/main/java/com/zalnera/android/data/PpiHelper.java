package com.zalnera.android.data;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.parser.PpiHandler;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * The ppi, the token of this device's user class that the content interfaces take: asked once at
 * the start (reportDeviceInfo, with the device's facts) and kept for the requests that follow.
 */
public class PpiHelper {

    private static final String PREFS = "ppi";
    private static final String KEY_PPI = "ppi";
    private static final String KEY_USER_TYPE = "usertype";

    private PpiHelper() {
    }

    /** Asks the ppi for this device on a worker thread and keeps it. */
    public static void reportDeviceInfo(final Context context) {
        // The application context, so the queued task holds no activity.
        final Context app = context.getApplicationContext();
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                params.putString("appplt", "aph");
                params.putString("appid", app.getPackageName());
                params.putString("appver", PackageUtils.getVersionName(app));
                params.putString("model", Build.MODEL);
                params.putString("osv", Build.VERSION.RELEASE);
                // Runs on the worker thread, so the network call stays off the main thread.
                PpiHandler.PpiInfo info = (PpiHandler.PpiInfo) new PpiHandler(params).execute();
                // An empty ppi is not stored, so a ppi kept earlier stays.
                if (info != null && !TextUtils.isEmpty(info.getPpi())) {
                    // apply writes to disk later, but getPpi in this process sees the new value at
                    // once.
                    app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString(KEY_PPI, info.getPpi())
                            .putString(KEY_USER_TYPE, info.getUserType())
                            .apply();
                } else {
                    LogUtils.error("ppi: no answer");
                }
            }
        });
    }

    /** The kept ppi, "" before the first answer. */
    public static String getPpi(Context context) {
        // "" until a ppi has been stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PPI, "");
    }

    /** "&ppi=..." for a request's query, "" while no ppi is kept. */
    public static String getPpiParam(Context context) {
        String ppi = getPpi(context);
        // A ppi "abc" gives "&ppi=abc".
        return TextUtils.isEmpty(ppi) ? "" : "&ppi=" + ppi;
    }

    public static void putPpi(Bundle bundle, Context context) {
        String ppi = getPpi(context);
        // A null bundle, or no kept ppi, leaves the bundle unchanged.
        if (bundle != null && !TextUtils.isEmpty(ppi)) {
            bundle.putString("ppi", ppi);
        }
    }
}
