/*
 * Holds a support-library Fragment so it can be returned in a lifecycle action result.
 */
package com.selterel.tga.clean.a.lifecycle;

import android.support.v4.app.Fragment;

public class FragmentDelegate {
    private Fragment fragment;

    public FragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }
}
