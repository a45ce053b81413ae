/*
 * Holds a task listing as two separate lists: tab definitions (MissionTabListBean) and missions
 * (MissionViewModelListBean), each mission carrying its own list of RewardsBean. Accessors store
 * and return the lists by reference and do no lookup between them. Linking a mission's tabId to a
 * tab's id, ordering by tabIndex or missionIndex, and acting on hideWhenFinished are all left to
 * the caller. Unlike SendGiftResultInfo.Profile.getItemBox, these getters do not create empty
 * lists, so either list may come back null.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

import java.util.List;

public class TaskRecord extends BaseRecord {
    /**
     * Null until setMissionTabList is called; the list passed in is kept, not copied, so later
     * changes to it show through this record.
     */
    private List<MissionTabListBean> missionTabList;
    private List<MissionViewModelListBean> missionViewModelList;

    /**
     * Does not extend BaseRecord, unlike the enclosing record; it is a plain mutable bean.
     */
    public static class MissionTabListBean {
        /**
         * beginTime and endTime are raw strings; nothing here parses them or checks their order,
         * so an end before the begin is stored unchanged.
         */
        private String beginTime;
        private String endTime;
        /**
         * Only stored as a flag; this class hides nothing itself.
         */
        private boolean hideWhenFinished;
        private int id;
        /**
         * Stored as given; duplicate or negative indexes are not rejected.
         */
        private int tabIndex;
        private String tabName;
        private int type;

        public String getBeginTime() {
            return this.beginTime;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public int getId() {
            return this.id;
        }

        public int getTabIndex() {
            return this.tabIndex;
        }

        public String getTabName() {
            return this.tabName;
        }

        public int getType() {
            return this.type;
        }

        public boolean isHideWhenFinished() {
            return this.hideWhenFinished;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setHideWhenFinished(boolean hideWhenFinished) {
            this.hideWhenFinished = hideWhenFinished;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One mission. Many fields are typed Object, so each holds whatever value was assigned, and
     * callers must test its runtime type before casting.
     */
    public static class MissionViewModelListBean {
        private int currentStage;
        /**
         * No relation between currentStep and finishStep is enforced, so a step above finishStep,
         * or a negative one, is stored as is.
         */
        private int currentStep;
        private String description;
        private String endTime;
        /**
         * The four entry fields are Object-typed and may each be null independently; nothing here
         * chooses between entryUrlAndroid and entryUrlIOS.
         */
        private Object entryDescription;
        private Object entryUrl;
        private Object entryUrlAndroid;
        private Object entryUrlIOS;
        private int finishStep;
        private Object gameCname;
        private Object gameName;
        /**
         * Independent of rewards and rewardCount: setting one does not update the others, so they
         * can disagree.
         */
        private boolean hasReward;
        private Object icon;
        private int id;
        private Object items;
        private int minGrade;
        private String missionCondition;
        private int missionIndex;
        /**
         * An int that reads 0 when unset; this class does not resolve it to another mission.
         */
        private int nextTaskId;
        private int rewardCount;
        private Object rewardItemName;
        private Object rewardItemTitle;
        private int rewardType;
        /**
         * Returned by reference and may be null; unlike Profile.getItemBox, no empty list is
         * created on read.
         */
        private List<RewardsBean> rewards;
        private int serverId;
        private Object serverName;
        private String startTime;
        /**
         * Stored as given; nothing here checks that it matches the id of any MissionTabListBean.
         */
        private int tabId;
        private String title;

        /**
         * One reward line with a count, a description and an icon string; count reads 0 when unset
         * and is not range-checked.
         */
        public static class RewardsBean {
            private int count;
            private String description;
            private String icon;

            public int getCount() {
                return this.count;
            }

            public String getDescription() {
                return this.description;
            }

            public String getIcon() {
                return this.icon;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        public int getCurrentStage() {
            return this.currentStage;
        }

        public int getCurrentStep() {
            return this.currentStep;
        }

        public String getDescription() {
            return this.description;
        }

        public String getEndTime() {
            return this.endTime;
        }

        public Object getEntryDescription() {
            return this.entryDescription;
        }

        public Object getEntryUrl() {
            return this.entryUrl;
        }

        public Object getEntryUrlAndroid() {
            return this.entryUrlAndroid;
        }

        public Object getEntryUrlIOS() {
            return this.entryUrlIOS;
        }

        public int getFinishStep() {
            return this.finishStep;
        }

        public Object getGameCname() {
            return this.gameCname;
        }

        public Object getGameName() {
            return this.gameName;
        }

        public Object getIcon() {
            return this.icon;
        }

        public int getId() {
            return this.id;
        }

        public Object getItems() {
            return this.items;
        }

        public int getMinGrade() {
            return this.minGrade;
        }

        public String getMissionCondition() {
            return this.missionCondition;
        }

        public int getMissionIndex() {
            return this.missionIndex;
        }

        public int getNextTaskId() {
            return this.nextTaskId;
        }

        public int getRewardCount() {
            return this.rewardCount;
        }

        public Object getRewardItemName() {
            return this.rewardItemName;
        }

        public Object getRewardItemTitle() {
            return this.rewardItemTitle;
        }

        public int getRewardType() {
            return this.rewardType;
        }

        public List<RewardsBean> getRewards() {
            return this.rewards;
        }

        public int getServerId() {
            return this.serverId;
        }

        public Object getServerName() {
            return this.serverName;
        }

        public String getStartTime() {
            return this.startTime;
        }

        public int getTabId() {
            return this.tabId;
        }

        public String getTitle() {
            return this.title;
        }

        /**
         * The is-prefix with a boolean return follows the JavaBeans pattern for a property named
         * hasReward.
         */
        public boolean isHasReward() {
            return this.hasReward;
        }

        public void setCurrentStage(int currentStage) {
            this.currentStage = currentStage;
        }

        public void setCurrentStep(int currentStep) {
            this.currentStep = currentStep;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEntryDescription(Object entryDescription) {
            this.entryDescription = entryDescription;
        }

        public void setEntryUrl(Object entryUrl) {
            this.entryUrl = entryUrl;
        }

        public void setEntryUrlAndroid(Object entryUrlAndroid) {
            this.entryUrlAndroid = entryUrlAndroid;
        }

        public void setEntryUrlIOS(Object entryUrlIOS) {
            this.entryUrlIOS = entryUrlIOS;
        }

        public void setFinishStep(int finishStep) {
            this.finishStep = finishStep;
        }

        public void setGameCname(Object gameCname) {
            this.gameCname = gameCname;
        }

        public void setGameName(Object gameName) {
            this.gameName = gameName;
        }

        public void setHasReward(boolean hasReward) {
            this.hasReward = hasReward;
        }

        public void setIcon(Object icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public void setMinGrade(int minGrade) {
            this.minGrade = minGrade;
        }

        public void setMissionCondition(String missionCondition) {
            this.missionCondition = missionCondition;
        }

        public void setMissionIndex(int missionIndex) {
            this.missionIndex = missionIndex;
        }

        public void setNextTaskId(int nextTaskId) {
            this.nextTaskId = nextTaskId;
        }

        public void setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public void setRewardItemName(Object rewardItemName) {
            this.rewardItemName = rewardItemName;
        }

        public void setRewardItemTitle(Object rewardItemTitle) {
            this.rewardItemTitle = rewardItemTitle;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setRewards(List<RewardsBean> rewards) {
            this.rewards = rewards;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public void setServerName(Object serverName) {
            this.serverName = serverName;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Returns the stored list itself, or null if none was set; changes a caller makes to it change
     * this record.
     */
    public List<MissionTabListBean> getMissionTabList() {
        return this.missionTabList;
    }

    public List<MissionViewModelListBean> getMissionViewModelList() {
        return this.missionViewModelList;
    }

    public void setMissionTabList(List<MissionTabListBean> missionTabList) {
        this.missionTabList = missionTabList;
    }

    public void setMissionViewModelList(List<MissionViewModelListBean> missionViewModelList) {
        this.missionViewModelList = missionViewModelList;
    }
}
