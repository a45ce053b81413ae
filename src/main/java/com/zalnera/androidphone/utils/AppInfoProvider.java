package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.util.PackageUtils;

/**
 * Each accessor returns null for a null context, except d(), which ignores the context.
 */
public class AppInfoProvider implements com.mivaro.f.a.a.a.b {

    @Override
    public String a(Context context) {
        return context == null ? null: context.getPackageName();
    }

    @Override
    public String b(Context context) {
        return context == null ? null: UUIDDatabaseHelper.getInstance(context).getUUID();
    }

    @Override
    public String c(Context context) {
        return context == null ? null: PackageUtils.getVersionName(context);
    }

    @Override
    public String d(Context context) {
        return DataService.getReleaseChannel();
    }

    @Override
    public int e(Context context) throws Exception {
        if (context == null) {
            // e() throws instead of returning null, since an int result has no null.
            throw  new Exception("context is null");
        }
        // The value is fixed at 4 for any non-null context.
        return 4;
    }

}
