/*
 * Holds the reply of the room advert request, which AdvertApi.getRoomAdvert fetches per room id. A
 * status code and message wrap a DataBean that carries two lists of the same ItemsBean shape: one
 * for adverts and one for notices, per the class comment. Each ItemsBean describes a single entry
 * with its target link, image urls, schedule, platform and room filters, and audit fields. All
 * classes only store values through setters and return them through getters; no field is checked,
 * parsed or derived.
 */
package com.selterel.livecore.data.bean;

import java.util.List;

/**
 * 直播间广告，与公告
 */

public class RoomAdvertBean {

    /**
     * code and message are copied from the reply as is. This class does not decide which code
     * means success, so callers must check code before using data, which may be null.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * ad and et share ItemsBean, so any field added for one kind of entry appears on both;
         * either list is null if the reply omits it.
         */
        private List<ItemsBean> ad;
        private List<ItemsBean> et;

        public List<ItemsBean> getAd() {
            return ad;
        }

        public List<ItemsBean> getEt() {
            return et;
        }

        public void setAd(List<ItemsBean> ad) {
            this.ad = ad;
        }

        public void setEt(List<ItemsBean> et) {
            this.et = et;
        }

        public static class ItemsBean {
            private String opt;
            private String targetUrl;
            private String remarks;
            private int status;
            /**
             * Image urls for the entry; the list may be null or empty, so code showing an image
             * must check before indexing.
             */
            private List<String> materialUrls;
            private String roomCategory;
            /**
             * An int stored as received; no meaning is given to its values here.
             */
            private int closedAnewOpen;
            /**
             * The only boolean field; its getter is named isShowCountdown rather than get..., as
             * bean conventions allow for booleans.
             */
            private boolean showCountdown;
            private String createdUserName;
            private String createdTime;
            private int id;
            /**
             * createdTime, startTime, endTime and lastChanged are raw strings; nothing here parses
             * them or checks that startTime comes before endTime.
             */
            private String endTime;
            /**
             * A single string rather than a list, so a caller matching a room must split or search
             * it itself.
             */
            private String roomIds;
            private String platfromVal;
            private String commonType;
            private String name;
            private String gameCategory;
            private String targetUrlDesc;
            private String platfrom;
            /**
             * enabled and status are ints kept as received; nothing here says which values mean on
             * or off.
             */
            private int enabled;
            private String monitorCode;
            private String lastChanged;
            private String lastChangeUserName;
            private String startTime;

            public String getOpt() {
                return opt;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            /**
             * Returns the String field typed as Object, so a caller needs a cast or toString to
             * use it as text. getRoomIds and getGameCategory do the same.
             */
            public Object getRemarks() {
                return remarks;
            }

            public int getStatus() {
                return status;
            }

            public List<String> getMaterialUrls() {
                return materialUrls;
            }

            public String getRoomCategory() {
                return roomCategory;
            }

            public int getClosedAnewOpen() {
                return closedAnewOpen;
            }

            public boolean isShowCountdown() {
                return showCountdown;
            }

            public String getCreatedUserName() {
                return createdUserName;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }

            public Object getRoomIds() {
                return roomIds;
            }

            public String getPlatfromVal() {
                return platfromVal;
            }

            public String getCommonType() {
                return commonType;
            }

            public String getName() {
                return name;
            }

            public Object getGameCategory() {
                return gameCategory;
            }

            public String getTargetUrlDesc() {
                return targetUrlDesc;
            }

            public String getPlatfrom() {
                return platfrom;
            }

            public int getEnabled() {
                return enabled;
            }

            public String getMonitorCode() {
                return monitorCode;
            }

            public String getLastChanged() {
                return lastChanged;
            }

            public String getLastChangeUserName() {
                return lastChangeUserName;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setOpt(String opt) {
                this.opt = opt;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setMaterialUrls(List<String> materialUrls) {
                this.materialUrls = materialUrls;
            }

            public void setRoomCategory(String roomCategory) {
                this.roomCategory = roomCategory;
            }

            public void setClosedAnewOpen(int closedAnewOpen) {
                this.closedAnewOpen = closedAnewOpen;
            }

            public void setShowCountdown(boolean showCountdown) {
                this.showCountdown = showCountdown;
            }

            public void setCreatedUserName(String createdUserName) {
                this.createdUserName = createdUserName;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setRoomIds(String roomIds) {
                this.roomIds = roomIds;
            }

            public void setPlatfromVal(String platfromVal) {
                this.platfromVal = platfromVal;
            }

            public void setCommonType(String commonType) {
                this.commonType = commonType;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setGameCategory(String gameCategory) {
                this.gameCategory = gameCategory;
            }

            public void setTargetUrlDesc(String targetUrlDesc) {
                this.targetUrlDesc = targetUrlDesc;
            }

            public void setPlatfrom(String platfrom) {
                this.platfrom = platfrom;
            }

            public void setEnabled(int enabled) {
                this.enabled = enabled;
            }

            public void setMonitorCode(String monitorCode) {
                this.monitorCode = monitorCode;
            }

            public void setLastChanged(String lastChanged) {
                this.lastChanged = lastChanged;
            }

            public void setLastChangeUserName(String lastChangeUserName) {
                this.lastChangeUserName = lastChangeUserName;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }
        }
    }
}
