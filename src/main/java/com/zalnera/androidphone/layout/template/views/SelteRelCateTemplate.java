/*
 * Shows a module's item list as a horizontal scrolling RecyclerView of icon-and-title cells.
 * setData checks the model with parseModule, inflates the list layout in initViews and then calls
 * fillData. fillData creates the adapter on the first call and afterwards only notifies it. The
 * adapter reads the outer dlist field directly, so each new model parsed before fillData changes
 * what the list shows.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class SelteRelCateTemplate extends BaseView {

    private RecyclerView list;
    private Module module;
    private ArrayList<Module.DlistItem> dlist;
    private float density;
    private CateAdapter adapter;

     public SelteRelCateTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        density = context.getResources().getDisplayMetrics().density;
        initView();
    }

    /**
     * Returns true when the caller should stop: a null or non-Module model, or an empty or missing
     * list. On a usable model it stores the module and list and sets the module type before
     * returning false.
     */
    private boolean parseModule(BaseModel data) {
        if (data == null || (!(data instanceof Module))) {
            LogUtils.error("module data is null");
            return true;
        }

        module = (Module) data;
        dlist = (ArrayList<Module.DlistItem>) module.list;
        if (dlist != null && !dlist.isEmpty()) {
            this.setModuleType(module.moudleId);
            return false;
        } else {
            LogUtils.error("module dList data is null");
            return true;
        }
    }

    private void initView() {
        this.setOrientation(VERTICAL);
    }

    @Override
    public void initViews() {
        // Inflates the layout into this view; the cate_list RecyclerView it contains must exist
        // before fillData, which sets the adapter on it.
        inflate(getContext(), R.layout.template_selterel_cate, this);
        list = (RecyclerView) findViewById(R.id.cate_list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list.setLayoutManager(manager);

        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        if (parseModule(data)) {
            return;
        }

        // The first call attaches a new adapter, which reads dlist; later calls only notify,
        // because the adapter already reads the dlist that parseModule has just replaced.
        if(adapter == null){
            adapter = new CateAdapter();
            list.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        // parseModule also stores module, which is then passed to fillData, so the model is parsed
        // twice with the same result.
        if (parseModule(data)) return;
        initViews();
        fillData(module);
    }

    /**
     * Item count comes from the shared dlist and is 0 while it is null; onCreateItem and
     * onBindItem are typed helpers that the adapter overrides forward to.
     */
    class CateAdapter extends RecyclerView.Adapter {

        public CateViewHolder onCreateItem(ViewGroup parent, int viewType) {
            return new CateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_cate_item, parent, false));
        }

        public void onBindItem(CateViewHolder holder, int position) {
            final Module.DlistItem item = dlist.get(position);

            holder.icon.setImageUrl(item.icon, R.drawable.cover_bg_loading_tiny, -1);
            holder.title.setText(item.title);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dlist != null ? dlist.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            onBindItem((CateViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return onCreateItem(parent, viewType);
        }
    }

    class CateViewHolder extends RecyclerView.ViewHolder{

        private AsyncImageView icon;
        private TextView title;

        public CateViewHolder(View itemView){
            super(itemView);
            View content = itemView.findViewById(R.id.item_content);
            // Pads each cell 15dp on the left, top and right and 0 at the bottom, converted with
            // the screen density; at density 3.0 that is 45 pixels.
            content.setPadding((int)(15f * density),(int)(15f * density),(int)(15f * density), 0);
            icon = (AsyncImageView) itemView.findViewById(R.id.icon);
            title = (TextView) itemView.findViewById(R.id.text);
        }
    }

}
