package com.zalnera.androidphone.ui.usercenter.myservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.AppModulesObject;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.ui.usercenter.myservice.model.ServiceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The user's services: the entries of the user tab's service module ("usercenter_fun"), from its
 * cached page data or the bundled default, and which of them the user added, in the user's order
 * (kept in preferences; all of them until the user saves a choice).
 */
public class MyServiceUtils {

    private static final String PREFS = "my_service";
    private static final String KEY_ADDED = "added_ids";
    private static final String SERVICE_MODULE = "usercenter_fun";

    /** Service id to its entry, in the page's order; filled by the loads. */
    private static final LinkedHashMap<String, Module.DlistItem> services = new LinkedHashMap<String, Module.DlistItem>();

    private static void loadServices(Context context) {
        // The cached page is used first. The bundled default is used when there is no cache or the
        // cache has no module lists.
        AppModulesObject page = DataService.get(context).getLocalData("pptv://page/usercenter");
        if (page == null || page.moduleLists == null) {
            page = DataService.get(context).getDefaultCmsDataFromLocalCacheFile("usercenter_default_cms_data.json");
        }
        // The map is cleared before filling, so a failed load leaves no services rather than stale
        // ones.
        services.clear();
        if (page == null || page.moduleLists == null) {
            return;
        }
        for (Module module : page.moduleLists) {
            if (SERVICE_MODULE.equals(module.moudleId) && module.list != null) {
                for (BaseModel model : module.list) {
                    // Entries without an id are skipped. A repeated id keeps its first position
                    // but holds the later entry.
                    if (model instanceof Module.DlistItem && !TextUtils.isEmpty(((Module.DlistItem) model).id)) {
                        services.put(((Module.DlistItem) model).id, (Module.DlistItem) model);
                    }
                }
            }
        }
    }

    private static ArrayList<String> addedIds(Context context) {
        loadServices(context);
        ArrayList<String> ids = new ArrayList<String>();
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ADDED, null);
        // With no saved choice, every service counts as added, in page order.
        if (saved == null) {
            ids.addAll(services.keySet());
        } else {
            // A saved "" splits into one empty id, which is never a key, so nothing counts as
            // added.
            for (String id : saved.split(",")) {
                // Saved ids that are no longer on the page are dropped. The rest keep the saved
                // order.
                if (services.containsKey(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    private static ServiceItem item(String id, int type) {
        ServiceItem item = new ServiceItem();
        item.type = type;
        item.id = id;
        // createServiceModule reads the map that addedIds just reloaded.
        item.module = createServiceModule(id, "location_add_service_activity");
        return item;
    }

    public static ArrayList<ServiceItem> loadAddedItems(Context context) {
        ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();
        for (String id : addedIds(context)) {
            items.add(item(id, 2));
        }
        return items;
    }

    public static ArrayList<ServiceItem> loadTobeAddItems(Context context) {
        // addedIds reloads the map, so the keys read below are current. The services not yet added
        // keep page order.
        ArrayList<String> added = addedIds(context);
        ArrayList<ServiceItem> items = new ArrayList<ServiceItem>();
        for (String id : services.keySet()) {
            if (!added.contains(id)) {
                items.add(item(id, 3));
            }
        }
        return items;
    }

    /** The user tab module that shows the one service, for the given page location. */
    public static Module createServiceModule(String id, String location) {
        Module module = new Module();
        module.moudleId = id;
        module.templateId = "t_usercenter_item";
        module.source = location;
        Module.DlistItem entry = services.get(id);
        if (entry != null) {
            module.title = entry.title;
            module.link = entry.link;
            ArrayList<BaseModel> list = new ArrayList<BaseModel>();
            list.add(entry);
            module.list = list;
        }
        return module;
    }

    public static String getTitle(String id) {
        Module.DlistItem entry = services.get(id);
        return entry == null || TextUtils.isEmpty(entry.title) ? id : entry.title;
    }

    public static void saveAddedItems(Context context, ArrayList<ServiceItem> items) {
        // The ids are comma-joined in list order, for example a, b, c becomes "a,b,c". An id
        // containing a comma would split apart when loaded.
        StringBuilder ids = new StringBuilder();
        for (ServiceItem item : items) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(item.id);
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, but the stored value changes at once, so the
        // next load sees it.
        editor.putString(KEY_ADDED, ids.toString()).apply();
    }
}
