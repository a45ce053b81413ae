/*
 * Chooses which row binder renders each model in the favourites list. It reuses the live row
 * binders and uses FavorDateHeaderItem for date headers. getAllItemType names the four binder
 * classes. getListItemImpl picks one by testing the model against each data interface in turn.
 */
package com.mivaro.live.logic.model;

import com.mivaro.live.logic.model.base.ItemFactory2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ListItemData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class FavorItemFactory extends ItemFactory2<ListItemBinder> implements Serializable {

    @Override
    protected List<Class> getAllItemType() {
        return Arrays.asList(LiveListItem.class, LiveVsItemAdapter.class,
                FavorDateHeaderItem.class, LiveListVsItem.class
        );
    }

    /**
     * The first matching instanceof wins, so a model that implements several of these interfaces
     * gets the earliest binder in this chain. A model that matches none returns null.
     */
    @Override
    protected ListItemBinder getListItemImpl(ListItemData model) {
        if (model instanceof LiveListItem.LiveListItemData) {
            return new LiveListItem((LiveListItem.LiveListItemData) model);
        } else if (model instanceof LiveVsItemAdapter.VsItemData) {
            return new LiveVsItemAdapter((LiveVsItemAdapter.VsItemData) model);
        } else if (model instanceof LiveListVsItem.LiveListVsItemData) {
            return new LiveListVsItem((LiveListVsItem.LiveListVsItemData) model);
        } else if (model instanceof FavorDateHeaderItem.FavorDateItem) {
            return new FavorDateHeaderItem((FavorDateHeaderItem.FavorDateItem) model);
        }
        return null;
    }

}
