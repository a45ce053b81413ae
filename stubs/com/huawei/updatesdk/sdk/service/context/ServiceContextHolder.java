// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.sdk.service.context;

import android.content.Context;

public class ServiceContextHolder {
    private static final ServiceContextHolder instance = new ServiceContextHolder();

    private Context context;

    public static ServiceContextHolder get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
