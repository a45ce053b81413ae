/*
 * Keeps the user's live tab arrangement in the private SharedPreferences file live_tabs as two
 * comma-separated id strings, one for visible tabs and one for hidden tabs, and merges it with the
 * tab list from the server. buildTabs reads the arrangement through loadTabConfig, and saveTabs
 * writes it back and reports whether anything changed. Separately, raw tab content can be cached
 * in a file under the request cache folder through saveTabCache and loadTabCache.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.sports.model.SportsTab;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveTabStore {

    /**
     * Ids are held in stored order; loadTabConfig fills both fields with lists, empty when nothing
     * is stored.
     */
    public static class TabConfig {
        public List<String> visibleKeys;
        public List<String> hiddenKeys;
    }

    public static class TabResult {
        public List<SportsTab> visibleTabs;
        public List<SportsTab> hiddenTabs;
    }

    private static String PREFS_NAME = "live_tabs";
    private static String KEY_TAB1 = "key_livetab1";
    private static String KEY_TAB2 = "key_livetab2";

    public static TabResult buildTabs(List<SportsTab> tabs, Context context) {
        TabResult result = new TabResult();
        result.visibleTabs = new ArrayList<SportsTab>();
        result.hiddenTabs = new ArrayList<SportsTab>();
        // A null or empty tab list yields two empty lists.
        if (tabs == null || tabs.isEmpty()) return result;
        List<String> tabIds = new ArrayList<String>();
        List<SportsTab> validTabs = new ArrayList<SportsTab>();
        for (SportsTab tab : tabs) {
            // These tabs always go first into the visible list, in server order, whatever the
            // stored config says.
            if (!tab.isCancelable) { // 置顶tab
                result.visibleTabs.add(tab);
            } else {
                // tabIds and validTabs grow together, so an id's index in one finds its tab in the
                // other.
                tabIds.add(tab.id);
                validTabs.add(tab);
            }
        }
        TabConfig config = loadTabConfig(context);
        // Stored ids the server no longer offers give index -1 and are dropped. Example: server
        // tabs [P pinned, A, B, C] with stored visible "B,A" and hidden "C" give visible [P, B, A]
        // and hidden [C].
        for (String id : config.visibleKeys) {
            int index = tabIds.indexOf(id);
            if (index >= 0 && index < validTabs.size()) {
                result.visibleTabs.add(validTabs.get(index));
            }
        }
        for (String id : config.hiddenKeys) {
            int index = tabIds.indexOf(id);
            if (index >= 0 && index < validTabs.size()) {
                result.hiddenTabs.add(validTabs.get(index));
            }
        }
        // 第一次加入的默认可见
        for (String id : tabIds) {
            // Example: if the server adds D, which is in neither stored list, visible becomes [P,
            // B, A, D].
            if (!config.visibleKeys.contains(id) && !config.hiddenKeys.contains(id)) {
                int index = tabIds.indexOf(id);
                if (index >= 0 && index < validTabs.size()) {
                    result.visibleTabs.add(validTabs.get(index));
                }
            }
        }
        return result;
    }
    public static TabConfig loadTabConfig(Context context) {
        TabConfig config = new TabConfig();
        config.visibleKeys = new ArrayList<String>();
        config.hiddenKeys = new ArrayList<String>();
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        readTabKeys(preferences, KEY_TAB1, config.visibleKeys);
        readTabKeys(preferences, KEY_TAB2, config.hiddenKeys);
        return config;
    }

    public static String loadTabCache() {
        return loadCacheFile("tab");
    }

    private static void readTabKeys(SharedPreferences preferences, String key, List<String> outList) {
        if (outList == null) return;
        String idstring = preferences.getString(key, null);
        // A missing or empty value adds no ids; split drops trailing empty strings.
        if (!TextUtils.isEmpty(idstring)) {
            String[] tabIds = idstring.split(",");
            for (String tabId : tabIds) {
                outList.add(tabId);
            }
        }
    }

    public static boolean saveTabCache(String tabContent) {
        return saveCacheFile(tabContent, "tab");
    }

    public static boolean saveCacheFile(String cache, String type) {
        String folder = DirectoryManager.getRequestCache();
        // Without a folder nothing is written and false is returned. Save and load build the same
        // path, so the type string pairs them.
        if (folder == null) return false;
        String filename = folder + "/_livetab" + type;
        return FileUtil.saveFile(filename, cache);
    }

    private static boolean saveTabKeys(List<String> ids, SharedPreferences sp, String key) {
        StringBuilder builder = new StringBuilder();
        boolean hasDiff = false;
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids) {
                builder.append(id + ",");
            }
            // Removes the trailing comma, so [A, B] becomes "A,B". A null or empty list stores the
            // empty string.
            builder.deleteCharAt(builder.length() - 1);
        }
        String preIds = sp.getString(key, null);
        // A write happens when the stored value is missing or differs, so a missing value with an
        // empty list still writes and counts as a change. commit writes synchronously.
        if (preIds != null && preIds.equals(builder.toString())) {
            // no change
        } else {
            SharedPreferences.Editor editor = sp.edit();
            hasDiff = true;
            editor.putString(key, builder.toString());
            editor.commit();
        }
        return hasDiff;

    }
    public static boolean saveTabs(List<String> tabs1, List<String> tabs2, Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Both keys are written before the results are combined, so a change in the first never
        // skips writing the second.
        boolean hasDiff1 = saveTabKeys(tabs1, sp, KEY_TAB1);
        boolean hasDiff2 = saveTabKeys(tabs2, sp, KEY_TAB2);
        return hasDiff1 || hasDiff2;
    }

    public static String loadCacheFile(String type) {
        String folder = DirectoryManager.getRequestCache();
        if (TextUtils.isEmpty(folder)) {
            return null;
        }
        String filename = folder + "/_livetab" + type;
        File file = new File(filename);
        // A missing file, or one over 1048576 bytes (1 MiB), returns null instead of being read.
        if (file.exists() && file.length() <= 1048576) {
            return FileUtil.getStringFromFile(file);
        }
        return null;
    }
}
