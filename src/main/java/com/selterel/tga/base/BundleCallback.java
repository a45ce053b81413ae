/*
 * Hook that BaseActivity.onCreate calls with the saved state, null on first launch.
 */
package com.selterel.tga.base;

import android.os.Bundle;

public interface BundleCallback {

    void handleBundle(Bundle savedInstanceState);
}
