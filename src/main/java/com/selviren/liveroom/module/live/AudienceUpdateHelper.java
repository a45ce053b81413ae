/*
 * Keeps the room's audience list in eight consecutive sections: admins, year guards of type 2,
 * year guards of type 1, other guards of type 2, other guards of type 1, VIP type 2, VIP type 1,
 * and everyone else. Each section is ordered by grade from high to low. addOneUser and setUserList
 * bring records in, handleUser picks a section range from the counts, and insertItem places the
 * record and trims the list to 100 entries. Changes are announced through custom events, and the
 * logged-in user is kept as one reused selfRecord.
 */
package com.selviren.liveroom.module.live;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.model.UserModel;
import com.selviren.liveroom.record.RoomUserRecord;

import java.util.LinkedList;
import java.util.List;

/**
 * Describe :观众列表的更新帮助类
 **/
public class AudienceUpdateHelper {
    private LinkedList<RoomUserRecord> userList = new LinkedList<RoomUserRecord>();
    private int manager = 0;//房间管理员
    private int goldYear = 1;//白金
    private int solverYear = 2;//土豪
    private int gold = 3;//黄金
    private int solver = 4;//白银
    private int purpleVip = 5;//紫色vip
    private int yellowVip = 6;//黄色vip
    private int normal = 7;//普通用户
    /**
     * Holds one count per section, indexed by the constants above. A section's start index is the
     * sum of the counts before it, so every insertion or removal must update the matching count or
     * later offsets drift.
     */
    private int[] typeUserCount = {0, 0, 0, 0, 0, 0, 0, 0};
    private boolean containsSelf = false;
    private RoomUserRecord selfRecord;

    public AudienceUpdateHelper() {
        selfRecord = new RoomUserRecord();
        resetCount();
        // selfRecord is filled only for a logged-in user; otherwise it keeps default values. The
        // uid string is parsed as an int, so a non-numeric uid throws NumberFormatException here.
        if (YoyoExt.getInstance().getUserModel() != null) {
            UserModel self = YoyoExt.getInstance().getUserModel();
            if (self.isLogin()) {
                selfRecord.setAvatar(self.getAvatar());
                selfRecord.setUserId(Integer.parseInt(self.getUid()));
                selfRecord.setVipType(self.getVipType());
                selfRecord.setNewGrade(self.getUserLvl());
                selfRecord.setUserName(self.getName());
            }
        }
    }


    /**
     * Decrements stop at zero, so removing a record whose category was never counted cannot make a
     * count negative.
     */
    private void regulationNum(boolean increase, int num) {
        if (increase) {
            typeUserCount[num]++;
        } else if (typeUserCount[num] > 0)
            typeUserCount[num]--;
    }

    private void release() {
        userList.clear();
        resetCount();
        containsSelf = false;
    }

    private void resetCount() {
        typeUserCount[manager] = 0;
        typeUserCount[goldYear] = 0;
        typeUserCount[solverYear] = 0;
        typeUserCount[gold] = 0;
        typeUserCount[solver] = 0;
        typeUserCount[purpleVip] = 0;
        typeUserCount[yellowVip] = 0;
        typeUserCount[normal] = 0;
    }

    /**
     * 添加一个用户
     *
     * @param userRecord
     */
    public synchronized void addOneUser(RoomUserRecord userRecord) {

        if (userRecord == null)
            return;
        // The room's own owner is never listed in the audience.
        if (RoomModel.getInstance().getRoomInfoRecord() != null && userRecord.getUserId() == RoomModel.getInstance().getRoomInfoRecord().getUserId()) {
            return;
        }
        synchronized (userList) {
            // Self gets special handling: a hidden user is not added, and any entry found for
            // selfRecord is taken out and uncounted before deciding whether anything changed.
            if (YoyoExt.getInstance().getUserModel() != null && YoyoExt.getInstance().getUserModel().getUid().equals("" + userRecord.getUserId())) {
                if (YoyoExt.getInstance().getUserModel().isHide())
                    return;
                int selfIndex = containsSelf ? userList.indexOf(selfRecord) : -1;
                if (selfIndex >= 0) {
                    changeTypeCount(userList.remove(selfIndex), false);
                }
                // selfEquals copies any upgrade from the incoming record into selfRecord and
                // reports whether one happened. With no upgrade and self already flagged, self
                // goes back to its old index with its old count, or, if it was not found, nothing
                // is re-added. Otherwise selfRecord itself is passed on.
                if (!selfEquals(userRecord, selfRecord)) {
                    if (containsSelf) {
                        if (selfIndex >= 0) {
                            userList.add(selfIndex, selfRecord);
                            changeTypeCount(selfRecord, true);
                        }
                        return;
                    }
                }
                containsSelf = true;
                userRecord = selfRecord;
            }
            handleUser(userRecord);
        }
    }

