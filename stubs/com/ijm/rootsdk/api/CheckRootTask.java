// Stand-in for the IJM root check SDK, which no registry serves: only the members this program calls.
package com.ijm.rootsdk.api;

import android.content.Context;

import java.io.File;

/** Reports root when an su binary is present. */
public class CheckRootTask {
    private final OnCheckRootFinishedListener listener;

    public CheckRootTask(Context context, OnCheckRootFinishedListener listener, boolean rethink) {
        this.listener = listener;
    }

    public void execute(boolean async) {
        boolean root = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        if (listener != null) {
            listener.onCheckRootFinished(root);
        }
    }
}
