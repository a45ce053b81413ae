package com.selterel.livearch.fragment.dialog;

import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.support.v4.app.DialogFragment;

/**
 * Description: lifecycle
 */
public class LifecycleDialogFragment extends DialogFragment implements LifecycleRegistryOwner {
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
