/*
 * Looks up a ViewModel scoped to a FragmentActivity. It returns null instead of failing when the
 * Context is not a FragmentActivity or the activity's fragment manager is already destroyed.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class ViewModelHelper {

    /**
     * Any other Context, null included, yields null, since instanceof is false for null.
     */
    @Nullable
    public static <T extends ViewModel> T getViewModel(@Nullable Context context, Class<T> clazz) {
        if (context instanceof FragmentActivity) {

            return getViewModel((FragmentActivity) context, clazz);
        }
        return null;

    }

    @Nullable
    public static <T extends ViewModel> T getViewModel(FragmentActivity fragmentActivity, Class<T> clazz) {
        if (fragmentActivity == null) {
            return null;
        }
        FragmentManager manager = fragmentActivity.getSupportFragmentManager();
        if (manager == null || manager.isDestroyed()) {
            return null;
        }
        // The provider uses the activity's ViewModel store, so the same class gives back the same
        // instance for the activity's lifetime, across configuration changes.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(fragmentActivity);
        return viewModelProvider.get(clazz);
    }
}
