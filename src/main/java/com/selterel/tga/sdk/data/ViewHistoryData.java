/*
 * Plain data holder for a viewing-history list. The outer object wraps a mutable list of Items.
 * Each Items carries one room's id, text fields, game id, time value, image addresses and live
 * flag, all through getters and setters. Nothing validates, deduplicates or orders the entries, so
 * callers decide what goes in and in what order. The outer toString nests each item's toString to
 * give one readable dump for logging.
 */
package com.selterel.tga.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryData {

    /**
     * 历史记录列表
     */
    private List<Items> itemsList = new ArrayList<>();
    /**
     * One history entry. Its fields are package-private, so code in this package can read or write
     * them directly, bypassing the accessors.
     */
    public static class Items {

        /**
         * 房间id
         */
        long roomId;
        /**
         * 域名
         */
        String domain;
        /**
         * 房间名
         */
        String roomName;
        /**
         * 房间描述
         */
        String roomDesc;
        /**
         * 房间游戏id
         */
        int gameId;
        /**
         * 离开直播间时间
         */
        long time;
        /**
         * 房间图标地址
         */
        String roomLogo;
        /**
         * 直播间截屏
         */
        String liveScreenPic;


        /**
         * 是否正在直播
         */
        boolean isLive;

        public String getDomain() {
            return domain;
        }

        public int getGameId() {
            return gameId;
        }

        public String getLiveScreenPic() {
            return liveScreenPic;
        }

        public String getRoomDesc() {
            return roomDesc;
        }

        public long getRoomId() {
            return roomId;
        }

        public String getRoomLogo() {
            return roomLogo;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getTime() {
            return time;
        }

        /**
         * The getter and setter use isLive and setLive rather than the field name. Keep that in
         * mind if the entry is mapped by accessor names.
         */
        public boolean isLive() {
            return isLive;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public void setLiveScreenPic(String liveScreenPic) {
            this.liveScreenPic = liveScreenPic;
        }

        public void setRoomDesc(String roomDesc) {
            this.roomDesc = roomDesc;
        }

        public void setRoomId(long roomId) {
            this.roomId = roomId;
        }

        public void setRoomLogo(String roomLogo) {
            this.roomLogo = roomLogo;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setTime(long time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "Items{" +
                    "roomId=" + roomId +
                    ", domain='" + domain + '\'' +
                    ", roomName='" + roomName + '\'' +
                    ", roomDesc='" + roomDesc + '\'' +
                    ", gameId=" + gameId +
                    ", time=" + time +
                    ", roomLogo='" + roomLogo + '\'' +
                    ", liveScreenPic='" + liveScreenPic + '\'' +
                    ", isLive=" + isLive +
                    '}';
        }
    }

    public List<Items> getItemsList() {
        return itemsList;
    }

    /**
     * Stores the caller's list reference as-is, so later changes the caller makes to that list
     * show up here. A null argument makes toString below throw NullPointerException.
     */
    public void setItemsList(List<Items> itemslist) {
        this.itemsList = itemslist;
    }

    @Override
    public String toString() {
        // Delegates to the list's toString, which prints each Items in order, e.g.
        // "itemsList=[Items{roomId=1, ...}]".
        return "ViewHistoryData{" +
                "itemsList=" + itemsList.toString() +
                '}';
    }


}
