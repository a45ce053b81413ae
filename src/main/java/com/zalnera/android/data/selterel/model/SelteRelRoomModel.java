/*
 * Room module model with three item types. RoomItemModel is a list entry, RoomStatus is the
 * per-room online flag that RoomStatusRequest returns, and RoomInfo2 is a plain room record.
 */
package com.zalnera.android.data.selterel.model;

public class SelteRelRoomModel extends BaseSelteRelLiveModel {

    public SelteRelRoomModel(String moduleName) {
        super(moduleName);
    }

    public SelteRelRoomModel() {
    }

    /**
     * RoomGroupRequest fills this: isRoomGroup is true when type is 1, and roomcount comes from
     * the roomcounts key.
     */
    public static class RoomItemModel extends BaseListItem {
        public boolean isLive;
        public boolean isRoomGroup;
        public int type;
        public int imagetype;
        public long roomId;
        public String uid;
        public String rectangleImage;
        public String squareImage;
        public long roomcount;
        public int gameId;
    }

    public static class RoomStatus {
        public int id;
        public boolean online;
    }

    /**
     * Plain data holder with no parsing or parceling in this class.
     */
    public static class RoomInfo2 {
        public String id;
        public String image;
        public String title;
        public String target;
        public String link;
        public int count;
        public int status;
        public String cover;
        public int type;
        public String url;
        public String subtitle;
    }


    public boolean hasDivider;
}
