/*
 * Base RecyclerView adapter that owns an internal item list and turns each position into an
 * inflated row plus a call to the subclass's convert method. onCreateViewHolder goes through
 * createHolder, which inflates either the single layoutId or the layout an optional
 * ItemTypeSupport returns for the view type. createHolder also registers the adapter itself as
 * click and long-click listener on the row. onBindViewHolder goes through bindHolder, which stores
 * the position as an Integer tag on the row view; onClick and onLongClick read that tag back to
 * tell listeners which item was touched. The mutators copy items into the internal list and send
 * the matching change notifications.
 */
package com.selterel.basecomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, H extends BaseViewHolder> extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
    protected static final String TAG = BaseRecyclerAdapter.class.getSimpleName();
    protected final Context context;
    /**
     * A fresh ArrayList created in the constructor; lists passed to addAll or setData have their
     * elements copied into it.
     */
    protected final List<T> data;
    protected ItemTypeSupport<T> typeSupport;
    protected EventTracker eventTracker = null;
    protected OnItemLongClickListener longClickListener = null;
    protected int layoutId;
    protected Placeholder viewHolder = null;
    protected OnChildClickListener<T> childClickListener = null;
    /**
     * Time of the last accepted click in milliseconds; -1 means none yet, so the first click
     * passes the interval check.
     */
    protected long lastClickTime = -1;
    private int clickInterval = 200;

    public interface EventTracker {
        void onEvent(View view, int i);
    }

    public interface OnChildClickListener<T> {
        void onChildClick(int i, T t);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView.Adapter adapter, int i, T t);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int i);
    }

    public interface Placeholder {
    }

    protected BaseRecyclerAdapter(Context context, int i) {
        this(context, i, null);
    }

    protected BaseRecyclerAdapter(Context context, int i, List<T> list) {
        this.data = new ArrayList<>();
        this.context = context;
        this.layoutId = i;
        addAll(list);
    }

    public BaseViewHolder createHolder(ViewGroup viewGroup, int i) {
        // With an ItemTypeSupport, the view type selects the layout; otherwise every row uses
        // layoutId. Inflating with attachToRoot false leaves attaching the row to RecyclerView.
        View inflate = this.typeSupport != null ? LayoutInflater.from(viewGroup.getContext()).inflate(this.typeSupport.getLayoutId(i), viewGroup, false) : LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutId, viewGroup, false);
        inflate.setOnClickListener(this);
        inflate.setOnLongClickListener(this);
        BaseViewHolder baseViewHolder = new BaseViewHolder(inflate);
        baseViewHolder.setParent(viewGroup);
        onViewInflated(inflate);
        return baseViewHolder;
    }

    public T getItem(int i) {
        // Positions at or past the end yield null instead of an IndexOutOfBoundsException.
        if (i >= this.data.size()) {
            return null;
        }
        return this.data.get(i);
    }

    public void setItem(int i, T t) {
        this.data.set(i, t);
        notifyItemChanged(i);
    }

    protected void onViewInflated(View view) {
    }

    public void bindHolder(BaseViewHolder baseViewHolder, int i) {
        // The tag is the index passed in here, which onClick and onLongClick later read to find
        // the item; HeaderFooterAdapter passes the index with the header removed, so there the tag
        // is a data index.
        baseViewHolder.itemView.setTag(Integer.valueOf(i));
        convert((H) baseViewHolder, i, getItem(i));
    }

    protected abstract void convert(H h, int i, T t);

    public void setEventTracker(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    public void setChildClickListener(OnChildClickListener<T> onChildClickListener) {
        this.childClickListener = onChildClickListener;
    }

    public void replaceItem(T t, T t2) {
        // indexOf matches by equals; if the old item is absent it returns -1, and List.set then
        // throws IndexOutOfBoundsException.
        setItem(this.data.indexOf(t), t2);
    }

    public void addAll(List<? extends T> list) {
        if (list != null) {
            int size = this.data.size();
            this.data.addAll(list);
            // Example: with 3 items present and a 2-item list, this notifies an insert of 2 rows
            // starting at position 3.
            notifyItemRangeInserted(size, list.size());
        }
    }

    public void setData(List<? extends T> list) {
        // A null list is ignored, so setData(null) does not clear the adapter; passing an empty
        // list does.
        if (list != null) {
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public int getItemViewType(int i) {
        return this.typeSupport != null ? this.typeSupport.getItemViewType(i, getItem(i)) : super.getItemViewType(i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((BaseViewHolder) viewHolder, i);
    }

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks arriving within clickInterval ms of the previous one are ignored
        if (currentTimeMillis - this.lastClickTime >= ((long) this.clickInterval)) {
            this.lastClickTime = currentTimeMillis;
            if (this.eventTracker != null) {
                // Views without a tag report position 0 to the tracker.
                this.eventTracker.onEvent(view, view.getTag() != null ? ((Integer) view.getTag()).intValue() : 0);
            }
            if (this.childClickListener != null) {
                this.childClickListener.onChildClick((Integer) view.getTag(), getItem(((Integer) view.getTag()).intValue()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.longClickListener != null) {
            this.longClickListener.onItemLongClick(view, ((Integer) view.getTag()).intValue());
        }
        // Returning true consumes the long press even when no listener is set, so no regular click
        // follows it.
        return true;
    }
}
