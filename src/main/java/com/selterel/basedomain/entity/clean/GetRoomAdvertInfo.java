/*
 * Wraps a room advert response: a code, a message and a list of DataBean entries. Each entry
 * describes one advert, with its materials, target link, platform, time window and audit fields.
 * The types hold data only. Nothing here checks codes, filters by time or platform, or picks an
 * advert, so callers do that from the raw values.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

public class GetRoomAdvertInfo {
    /**
     * code : 0
     * message :
     * data : [{"id":1,"name":"tester","status":1,"enabled":1,"matNum":3,"opt":"IMAGE_TEXT","materialUrls":["http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/1.jpg","http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/2.jpg","http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/3.jpg"],"remarks":null,"targetUrlDesc":"CPS","targetUrl":"http://www.163.com/","roomCategory":"","gameCategory":null,"roomIds":null,"platfromVal":null,"platfrom":"PC","monitorCode":"","startTime":"2017-06-12 11:58","endTime":"2017-06-12 11:58","lastChangeUserName":"tester","lastChanged":"2017-06-01 12:00","createdTime":"2017-06-02 12:00","createdUserName":"tester","closedAnewOpen":1}]
     */

    private int code;
    private String message;
    /**
     * Null when the response carries no data, so check for null before iterating; the sample holds
     * one entry.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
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
     * One advert entry. Every String field may be null, as remarks, gameCategory, roomIds and
     * platfromVal are in the sample, and int fields read 0 until set.
     */
    public static class DataBean {
        /**
         * id : 1
         * name : tester
         * status : 1
         * enabled : 1
         * matNum : 3
         * opt : IMAGE_TEXT
         * materialUrls : ["http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/1.jpg","http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/2.jpg","http://203.0.113.10:40080/cms-images/activity-maertial/2feb840853cb4a25a7350a4e011cc665/3.jpg"]
         * remarks : null
         * targetUrlDesc : CPS
         * targetUrl : http://www.163.com/
         * roomCategory :
         * gameCategory : null
         * roomIds : null
         * platfromVal : null
         * platfrom : PC
         * monitorCode :
         * startTime : 2017-06-12 11:58
         * endTime : 2017-06-12 11:58
         * lastChangeUserName : tester
         * lastChanged : 2017-06-01 12:00
         * createdTime : 2017-06-02 12:00
         * createdUserName : tester
         * closedAnewOpen : 1
         */

        private int id;
        private String name;
        /**
         * status, enabled and closedAnewOpen are raw ints, each 1 in the sample, and no method
         * here interprets them.
         */
        private int status;
        private int enabled;
        /**
         * The kind of advert as text, such as IMAGE_TEXT in the sample.
         */
        private String opt;
        private String remarks;
        private String targetUrlDesc;
        /**
         * The link text for the advert, paired with the label in targetUrlDesc; neither is
         * validated here.
         */
        private String targetUrl;
        private String roomCategory;
        private String gameCategory;
        /**
         * Kept as one String rather than a list, so a caller gets any room ids as a single text
         * value; it is null in the sample.
         */
        private String roomIds;
        private String platfromVal;
        /**
         * The platform as text, PC in the sample, with platfromVal as a separate nullable text.
         */
        private String platfrom;
        private String monitorCode;
        /**
         * Start and end times are text in the minute-precision form the sample shows, so ordering
         * them or comparing them with the current time needs parsing first.
         */
        private String startTime;
        private String endTime;
        /**
         * Audit fields recording who changed or created the entry and when, all kept as text.
         */
        private String lastChangeUserName;
        private String lastChanged;
        private String createdTime;
        private String createdUserName;
        private int closedAnewOpen;
        /**
         * Image addresses for the advert's materials. The sample's matNum has no field here, so
         * the count comes from materialUrls.size(), which is 3 in the sample.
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

        /**
         * Returns the String field under an Object type, so using it as text needs a cast or
         * toString, with a null check first.
         */
        public Object getGameCategory() {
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

        /**
         * Same Object return as getGameCategory; remarks is null in the sample.
         */
        public Object getRemarks() {
            return remarks;
        }

        public String getRoomCategory() {
            return roomCategory;
        }

        /**
         * Object return over the String roomIds field, which is null in the sample.
         */
        public Object getRoomIds() {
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

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * getMaterialUrls.
         */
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

        /**
         * Takes a String even though getRoomIds hands it back as an Object.
         */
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
