/*
 * Owns the item list and sends the matching change notification after each change to it. Each
 * created holder's view gets this adapter as its click listener, and onBindViewHolder stores the
 * bound position in the view's tag. onClick reads that tag back to report the position and item,
 * and it drops clicks that come too fast.
 */
package com.selterel.livearch.layout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 列表适配器
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    protected final Context context;
    /**
     * 此ArrayList为RecyclerView中所显示的数据来源。当我们更新此数组列表时，需要调用
     * {@link #notifyItemInserted(int)} and {@link #notifyItemRemoved(int)}, {@link #notifyDataSetChanged()}
     * 之类的方法，以保证显示的正确性。
     */
    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> itemClickListener = null;
    /**
     * Starts at -1 so the first click passes the 150 ms check. The value is shared by all rows, so
     * an accepted click on one row blocks clicks on every row for 150 ms.
     */
    protected long lastClickTime = -1L;

    protected BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    protected BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        // addItems ignores a null list, so the one-argument constructor starts with an empty list.
        addItems(items);
    }

    public T getItem(int position) {
        return items != null && position < items.size() ? items.get(position) : null;
    }

    public void setItem(int position, T item) {
        if (items == null)
            return;
        //如果此集合的大小大于position且position不小于0，且item不为null
        if (items.size() > position && position >= 0 && item != null) {
            items.set(position, item);
            //通知此项目在数据集中更新。
            notifyItemChanged(position);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = createItemHolder(parent, viewType);
        if (vh != null && vh.itemView != null)
            vh.itemView.setOnClickListener(this);
        return vh;
    }

    public abstract VH createItemHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(VH holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void addItem(T item) {
        if (items == null || item == null)
            return;
        //添加到View末尾
        items.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    public void replaceItem(T srcItem, T newItem) {
        if (items == null || srcItem == null)
            return;
        // indexOf compares with equals and returns -1 when srcItem is absent; setItem ignores -1,
        // so nothing changes.
        int idx = items.indexOf(srcItem);
        setItem(idx, newItem);
    }

    public void addItems(List<? extends T> list) {
        if (items == null || list == null)
            return;
        // The range starts at the old size: 3 items plus 2 new ones gives
        // notifyItemRangeInserted(3, 2).
        int start = items.size();
        items.addAll(list);
        //通知已插入项更新
        notifyItemRangeInserted(start, list.size());
    }

    public void removeItem(int position) {
        if (items == null)
            return;
        if (items.size() > position && position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setItems(List<? extends T> list) {
        if (items == null || list == null)
            return;
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The tag holds the position at bind time, and it changes only when the row is bound
        // again.
        holder.itemView.setTag(position);
        bindItem(holder, position);
    }

    @Override
    public void onClick(View v) {
        // A click is also dropped when the clock reads earlier than the last accepted click;
        // clicks at 1000 ms and 1100 ms report only the first.
        long curTime = System.currentTimeMillis();
        // 150ms内的重复点击忽略
        if (curTime < lastClickTime || curTime - lastClickTime < 150)
            return;
        lastClickTime = curTime;

        // Only Integer tags count, and onBindViewHolder sets them; getItem can still return null
        // for a position past the end.
        if (itemClickListener != null && v.getTag() != null && (v.getTag() instanceof Integer)) {
            itemClickListener.onItemClick((int) v.getTag(), getItem((int) v.getTag()));
        }

    }

    /**
     * 监听点击
     *
     * @param <T>
     */
    public interface OnItemClickListener<T> {
        /**
         * @param position
         * @param item     Might be null
         */
        void onItemClick(int position, T item);
    }
}
