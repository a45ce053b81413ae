/*
 * Response envelope for the room advert list: a code, a message and a list of raw DataBean
 * entries. rebuildAdvertList converts those entries, in order, into RoomAdvertRecord objects,
 * which parse and trim each entry to the few values used for display. The top-level fields are
 * public and also have getters and setters, so they can be read or filled either way. DataBean
 * itself only stores strings and ints, with no parsing.
 */
package com.selviren.liveroom.record;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:房间广告列表bean
 */
public class RoomAdvertListRecord {

    public int code;
    public String message;
    /**
     * May be null when the response has no data; rebuildAdvertList handles that case.
     */
    public List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds a new list on each call, so changes to the result do not touch data. Order follows
     * data, and each entry becomes exactly one record.
     */
    public List<RoomAdvertRecord> rebuildAdvertList() {
        List<RoomAdvertRecord> records = new ArrayList<>();
        // With null data the method returns an empty list rather than null. A null element inside
        // data still adds a record, but that record keeps all default values because the
        // constructor returns early.
        if (data != null) {
            for (DataBean bean : data) {
                RoomAdvertRecord advertRecord = new RoomAdvertRecord(bean);
                records.add(advertRecord);
            }
        }
        return records;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Raw advert entry. Only id, materialUrls, targetUrl, name, platfromVal, startTime and endTime
     * are read by RoomAdvertRecord; the other fields are stored and returned only.
     */
    public static class DataBean {

        private String createdTime;
        private String createdUserName;
        /**
         * Strings here, but RoomAdvertRecord parses both as longs. If either is not a plain
         * number, both the start and the end become -1 there.
         */
        private String startTime;
        private String endTime;
        private int status;
        private String targetUrl;
        private String targetUrlDesc;
        private String gameCategory;
        private String roomCategory;
        private String roomIds;
        private String opt;
        private int enabled;
        private String name;
        private String monitorCode;
        /**
         * Names are kept as spelled. platfromVal is read as a comma-separated list in which
         * RoomAdvertRecord looks for the token "2".
         */
        private String platfrom;
        private String platfromVal;
        private String remarks;
        private int closedAnewOpen;
        private int id;
        private String lastChanged;
        private String lastChangeUserName;

        /**
         * Only the first URL becomes the advert icon. An empty or null list leaves the icon null.
         */
        private List<String> materialUrls;

        public int getClosedAnewOpen() {
            return closedAnewOpen;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public String getCreatedUserName() {
            return createdUserName;
        }

        public int getEnabled() {
            return enabled;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGameCategory() {
            return gameCategory;
        }

        public int getId() {
            return id;
        }

        public String getLastChangeUserName() {
            return lastChangeUserName;
        }

        public String getLastChanged() {
            return lastChanged;
        }

        /**
         * Returns the stored list itself, so changes made by a caller show up in this bean.
         */
        public List<String> getMaterialUrls() {
            return materialUrls;
        }

        public String getMonitorCode() {
            return monitorCode;
        }

        public String getName() {
            return name;
        }

        public String getOpt() {
            return opt;
        }

        public String getPlatfrom() {
            return platfrom;
        }

        public String getPlatfromVal() {
            return platfromVal;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getRoomCategory() {
            return roomCategory;
        }

        public String getRoomIds() {
            return roomIds;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public String getTargetUrlDesc() {
            return targetUrlDesc;
        }

        public void setClosedAnewOpen(int closedAnewOpen) {
            this.closedAnewOpen = closedAnewOpen;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public void setCreatedUserName(String createdUserName) {
            this.createdUserName = createdUserName;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGameCategory(String gameCategory) {
            this.gameCategory = gameCategory;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLastChangeUserName(String lastChangeUserName) {
            this.lastChangeUserName = lastChangeUserName;
        }

        public void setLastChanged(String lastChanged) {
            this.lastChanged = lastChanged;
        }

        public void setMaterialUrls(List<String> materialUrls) {
            this.materialUrls = materialUrls;
        }

        public void setMonitorCode(String monitorCode) {
            this.monitorCode = monitorCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpt(String opt) {
            this.opt = opt;
        }

        public void setPlatfrom(String platfrom) {
            this.platfrom = platfrom;
        }

        public void setPlatfromVal(String platfromVal) {
            this.platfromVal = platfromVal;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public void setRoomCategory(String roomCategory) {
            this.roomCategory = roomCategory;
        }

        public void setRoomIds(String roomIds) {
            this.roomIds = roomIds;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setTargetUrlDesc(String targetUrlDesc) {
            this.targetUrlDesc = targetUrlDesc;
        }
    }
}
