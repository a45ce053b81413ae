/*
 * Holds data for user-center list entries, with constants for four item kinds and a mapping from
 * module ids to those kinds. getItemTypeByModuleId turns one of four fixed id strings into a TYPE_
 * constant, and isNormalVideoModule reports whether an id is one of them. The nested ItemData
 * holds one entry, keeps its payload in data and sorts by updateTime from newest to oldest.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.model.BaseModel;

import java.util.Date;
import java.util.List;

public class UsercenterItemModel extends BaseModel{
    
    private static final long serialVersionUID = 1073747335372337531L;
    
    public static final int TYPE_PLAY_RECORD = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_FAVOURITE = 3;
    public static final int TYPE_MY_SUBSCRIBE = 4;
    
    public String itemName;
    public String itemSubName;
    public String target;
    public int type;
    /**
     * Elements are typed only as BaseModel subclasses, so readers must cast them.
     */
    public List<? extends BaseModel> itemList;
    public String jumpUrl;
    public String iconUrl;
    
    /**
     * @return -1代表不是有意义的id
     */
    public static int getItemTypeByModuleId(String moduleId) {
        // Matches are exact and case-sensitive; null or any other id gives -1.
        if ("usercenter_history".equals(moduleId)) {
            return TYPE_PLAY_RECORD;
        } else if ("usercenter_cache".equals(moduleId)) {
            return TYPE_DOWNLOAD;
        } else if ("usercenter_favourite".equals(moduleId)) {
            return TYPE_FAVOURITE;
        } else if ("usercenter_book".equals(moduleId)) {
            return TYPE_MY_SUBSCRIBE;
        } else {
            return -1;
        }
    }
    
    /**
     * True for exactly the four ids that getItemTypeByModuleId maps.
     */
    public static boolean isNormalVideoModule(String moduleId) {
        return getItemTypeByModuleId(moduleId) != -1;
    }
    
    @Override
    public String toString() {
        // Returns an empty string, so logging this model shows none of its fields.
        return "";
    }
    
    public static class ItemData extends BaseModel implements Comparable<Object> {
        private static final long serialVersionUID = 3625278795115052331L;
        public String id;
        public String name;
        public Date time;
        public String icon;
        public String tag;
        public int type;

        /**
         * ItemData type codes run from 101 to 107 and do not overlap the outer class's 1 to 4.
         */
        public static final int TYPE_RECOMMEND = 107;
        public static final int TYPE_DOWNLOADING = 101;// 下载中
        public static final int TYPE_DOWNLOADING_PAUSE = 102;// 下载暂停
        public static final int TYPE_DOWNLOADED = 103;// 下载完成
        public static final int TYPE_DOWNLOADED_FOLDER = 104;// 下载文件夹
        public static final int TYPE_HISTORY = 105;// 历史记录
        public static final int TYPE_SYNC = 106;// 同步记录
        public Object data;// 填充不同类型的Model
        public boolean clickUnable = false;// 为true点击不响应
        public long updateTime = 0;// 目前同步记录更新时间

        /**
         * Sorts by updateTime, newest first. Equal times return 0, and non-ItemData values sort
         * after this one.
         */
        @Override
        public int compareTo(Object another) {

            if (this == another) {
                return 0;
            }
            if (another == null || !(another instanceof ItemData)) {
                return -1;
            }
            ItemData item = ((ItemData) another);
            // With this at 100 and the other at 200 the result is 1, so the newer entry comes
            // first in an ascending sort.
            if (updateTime < item.updateTime)
                return 1;
            else if (updateTime > item.updateTime)
                return -1;
            else
                return 0;
        }

        @Override
        public String toString() {
            // Includes data through its own toString, so a null payload prints as "null".
            return "ItemData [id=" + id + ", name=" + name + ", time=" + time + ", icon=" + icon + ", tag=" + tag
                    + ", data=" + data + ", type=" + type + ", clickUnable=" + clickUnable + ", updateTime="
                    + updateTime + "]";
        }

    }
}
