/*
 * Supplies a RecyclerView adapter base that keeps its own list of elements and turns each position
 * into a bound item view. createHolder inflates either one fixed layout or a layout picked per
 * view type by an ItemLayoutResolver, and registers the adapter itself as the view's click and
 * long-click listener. bindHolder stores the position in the view's tag before handing the holder,
 * position and element to the subclass's onBindItem. Clicks read that tag back to report positions
 * and elements to the listeners, and repeated clicks are throttled.
 */
package com.selterel.coreviews.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * recycerview的适配器基类
 */

public abstract class BaseRecyclerAdapter<T, H extends CommonViewHolder> extends RecyclerView.Adapter
        implements View.OnClickListener, View.OnLongClickListener {

    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    protected final Context context;
    /**
     * Used only when layoutResolver is null; the resolver constructors leave it at 0.
     */
    protected int layoutId;
    /**
     * Owned by the adapter: addItems and setItems copy the given elements into this list, so later
     * changes to the caller's list are not seen.
     */
    protected final List<T> items;

    protected OnItemClickListener itemClickListener = null;
    protected OnItemLongClickListener itemLongClickListener = null;
    protected Marker marker = null;
    /**
     * Fires after itemClickListener when both are set, getting the position from the view tag and
     * the element from getItem.
     */
    protected OnItemDataClickListener<T> itemDataClickListener = null;

    /**
     * 用于item的点击处理，用于防重复点击
     */
    protected long lastClickTime = -1;
    /**
     * item的点击间隔
     */
    private int clickInterval = 500;

    /**
     * When non-null it decides both the view type and the inflated layout, and layoutId is
     * ignored.
     */
    protected ItemLayoutResolver<T> layoutResolver;

    /**
     * 标签
     */
    public interface Marker {
    }

    /**
     * item点击事件的回掉接口
     * 通过数据返回点击事件,这样就不需要通过转换获取数据
     */
    public interface OnItemDataClickListener<T> {
        void onItemDataClicked(int position, T data);

    }

    /**
     * item点击事件的回掉接口
     * 传统的的view的点击事件监听
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        /**
         * The position passed here is the one bindHolder stored in the view's tag.
         */
        void onItemLongClick(View v, int position);
    }


    /**
     * Starts with an empty list; addItems(null) adds nothing.
     */
    protected BaseRecyclerAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    protected BaseRecyclerAdapter(Context context, ItemLayoutResolver<T> layoutResolver) {
        this(context, layoutResolver, null);
    }

    /**
     * items must be created before addItems runs, since addItems appends to it.
     */
    protected BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.items = new ArrayList<>();
        this.context = context;
        this.layoutId = layoutId;
        addItems(data);
    }

    protected BaseRecyclerAdapter(Context context, ItemLayoutResolver<T> layoutResolver, List<T> data) {
        this.context = context;
        this.items = new ArrayList<>();
        this.layoutResolver = layoutResolver;
        addItems(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Routed through createHolder so subclasses can change holder creation in one place.
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonViewHolder) holder, position);
    }


    /**
     * 创建view holder
     */
    public CommonViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        // The resolver maps the viewType from getItemViewType to a layout resource.
        if (layoutResolver != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResolver.getItemLayout(viewType), parent, false);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }

        // One adapter instance listens to every item view; onClick tells items apart by the
        // position tag set in bindHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        // A plain CommonViewHolder is built here, so when H is a subclass createHolder must be
        // overridden or the cast in bindHolder fails.
        CommonViewHolder holder = new CommonViewHolder(view);
        holder.setParent(parent);
        onItemViewCreated(view);
        return holder;
    }

    /**
     * 获取数据
     */
    public T getItem(int position) {
        // A position at or past the end gives null instead of throwing; with 3 items, position 3
        // returns null.
        return position >= items.size() ? null : items.get(position);
    }

    /**
     * 在创建的时候进行一些操作
     */
    protected void onItemViewCreated(View view) {
    }

    /**
     * 绑定ViewHolder
     */
    @SuppressWarnings("unchecked")
    public void bindHolder(CommonViewHolder holder, int position) {
        // Rewritten on every bind, so a recycled view always carries its current position for
        // onClick and onLongClick.
        holder.itemView.setTag(position);
        onBindItem((H) holder, position, getItem(position));
    }

    /**
     * 重新设置View
     */
    protected abstract void onBindItem(H holder, int position, T item);

    /**
     * 设置itemView的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * A null list leaves the current contents unchanged; otherwise everything is replaced and the
     * whole list is redrawn.
     */
    public void setItems(List<? extends T> updateItems) {
        if (updateItems != null) {
            items.clear();
            items.addAll(updateItems);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<? extends T> addItems) {
        if (addItems != null) {
            // The insert starts at the old size: with 5 items, adding 3 notifies a range starting
            // at 5 with count 3.
            int start = items.size();
            items.addAll(addItems);
            notifyItemRangeInserted(start, addItems.size());
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a resolver the base adapter's default type is used, so every item shares one
        // view type.
        return layoutResolver != null ? layoutResolver.resolveViewType(position, getItem(position)) : super.getItemViewType(position);
    }

    @Override
    public void onClick(View view) {
        long currTime = System.currentTimeMillis();
        // Clicks within clickInterval ms of the last accepted one are ignored: an accepted click
        // at 1000 ms makes a click at 1300 ms return here.
        if (currTime - lastClickTime < clickInterval) {
            return;
        }
        lastClickTime = currTime;
        if (itemClickListener != null) {
            // A view without a tag is reported as position 0.
            int position = view.getTag() != null ? (int) view.getTag() : 0;
            itemClickListener.onItemClick(view, position);
        }
        if (itemDataClickListener != null) {
            itemDataClickListener.onItemDataClicked((Integer) view.getTag(), getItem((Integer) view.getTag()));
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(v, (Integer) v.getTag());
        }
        // Returns true even with no listener, which consumes the long click.
        return true;
    }
}
