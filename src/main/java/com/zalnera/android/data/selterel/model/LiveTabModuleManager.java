/*
 * Maps module name constants to integer view types for two separate lists. The main tab uses six
 * types, 0 to 5, which matches MODULE_COUNT. The live list uses three types, 0 to 2, which matches
 * MODULE_COUNT_LIVE_LIST.
 */
package com.zalnera.android.data.selterel.model;

import java.io.Serializable;

public class LiveTabModuleManager implements Serializable {

    public static final String MODULE_SLIDE = "module_slide";
    public static final String MODULE_CATEGORY = "module_category";
    public static final String MODULE_RECOMMEND_1 = "module_recommend_1";
    public static final int MODULE_COUNT = 6;
    public static final String MODULE_RECOMMEND_2 = "module_recommend_2";
    public static final String MODULE_SQUARE = "module_square";
    public static final String MODULE_SLOT = "module_slot";

    public static final String MODULE_LIVE_LIST_TITLE = "module_live_list_title";
    public static final String MODULE_LIVE_LIST_SQUARE = "module_live_list_square";
    public static final String MODULE_LIVE_LIST_SLOT = "module_live_list_slot";
    public static final int MODULE_COUNT_LIVE_LIST = 3;

    /**
     * The two sets overlap: module_slide and module_live_list_title both give 0. An unknown or
     * null name also gives 0, so that result alone cannot tell these cases apart. Adding a name
     * needs a new branch here and a change to the matching count constant.
     */
    public static int getModuleType(String moduleName) {
        if (MODULE_SLIDE.equals(moduleName))
            return 0;
        else if (MODULE_CATEGORY.equals(moduleName))
            return 1;
        else if (MODULE_RECOMMEND_1.equals(moduleName))
            return 2;
        else if (MODULE_RECOMMEND_2.equals(moduleName))
            return 3;
        else if (MODULE_SQUARE.equals(moduleName))
            return 4;
        else if (MODULE_SLOT.equals(moduleName))
            return 5;

        else if (MODULE_LIVE_LIST_TITLE.equals(moduleName))
            return 0;
        else if (MODULE_LIVE_LIST_SQUARE.equals(moduleName))
            return 1;
        else if (MODULE_LIVE_LIST_SLOT.equals(moduleName))
            return 2;

        return 0;
    }
}
