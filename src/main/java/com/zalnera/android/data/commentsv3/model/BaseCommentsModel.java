/*
 * Common parent tying the comment models to BaseLocalModel; its toString returns null unless a
 * subclass overrides it.
 */
package com.zalnera.android.data.commentsv3.model;

import com.zalnera.android.data.model.BaseLocalModel;

public class BaseCommentsModel extends BaseLocalModel {

    @Override
    public String toString() {
        return null;
    }

}
