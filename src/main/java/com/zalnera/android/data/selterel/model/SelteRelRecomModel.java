/*
 * Recommend module model. RecomItemModel adds an icon, a category, a room-group flag and a room
 * count to the shared item fields.
 */
package com.zalnera.android.data.selterel.model;

public class SelteRelRecomModel extends BaseSelteRelLiveModel {

    public SelteRelRecomModel(String moduleName) {
        super(moduleName);
    }

    public SelteRelRecomModel() {
    }

    public static class RecomItemModel extends BaseListItem {
        public String icon;
        public int category;
        public boolean isRoomGroup;
        public long roomcount;
    }
}
