/*
 * Shows a dismissable dialog that lists title and description pairs from Module.DlistItem in a
 * vertical RecyclerView. The caller builds the dialog, which inflates its layout and wires the
 * list and close button at once, then passes the data through setItems. The inner adapter reads
 * the dialog's items field directly, so a new list is shown after the refresh that setItems
 * triggers.
 */
package com.zalnera.androidphone.ui.usercenter.asset;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;

import java.util.ArrayList;

/**
 * 资产说明对话框
 */

class AssetDescriptionDialog extends Dialog
{

    private DescriptionAdapter adapter;

    /**
     * Null until setItems is called; the adapter treats that as an empty list.
     */
    private ArrayList<Module.DlistItem> items;

    AssetDescriptionDialog(@NonNull Context context)
    {
        super(context, R.style.dim_back_dialog);
        setContentView(R.layout.asset_dialog);
        // Views are looked up only after setContentView, since findViewById searches the content
        // set here.
        setupViews();
    }

    private void setupViews()
    {
        adapter = new DescriptionAdapter();

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller appear on the
     * next refresh.
     */
    public void setItems(ArrayList<Module.DlistItem> items)
    {
        this.items = items;
        this.adapter.notifyDataSetChanged();
    }

    class DescriptionAdapter extends RecyclerView.Adapter<DescriptionViewHolder>
    {
        @Override
        public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(DescriptionViewHolder holder, int position)
        {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount()
        {
            // A null list counts as zero rows, so the dialog can be shown before any items arrive.
            return items == null ? 0 : items.size();
        }

        public DescriptionViewHolder createHolder(ViewGroup parent, int viewType)
        {
            // Inflating with the parent but without attaching gives the row its layout parameters
            // while leaving attachment to the RecyclerView.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.asset_dialog_item, parent, false);

            return new DescriptionViewHolder(v);
        }

        public void bindHolder(DescriptionViewHolder holder, int position)
        {
            // The position is always below getItemCount, so items is non-null here.
            Module.DlistItem item = items.get(position);
            holder.titleView.setText(item.title);
            holder.descriptionView.setText(item.subTitle);
        }
    }

    class DescriptionViewHolder extends RecyclerView.ViewHolder
    {
        TextView titleView;
        TextView descriptionView;

        DescriptionViewHolder(View itemView)
        {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.description_title);
            this.descriptionView = itemView.findViewById(R.id.description);
        }
    }
}
