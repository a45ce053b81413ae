/*
 * A per-gid entry that the sort grid shows and reorders; arrayIndex points into the module list it
 * was built from.
 */
package com.zalnera.androidphone.layout.template.MoudleManager;

import com.zalnera.android.data.model.BaseModel;

public class ModuleSortData extends BaseModel {
    public String gid;

    public String title;

    public String fixed;

    public int arrayIndex;

    public String img ;

    @Override
    public String toString() {
        return null;
    }
}
