package com.zalnera.androidphone.utils;

import android.content.Context;

import com.mivaro.service.registry.api.ContextInfoProvider;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.PackageUtils;

/**
 * Each accessor returns null for a null context, except getChannelId(), which ignores the context.
 */
public class AppInfoProvider implements ContextInfoProvider {

    @Override
    public String getAppName(Context context) {
        return context == null ? null: context.getPackageName();
    }

    @Override
    public String getPackageName(Context context) {
        return context == null ? null: UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    @Override
    public String getVersionName(Context context) {
        return context == null ? null: PackageUtils.getVersionName(context);
    }

    @Override
    public String getChannelId(Context context) {
        return DataService.getReleaseChannel();
    }

    @Override
    public int getVersionCode(Context context) throws Exception {
        if (context == null) {
            // getVersionCode() throws instead of returning null, since an int result has no null.
            throw  new Exception("context is null");
        }
        // The value is fixed at 4 for any non-null context.
        return 4;
    }

}
