package com.selterel.livearch.fragment;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.support.v4.app.Fragment;

/**
 * Exposes its own LifecycleRegistry so lifecycle observers can attach to this fragment.
 */
public class LifecycleFragment extends Fragment implements LifecycleRegistryOwner {
    /**
     * Created with the instance, so getLifecycle never returns null.
     */
    LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public LifecycleRegistry getLifecycle() {
        // The support fragment drives its own registry through the fragment's lifecycle.
        return (LifecycleRegistry) super.getLifecycle();
    }
}
