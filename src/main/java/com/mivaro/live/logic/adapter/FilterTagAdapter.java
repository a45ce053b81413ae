package com.mivaro.live.logic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of filter tags of which one is selected. A tap selects the tag and tells the nearest
 * enclosing {@link OnTagPickListener} view (the filter view that shows this row), so one adapter
 * can serve two filter views.
 */
public abstract class FilterTagAdapter<T> extends RecyclerView.Adapter<FilterTagAdapter.TagHolder> {

    /** A view that holds tag rows and hears which tag was picked. */
    public interface OnTagPickListener {
        void onTagPicked(FilterTagAdapter<?> adapter, int position);
    }

    protected final Context context;
    private List<T> items = new ArrayList<>();
    /**
     * Starts at 0, so the first tag is selected. setItems keeps the position, so with a shorter
     * list getSelectedItem can return null.
     */
    private int selectedPosition = 0;

    protected FilterTagAdapter(List<T> items, Context context) {
        this.context = context;
        setItems(items);
    }

    protected abstract String textOf(T item);

    protected void setItems(List<T> items) {
        // Null becomes an empty list. A given list is kept as is, not copied.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously selected tag loses its colour too.
        notifyDataSetChanged();
    }

    /** The selected item, or null when the row is empty. */
    public T getSelectedItem() {
        // Also null for any position outside the list, such as -1 or one past the end.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8 dp in pixels; the vertical padding is half of it.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                parent.getContext().getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new TagHolder(view);
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(textOf(items.get(position)));
        view.setSelected(position == selectedPosition);
        view.setTextColor(position == selectedPosition ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, since rows can move after binding. NO_POSITION
                // means the row is leaving, and the tap is ignored.
                int picked = holder.getAdapterPosition();
                if (picked == RecyclerView.NO_POSITION) {
                    return;
                }
                setSelectedPosition(picked);
                ViewParent parent = v.getParent();
                // Walks up to the first enclosing OnTagPickListener. With none, the tap only
                // changes the selection.
                while (parent != null && !(parent instanceof OnTagPickListener)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    ((OnTagPickListener) parent).onTagPicked(FilterTagAdapter.this, picked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        TagHolder(View itemView) {
            super(itemView);
        }
    }
}
