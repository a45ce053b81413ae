/*
 * Describes the task payload as two flat lists, tabs and missions, linked only by each mission's
 * tabId matching a tab's id. UserTaskDataList.setData takes an instance and groups the missions
 * under their tab. It orders tabs by tabIndex, and orders missions with rewarded ones first and
 * the rest by missionIndex. The beans hold no logic beyond getters and setters, and every setter
 * stores the reference it is given without copying or checking it.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.task.RewardsBean;

import java.io.Serializable;
import java.util.List;

/**
 * Both lists start null and stay null until set; UserTaskDataList.solveTheData builds nothing when
 * either one is null.
 */
public class UserTaskBean {

    /**
     * UserTaskDataList sorts this same list object in place by tabIndex, so after setData the
     * order seen through this getter has changed too.
     */
    private List<MissionTabListBean> missionTabList;

    /**
     * Missions of all tabs mixed together; each is assigned to a tab by its tabId, and a mission
     * whose tabId matches no tab's id is left out of the grouped data.
     */
    private List<MissionViewModelListBean> missionViewModelList;

    public List<MissionTabListBean> getMissionTabList() {
        return missionTabList;
    }

    public void setMissionTabList(List<MissionTabListBean> missionTabList) {
        this.missionTabList = missionTabList;
    }

    public List<MissionViewModelListBean> getMissionViewModelList() {
        return missionViewModelList;
    }

    public void setMissionViewModelList(List<MissionViewModelListBean> missionViewModelList) {
        this.missionViewModelList = missionViewModelList;
    }

    /**
     * One tab. The grouping code reads id (matched against mission tabId), tabIndex (ascending
     * sort key) and tabName (returned by getAllTabName). It also reads type, where 1 on the first
     * sorted tab marks it as the newbie tab.
     */
    public static class MissionTabListBean {
        private int id;
        private String tabName;
        private int type;
        private int tabIndex;
        private boolean hideWhenFinished;
        /**
         * beginTime and endTime are kept as raw strings; nothing in this class parses or compares
         * them.
         */
        private String beginTime;
        private String endTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public boolean isHideWhenFinished() {
            return hideWhenFinished;
        }

        public void setHideWhenFinished(boolean hideWhenFinished) {
            this.hideWhenFinished = hideWhenFinished;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * One mission, and unlike the outer class and MissionTabListBean it is Serializable. It does
     * not override equals or hashCode, so the contains, remove and removeAll calls in
     * UserTaskDataList match only the very same object, never an equal-looking copy.
     */
    public static class MissionViewModelListBean implements Serializable{
        private int id;
        private String title;
        private String description;
        private String icon;
        /**
         * Declared as Object, so any assigned value is held untyped and callers must check and
         * cast it; gameName, serverName, entryUrl and items are the same.
         */
        private Object gameCname;
        private Object gameName;
        private int serverId;
        private Object serverName;
        private String missionCondition;
        /**
         * currentStep and finishStep are plain ints; nothing here keeps currentStep within
         * 0..finishStep.
         */
        private int currentStep;
        private int finishStep;
        private String rewardItemName;
        private String rewardItemTitle;
        private int rewardCount;
        private int rewardType;
        private String entryDescription;
        private Object entryUrl;
        private String entryUrlAndroid;
        /**
         * When true, solveTheData adds the mission to its tab's award list and
         * sortMissionViewModel moves it to the head of the tab's list. removeFinishEdTask later
         * takes it out of the award list but leaves this flag unchanged.
         */
        private boolean hasReward;
        private int nextTaskId;
        private int minGrade;
        /**
         * Must equal some MissionTabListBean id for the mission to reach UserTaskDataList.lists.
         */
        private int tabId;
        /**
         * Ascending sort key for missions without a reward; the selection sort is not stable, so
         * missions with equal missionIndex may swap relative order.
         */
        private int missionIndex;
        private Object items;
        private int currentStage;
        private List<RewardsBean> rewards;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public Object getGameCname() {
            return gameCname;
        }

        public void setGameCname(Object gameCname) {
            this.gameCname = gameCname;
        }

        public Object getGameName() {
            return gameName;
        }

        public void setGameName(Object gameName) {
            this.gameName = gameName;
        }

        public int getServerId() {
            return serverId;
        }

        public void setServerId(int serverId) {
            this.serverId = serverId;
        }

        public Object getServerName() {
            return serverName;
        }

        public void setServerName(Object serverName) {
            this.serverName = serverName;
        }

        public String getMissionCondition() {
            return missionCondition;
        }

        public void setMissionCondition(String missionCondition) {
            this.missionCondition = missionCondition;
        }

        public int getCurrentStep() {
            return currentStep;
        }

        public void setCurrentStep(int currentStep) {
            this.currentStep = currentStep;
        }

        public int getFinishStep() {
            return finishStep;
        }

        public void setFinishStep(int finishStep) {
            this.finishStep = finishStep;
        }

        public String getRewardItemName() {
            return rewardItemName;
        }

        public void setRewardItemName(String rewardItemName) {
            this.rewardItemName = rewardItemName;
        }

        public String getRewardItemTitle() {
            return rewardItemTitle;
        }

        public void setRewardItemTitle(String rewardItemTitle) {
            this.rewardItemTitle = rewardItemTitle;
        }

        public int getRewardCount() {
            return rewardCount;
        }

        public void setRewardCount(int rewardCount) {
            this.rewardCount = rewardCount;
        }

        public int getRewardType() {
            return rewardType;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public String getEntryDescription() {
            return entryDescription;
        }

        public void setEntryDescription(String entryDescription) {
            this.entryDescription = entryDescription;
        }

        public Object getEntryUrl() {
            return entryUrl;
        }

        public void setEntryUrl(Object entryUrl) {
            this.entryUrl = entryUrl;
        }

        public String getEntryUrlAndroid() {
            return entryUrlAndroid;
        }

        public void setEntryUrlAndroid(String entryUrlAndroid) {
            this.entryUrlAndroid = entryUrlAndroid;
        }

        public boolean isHasReward() {
            return hasReward;
        }

        public void setHasReward(boolean hasReward) {
            this.hasReward = hasReward;
        }

        public int getNextTaskId() {
            return nextTaskId;
        }

        public void setNextTaskId(int nextTaskId) {
            this.nextTaskId = nextTaskId;
        }

        public int getMinGrade() {
            return minGrade;
        }

        public void setMinGrade(int minGrade) {
            this.minGrade = minGrade;
        }

        public int getTabId() {
            return tabId;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public int getMissionIndex() {
            return missionIndex;
        }

        public void setMissionIndex(int missionIndex) {
            this.missionIndex = missionIndex;
        }

        public Object getItems() {
            return items;
        }

        public void setItems(Object items) {
            this.items = items;
        }

        public int getCurrentStage() {
            return currentStage;
        }

        public void setCurrentStage(int currentStage) {
            this.currentStage = currentStage;
        }

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public void setRewards(List<RewardsBean> rewards) {
            this.rewards = rewards;
        }


    }


}
