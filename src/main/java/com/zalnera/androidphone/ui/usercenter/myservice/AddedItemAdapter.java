package com.zalnera.androidphone.ui.usercenter.myservice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.ui.usercenter.myservice.callback.ItemActionListener;
import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;
import com.zalnera.androidphone.ui.usercenter.myservice.view.AddedItemView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The service editor's list: a header, the added services, a second header, then the services
 * that can be added. Long-pressing an added service starts a drag that reorders it.
 */
public class AddedItemAdapter extends RecyclerView.Adapter<AddedItemAdapter.DragViewHolder> {

    public interface DragListener {
        void onStartDrag(DragViewHolder holder);
    }

    public static class DragViewHolder extends RecyclerView.ViewHolder {
        DragViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final Context context;
    private final DragListener dragListener;
    /**
     * Type 1 rows are headers whose text is their id. Type 2 rows are added services and type 3
     * rows are services that can be added. Position 0 is expected to be the first header.
     */
    private ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();

    /** The context is the editor, which hears the rows' actions. */
    public AddedItemAdapter(Context context, DragListener dragListener) {
        this.context = context;
        this.dragListener = dragListener;
    }

    public void setItems(ArrayList<ServiceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<ServiceItem> getItems() {
        return items;
    }

    /**
     * These are only the type 2 rows, in list order, which is the order the user dragged them
     * into.
     */
    public ArrayList<ServiceItem> getAddedItems() {
        ArrayList<ServiceItem> added = new ArrayList<ServiceItem>();
        for (ServiceItem item : items) {
            if (item.type == 2) {
                added.add(item);
            }
        }
        return added;
    }

    public boolean containsItem(ServiceItem item) {
        return items.contains(item);
    }

    /** Puts the item last in the added section, just before the second header. */
    public void addAddedItem(ServiceItem item) {
        // The search starts at 1 to skip the first header. The next type 1 row is the second
        // header. Without a second header the item goes last.
        int position = items.size();
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).type == 1) {
                position = i;
                break;
            }
        }
        items.add(position, item);
        notifyItemInserted(position);
    }

    /** Puts the item first in the section of services that can be added. */
    public void addToBeAddItem(ServiceItem item) {
        // The item is inserted right after the second header; with no second header it goes last.
        int position = items.size();
        for (int i = 1; i < items.size(); i++) {
            if (items.get(i).type == 1) {
                position = i + 1;
                break;
            }
        }
        items.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Lookup uses equals. An item that is not in the list is ignored.
     */
    public void removeItem(ServiceItem item) {
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The positions must be neighbours, since a swap equals a one-step move only then. An
     * out-of-range position throws IndexOutOfBoundsException.
     */
    public void moveItem(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DragViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            TextView header = new TextView(context);
            // This converts 12 dp to pixels. For example, at density 3 that is 36 px, with 18 px
            // below.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            header.setPadding(padding, padding, padding, padding / 2);
            header.setTextColor(0xFF969696);
            view = header;
        } else {
            // The context must implement ItemActionListener, or this cast throws
            // ClassCastException.
            view = new AddedItemView(context, (ItemActionListener) context);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DragViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DragViewHolder holder, int position) {
        ServiceItem item = items.get(position);
        if (item.type == 1) {
            ((TextView) holder.itemView).setText(item.id);
            return;
        }
        ((AddedItemView) holder.itemView).bind(item, MyServiceUtils.getTitle(item.id));
        // Only added services start a drag. Any other row has its long-press cleared.
        holder.itemView.setOnLongClickListener(item.type != 2 ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                dragListener.onStartDrag(holder);
                return true;
            }
        });
    }
}
