/*
 * Keeps a module list and one sort entry per gid derived from it, with getInstance lazily creating
 * one shared instance. buildSortData collapses the module list into per-gid entries, leaves out
 * modules whose filter is "1", and records each left-out module's group position. updateSortOrder
 * takes a reordered entry list, regroups the visible modules in that order, puts the left-out
 * modules back through applyInsertions and rebuilds the entries. persistSortData then writes those
 * entries to a private file.
 */
package com.zalnera.androidphone.layout.template.MoudleManager;

import android.content.Context;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class ModuleDataManager {

    private static ModuleDataManager instance;

    private ArrayList<Module> modules;

    private ArrayList<Module> visibleModules;

    /**
     * One entry per gid in visibleModules order; buildSortData clears and refills this same list
     * object rather than replacing it.
     */
    private ArrayList<ModuleSortData> sortData;

    private ArrayList<ModuleSortData> filterData;

    /**
     * Left-out modules from the last buildSortData call that captured them; applyInsertions
     * replays them in this order.
     */
    private ArrayList<ModuleInsertion> insertions;

    private Context context;

    private boolean loaded = false;

    /**
     * 计算在modules中从第0个到第index个中不同gid的个数减一，参数无效时返回-1
     */
    private int countDistinctUpTo(ArrayList<Module> modules, int index) {
        if (modules == null || index < 0 || index >= modules.size()) {
            return -1;
        }

        // For gids A, A, B, A, C and index 3, the set grows to A and B, so the result is 1: the
        // zero-based group number of element 3 when equal gids sit together. The comparison here
        // is case-sensitive.
        ArrayList<String> gids = new ArrayList<String>();
        gids.add(modules.get(0).gid);

        for (int i = 1; i <= index; i++) {
            boolean found = false;
            for (int j = 0; j < gids.size(); j++) {
                if (gids.get(j).equals(modules.get(i).gid)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                gids.add(modules.get(i).gid);
            }
        }
        return gids.size() - 1;
    }

    /**
     * ModuleDataManager实例
     */
    public static ModuleDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ModuleDataManager.class) {
                if (instance == null) {
                    instance = new ModuleDataManager(context);
                }
            }
        }
        return instance;
    }

    public ModuleDataManager(Context context) {
        this.context = context;

    }

    /**
     * 将过滤掉的模块按照插入位置插入回去
     */
    private void applyInsertions(ArrayList<Module> modules, ArrayList<ModuleInsertion> insertions) {
        // Insertions apply in list order against the list as earlier ones already changed it, so
        // each position is a group number counted on the growing list.
        for (int i = 0; i < insertions.size(); i++) {
            ModuleInsertion moduleInsertion = insertions.get(i);
            if (moduleInsertion == null) {
                continue;
            }

            if (moduleInsertion.position >= modules.size()) {
                modules.add(moduleInsertion.module);
            } else if (moduleInsertion.position >= 0 && moduleInsertion.position < modules.size()) {
                // The search starts at index position because the group number at index k is never
                // above k. It skips lower groups and same-gid elements of the target group, and
                // stops at a later group or a different gid. Example: gids A, B, C with gid B at
                // position 1: k=1 is group 1 with gid B, so k becomes 2; k=2 is group 2, so B goes
                // in at 2, giving A, B, B, C. Gid X at position 1 stops at k=1, giving A, X, B, C.
                int k = moduleInsertion.position;
                while (k < modules.size()) {
                    int pos = countDistinctUpTo(modules, k);
                    if (pos < moduleInsertion.position) {
                        k++;
                    } else if (pos > moduleInsertion.position) {
                        break;
                    } else if (!modules.get(k).gid.equals(moduleInsertion.module.gid)) {
                        break;
                    } else {
                        k++;
                    }
                }
                modules.add(k, moduleInsertion.module);
            }
        }
    }

    private void buildSortData(ArrayList<Module> modules, boolean isFilter, boolean needCaptureInsertions) {
        ArrayList<ModuleSortData> dst = null;
        if(isFilter) {
            if(this.filterData == null) {
                this.filterData = new ArrayList<ModuleSortData>();
            } else {
                this.filterData.clear();
            }
            dst = this.filterData;
        } else {
            if(sortData == null) {
                sortData = new ArrayList<ModuleSortData>();
            } else {
                sortData.clear();
            }
            dst = this.sortData;
        }

        if(needCaptureInsertions) {
            if(this.insertions == null) {
                this.insertions = new ArrayList<ModuleInsertion>();
            } else {
                this.insertions.clear();
            }
        }

        if (modules == null)
            return;

        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            if (module == null)
                continue;

            // Gids are compared ignoring case here; the first matching module supplies title,
            // fixed flag, icon and arrayIndex, which is its index in modules.
            boolean contains = false;
            for (int j = 0; j < dst.size(); j++) {
                if (dst.get(j).gid.equalsIgnoreCase(module.gid)) {
                    contains = true;
                    break;
                }
            }

            // A module whose filter is "1" gets no entry, but a later module with the same gid and
            // another filter value still can.
            if (!contains && !"1".equals(module.filter)) {
                ModuleSortData data = new ModuleSortData();
                data.gid = module.gid;
                data.title = module.title;
                data.fixed = module.fixed;
                data.img = module.icon;
                data.arrayIndex = i;
                dst.add(data);
            }

            // The position counts groups over the full list including this module; for example,
            // gids A, B, X with X at index 2 gives 2.
            if(needCaptureInsertions && "1".equals(module.filter)) {
                ModuleInsertion insertion = new ModuleInsertion();
                insertion.position = countDistinctUpTo(modules, i);
                insertion.module = module;
                insertions.add(insertion);
            }
        }
    }

    public ArrayList<ModuleSortData> getFilterData() {
            return filterData;
    }

    public void updateSortOrder(ArrayList<ModuleSortData> sortData) {
        if(modules == null || visibleModules == null
                || this.sortData == null
                || sortData == null) {
            return;
        }

        this.sortData.clear();
        this.sortData.addAll(sortData);

        ArrayList<Module> newModules = new ArrayList<Module>();
        // Each entry pulls every visible module with an equal gid, in their old relative order, so
        // a group moves as a block. Modules whose gid has no entry come back only as insertions.
        for(int i = 0; i < sortData.size(); i++) {
            ModuleSortData data = sortData.get(i);
            if(data == null) {
                continue;
            }

            for(int j = 0; j < visibleModules.size(); j++) {
                Module module = visibleModules.get(j);
                if(module == null) {
                    continue;
                }

                if(data.gid.equals(module.gid)) {
                    newModules.add(module);
                }
            }
        }
        applyInsertions(newModules, insertions);
        visibleModules = newModules;
        // Rebuilding makes arrayIndex point into the new list and records fresh group positions
        // for the next call.
        buildSortData(visibleModules, false, true);
    }

    public void persistSortData() {
        if (sortData == null) {
            return;

        }

        ObjectOutputStream out = null;
        FileOutputStream fout = null;
        try {
            // Writes the entries with Java serialization to the app-private file temp_sort;
            // failures are only logged.
            fout = context.openFileOutput("temp_sort",
                    Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fout);
            out.writeObject(sortData);
        } catch (Exception e) {
            LogUtils.error("fix and sort cache : " + e.getMessage());
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (null != fout) {
                try {
                    fout.close();
                } catch (Exception e) {
                }
            }
        }

    }

    public ArrayList<ModuleSortData> getSortData() {
        return sortData;
    }

    public ArrayList<Module> getModules() {
        return visibleModules;
    }

    /**
     * Counts entries whose fixed is "1", or 0 while no entries exist; the template uses this count
     * as its lock count.
     */
    public int countFixed() {
        int count = 0;
        if (sortData != null) {
            for (int i = 0; i < sortData.size(); i++) {
                if ("1".equals(sortData.get(i).fixed)) {
                    count++;
                }
            }
        }
        return count;
    }

}
