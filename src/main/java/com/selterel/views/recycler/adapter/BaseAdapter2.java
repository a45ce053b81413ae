/*
 * Generic RecyclerView adapter that keeps its own list of items and inflates either one fixed
 * layout or a layout chosen per view type by a LayoutProvider. It hands each bound holder to the
 * subclass's bindItem. Binding writes the position into the item view's tag, and the shared click
 * and long-click handlers read that tag back to report which item was touched. Mutators change the
 * list and then send the matching change notification, using dataOffset to turn list indexes into
 * adapter positions.
 */
package com.selterel.views.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用重用Adapter<p>
 * 实现数据, 布局重用和事件处理, 添加 OnItemClickListener and OnItemLongClickListener<p>
 */

public abstract class BaseAdapter2<T, H extends BaseViewHolder> extends RecyclerView.Adapter
        implements View.OnClickListener,
        View.OnLongClickListener {
    protected final List<T> data;
    protected final Context context;
    protected static final String TAG = BaseAdapter2.class.getSimpleName();
    protected OnItemClickListener itemClickListener = null;
    protected OnItemLongClickListener itemLongClickListener = null;
    protected Marker marker = null;
    protected OnItemDataListener<T> dataListener = null;
    /**
     * Time of the last accepted click; starting at -1 lets the first click through.
     */
    protected long lastClickTime = -1;
    /**
     * Minimum milliseconds between accepted clicks.
     */
    private int clickInterval = 500;
    protected int layoutResId;
    protected LayoutProvider<T> layoutProvider;

    protected BaseAdapter2(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    protected BaseAdapter2(Context context, int layoutResId, List<T> data) {
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen.
        this.data = new ArrayList<>();
        this.context = context;
        this.layoutResId = layoutResId;
        addAll(data);
    }

    protected BaseAdapter2(Context context, LayoutProvider<T> layoutProvider) {
        this(context, layoutProvider, null);
    }

    protected BaseAdapter2(Context context, LayoutProvider<T> layoutProvider, List<T> data) {
        this.context = context;
        this.data = new ArrayList<>();
        this.layoutProvider = layoutProvider;
        addAll(data);
    }

    /**
     * 创建viewHolder
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        View view;
        if (layoutProvider != null) {
            int layoutResId = layoutProvider.getLayoutId(viewType);
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        } else
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // The adapter itself is each item's click and long-click listener, which is why
        // bindViewHolder writes the position into the tag.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        viewHolder.setParent(parent);

        onViewHolderCreated(view, viewHolder);

        return viewHolder;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setItem(int location, T newT) {
        data.set(location, newT);
        notifyDataSetChanged();
    }

    /**
     * 在创建viewholder的时候回调此方法
     */
    protected void onViewHolderCreated(View view, BaseViewHolder viewHolder) {

    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        // Read back by onClick and onLongClick as the touched item's position.
        holder.itemView.setTag(position);

        T item = getItem(position);

        bindItem((H) holder, position, item);
    }

    /**
     * 绑定数据
     */
    protected abstract void bindItem(H holder, int position, T item);

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setOnItemDataListener(OnItemDataListener<T> dataListener) {
        this.dataListener = dataListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener clickListener) {
        this.itemLongClickListener = clickListener;
    }

    protected void setLayoutProvider(LayoutProvider<T> layoutProvider) {
        this.layoutProvider = layoutProvider;
        notifyDataSetChanged();
    }

    public void add(T object) {
        data.add(object);
        // Notifies using the adapter position of the inserted item.
        notifyItemInserted(dataOffset() + data.size() - 1);
    }

    /**
     * Adapter position of the first data item, for change notifications.
     */
    protected int dataOffset() {
        return 0;
    }

    public void replace(T oldObject, T newObject) {
        // indexOf uses equals and finds the first match; the new item replaces that one and the
        // whole list is redrawn.
        setItem(data.indexOf(oldObject), newObject);
    }

    public T getItem(int position) {
        // Positions past the end return null instead of throwing, so the view type lookup and
        // click handlers can ask about any such position.
        return position >= data.size() ? null : data.get(position);
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> newData) {
        // A null list is ignored.
        if (newData != null) {
            // Taken before adding, so it is the adapter position of the first new item: with an
            // offset of 1 and 3 items already present, new items start at 4.
            int posStart = dataOffset() + data.size();
            data.addAll(newData);
            // Notifies only the appended range, starting after the old data.
            notifyItemRangeInserted(posStart, newData.size());
        }
    }

    public void setData(List<? extends T> newData) {
        // Unlike clear, a null list leaves the current items in place.
        if (newData != null) {
            data.clear();
            data.addAll(newData);
            notifyDataSetChanged();
        }
    }

    public boolean contains(T item) {
        return data.contains(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {

        // This value is later passed to createItemViewHolder and from there to getLayoutId, so
        // types and layouts must agree; without a provider every item gets the default type.
        return layoutProvider != null ? layoutProvider.getViewType(position, getItem(position)) : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Clicks closer than clickInterval to the last accepted one are dropped: if a click is
        // accepted at 1000 ms, one at 1300 is ignored and one at 1600 is accepted.
        if (currentTime - lastClickTime >= clickInterval) {
            lastClickTime = currentTime;
            if (itemClickListener != null) {
                itemClickListener.onAdapterItemClick(v, v.getTag() != null ? (int) v.getTag() : 0);
            }
            if (dataListener != null) {
                dataListener.onItemData((Integer) v.getTag(), getItem((Integer) v.getTag()));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
            // The long click is consumed whether or not a listener is set.
            return true;
        }
        return true;
    }

    public interface Marker {
    }

    public interface ViewBinder<T> {
        void bind(RecyclerView.Adapter adapter, int position, T item);
    }

    public interface OnItemClickListener {
        void onAdapterItemClick(View view, int position);
    }


    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public interface OnItemDataListener<T> {
        void onItemData(int position, T data);
    }
}
