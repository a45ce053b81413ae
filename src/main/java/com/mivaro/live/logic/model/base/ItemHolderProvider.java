/*
 * Supplies a binder's holder type, which bind passes to the view holder.
 */
package com.mivaro.live.logic.model.base;

public interface ItemHolderProvider<I extends ListItem2, C extends ListItemBinder.HolderType> {

    C getHolderType(I item);

}
