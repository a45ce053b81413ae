/*
 * Base row item that keeps its data and routes binding: bind asks the optional provider for a
 * holder type and passes the data, that type and the adapter to the holder's bindData.
 */
package com.mivaro.live.logic.model.base;

import android.content.Context;
import android.view.View;

public abstract class ListItemBinder<D extends ListItemData, C extends ListItemBinder.HolderType, A>
        implements ListItem2<D, A> {

    private D data;
    private ItemHolderProvider holderProvider;

    public ListItemBinder(D d) {
        data = d;
    }

    public void setHolderProvider(ItemHolderProvider<? extends ListItemBinder, ? extends HolderType> holderProvider) {
        this.holderProvider = holderProvider;
    }


    @Override
    public final void bind(ListItem2.ViewHolder2 holder2, Context context, A adapter) {
        C holderType = null;
        // Without a provider the holder gets null as its type, so bindData must accept null.
        if (holderProvider != null) {
            holderType = (C) holderProvider.getHolderType(this);
        }
        holder2.bindData(getData(), holderType, context, adapter);
    }

    /**
     * Makes the holder for a row of this item's layout.
     */
    public abstract ListItem2.ViewHolder2 newViewHolder(View view);

    @Override
    public ListItem2.ViewHolder2 createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public D getData() {
        return data;
    }


    public interface HolderType {

    }
}
