/*
 * Maps list data to row items and uses the ordered class list from getAllItemType to give each
 * item class a view type index and to tell whether a type is pinnable.
 */
package com.mivaro.live.logic.model.base;

import java.util.List;

public abstract class ItemFactory2<T extends ListItem2> {


    protected abstract List<Class> getAllItemType();

    int getItemTypeCount() {
         return getAllItemType().size();
    }

    int getItemType(ListItem2 listItem2) {
        int itemType = getAllItemType().indexOf(listItem2.getClass());
        // A class that is not in the list falls back to type 0, so it shares the first class's
        // type.
        return itemType == -1 ? 0 : itemType;
    }

    boolean isItemViewTypePinned(int viewType) {
        return PinnableItemBinder.class.isAssignableFrom(getAllItemType().get(viewType));
    }


    protected abstract T getListItemImpl(ListItemData data);

    public final T getListItem(ListItemData data) {
        return getListItemImpl(data);
    }

    public final T getListItem(DataHolder data) {
        return getListItem(data.getData());
    }
}
