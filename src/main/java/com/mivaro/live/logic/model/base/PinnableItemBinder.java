/*
 * Marks row items whose type can be pinned as a section header; the factory tests for this class,
 * and its holder carries a pinned flag that the adapter sets before each bind.
 */
package com.mivaro.live.logic.model.base;

import android.view.View;

public abstract class PinnableItemBinder<D extends ListItemData, C extends ListItemBinder.HolderType, A>
        extends ListItemBinder<D, C, A> {

    public PinnableItemBinder(D d) {
        super(d);
    }

    public static abstract class PinnableViewHolder<D, C, A> extends ViewHolder2<D, C, A> {

        private boolean pinned;

        public PinnableViewHolder(View itemView) {
            super(itemView);
        }

        public void setPinned(boolean pinned) {
            this.pinned = pinned;
        }

        public boolean isPinned() {
            return pinned;
        }
    }

}
