/*
 * Base record for one module of a live tab list, with the module name, a title, an image, a
 * next-page URL and a list of items. The constructor that takes a name derives the integer module
 * type from LiveTabModuleManager. Subclasses add module-specific fields. Only the slide and the
 * two recommend modules pass visibility through to the parent class.
 */
package com.zalnera.android.data.selterel.model;

import android.view.View;

import com.zalnera.android.data.wonderful.BaseVisibilityVideoItem;

import java.io.Serializable;
import java.util.List;

public class BaseSelteRelLiveModel extends BaseVisibilityVideoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String moduleName;
    private int moduleType;
    private String title;
    private String image;
    private String nexturl;
    public List<? extends Object> otherList;
    public List<? extends BaseListItem> list;
    public String moduleId;

    /**
     * moduleType is derived once, here. A later setModuleName does not update it, so set both
     * together.
     */
    public BaseSelteRelLiveModel(String moduleName) {
        this.moduleName = moduleName;
        this.moduleType = LiveTabModuleManager.getModuleType(moduleName);
    }

    /**
     * Leaves moduleName null and moduleType 0. Parsers such as RoomGroupRequest build instances
     * this way.
     */
    public BaseSelteRelLiveModel() {
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNexturl() {
        return nexturl;
    }

    public void setNexturl(String nexturl) {
        this.nexturl = nexturl;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public String toString() {
        return "BaseSelteRelLiveModel{" +
                "moduleName='" + moduleName + '\'' +
                ", moduleType='" + moduleType + '\'' +
                '}';
    }

    /**
     * Other module names, and a null name, report 0, so only slide and recommend modules use the
     * parent's visibility calculation.
     */
    @Override
    public int getVisibilityPercents(View view) {
        if (LiveTabModuleManager.MODULE_SLIDE.equals(moduleName)
                || LiveTabModuleManager.MODULE_RECOMMEND_1.equals(moduleName)
                || LiveTabModuleManager.MODULE_RECOMMEND_2.equals(moduleName)) {
            return super.getVisibilityPercents(view);
        }
        return 0;
    }

    /**
     * Fields shared by every item kind. SelteRelBaseRequest.parseListItem fills them from each
     * item's JSON.
     */
    public static class BaseListItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String id;
        public String title;
        public String image;
        public Tag tag;
        public String target;
        public String link;
        public long onlinecount;
        public int lzroomid;
        public String cid;
        public int index;
    }

    /**
     * Label shown on an item; both colours are kept as the server's raw strings.
     */
    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String charcolor;
        public String bgcolor;
    }

}
