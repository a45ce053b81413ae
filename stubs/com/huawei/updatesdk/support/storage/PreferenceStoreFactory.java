// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.support.storage;

import android.content.Context;

public class PreferenceStoreFactory {
    public static PreferenceStore create(String name, Context context) {
        return new PreferenceStore(name, context);
    }
}
