/*
 * Base class for the Dip channel, price, verification and live detail models; it adds only a
 * toString override to BaseModel.
 */
package com.zalnera.android.data.model.dip;

import com.zalnera.android.data.model.BaseModel;

public class BaseDipModel extends BaseModel {
    @Override
    public String toString() {
        return null;
    }

}
