// Stand-in for the chanven pull-to-refresh library (com.chanven.lib.cptr), which no registry serves: only the members this program calls.
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Wraps an adapter with header views and reports item clicks (positions of the wrapped adapter). */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 7898;
    private final RecyclerView.Adapter adapter;
    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public RecyclerAdapterWithHF(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Only onChanged is passed on, so range notifications from the wrapped adapter never reach
        // this wrapper, unlike the library's, which forwards them shifted by the header count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            FrameLayout box = new FrameLayout(parent.getContext());
            box.addView(header);
            return new RecyclerView.ViewHolder(box) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        final int inner = position - headers.size();
        adapter.onBindViewHolder(holder, inner);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder, inner);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + adapter.getItemCount();
    }

    /** Item click: the wrapper, the holder and the position in the wrapped adapter. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position);
    }
}
