/*
 * A BaseModel subclass with no fields of its own, whose toString returns null.
 */
package com.zalnera.android.commonclass;

import com.zalnera.android.data.model.BaseModel;

public class DbItem extends BaseModel {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return null;
    }

}
