/*
 * Lets the presenter replace the shown module list and trigger a redraw.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout;

import com.zalnera.android.data.model.category.Module;

import java.util.ArrayList;

public interface ModuleListView {

    void setModules(ArrayList<Module> list);

    void notifyDataSetChanged();
}
