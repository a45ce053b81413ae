package com.zalnera.android.data.model.category;

import com.zalnera.android.data.model.BaseModel;

/**
 * An item of a module's list (a link, a sub-list entry, its info or style), with its 1-based
 * place in that list.
 */
public class BaseItemModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * It is 0 until set, which is outside the 1-based range.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // For logs: shows the class and place only, without the item's content.
        return getClass().getSimpleName() + "[" + index + "]";
    }
}
