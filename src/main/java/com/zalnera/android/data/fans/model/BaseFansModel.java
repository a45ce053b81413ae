/*
 * Fan-feed module model: a subclass passes a module name to the protected constructor, which
 * stores it and maps it once to a fixed numeric type. The model then carries a list of
 * serializable display items and its own position in the feed.
 */
package com.zalnera.android.data.fans.model;

import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseFansModel extends BaseVisibilityVideoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int type;

    private final String moduleName;                // 模块类型：module_slide/module_subject/module_live/module_more
    /**
     * The wildcard type lets a subclass assign a list of any BaseDataItem subtype, but code using
     * this field can read items out and add only null.
     */
    public ArrayList<? extends BaseDataItem> dataList;
    public int index;                              // 当前流数据在数据节点的顺序
    public final static String MODULE_SLIDE = "module_slide";
    public final static String MODULE_SUBJECT = "module_subject";
    public final static String MODULE_LIVE = "module_live";
    public final static String MODULE_MORE = "module_more";

    /**
     * Equals the fallback value of parseType, so types 0 to 3 are the four known modules and 4
     * marks a name that matched none of them.
     */
    public final static int MODULE_COUNT = 4;

    protected BaseFansModel(String name) {
        moduleName = name;
        type = parseType(name);
    }

    /**
     * Numbering is slide 0, live 1, subject 2, more 3, which is not the order of the constants
     * above. For example, "module_live" gives 1, and any other string or null gives 4, because
     * equals is called on the constant.
     */
    private int parseType(String name) {
        return MODULE_SLIDE.equals(name) ? 0 : MODULE_LIVE.equals(name) ? 1 : MODULE_SUBJECT.equals(name) ? 2 : MODULE_MORE.equals(name) ? 3 : 4;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "";
    }

    /**
     * Plain serializable item with public fields that callers fill directly; its index is separate
     * from the module's own index.
     */
    public static class BaseDataItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public long id;
        public int index;
        public String title;
        public String image;
        public String icon;
        public String subtitle;
        public String linktype;
        public String linkurl;

    }
}
