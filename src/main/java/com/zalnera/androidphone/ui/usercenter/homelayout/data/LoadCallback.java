/*
 * Receives module-loading results, each tagged with the request int that produced it, for both
 * first loads and refreshes.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout.data;

import com.zalnera.android.data.model.category.Module;

import java.util.ArrayList;

public interface LoadCallback {

    void onRequestDone(int request);

    void onModulesLoaded(ArrayList<Module> modules, int request);

    void onModulesRefreshed(ArrayList<Module> modules, int request);
}
