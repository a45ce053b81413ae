/*
 * Chooses which row binder renders each model in the main live list, using DateHeaderItem for date
 * headers. getAllItemType lists the four binder classes. getListItemImpl maps a model to a new
 * binder by checking, in order, which data interface it implements.
 */
package com.mivaro.live.logic.model;

import com.mivaro.live.logic.model.base.ItemFactory2;
import com.mivaro.live.logic.model.base.ListItemBinder;
import com.mivaro.live.logic.model.base.ListItemData;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ItemFactory extends ItemFactory2<ListItemBinder> implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form of this factory compatible as long as
     * this value and the field layout stay the same.
     */
    private static final long serialVersionUID = 78644837897L;

    @Override
    protected List<Class> getAllItemType() {
        return Arrays.asList(LiveListItem.class, LiveVsItemAdapter.class,
                DateHeaderItem.class, LiveListVsItem.class
        );
    }

    /**
     * Checks run in order and the first match wins. DateHeaderItem takes plain ListItemData, so
     * the model is passed without a cast. An unrecognised model returns null.
     */
    @Override
    protected ListItemBinder getListItemImpl(ListItemData model) {
        if (model instanceof LiveListItem.LiveListItemData) {
            return new LiveListItem((LiveListItem.LiveListItemData) model);
        } else if (model instanceof LiveVsItemAdapter.VsItemData) {
            return new LiveVsItemAdapter((LiveVsItemAdapter.VsItemData) model);
        } else if (model instanceof DateHeaderItem.DateItem) {
            return new DateHeaderItem(model);
        } else if (model instanceof LiveListVsItem.LiveListVsItemData) {
            return new LiveListVsItem((LiveListVsItem.LiveListVsItemData) model);
        }
        return null;
    }

}
