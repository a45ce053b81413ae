/*
 * Caches the host activity in onCreate for subclasses; the protected field stays null until
 * onCreate has run.
 */
package com.zalnera.androidphone.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
    }

}
