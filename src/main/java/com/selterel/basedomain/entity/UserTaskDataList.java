/*
 * Turns a UserTaskBean into per-tab task data and tracks which tabs hold missions whose reward can
 * be claimed. setData stores the bean and runs solveTheData. That sorts tabs, groups and orders
 * missions into the static lists array, records rewarded tab indices, and detects a newbie tab at
 * slot 0, dropping it when it has no missions. The static isHaveFinishedTask and
 * removeFinishEdTask read the same lists array, so all callers see the result of the last setData
 * until clear nulls it.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.event.LoginEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class UserTaskDataList {
    private static UserTaskDataList sInstance;
    /**
     * The last non-null bean given to setData; solveTheData sorts the tab list inside it in place.
     */
    private UserTaskBean mUserTaskBean;
    /**
     * 新手任务类型
     */
    public UserTaskData newbieTask;

    /**
     * 解析完数据之后，最终的数据结构
     */
    public static UserTaskData[] lists;
    //存储每个UserTaskData有任务有奖励的索引
    public List<Integer> listOfHasReward = new ArrayList<>();

    private UserTaskDataList() {
    }

    /**
     * Double-checked locking: the class lock is taken only while sInstance is null, and the inner
     * check stops two threads that both saw null from creating two instances.
     */
    public static UserTaskDataList getInstance() {
        if (sInstance == null) {
            synchronized (UserTaskDataList.class) {
                if (sInstance == null) {
                    sInstance = new UserTaskDataList();
                }
            }
        }
        return sInstance;
    }

    /**
     * True as soon as one tab has a non-empty award list; false when lists is null or empty, or
     * when every award list is null or empty.
     */
    public static boolean isHaveFinishedTask() {
        boolean result = false;
        if (lists != null) {
            for (UserTaskData data : lists) {
                List<UserTaskBean.MissionViewModelListBean> awardMissionViewModel = data.getAwardMissionViewModel();
                if (awardMissionViewModel != null && awardMissionViewModel.size() > 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 移除领完奖励的任务，防止重复红点
     */
    public static void removeFinishEdTask(UserTaskBean.MissionViewModelListBean bean) {
        // Matching is by object identity, so the caller must pass the same instance held in lists.
        // The bean leaves only the award lists: it stays in missionViewModel, its hasReward flag
        // is unchanged, and listOfHasReward is not rebuilt.
        if (lists != null && bean != null) {
            for (UserTaskData data : lists) {
                List<UserTaskBean.MissionViewModelListBean> awardMissionViewModel = data.getAwardMissionViewModel();
                if (awardMissionViewModel != null && awardMissionViewModel.contains(bean)) {
                    awardMissionViewModel.remove(bean);
                }
            }
        }
    }

    /**
     * 处理新手任务。tab中去掉新手任务
     */
    private void solveNewbieTask() {
        // Expects getNewbieTask to have run, so that newbieTask is lists[0]. The array is then
        // shortened by copying lists[1..]; for example, length 3 becomes a new array of length 2
        // holding the old lists[1] and lists[2]. A newbie tab with at least one mission is kept.
        if (newbieTask != null && lists != null && lists.length > 0) {
            List<UserTaskBean.MissionViewModelListBean> missionViewModel = newbieTask.getMissionViewModel();
            if (missionViewModel == null || missionViewModel.size() <= 0) {
                // lists has at least one element here, as checked above, so
                // the length is never negative.
                UserTaskData[] datas = new UserTaskData[lists.length - 1];
                try {
                    for (int i = 0; i < datas.length; i++) {
                        datas[i] = lists[i + 1];
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    datas = lists;
                }
                lists = datas;
            }
        }
    }

    /**
     * 处理返回过来的数据
     */
    private void solveTheData() {
        // If either list is null the method returns early and lists keeps its previous value.
        // Otherwise there is one slot per tab, and a null tab entry leaves its slot null.
        List<UserTaskBean.MissionTabListBean> tabList = sortTabList(mUserTaskBean.getMissionTabList());
        List<UserTaskBean.MissionViewModelListBean> viewModelList = mUserTaskBean.getMissionViewModelList();
        if(tabList == null || viewModelList == null){
            return;
        }
        lists = new UserTaskData[tabList.size()];
        for (int i = 0; i < tabList.size(); i++) {
            if (tabList.get(i) != null) {
                UserTaskData data = new UserTaskData();
                List<UserTaskBean.MissionViewModelListBean> tempList = new ArrayList<>();
                List<UserTaskBean.MissionViewModelListBean> temlistOftempList = new ArrayList<>();
                int tabId = tabList.get(i).getId();

                // Every mission is scanned once per tab. The award list is filled in the missions'
                // original order, before sorting, and holds the same bean objects as the sorted
                // list.
                for (UserTaskBean.MissionViewModelListBean bean : viewModelList) {
                    if (bean.getTabId() == tabId) {
                        tempList.add(bean);
                        if (bean.isHasReward()) {
                            temlistOftempList.add(bean);
                        }
                    }
                }
                tempList = sortMissionViewModel(tempList);
                //将每个tab中有奖励的任务单独拿出来，放在集合中
                data.setMissionViewModel(tempList);
                data.setAwardMissionViewModel(temlistOftempList);
                data.setTabBean(tabList.get(i));

                lists[i] = data;
            }
        }

        // Order matters: getNewbieTask must set newbieTask from lists[0] before solveNewbieTask
        // may drop that slot.
        getIndexOfHasRewardTask();
        getNewbieTask();
        solveNewbieTask();
    }

    /**
     * 将满足领取奖励的任务放在集合头部，其余任务按missionIndex排序
     */
    private List<UserTaskBean.MissionViewModelListBean> sortMissionViewModel(List<UserTaskBean.MissionViewModelListBean> missionViewModelList) {
        // Sorts the given list in place and returns it; null or empty input comes back unchanged.
        // Rewarded missions are pulled out by identity, the rest are selection-sorted by ascending
        // missionIndex, and the rewarded ones go back to the front in their original order. For
        // example, A(index 3, reward), B(index 2), C(index 1) gives [A, C, B].
        if (missionViewModelList != null && missionViewModelList.size() != 0) {
            List<UserTaskBean.MissionViewModelListBean> tempList = new ArrayList<>();
            //将有奖励的任务放在list头部
            for (UserTaskBean.MissionViewModelListBean bean : missionViewModelList) {
                if (bean != null) {
                    if(bean.isHasReward()){
                        tempList.add(bean);
                    }
                }
            }

            if(tempList.size()>0){
                missionViewModelList.removeAll(tempList);
            }

            // Null entries are never picked as the minimum or swapped, so they keep their
            // positions.
            for (int i = 0; i < missionViewModelList.size(); i++) {
                if (missionViewModelList.get(i) != null) {
                    UserTaskBean.MissionViewModelListBean tempBean = missionViewModelList.get(i);
                    int tempIndex = i;
                    for (int j = i + 1; j < missionViewModelList.size(); j++) {
                        if (missionViewModelList.get(j) != null) {

                            if (missionViewModelList.get(j).getMissionIndex() < tempBean.getMissionIndex()) {
                                tempBean = missionViewModelList.get(j);
                                tempIndex = j;

                            }
                        }
                    }
                    missionViewModelList.set(tempIndex, missionViewModelList.get(i));
                    missionViewModelList.set(i, tempBean);

                }
            }
            if(tempList!=null && tempList.size()>0){
                missionViewModelList.addAll(0,tempList);
            }
        }


        return missionViewModelList;
    }

    /**
     * Bubble sort by ascending tabIndex, in place; the strict > keeps tabs with equal tabIndex in
     * their given order.
     */
    private List<UserTaskBean.MissionTabListBean> sortTabList(List<UserTaskBean.MissionTabListBean> missionTabList) {
        if (missionTabList != null && missionTabList.size() != 0) {


            for (int i = 0; i < missionTabList.size() - 1; i++) {

                for (int j = 0; j < missionTabList.size() - 1 - i; j++) {

                    if (missionTabList.get(j).getTabIndex() > missionTabList.get(j + 1).getTabIndex()) {
                        UserTaskBean.MissionTabListBean tempBean = missionTabList.get(j);
                        missionTabList.set(j, missionTabList.get(j+1));
                        missionTabList.set(j + 1, tempBean);
                    }
                }
            }
        }
        return missionTabList;
    }

    /**
     * A null argument is ignored and every earlier result stays.
     */
    public void setData(UserTaskBean userTaskBean) {
        if (userTaskBean != null) {
            mUserTaskBean = userTaskBean;
            solveTheData();
        }
    }

    public boolean isHaveData() {
        return lists != null && lists.length != 0;
    }

    /**
     * 获取tab的名称
     */
    public List<String> getAllTabName() {
        // Returns null, not an empty list, when there is no data; null slots or tab beans are
        // skipped, so positions here can differ from indices into lists.
        List<String> nameList = null;
        if (lists != null && lists.length > 0) {
            nameList = new ArrayList<>(); for (UserTaskData data : lists) {
                if (data != null && data.getTabBean() != null) {
                    nameList.add(data.getTabBean().getTabName());
                }
            }
        }
        return nameList;
    }

    /**
     * Each tab index is added at most once, at the first rewarded mission found. The same shared
     * list object is cleared, refilled and returned.
     */
    public List<Integer> getIndexOfHasRewardTask() {
        if (lists != null && lists.length > 0) {
            listOfHasReward.clear();
            for (int i = 0; i < lists.length; i++) {
                UserTaskData data = lists[i];
                if (data != null && data.getMissionViewModel() != null) {
                    List<UserTaskBean.MissionViewModelListBean> mission = data.getMissionViewModel();
                    if (mission != null && mission.size() > 0) {
                        for (UserTaskBean.MissionViewModelListBean bean : mission) {
                            if (bean.isHasReward()) {
                                listOfHasReward.add(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return listOfHasReward;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the UserTaskDataList that
     * created it; solveTheData builds one per tab.
     */
    public class UserTaskData {
        /**
         * 用户有资格的任务文案信息
         */
        private List<UserTaskBean.MissionViewModelListBean> missionViewModel;

        /**
         * 可以领取
         */
        private List<UserTaskBean.MissionViewModelListBean> awardMissionViewModel;

        public List<UserTaskBean.MissionViewModelListBean> getAwardMissionViewModel() {
            return awardMissionViewModel;
        }

        public void setAwardMissionViewModel(List<UserTaskBean.MissionViewModelListBean> awardMissionViewModel) {
            this.awardMissionViewModel = awardMissionViewModel;
        }

        /**
         * tab信息，id,name等
         */
        private UserTaskBean.MissionTabListBean tabBean;

        public List<UserTaskBean.MissionViewModelListBean> getMissionViewModel() {
            return missionViewModel;
        }

        public void setMissionViewModel(List<UserTaskBean.MissionViewModelListBean> missionViewModel) {
            this.missionViewModel = missionViewModel;
        }

        public UserTaskBean.MissionTabListBean getTabBean() {
            return tabBean;
        }

        public void setTabBean(UserTaskBean.MissionTabListBean tabBean) {
            this.tabBean = tabBean;
        }


    }


    /**
     * Also sets newbieTask: to lists[0] when that tab's type is 1, or to null for another type.
     * When lists is empty, or lists[0] or its tab is null, newbieTask is left as it was and null
     * is returned.
     */
    public UserTaskData getNewbieTask() {
        if (lists != null && lists.length > 0) {
            UserTaskData data = lists[0];
            if (data != null && data.getTabBean() != null) {
                if (data.getTabBean().getType() == 1) {
                    newbieTask = data;
                    return newbieTask;
                }
                newbieTask = null;
            }
        }
        return null;
    }

    /**
     * Resets the derived state but keeps mUserTaskBean; isHaveData returns false until setData
     * runs again.
     */
    public void clear() {
        if (lists != null) {
            lists = null;
        }
        if (listOfHasReward != null) {
            listOfHasReward.clear();
        }
        if (newbieTask != null) {
            newbieTask = null;
        }
    }

    @Subscribe
    public void clearDataWhenLoginout(LoginEvent event) {
    }
}
