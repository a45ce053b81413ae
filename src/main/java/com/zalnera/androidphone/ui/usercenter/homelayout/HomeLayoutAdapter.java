/*
 * Shows a list of Module items in a RecyclerView with one template view per module.
 * getItemViewType turns each module's templateId into a view type through TemplateFactory, and
 * onCreateViewHolder builds a view for that type. onBindViewHolder then passes the module at that
 * position to the view's fillData. setModules replaces the whole list and redraws it.
 */
package com.zalnera.androidphone.ui.usercenter.homelayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.layout.template.views.BaseView;

import java.util.ArrayList;

public class HomeLayoutAdapter extends RecyclerView.Adapter<HomeLayoutAdapter.HomeLayoutViewHolder> implements ModuleListView {

    static class HomeLayoutViewHolder extends RecyclerView.ViewHolder {

        HomeLayoutViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ArrayList<Module> modules = new ArrayList<>();

    @Override
    public HomeLayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = TemplateFactory.createTemplateView(parent.getContext(), viewType);
        // Type 0, from an empty or unknown templateId, yields a plain LinearLayout, so that view
        // is set to GONE and takes no space in the list.
        if (view instanceof BaseView) {
            ((BaseView) view).initViews();
        } else {
            view.setVisibility(View.GONE);
        }
        return new HomeLayoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeLayoutViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Hidden fallback views are never filled with data.
        if (itemView instanceof BaseView) {
            ((BaseView) itemView).fillData(modules.get(position));
        }
    }

    public void setModules(ArrayList<Module> list) {
        // Clearing and then adding the elements means later changes to the caller's list structure
        // do not change this list; a null list throws in addAll.
        modules.clear();
        modules.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "t_usercenter_vip" gives type 9, while a null or unknown id gives 0.
        return TemplateFactory.getTemplateType(modules.get(position).templateId);
    }

}
