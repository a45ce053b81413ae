// Stand-in for the IJM security SDK, which no registry serves: only the members this program calls.
package com.ijm.security.impl;

import android.content.Context;

import com.ijm.security.api.ScanningListener;
import com.ijm.security.bean.BaseInfoAPP;

import java.util.ArrayList;

/** Without the scan engine, a scan finds nothing. */
public class IJMApkScanEngine {
    public IJMApkScanEngine(Context context) {
    }

    public void startAllApkScanning(ScanningListener listener) {
        listener.scanningSuccess(new ArrayList<BaseInfoAPP>());
    }

    public void startApkScanning(ScanningListener listener, String path) {
        listener.scanningSuccess(new ArrayList<BaseInfoAPP>());
    }
}