    /**
     * 改变用户分类的数量
     *
     * @param userRecord
     * @param isIn       用户进场为true  ,用户离场为false
     */
    public void changeTypeCount(RoomUserRecord userRecord, boolean isIn) {
        // Each record maps to at most one count: admin first, then guard type 1 or 2, then VIP
        // type 1 or 2, else ordinary user. A positive guard or VIP type other than 1 or 2 changes
        // no count. For example, a non-admin with guard type 2 and isYearGuard true changes
        // goldYear whatever its VIP type.
        if (userRecord.isIsAdmin()) {
            regulationNum(isIn, manager);
            return;
        }
        if (userRecord.getGuardRaw() != null && userRecord.getGuardRaw().getGuardType() > 0) {
            switch (userRecord.getGuardRaw().getGuardType()) {
                case 1:
                    if (userRecord.getGuardRaw().isYearGuard()) {
                        regulationNum(isIn, solverYear);
                    } else {
                        regulationNum(isIn, solver);
                    }
                    break;
                case 2:
                    if (userRecord.getGuardRaw().isYearGuard()) {
                        regulationNum(isIn, goldYear);
                    } else {
                        regulationNum(isIn, gold);
                    }
                    break;
            }
            return;
        }
        if (userRecord.getVipType() > 0) {
            switch (userRecord.getVipType()) {
                case 1:
                    regulationNum(isIn, yellowVip);
                    break;
                case 2:
                    regulationNum(isIn, purpleVip);
                    break;
            }
            return;
        }
        regulationNum(isIn, normal);
    }

    /**
     * 清楚用户列表
     */
    public void clearUserList() {
        if (userList != null) {
            release();
        }
        // Listeners are told the list is empty and the online count is zero, then the timer tasks
        // registered under these two names are removed.
        Event.dispatchCustomEvent("plu_update_room_user_list");
        Event.dispatchCustomEvent("get_online_num", 0);
        TimerManage.getInstance().removeTask("get_room_user_list");
        TimerManage.getInstance().removeTask("online_num");
    }

    /**
     * Returns the internal list, not a copy, so callers see later changes and must not reorder it
     * without adjusting the counts.
     */
    public List<RoomUserRecord> getUserList() {
        return userList;
    }

