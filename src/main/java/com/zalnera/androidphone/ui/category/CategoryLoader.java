package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the filter dimensions of a channel page (the CMSDimension items of its filter modules)
 * off the main thread and answers on the main thread.
 */
public class CategoryLoader {

    public interface DimensionLoadCallback {
        void onLoaded(List<CMSDimension> dimensions);

        void onLoadFailed();
    }

    /**
     * Both answers arrive on the main thread. The worker keeps only the application context, so a
     * pending load does not hold on to an activity. A null callback drops the answer.
     */
    public static void loadDimensions(Context context, final String location, final DimensionLoadCallback callback) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                final List<CMSDimension> dimensions = load(appContext, location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        // An empty list stands for both a failed request and a page with no
                        // dimension items, so both arrive as onLoadFailed.
                        if (dimensions.isEmpty()) {
                            callback.onLoadFailed();
                        } else {
                            callback.onLoaded(dimensions);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the caller's thread and never returns null. Modules or module lists that are null
     * are skipped, and an exception is logged and ends the walk early.
     */
    static List<CMSDimension> load(Context context, String location) {
        List<CMSDimension> dimensions = new ArrayList<CMSDimension>();
        try {
            AppModulesObject modules = DataService.get(context).getModuleLists(location, false, false);
            if (modules != null && modules.moduleLists != null) {
                for (Module module : modules.moduleLists) {
                    if (module == null || module.list == null) {
                        continue;
                    }
                    for (BaseModel item : module.list) {
                        if (item instanceof CMSDimension) {
                            dimensions.add((CMSDimension) item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("category dimensions of " + location + ": " + e);
        }
        return dimensions;
    }
}
