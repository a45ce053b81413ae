/*
 * Empty hooks that a template container invokes around showing, loading, binding, refreshing,
 * errors, hiding and release. A subclass overrides only the events it needs, and
 * TemplateListener.setCallback takes an instance.
 */
package com.zalnera.androidphone.layout.template.container;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

import java.util.ArrayList;

public abstract class TemplateCallback {

	public void onShow(){}
	public void onModulesLoaded(int moduleSize, ArrayList<Module> modules){}
	public void onViewBound(View view, String moduleId){}
	public void onModuleBound(Module module, String moduleId){}
	public void bindListView(PullToRefreshListView pullToRefreshListView){}
	public void onError(String error){}
	public void onDataLoaded(ArrayList<Module> modules){}
	public void onDataRefreshed(ArrayList<Module> modules, boolean pull2Refresh) {}
	public void onHide() {}
	public void onRelease() {}

}
