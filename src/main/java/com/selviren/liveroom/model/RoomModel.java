/*
 * Process-wide singleton holding the state of the current live room: room id and info, gifts and
 * gift strategies, online counts, contribution ranks, week-star lists, cars, guard, medal and
 * check-in flags. Callers push server results in through setters and read them back, and several
 * getters hand out the internal lists themselves. clearData resets most of this between rooms but
 * keeps checkInInfoRecord, taskRecord, taskData, redPointHelper, fansNum, roomType,
 * pageIndexInHalf, superManagerList and showSongGiftRedPoint. Manager checks go through YoyoExt's
 * interaction object; super-manager checks use the locally held list.
 */
package com.selviren.liveroom.model;

import android.text.TextUtils;

import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.event.Event;
import com.selviren.liveroom.base.model.BaseModel;
import com.selviren.liveroom.base.utils.TimeUtil;
import com.selviren.liveroom.chat.record.bean.ContriChatRecord;
import com.selviren.liveroom.module.live.AudienceUpdateHelper;
import com.selviren.liveroom.module.live.CarListUpdateHelper;
import com.selviren.liveroom.module.live.common.contribution.ContriListRecord;
import com.selviren.liveroom.record.CheckInInfoRecord;
import com.selviren.liveroom.record.GiftStrategyRecord;
import com.selviren.liveroom.record.LuckyGiftRecord;
import com.selviren.liveroom.record.MedalRecord;
import com.selviren.liveroom.record.PolymerProgressRecord;
import com.selviren.liveroom.record.RedPointHelper;
import com.selviren.liveroom.record.RoomGiftRecord;
import com.selviren.liveroom.record.RoomInfoRecord;
import com.selviren.liveroom.record.RoomSuperManagerRecord;
import com.selviren.liveroom.record.RoomUserRecord;
import com.selviren.liveroom.record.TaskRecord;
import com.selviren.liveroom.record.UserCarRecord;
import com.selviren.liveroom.record.UserGuardInfoRecord;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoomModel extends BaseModel {
    private static RoomModel instance = new RoomModel();
    private CheckInInfoRecord checkInInfoRecord;
    /**
     * Starts empty and returns to empty only through clearData, since setGameId ignores empty
     * values.
     */
    private String gameId = "";
    /**
     * Zero before any room is set, and -1 after clearData.
     */
    private int roomId;
    private RoomInfoRecord roomInfoRecord;
    private final List<RoomGiftRecord> roomGift = new ArrayList<>();
    private List<GiftStrategyRecord> giftStrategyList;//所有礼物的策略
    private GiftStrategyRecord giftStrategy;//当前礼物的策略
    private TaskRecord taskRecord;
    private RedPointHelper redPointHelper;

    private int localHeartCount;
    private int onLineNum;
    private int realLineNum;
    private final Map<String, List<ContriListRecord.ContriRecord>> rankList = new HashMap<>();
    private final List<WeekStarRecord> mWeekLocalList = new ArrayList<>();
    private final List<WeekStarRecord> mWeekForeList = new ArrayList<>();


    /**
     * Daily-rank leader remembered by putRankList so it can tell when the leader changes.
     */
    private ContriListRecord.ContriRecord mTopRecord = null;
    private AudienceUpdateHelper audienceUpdateHelper = new AudienceUpdateHelper();


    private boolean isPush = false;

    /**
     * 亲密度
     */
    private int intimacy = 0;

    private int fansNum;

    private MedalRecord medal;

    private boolean isCheckIn = false;

    private boolean checkInSuccess = false;

    private LuckyGiftRecord luckyGiftRecord;

    private int pageIndexInHalf = 0;

    private int roomType;

    //守护信息
    private UserGuardInfoRecord userGuardInfoRecord;
    private String taskData;

    private List<RoomSuperManagerRecord> superManagerList;

    private List<UserCarRecord> carList = new ArrayList<>();
    private CarListUpdateHelper carListUpdateHelper = new CarListUpdateHelper();

    private UserCarRecord selfCar;
    private List<PolymerProgressRecord> polymerProgressRecords = new ArrayList<>();
    private boolean socketClient = false;

    private boolean showSongGiftRedPoint = true;
    private boolean forbidBarrage = false;

    private RoomModel() {
    }

    public static RoomModel getInstance() {
        return instance;
    }

    public void addActiveHeartCount() {
        localHeartCount += 1;
    }

    /**
     * removeManager runs first and the uid is added afterwards. Both calls need YoyoExt's
     * interaction object to be non-null, whereas isManager checks for null.
     */
    public void addManager(String uid) {
        removeManager(uid);
        YoyoExt.getInstance().getInteraction().addManager(uid);
    }

    public void addOneGift(RoomGiftRecord e) {
        roomGift.add(e);
    }

    /**
     * Lists are emptied in place, so any list previously handed out by a getter is emptied too.
     * The two update helpers are replaced by new instances, so references fetched earlier keep the
     * previous room's data.
     */
    public void clearData() {
        roomId = -1;
        gameId = "";
        roomInfoRecord = null;
        roomGift.clear();
        giftStrategyList = null;
        giftStrategy = null;

        localHeartCount = 0;
        onLineNum = 0;
        realLineNum = 0;
        rankList.clear();
        //清空守护
        userGuardInfoRecord = null;
        audienceUpdateHelper = new AudienceUpdateHelper();

        isPush = false;

        mTopRecord = null;

        intimacy = 0;
        medal = null;
        isCheckIn = false;
        checkInSuccess = false;
        luckyGiftRecord = null;
        mWeekForeList.clear();
        mWeekLocalList.clear();
        carList.clear();
        carListUpdateHelper = new CarListUpdateHelper();
        selfCar = null;
        polymerProgressRecords.clear();
        socketClient = false;
        forbidBarrage = false;
    }

    public List<GiftStrategyRecord> getAllGiftStrategy() {
        return giftStrategyList;
    }

    public AudienceUpdateHelper getAudienceUpdateHelper() {
        return audienceUpdateHelper;
    }

    public List<UserCarRecord> getCarList() {
        return carList;
    }

    public CarListUpdateHelper getCarListUpdateHelper() {
        return carListUpdateHelper;
    }

    public int getFansNum() {
        return fansNum;
    }

    public String getGameId() {
        return gameId;
    }

    public GiftStrategyRecord getGiftStrategy() {
        return giftStrategy;
    }

    public List<RoomGiftRecord> getGifts() {
        return roomGift;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getLocalHeartCount() {
        return localHeartCount;
    }

    public LuckyGiftRecord getLuckyGiftRecord() {
        return luckyGiftRecord;
    }

    public MedalRecord getMedal() {
        return medal;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public int getPageIndexInHalf() {
        return pageIndexInHalf;
    }

    public List<PolymerProgressRecord> getPolymerProgressRecords() {
        return polymerProgressRecords;
    }

    public List<ContriListRecord.ContriRecord> getRankList(String type) {
        return rankList.get(type);
    }

    /**
     * realLineNum is used as is when the audience helper or its list is missing. Otherwise a
     * non-positive value falls back to the room info's online count, and anything under 100 is
     * replaced by the audience list size. Example: realLineNum 0, online count 50, 30 listed users
     * gives 30; realLineNum 500 gives 500.
     */
    public int getRealLineNum() {
        int num = realLineNum;
        if (audienceUpdateHelper != null && audienceUpdateHelper.getUserList() != null) {
            int FTCount = audienceUpdateHelper.getUserList().size();
            if (num <= 0 && roomInfoRecord != null)
                num = roomInfoRecord.getOnlineCount();
            if (num < 100)
                num = FTCount;
        }
        return num;
    }

    public RedPointHelper getRedPointHelper() {
        return redPointHelper;
    }

    /**
     * Steps on realLineNum: below 1000 gives 30000, below 10000 gives 90000, anything higher gives
     * 150000. For example, 5000 gives 90000.
     */
    public int getRequestOnlineNumDelayTime() {
        int delay = 30000;
        if (realLineNum < 1000) {
            delay = 30000;
        } else if (realLineNum < 10000) {
            delay = 30000 * 3;
        } else {
            delay = 30000 * 5;
        }
        return delay;
    }

    public int getRoomId() {
        return roomId;
    }

    public RoomInfoRecord getRoomInfoRecord() {
        // Never null: with no record set, each call returns a fresh empty RoomInfoRecord, so
        // changes made to it are not kept.
        return roomInfoRecord == null ? new RoomInfoRecord() : roomInfoRecord;
    }

    public int getRoomType() {
        return roomType;
    }

    public UserCarRecord getSelfCar() {
        return selfCar;
    }

    public String getSingerUid() {
        return String.valueOf(getRoomInfoRecord().getUserId());
    }

    public List<RoomSuperManagerRecord> getSuperManagerList() {
        return superManagerList;
    }

    public String getTaskData() {
        return taskData;
    }

    public TaskRecord getTaskRecord() {
        return taskRecord;
    }

    public UserGuardInfoRecord getUserGuardInfoRecord() {
        return userGuardInfoRecord;
    }

    public List<RoomUserRecord> getUserList() {
        return audienceUpdateHelper.getUserList();
    }

    public List<WeekStarRecord> getWeekStarList(boolean isLocal) {
        // Returns the internal list itself, not a copy.
        return isLocal ? mWeekLocalList : mWeekForeList;
    }

    public boolean isCheckIn() {
        return isCheckIn;

    }

    public boolean isCheckInSuccess() {
        return checkInSuccess;
    }

    public boolean isForbidBarrage() {
        return forbidBarrage;
    }

    public boolean isLive() {
        // False while no room info is set.
        return roomInfoRecord != null ? roomInfoRecord.isLive() : false;
    }

    public boolean isManager(String uid) {
        return YoyoExt.getInstance().getInteraction() != null ? YoyoExt.getInstance().getInteraction().isManager(uid) : false;
    }

    /**
     * The first record with a matching uid decides the answer. Only role id "64" counts here,
     * while isSuperManager also accepts "4".
     */
    public boolean isPlatformSuperManager(String uid) {
        if (superManagerList != null) {
            Iterator<RoomSuperManagerRecord> iterator = superManagerList.iterator();
            while (iterator.hasNext()) {
                RoomSuperManagerRecord record = iterator.next();
                if (record != null && record.uid != null && record.uid.equals(uid)) {
                    return "64".equals(record.roleId);
                }
            }
        }
        return false;
    }

    public boolean isPush() {
        return isPush;
    }

    public boolean isShowSongGiftRedPoint() {
        return showSongGiftRedPoint;
    }

    public boolean isSocketClient() {
        return socketClient;
    }

    public boolean isSuperManager(String uid) {
        if (superManagerList != null) {
            Iterator<RoomSuperManagerRecord> iterator = superManagerList.iterator();
            while (iterator.hasNext()) {
                RoomSuperManagerRecord record = iterator.next();
                if (record != null && record.uid != null && record.uid.equals(uid)) {
                    return "64".equals(record.roleId) || "4".equals(record.roleId);
                }
            }
        }

        return false;
    }

    /**
     * Appends to the gifts already held rather than replacing them; null adds nothing.
     */
    public void loadRoomGifts(List<RoomGiftRecord> gifts) {
        if (gifts != null)
            roomGift.addAll(gifts);
    }

    /**
     * type must be non-null. For the daily rank, the first non-empty list only records its first
     * entry as leader. Later lists dispatch a chat update event when their first entry has a
     * non-null user id that differs from the stored leader. Every list, even null or empty, is
     * then stored under its type, replacing the previous one.
     */
    public void putRankList(String type, List<ContriListRecord.ContriRecord> record) {
        if (type.equals(ContriListRecord.Rank.DAY.getRankString())) {    //每日榜单
            if (record != null && record.size() > 0) {
                if (mTopRecord != null) {
                    if (record.size() > 0 && record.get(0) != null && record.get(0).userId != null
                            && !record.get(0).userId.equals(mTopRecord.userId)) {
                        mTopRecord = record.get(0);
                        Event.dispatchCustomEvent("action_chat_message_update", new ContriChatRecord(mTopRecord));
                    }
                } else {
                    mTopRecord = record.get(0);
                }
            }
        }
        rankList.put(type, record);
    }

    public void removeManager(String uid) {
        YoyoExt.getInstance().getInteraction().removeManager(uid);
    }

    public void setCarList(List<UserCarRecord> carList) {
        this.carList = carList;
    }

    public void setCarListUpdateHelper(CarListUpdateHelper carListUpdateHelper) {
        this.carListUpdateHelper = carListUpdateHelper;
    }

    public void setCheckIn(boolean checkIn) {
        isCheckIn = checkIn;
    }

    public void setCheckInSuccess(boolean checkInSuccess) {
        this.checkInSuccess = checkInSuccess;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setForbidBarrage(boolean forbidBarrage) {
        this.forbidBarrage = forbidBarrage;
    }

    public void setGameId(String gameId) {
        // Null or empty ids are ignored and the previous id is kept.
        if (!TextUtils.isEmpty(gameId))
            this.gameId = gameId;
    }

    /**
     * @param giftStrategy 设置所有礼物策略，并设置当前礼物策略
     */
    public void setGiftStrategy(List<GiftStrategyRecord> giftStrategy) {
        // The full list is stored as given. Entry 0 is only the default; entries after it are
        // tried in order, and the first valid one whose [start, end) window contains the current
        // time becomes the current strategy. For example, with [A, B, C] where only C is valid and
        // current, C is chosen.
        giftStrategyList = giftStrategy;

        GiftStrategyRecord defaultStartegy = null;

        if (giftStrategy != null) {
            long currTime = TimeUtil.getCurrTimeMs();
            for (int i = 0; i < giftStrategy.size(); i++) {
                GiftStrategyRecord record = giftStrategy.get(i);
                if (i == 0) {
                    defaultStartegy = record;
                    continue;
                }
                long start = 0;
                long end = 0;
                // If a time fails to parse, end stays 0, so the window is empty and the record is
                // skipped.
                try {

                    start = Long.parseLong(TimeUtil.spliteTime(record.getStartTime()));
                    end = Long.parseLong(TimeUtil.spliteTime(record.getEndTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (start <= currTime && currTime < end
                        && record.isValid()) {
                    this.giftStrategy = record;
                    break;
                }
            }
        }

        //没有可用的使用默认
        if (this.giftStrategy == null && defaultStartegy != null) {
            // The default applies only while no strategy is held. A strategy chosen by an earlier
            // call therefore stays when nothing matches now, until clearData sets it back to null.
            this.giftStrategy = defaultStartegy;
        }
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setLocalHeartCount(int localHeartCount) {
        this.localHeartCount = localHeartCount;
    }

    public void setLuckyGiftRecord(LuckyGiftRecord luckyGiftRecord) {
        this.luckyGiftRecord = luckyGiftRecord;
    }

    public void setMedal(MedalRecord medal) {
        this.medal = medal;
    }

    public void setOnLineNum(int onLineNum) {
        // realLineNum follows every update, while onLineNum keeps the largest value seen since
        // clearData. For example, 500 then 300 leaves onLineNum at 500 and realLineNum at 300.
        setRealLineNum(onLineNum);
        this.onLineNum = onLineNum <= this.onLineNum ? this.onLineNum : onLineNum;
    }

    public void setPageIndexInHalf(int pageIndexInHalf) {
        this.pageIndexInHalf = pageIndexInHalf;
    }

    public void setPolymerProgressRecords(List<PolymerProgressRecord> polymerProgressRecords) {
        this.polymerProgressRecords = polymerProgressRecords;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public void setRealLineNum(int real_num) {
        this.realLineNum = real_num;
    }

    public void setRedPointHelper(RedPointHelper redPointHelper) {
        this.redPointHelper = redPointHelper;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomInfoRecord(RoomInfoRecord roomInfoRecord) {
        this.roomInfoRecord = roomInfoRecord;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSelfCar(UserCarRecord selfCar) {
        this.selfCar = selfCar;
    }

    public void setShowSongGiftRedPoint(boolean isShow) {
        showSongGiftRedPoint = isShow;
    }

    public void setSocketClient(boolean socketClient) {
        this.socketClient = socketClient;
    }

    public void setSuperManagerList(List<RoomSuperManagerRecord> superManagerList) {
        this.superManagerList = superManagerList;
    }

    public void setTaskData(String taskData) {
        this.taskData = taskData;
    }

    public void setTaskRecord(TaskRecord taskRecord) {
        this.taskRecord = taskRecord;
    }

    //设置守护信息
    public void setUserGuardInfoRecord(UserGuardInfoRecord userGuardInfoRecord) {
        this.userGuardInfoRecord = userGuardInfoRecord;
    }

    /**
     * Null lists are ignored. The list goes to the current audience helper, which clearData swaps
     * for a fresh one.
     */
    public void setUserList(List<RoomUserRecord> userList) {
        if (userList != null) {
            audienceUpdateHelper.setUserList(userList);
        }
    }
}