    public void handleUser(RoomUserRecord userRecord) {
        for (int i = 0; i < userList.size(); i++) {
            RoomUserRecord currentFromRecord = userList.get(i);
            if (userRecord.getUserId() == currentFromRecord.getUserId()) {
                changeTypeCount(userList.get(i), false);
                userList.remove(i);
            }
        }
        // Each branch passes its section's start and end, summed from the counts before it.
        // Example: with manager 1, goldYear 0, solverYear 2, gold 0, solver 0 and purpleVip 3, a
        // vipType 2 user gets from = 1+0+2+0+0 = 3 and to = 3+3 = 6, so it is compared with
        // indices 3 to 5. A guard type other than 1 or 2 reaches no insertItem call.
        if (userRecord.isIsAdmin()) {
            insertItem(userRecord, 0, typeUserCount[manager]);
        } else {
            if (userRecord.getGuardRaw() != null && userRecord.getGuardRaw().getGuardType() > 0) {
                switch (userRecord.getGuardRaw().getGuardType()) {
                    case 1:
                        if (userRecord.getGuardRaw().isYearGuard()) {
                            insertItem(userRecord, (typeUserCount[manager]
                                    + typeUserCount[goldYear]), (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear]));
                        } else {
                            insertItem(userRecord, (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]), (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                    + typeUserCount[solver]));
                        }

                        break;
                    case 2:
                        if (userRecord.getGuardRaw().isYearGuard()) {
                            insertItem(userRecord, typeUserCount[manager], typeUserCount[manager]
                                    + typeUserCount[goldYear]);
                        } else {
                            insertItem(userRecord, (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear]), (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]));
                        }
                        break;
                }
            } else {
                if (userRecord.getVipType() > 0) {
                    switch (userRecord.getVipType()) {
                        case 1:
                            insertItem(userRecord, (typeUserCount[manager]
                                            + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                            + typeUserCount[solver] + typeUserCount[purpleVip]),
                                    (typeUserCount[manager]
                                            + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                            + typeUserCount[solver] + typeUserCount[purpleVip] + typeUserCount[yellowVip]));
                            break;
                        case 2:
                            insertItem(userRecord, (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                    + typeUserCount[solver]), (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                    + typeUserCount[solver] + typeUserCount[purpleVip]));
                            break;
                    }
                } else {
                    insertItem(userRecord, (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                    + typeUserCount[solver] + typeUserCount[purpleVip] + typeUserCount[yellowVip]),
                            (typeUserCount[manager]
                                    + typeUserCount[goldYear] + typeUserCount[solverYear] + typeUserCount[gold]
                                    + typeUserCount[solver] + typeUserCount[purpleVip] + typeUserCount[yellowVip]
                                    + typeUserCount[normal]));
                }
            }
        }
        // insertItem may skip or evict the record, so the count is raised only if the record
        // really sits in the list.
        if (userList.contains(userRecord)) changeTypeCount(userRecord, true);
        Event.dispatchCustomEvent("plu_update_room_user_list");
        Event.dispatchCustomEvent("get_online_num", RoomModel.getInstance().getRealLineNum());
    }


    /**
     * 用来在指定的区间插入指定的元素
     *
     * @param userRecord
     * @param from
     * @param to
     */
    public void insertItem(RoomUserRecord userRecord, int from, int to) {

        if (from > to)
            return;
        if (from > userList.size())
            return;
        if (userRecord == null)
            return;
        if (userList == null)
            return;
        if (to >= 100) {
            to = 100;
        }
        // An empty section means the record goes at its start. Example: manager 2 and goldYear 0
        // give a goldYear user from = to = 2, so it lands at index 2.
        if (from == to) {
            userList.add(from, userRecord);
        } else if (userList.size() >= to) {
            for (; from < to; from++) {
                if (userRecord.getNewGrade() > userList.get(from).getNewGrade()) {
                    userList.add(from, userRecord);
                    break;
                }
                if (from == to - 1) {
                    if (to != 100)
                        userList.add(to, userRecord);
                }
            }
        } else {
            // When the list is shorter than the section end, the record is appended at the tail
            // without comparing grades.
            userList.add(userRecord);
        }
        // Trimming the tail keeps 100 entries. The evicted record is uncounted unless it is the
        // one just added, which handleUser has not counted yet.
        if (userList.size() > 100) {
            RoomUserRecord evicted = userList.removeLast();
            if (evicted != userRecord)
                changeTypeCount(evicted, false);
        }

    }

    public boolean selfEquals(RoomUserRecord newValue, RoomUserRecord oldValue) {
        // Merges upgrades from newValue into oldValue and returns true if any were applied, rather
        // than testing equality. A VIP type is taken only when it is positive and different. A
        // positive guard is always copied and reported, and admin can be gained but never cleared.
        // Null on either side gives false.
        boolean result = false;
        if (newValue == null || oldValue == null) {
            return result;
        }
        if (newValue.getVipType() != oldValue.getVipType() && newValue.getVipType() > 0) {
            oldValue.setVipType(newValue.getVipType());
            result = true;
        }
        if (newValue.getGuardRaw() != null && newValue.getGuardRaw().getGuardType() > 0) {
            oldValue.setGuardRaw(newValue.getGuardRaw());
            result = true;
        }
        if (newValue.isIsAdmin() && !oldValue.isIsAdmin()) {
            oldValue.setIsAdmin(true);
            result = true;
        }
        return result;
    }

    /**
     * 外部的通知的用户列表
     *
     * @param list
     */
    public void setUserList(List<RoomUserRecord> list) {
        if (list != null) {
            // Entries are appended in the given order, so later insertItem offsets are only right
            // if the list arrives grouped in section order.
            this.userList.clear();
            resetCount();
            containsSelf = false;
            UserModel userModel = YoyoExt.getInstance().getUserModel();
            for (RoomUserRecord userRecord : list) {
                if (userRecord.getUserId() == RoomModel.getInstance().getRoomInfoRecord().getUserId()) {
                    continue;
                }
                changeTypeCount(userRecord, true);
                if (userModel.isLogin() && userModel.getUid().equals("" + userRecord.getUserId())) {
                    containsSelf = true;
                    selfEquals(userRecord, selfRecord);
                }
                this.userList.add(userRecord);
            }
            // If self should appear but is absent, it is added through addOneUser, which normally
            // reaches handleUser and its dispatch of the same two events. The early return avoids
            // sending them twice.
            if (!RoomModel.getInstance().isPush() && !containsSelf && userModel.isLogin() && !userModel.isHide()) {
                addOneUser(selfRecord);
                return;
            }
        }
        Event.dispatchCustomEvent("plu_update_room_user_list");
        Event.dispatchCustomEvent("get_online_num", RoomModel.getInstance().getRealLineNum());
    }


}
