package com.zalnera.androidphone.ui.usercenter.myservice.callback;

import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;
import com.zalnera.androidphone.ui.usercenter.myservice.view.AddedItemView;

/**
 * What the service editor's rows report: a row leaving its section (start and end), a drag to
 * reorder starting or ending, and the move of an item to the other section.
 */
public interface ItemActionListener {

    /**
     * In AddedItemView each start is followed by one onItemDeleteEnd for the same row, from the
     * slide's end or from cancelDrag.
     */
    void onItemDeleteStart(AddedItemView dragView);

    /** return2List: the row went back to its place instead of leaving the list. */
    void onItemDeleteEnd(AddedItemView dragView, boolean return2List);

    void onDraggingChanged(boolean dragging);

    /** Puts a copy of the item in the other section; false when it can't move. */
    boolean canRemoveItem(ServiceItem item);

    /**
     * Called only after canRemoveItem returned true for the same item.
     */
    void onItemRemoved(ServiceItem item);
}
