package com.zalnera.androidphone.ui.usercenter.myservice.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.zalnera.androidphone.ui.usercenter.myservice.AddedItemAdapter;

/**
 * Reorders the added services by dragging: only added rows move, and only among added rows.
 */
public class ServiceItemTouchCallback extends ItemTouchHelper.Callback {

    private final ItemActionListener listener;

    public ServiceItemTouchCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The position is negative while the row waits for a layout pass; such a row gets no flags
        // and can't be picked up.
        int position = viewHolder.getAdapterPosition();
        // Only added rows (view type 2, the same value as ServiceItem.type) drag, and only up or
        // down; swipe flags are 0.
        boolean added = position >= 0 && recyclerView.getAdapter().getItemViewType(position) == 2;
        return makeMovementFlags(added ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag starts only when ItemTouchHelper.startDrag is called for the
        // row.
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        AddedItemAdapter adapter = (AddedItemAdapter) recyclerView.getAdapter();
        // Refusing any target that isn't an added row keeps added rows from crossing a header or
        // entering the other section.
        if (viewHolder.getAdapterPosition() < 0 || target.getAdapterPosition() < 0
                || adapter.getItemViewType(target.getAdapterPosition()) != 2) {
            return false;
        }
        // Returning true tells ItemTouchHelper that the adapter moved the item, so the drag goes
        // on from the new place.
        adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * No swipe flags are ever set, so this is never called.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // A drop sets the state to idle, so the end of a drag is reported as false.
        listener.onDraggingChanged(actionState == ItemTouchHelper.ACTION_STATE_DRAG);
    }
}
