/*
 * Gives the list data object an item factory turns into a row.
 */
package com.mivaro.live.logic.model.base;

public interface DataHolder {

    ListItemData getData();

}
