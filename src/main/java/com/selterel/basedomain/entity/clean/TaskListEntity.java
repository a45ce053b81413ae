/*
 * Carries a task list as a Serializable pair of lists, one of tab entries and one of task entries,
 * with the nested classes giving the shape of each entry. The getters and setters return and store
 * the exact list references with no copying or checks, so both lists are null until set, and
 * changes made through a returned list show up in this object.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;
import java.util.List;

/**
 * 任务
 */
public class TaskListEntity implements Serializable {

    private List<MissionTableList> missionTabList;//列表
    private List<BasicTaskEntity> missionViewModelList;//任务对象

    public List<MissionTableList> getMissionTabList() {
        return missionTabList;
    }

    public List<BasicTaskEntity> getMissionViewModelList() {
        return missionViewModelList;
    }

    public void setMissionTabList(List<MissionTableList> missionTabList) {
        this.missionTabList = missionTabList;
    }

    public void setMissionViewModelList(List<BasicTaskEntity> missionViewModelList) {
        this.missionViewModelList = missionViewModelList;
    }

    /**
     * Plain holder with public fields and no accessors; nothing here checks that beginTime comes
     * before endTime or that tabIndex values are unique.
     */
    public static class MissionTableList implements Serializable{

        public int id;
        public String tabName;
        public int type;//TaskType
        public int tabIndex;
        public String beginTime;
        public String endTime;
        public boolean hideWhenFinished; // 任务完成后是否隐藏tab
    }


    public static class BasicTaskEntity implements Serializable {
        public int id;
        public int tabId;
        public String title;//标题
        public String icon;//任务奖励图标
        public String description; //内容
        public int missionIndex; //任务顺序
        public int rewardType; //奖励类型
        public String rewardItemName;//奖品名称
        public String rewardItemTitle;//奖品标题
        public int rewardCount; //奖励数量
        public int minGrade; //最低等级
        public String gameName;//游戏名称
        public String gameCname;//游戏中文名称
        public String entryUrl; //入口url
        public String entryDescription; //入口描述
        public String missionCondition; //任务完成条件描述
        public int currentStage;//当前状态
        public boolean hasReward;
        public int currentStep; //当前任务进度
        public int finishStep; //完成任务进度
        public int serverId; //服务器id
        public String serverName; //服务器名称
        /**
         * Package-private, unlike the other fields, so code outside this package cannot read the
         * list directly.
         */
        List<GameInnerMission> items;//手游任务详情

        @ExcludeField
        public boolean flagObtainedReward = false; // 当前已经领取奖励

        /**
         * 此任务是否为领取状态(此任务是可以领取的任务)
         */
        public boolean isSureReward() {
            // Needs exact equality: currentStep 3 with finishStep 3 and hasReward true gives true,
            // while currentStep 4 with finishStep 3 gives false.
            return currentStep == finishStep && hasReward;
        }

        /**
         * Non-static inner class, so each instance holds an implicit reference to its enclosing
         * BasicTaskEntity and can only be created through one.
         */
        class GameInnerMission implements Serializable {
            public int taskId;
            public int rewardItemId; //奖品id
            public int rewardItemCount;// 奖品数量
            public int rewardType;// 奖品类型
            public String icon;//图标
            public String rewardItemName;//奖品名称
            public String signTime;//签到时间
            public int rewardBagId;
        }
    }
}
