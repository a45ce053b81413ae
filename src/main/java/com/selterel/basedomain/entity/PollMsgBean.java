/*
 * Turns one polled live-room push message, an org.json object with a string "type" and a "msg"
 * payload, into a PollMsgBean. fromJson hands off to fromMsg, which builds a new bean instead of
 * filling the receiver. It first copies the fields shared by most types from the inner msg object:
 * user, target user, medal, grades and user type. It then switches on the type to read that type's
 * payload into the fields declared here or into the inherited BaseMessage ones such as content,
 * time, number and room id. For chat and broadcastgift, the content text goes through stringToJson
 * to strip escape and control characters.
 */
package com.selterel.basedomain.entity;

import com.google.gson.Gson;
import com.selterel.basedomain.biz.config.AppConfig;
import com.selterel.basedomain.entity.clean.BoxItem;
import com.selterel.basedomain.entity.clean.PriorityChatItem;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.basedomain.entity.clean.sport.ChangeTemplateInfo;
import com.selterel.basedomain.entity.clean.sport.SportRoomInfo;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.livecore.domain.entity.gift.EnvelopeModel;
import com.selterel.tga.data.entity.UserType;
import com.selterel.util.misc.TimeFormatter;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one decoded message. The inherited part holds what fromMsg sets through setType, setMsg,
 * setUser, setContent, setTime and similar setters. The fields below hold the payloads tied to
 * particular types. A field stays at its Java default (0, false or null) unless its key was in the
 * message, so a reader must treat zero or null as "not sent". The PriorityChatItem methods
 * isInstant and getPriority only return what setInstant and setPriority stored, and fromMsg never
 * calls either setter.
 */
public class PollMsgBean extends BaseMessage implements PriorityChatItem {
    /**
     * Public constant with the value 1. The point field is not initialised from it, so point
     * starts at 0 until setPoint is called.
     */
    public static final int DEF_MSG_POINT = 1;
    /**
     * Filled from msg.curGrade. For upgradenotice messages it is filled from msg.grade instead
     * when curGrade is missing or 0.
     */
    private int curGrade;//月票等级经验单位
    private String experience;//月票
    /**
     * Parsed from msg.userType, with a default of 2 when the key is absent. isHost compares this
     * value with 1.
     */
    private int userTypeVal;
    private int nextGrade;//下一月票等级
    private String userMessage;//用户信息
    private String html;
    /**
     * Set only by the broadcastStart case, and only when the message has a Channels key. For every
     * other message it stays null.
     */
    private ChannelsBean Channels;//当前游戏
    private int gameId;//游戏id
    private String gameName;//游戏名
    private int privateRoomType;
    private String title;//主播说的话
    private int playId;
    /**
     * fromMsg never reads an error code from the JSON, so only setErrCode changes this value.
     */
    private int ErrCode;
    private int isValid;
    /**
     * Built fresh by the redEnvelope and drawRedEnvelope cases and null for every other type. The
     * two cases fill different subsets of the model.
     */
    private EnvelopeModel envelopeBean;
    /**
     * Changed only through setCurrentRoomid, so fromMsg leaves it at 0. It is a separate value
     * from the inherited room id written with setRoomId in many cases, and toString prints it
     * under the label roomid.
     */
    private int currentRoomid;
    //引导页数据字段
    private int bgDrawable;
    /**
     * stage, progress and day are filled by the mh-step case through optInt and optString. A
     * missing key therefore gives 0 or an empty string, never null.
     */
    private int stage;
    private int progress;
    private String day;
    private String changestreamType;
    private String roomGameId;
    private String headLogo;
    /**
     * Protected, so subclasses read it directly. There are two setters, setId(long) and
     * setId(int), and the int one widens into this long.
     */
    protected long id;//唯一标识/id
    /**
     * Written by both feeswitch (from SwitchRoomId) and sportv2feeswitch (from SwitchTeamId). The
     * message type that produced the bean decides which of the two ids the number holds.
     */
    private int supportSportRoomId;
    //包含于msg
    private int emojiId;//表情id
    private String emojiPath;//表情路径
    /**
     * Set only by the rollvehicle, weekstar and rollweekstar cases, from moneyCost through
     * optDouble. When that key is absent, optDouble yields NaN rather than 0.
     */
    private double money;
    private double balance;
    private int costType;
    private int guardType;
    private int inventory;
    private boolean isBuyYearGuard;
    private boolean isBuyGuard;
    private int currentBuyGuardType;
    private int buyGuardOriginalDays;
    /**
     * Set by the kick case from msg.operator.
     */
    private String operator;//发送禁言的人
    private String hostName;
    /**
     * Any msg.sportRoomId value, string or number, is stored through String.valueOf. A numeric 42
     * therefore becomes the string "42".
     */
    private String sportRoomId;
    private TaskAchievedMissionEntity taskAchievedMissionEntity;
    /**
     * mh-openbox sets this to a new list, which is empty when the rewards array is absent. For
     * every other type it stays null.
     */
    private List<String> rewardList;
    private String removeBlockTime;
    private MsgMissionToleranceEntity msgMissionToleranceEntity;
    /**
     * Changed only by setInstant, so fromMsg leaves it false.
     */
    private boolean isInstant;//是否需要立即显示
    private int priority;//消息显示优先级
    private long point;//蜜桃推荐属性
    /**
     * fromMsg never fills this field. The changetemplate case stores PrimaryRoomId inside
     * ChangeTemplateInfo instead.
     */
    private int primaryRoomId;//哪个1级直播间需要进行切换模板
    private ChangeTemplateInfo changeTemplateInfo;
    private boolean isBlock;
    private int blockRoomId;

    /**
     * Set only by the vehiclejoin case, which always attaches a bean, even when none of its keys
     * are present.
     */
    private UserRoomIdentity.VehicleInfoBean vehicleData;

    /**
     * The bean-level sportRoomInfo is written only through this setter. The changetemplate case
     * stores its parsed SportRoomInfo inside changeTemplateInfo, not here.
     */
    public void setSportRoomInfo(SportRoomInfo sportRoomInfo) {
        this.sportRoomInfo = sportRoomInfo;
    }

    public SportRoomInfo getSportRoomInfo() {
        return sportRoomInfo;
    }

    private SportRoomInfo sportRoomInfo;

    /**
     * Either null or a two-element list built by the score case, holding element 0 and then
     * element 1 of the JSON scores array.
     */
    private List<Long> scores;

    private boolean isPolymer;
    private String displayMessage;

    /**
     * Set by the wssrrank case and, through fall-through, by rollvip. Both build the same rank
     * structure.
     */
    private WeekStarDataEntity weekStarDataEntity;
    private AppConfig.AppConfigValues weekStarGift;


    public EnvelopeModel getEnvelopeBean() {
        return envelopeBean;
    }

    public void setEnvelopeBean(EnvelopeModel envelopeBean) {
        this.envelopeBean = envelopeBean;
    }

    public String getHeadLogo() {
        return headLogo;
    }

    public void setHeadLogo(String headLogo) {
        this.headLogo = headLogo;
    }

    public boolean isPolymer() {
        return isPolymer;
    }

    public void setPolymer(boolean polymer) {
        isPolymer = polymer;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public int getGuardType() {
        return guardType;
    }

    public void setGuardType(int guardType) {
        this.guardType = guardType;
    }

    public boolean isBuyYearGuard() {
        return isBuyYearGuard;
    }

    public void setBuyYearGuard(boolean buyYearGuard) {
        isBuyYearGuard = buyYearGuard;
    }

    public boolean isBuyGuard() {
        return isBuyGuard;
    }

    public void setBuyGuard(boolean buyGuard) {
        isBuyGuard = buyGuard;
    }

    public int getCurrentBuyGuardType() {
        return currentBuyGuardType;
    }

    public void setCurrentBuyGuardType(int currentBuyGuardType) {
        this.currentBuyGuardType = currentBuyGuardType;
    }

    public int getBuyGuardOriginalDays() {
        return buyGuardOriginalDays;
    }

    public void setBuyGuardOriginalDays(int buyGuardOriginalDays) {
        this.buyGuardOriginalDays = buyGuardOriginalDays;
    }

    public int getCurGrade() {
        return curGrade;
    }

    public void setCurGrade(int curGrade) {
        this.curGrade = curGrade;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public int getUserTypeVal() {
        return userTypeVal;
    }

    public int getBlockRoomId() {
        return blockRoomId;
    }

    public void setBlockRoomId(int blockRoomId) {
        this.blockRoomId = blockRoomId;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public void setUserTypeVal(int userTypeVal) {
        this.userTypeVal = userTypeVal;
    }

    /**
     * True only when userTypeVal is exactly 1. fromMsg defaults a missing userType to 2, so a
     * parsed message without that key is not a host. A bean that was never parsed holds 0 and is
     * not a host either.
     */
    public boolean isHost() {
        return userTypeVal == 1;
    }

    /**
     * True when either guard flag is set. Only the gift and headline/rolling cases write these
     * flags, both defaulting to false, so other message types report false unless the setters are
     * called.
     */
    public boolean isOpenGuard() {
        return isBuyGuard || isBuyYearGuard;
    }

    /**
     * Reads the hide flag through the inherited user, returning false when there is no user or no
     * StealthyInfo. fromMsg attaches StealthyInfo only when the user JSON has a stealthy object,
     * and isHide then defaults to false.
     */
    public boolean isStealthy() {
        if (user != null && user.getStealthy() != null) {
            return user.getStealthy().isHide();
        }
        return false;
    }


    public int getNextGrade() {
        return nextGrade;
    }

    public void setNextGrade(int nextGrade) {
        this.nextGrade = nextGrade;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public ChannelsBean getChannels() {
        return Channels;
    }

    public void setChannels(ChannelsBean channels) {
        Channels = channels;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getPrivateRoomType() {
        return privateRoomType;
    }

    public void setPrivateRoomType(int privateRoomType) {
        this.privateRoomType = privateRoomType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getChangestreamType() {
        return changestreamType;
    }

    public void setChangestreamType(String changestreamType) {
        this.changestreamType = changestreamType;
    }

    public String getRoomGameId() {
        return roomGameId;
    }

    public void setRoomGameId(String roomGameId) {
        this.roomGameId = roomGameId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getBalance() {
        return balance;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        this.ErrCode = errCode;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSupportSportRoomId() {
        return supportSportRoomId;
    }

    public void setSupportSportRoomId(int supportSportRoomId) {
        this.supportSportRoomId = supportSportRoomId;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * The kick case passes msg.operator here, so the stored text is whatever that key held.
     */
    public void setOperator(String uid) {
        this.operator = uid;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getSportRoomId() {
        return sportRoomId;
    }

    public void setSportRoomId(String sportRoomId) {
        this.sportRoomId = sportRoomId;
    }

    /**
     * Appends this class's part after the superclass text. Only a subset is printed: roomid,
     * title, html, Channels (through its own toString), gameId, gameName, playId, id and
     * bgDrawable.
     */
    @Override
    public String toString() {
        return super.toString() + "PollMsgBean{" +
                "roomid='" + currentRoomid + '\'' +
                "title='" + title + '\'' +
                ", html='" + html + '\'' +
                ", Channels=" + Channels +
                ", gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", playId=" + playId +
                ", id=" + id +
                ", bgDrawable=" + bgDrawable +
                '}';
    }

    public TaskAchievedMissionEntity getTaskAchievedMissionEntity() {
        return taskAchievedMissionEntity;
    }

    public void setTaskAchievedMissionEntity(TaskAchievedMissionEntity taskAchievedMissionEntity) {
        this.taskAchievedMissionEntity = taskAchievedMissionEntity;
    }

    public List<String> getRewardList() {
        return rewardList;
    }

    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    public String getRemoveBlockTime() {
        return removeBlockTime;
    }

    public void setRemoveBlockTime(String removeBlockTime) {
        this.removeBlockTime = removeBlockTime;
    }

    public MsgMissionToleranceEntity getMsgMissionToleranceEntity() {
        return msgMissionToleranceEntity;
    }

    public void setMsgMissionToleranceEntity(MsgMissionToleranceEntity msgMissionToleranceEntity) {
        this.msgMissionToleranceEntity = msgMissionToleranceEntity;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }

    /**
     * The PriorityChatItem contract is met with the stored flag alone; nothing here derives it
     * from the message type.
     */
    @Override
    public boolean isInstant() {
        return isInstant;
    }

    public void setInstant(boolean instant) {
        isInstant = instant;
    }

    /**
     * Returns the stored value as is. fromMsg never sets it, so parsed beans report 0 until
     * setPriority is called.
     */
    @Override
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPrimaryRoomId() {
        return primaryRoomId;
    }

    public void setPrimaryRoomId(int primaryRoomId) {
        this.primaryRoomId = primaryRoomId;
    }

    public ChangeTemplateInfo getChangeTemplateInfo() {
        return changeTemplateInfo;
    }

    public void setChangeTemplateInfo(ChangeTemplateInfo changeTemplateInfo) {
        this.changeTemplateInfo = changeTemplateInfo;
    }

    public List<Long> getScores() {
        return scores;
    }

    /**
     * Keeps the given list by reference, so later changes the caller makes to it show through
     * getScores.
     */
    public void setScores(List<Long> costs) {
        this.scores = costs;
    }

    public void setCurrentRoomid(int currentRoomid) {
        this.currentRoomid = currentRoomid;
    }

    public int getCurrentRoomid() {
        return currentRoomid;
    }

    /**
     * Overload for int callers, whose value widens to long. setId(7) and setId(7L) store the same
     * id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Reads the vip type from the inherited user, or returns 0 when no user is attached.
     */
    public int getVipType() {
        return user != null ? user.getViptype() : 0;
    }

    public UserRoomIdentity.VehicleInfoBean getVehicleData() {
        return vehicleData;
    }

    public void setVehicleData(UserRoomIdentity.VehicleInfoBean vehicleData) {
        this.vehicleData = vehicleData;
    }

    public void setWeekStarDataEntity(WeekStarDataEntity weekStarDataEntity) {
        this.weekStarDataEntity = weekStarDataEntity;
    }

    public WeekStarDataEntity getWeekStarDataEntity() {
        return weekStarDataEntity;
    }

    public void setPoint(long point) {
        this.point = point;
    }

    public long getPoint() {
        return point;
    }

    public void setWeekStarGift(AppConfig.AppConfigValues weekStarGift) {
        this.weekStarGift = weekStarGift;
    }

    public AppConfig.AppConfigValues getWeekStarGift() {
        return weekStarGift;
    }

    /**
     * Alias for fromMsg. Like fromMsg, it returns a new bean and does not change this instance.
     */
    public PollMsgBean fromJson(JSONObject msg) throws JSONException {
        return fromMsg(msg);
    }

    /**
     * A missing "type" key returns an empty bean. A msg that is not an object keeps only the type
     * and the raw msg text. Otherwise the shared fields are read first and the switch adds the
     * payload. JSONException propagates whenever a present key has the wrong JSON type, because
     * most reads pair has() with getXxx() rather than optXxx().
     */
    public PollMsgBean fromMsg(JSONObject msg) throws JSONException {
        // All writes go to this fresh bean, so callers must use the returned object, not the
        // instance they called on.
        PollMsgBean pollMsgBean = new PollMsgBean();
        if (msg.has("type")) {
            String type = msg.getString("type");
            pollMsgBean.setType(type);
            // optJSONObject returns null both when msg is missing and when msg is a string or a
            // number. Either case selects the branch below.
            JSONObject omsg = msg.optJSONObject("msg");
            if (omsg == null) {
                //非标准格式
                pollMsgBean.setMsg(msg.optString("msg"));
            } else {
                // The whole inner object is kept as JSON text, so consumers can still read keys
                // this method does not map.
                pollMsgBean.setMsg(omsg.toString());
                if (omsg.has("sportRoomId")) {
                    pollMsgBean.setSportRoomId(String.valueOf(omsg.get("sportRoomId")));
                }
                pollMsgBean.setExperience(omsg.optString("experience"));
                // A missing userType defaults to 2, which makes isHost false.
                pollMsgBean.setUserTypeVal(omsg.optInt("userType", 2));
                pollMsgBean.setNextGrade(omsg.optInt("nextGrade", 0));
                pollMsgBean.setCurGrade(omsg.optInt("curGrade", 0));
                // upgradenotice messages may carry the level under grade. With curGrade absent and
                // grade 5, curGrade becomes 5. With curGrade 3 and grade 5, curGrade stays 3,
                // because the fallback applies only when curGrade is 0.
                if ("upgradenotice".equals(pollMsgBean.getType()) && pollMsgBean.getCurGrade() == 0) {
                    pollMsgBean.setCurGrade(omsg.optInt("grade", 0));
                }
                // optString gives an empty string when userMessage is absent. The same text is
                // copied onto the parsed user below.
                String userMessage = omsg.optString("userMessage");
                pollMsgBean.setUserMessage(userMessage);
                if (omsg.has("position")) {
                    pollMsgBean.setPosition(omsg.getString("position"));
                }
                // Declared outside the if so that the targetUser block can tell whether a user was
                // parsed.
                UserBean user = null;
                if (omsg.has("user")) {
                    // When present, user must be a JSON object; getJSONObject throws JSONException
                    // for any other value.
                    JSONObject juser = omsg.getJSONObject("user");
                    user = new UserBean();
                    user.setUserMessage(userMessage);
                    if (juser != null) {
                        if (juser.has("uid")) {
                            user.setUid(juser.getString("uid"));
                        }
                        if (juser.has("username")) {
                            user.setUsername(juser.getString("username"));
                        }
                        if (juser.has("avatar")) {
                            user.setAvatar(juser.getString("avatar"));
                        }
                        if (juser.has("newGrade")) {
                            user.setNewGrade(juser.optInt("newGrade"));
                        }
                        // vipType, guardType and isYearGuard are read first from the inner message
                        // and again from the user object. When both carry a key, the user object
                        // wins: msg.vipType 3 with user.vipType 5 leaves 5.
                        if (omsg.has("vipType")) {
                            user.setViptype(omsg.getInt("vipType"));
                            Logger2.debug("===========viptype" + pollMsgBean.getVipType());
                        }
                        if (omsg.has("guardType")) {
                            user.setGuardType(omsg.getInt("guardType"));
                        }
                        if (omsg.has("isYearGuard")) {
                            user.setYearGuard(omsg.getBoolean("isYearGuard"));
                        }
                        if (juser.has("sex")) {
                            user.setSex(juser.getInt("sex"));
                        }
                        if (juser.has("geocode")) {
                            user.setGeocode(juser.getInt("geocode"));
                        }
                        if (juser.has("uid")) {
                            user.setUid(juser.getString("uid"));
                        }
                        // These reads overwrite the inner-message values set a few lines above
                        // whenever the user object has the same key.
                        if (juser.has("vipType")) {
                            user.setViptype(juser.getInt("vipType"));
                        }
                        if (juser.has("guardType")) {
                            user.setGuardType(juser.getInt("guardType"));
                        }
                        if (juser.has("isYearGuard")) {
                            user.setYearGuard(juser.getBoolean("isYearGuard"));
                        }
                        // Read here only when a user object exists. The gift and headline cases
                        // read currentBuyGuardType again on their own.
                        if (omsg.has("currentBuyGuardType")) {
                            pollMsgBean.setCurrentBuyGuardType(omsg.getInt("currentBuyGuardType"));
                        }
                        // A medal inside the user marks the bean as UserType.HONOR. A top-level
                        // medal parsed further down replaces this one if both are sent.
                        if (juser.has("medal")) {
                            JSONObject jmedal = juser.getJSONObject("medal");
                            if (jmedal != null) {
                                MedalBean medalBean = new MedalBean();
                                if (jmedal.has("roomid")) {
                                    medalBean.setRoomId(jmedal.getInt("roomid"));
                                }
                                if (jmedal.has("domain")) {
                                    medalBean.setDomain(jmedal.getString("domain"));
                                }
                                if (jmedal.has("fan")) {
                                    medalBean.setFan(jmedal.getInt("fan"));
                                }
                                if (jmedal.has("level")) {
                                    medalBean.setLevel(jmedal.getInt("level"));
                                }
                                if (jmedal.has("name")) {
                                    medalBean.setName(jmedal.getString("name"));
                                }
                                pollMsgBean.setUserType(UserType.HONOR);
                                pollMsgBean.setMedal(medalBean);
                            }
                        }


                        // optString with a null default keeps avatar and nickname null when they
                        // are absent instead of empty, so callers can tell a missing value from a
                        // blank one.
                        if (juser.has("stealthy")) {
                            JSONObject stealthyJson = juser.getJSONObject("stealthy");
                            StealthyInfo stealthyInfo = new StealthyInfo();
                            stealthyInfo.setHide(stealthyJson.optBoolean("isHide", false));
                            stealthyInfo.setAvatar(stealthyJson.optString("avatar", null));
                            stealthyInfo.setNickname(stealthyJson.optString("nickname", null));
                            user.setStealthy(stealthyInfo);
                        }


                        // The user is attached only after all its nested fields are read.
                        pollMsgBean.setUser(user);
                    }
                }
                // Only uid, username, stealthy and avatar are read for the target user; any other
                // keys in that object are ignored.
                if (omsg.has("targetUser")) {
                    JSONObject juser = omsg.getJSONObject("targetUser");
                    if (juser != null) {
                        UserBean targetUser = new UserBean();
                        if (user != null) {
                            user.setUserMessage(userMessage);
                        }
                        if (juser.has("uid")) {
                            targetUser.setUid(juser.getString("uid"));
                        }
                        if (juser.has("username")) {
                            targetUser.setUsername(juser.getString("username"));
                        }
                        if (juser.has("stealthy")) {
                            JSONObject stealthyJson = juser.getJSONObject("stealthy");
                            StealthyInfo stealthyInfo = new StealthyInfo();
                            stealthyInfo.setHide(stealthyJson.optBoolean("isHide", false));
                            stealthyInfo.setAvatar(stealthyJson.optString("avatar", null));
                            stealthyInfo.setNickname(stealthyJson.optString("nickname", null));
                            targetUser.setStealthy(stealthyInfo);
                        }

                        if (juser.has("avatar")) {
                            targetUser.setAvatar(juser.getString("avatar"));
                        }
                        pollMsgBean.setTargetUser(targetUser);
                    }
                }
                // Parsed after the user's medal, so a message with both ends up with this one.
                // optJSONObject turns a non-object medal value into a no-op instead of an
                // exception.
                if (omsg.has("medal")) {
                    JSONObject jmedal = omsg.optJSONObject("medal");
                    if (jmedal != null) {
                        MedalBean medalBean = new MedalBean();
                        if (jmedal.has("roomid")) {
                            medalBean.setRoomId(jmedal.getInt("roomid"));
                        }
                        if (jmedal.has("domain")) {
                            medalBean.setDomain(jmedal.getString("domain"));
                        }
                        if (jmedal.has("fan")) {
                            medalBean.setFan(jmedal.getInt("fan"));
                        }
                        if (jmedal.has("level")) {
                            medalBean.setLevel(jmedal.getInt("level"));
                        }
                        if (jmedal.has("name")) {
                            medalBean.setName(jmedal.getString("name"));
                        }
                        pollMsgBean.setUserType(UserType.HONOR);
                        pollMsgBean.setMedal(medalBean);
                    }
                }
                // Filled only by the broadcastStart case; for every other type it stays null.
                ChannelsBean channelsBean = null;
                // Each case reads its own keys from omsg on top of the shared fields already set.
                // A type with no matching case falls to default and gets nothing more.
                switch (type) {
                    case "changetemplate":
                        ChangeTemplateInfo changeTemplateInfo = new ChangeTemplateInfo();
                        // PrimaryRoomId goes into ChangeTemplateInfo; this bean's primaryRoomId
                        // field is left as it was.
                        if (omsg.has("PrimaryRoomId")) {
                            changeTemplateInfo.setPrimaryRoomId(omsg.getInt("PrimaryRoomId"));
                        }
                        if (omsg.has("AgainstInfo")) {
                            // AgainstInfo holds JSON inside a string, so it is parsed a second
                            // time, with Gson, into SportRoomInfo.
                            String s = omsg.getString("AgainstInfo");
                            Logger2.debug("PollmsgBean===" + s);
                            SportRoomInfo sportRoomInfo = new Gson().fromJson(s, SportRoomInfo.class);
                            if (omsg.has("AgainstRoomIds")) {
                                // Splits the room id list on commas: "11,12" gives ["11","12"] as
                                // strings. Arrays.asList returns a fixed-size list, so adding to
                                // it later throws UnsupportedOperationException.
                                sportRoomInfo.setAgainstIds(Arrays.asList(omsg.getString("AgainstRoomIds").split(",")));
                            }
                            changeTemplateInfo.setSportRoomInfo(sportRoomInfo);
                        }
                        pollMsgBean.setChangeTemplateInfo(changeTemplateInfo);
                        break;
                    case "chat":
                        if (omsg.has("content")) {
                            // Chat content goes through stringToJson: a text with a tab, or with a
                            // backslash followed by n, loses those characters before it is stored.
                            pollMsgBean.setContent(stringToJson(omsg.getString("content")));
                        }
                        if (omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));
                        }
                        if (omsg.has("via")) {
                            pollMsgBean.setVia(omsg.getInt("via"));
                        }
                        if (omsg.has("color")) {
                            pollMsgBean.setColor(omsg.getString("color"));
                        }
                        break;
                    case "userleave":
                    case "userjoin":  //普通用户加入弹幕
                    case "hostjoin":
                    case "sub":  //关注
                    case "fifteenUserjoin":  //15级以上用户加入
                        UserBean sleaveInfo;
                        // Reuses the user parsed from the nested user object when there is one, so
                        // the flat keys below overwrite its uid, username and grade rather than
                        // creating a second user.
                        if (pollMsgBean.getUser() != null) {
                            sleaveInfo = pollMsgBean.getUser();
                        } else {
                            sleaveInfo = new UserBean();
                        }
                        if (omsg.has("uid")) {
                            // A flat uid must come with a username, because getString throws
                            // JSONException when username is missing. newGrade falls back to 0
                            // through optInt.
                            sleaveInfo.setUid(omsg.getString("uid"));
                            sleaveInfo.setUsername(omsg.getString("username"));
                            sleaveInfo.setNewGrade(omsg.optInt("newGrade"));
                            if (omsg.has("avatar")) {
                                sleaveInfo.setAvatar(omsg.getString("avatar"));
                            }
                            // The user is attached only when a flat uid was present. Without one,
                            // any nested user set earlier stays as it is.
                            pollMsgBean.setUser(sleaveInfo);
                        }
                        break;
                    case "kick":
                        // The kick filter value 2 is set before any other field is read.
                        pollMsgBean.setMsgFilter(2);
                        UserBean kickedUser;
                        if (pollMsgBean.getUser() != null) {
                            kickedUser = pollMsgBean.getUser();
                        } else {
                            kickedUser = new UserBean();
                        }
                        if (omsg.has("uid")) {
                            kickedUser.setUid(omsg.getString("uid"));
                            pollMsgBean.setUser(kickedUser);
                        }
                        if (omsg.has("expire")) {
                            kickedUser.setKickedTime(omsg.getLong("expire"));
                        }
                        if (omsg.has("operator")) {
                            pollMsgBean.setOperator(omsg.getString("operator"));
                        }
                        break;
                    case "usergift":
                    case "rollingusergift":
                    case "gift":
                        if (omsg.has("content")) {
                            pollMsgBean.setContent(omsg.getString("content"));
                        }
                        if (omsg.has("time") && omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));//时间
                        }
                        if (omsg.has("number")) {
                            pollMsgBean.setNumber(omsg.getInt("number"));//数量
                        }
                        if (omsg.has("itemType")) {
                            pollMsgBean.setItemType(omsg.getString("itemType"));
                        }

                        if (omsg.has("combo")) {
                            pollMsgBean.setCombo(omsg.getInt("combo"));//数量
                        }
                         if (omsg.has("combocombo")) {
                            pollMsgBean.setCombocombo(omsg.getInt("combocombo"));
                        }
                        if (omsg.has("comboId")) {
                            pollMsgBean.setComboId(omsg.getInt("comboId"));
                        }
                        if (omsg.has("position")) {
                            pollMsgBean.setPosition(omsg.getString("position"));
                        }
                        // Both guard flags default to false, which keeps isOpenGuard false when
                        // the message does not mention guards.
                        pollMsgBean.setBuyYearGuard(omsg.optBoolean("isBuyYearGuard", false));
                        pollMsgBean.setBuyGuard(omsg.optBoolean("isBuyGuard", false));
                        if (omsg.has("buyGuardOriginalDays")) {
                            pollMsgBean.setBuyGuardOriginalDays(omsg.getInt("buyGuardOriginalDays"));
                        }
                        if (omsg.has("currentBuyGuardType")) {
                            pollMsgBean.setCurrentBuyGuardType(omsg.getInt("currentBuyGuardType"));
                        }

                        // Read with optString in this case, while headline/rolling use getString
                        // for the same key and would throw on a non-string value.
                        if (omsg.has("sale")) {
                            pollMsgBean.setSale(omsg.optString("sale"));
                        }

                        // Box entries lacking any of count, name or title are skipped. A
                        // three-entry array in which one entry has no title yields two BoxItems.
                        if (omsg.has("itemBox")) {
                            JSONArray itemBoxs = omsg.getJSONArray("itemBox");
                            if (itemBoxs != null) {
                                List<BoxItem> boxItems = new ArrayList<BoxItem>();
                                for (int i = 0; i < itemBoxs.length(); i++) {
                                    if (itemBoxs.getJSONObject(i) != null && itemBoxs.getJSONObject(i).has("count") &&
                                            itemBoxs.getJSONObject(i).has("name") && itemBoxs.getJSONObject(i).has("title")) {
                                        BoxItem boxItem = new BoxItem();
                                        boxItem.setCount(itemBoxs.getJSONObject(i).getInt("count"));
                                        boxItem.setName(itemBoxs.getJSONObject(i).getString("name"));
                                        boxItem.setTitle(itemBoxs.getJSONObject(i).getString("title"));
                                        boxItems.add(boxItem);
                                    }

                                }
                                pollMsgBean.setBoxItems(boxItems);
                            }
                        }
                        // Gift types end with filter value 1, set after all payload fields.
                        pollMsgBean.setMsgFilter(1);
                        break;
                    case "headline":
                    case "rolling":
                        // headline and rolling carry the room identity (id, domain, name) of the
                        // room the event happened in, as room fields on this bean.
                        if (omsg.has("roomId")) {
                            pollMsgBean.setRoomId(omsg.getInt("roomId"));
                        }
                        if (omsg.has("roomDomain")) {
                            pollMsgBean.setRoomDomain(omsg.getString("roomDomain"));
                        }
                        if (omsg.has("roomName")) {
                            pollMsgBean.setRoomName(omsg.getString("roomName"));
                        }
                        if (omsg.has("time") && omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));//时间
                        }
                        if (omsg.has("number")) {
                            pollMsgBean.setNumber(omsg.getInt("number"));//数量
                        }
                        if (omsg.has("itemType")) {
                            pollMsgBean.setItemType(omsg.getString("itemType"));
                        }
                        if (omsg.has("combo")) {
                            pollMsgBean.setCombo(omsg.getInt("combo"));//数量
                        }
                        // optString gives an empty string, not null, when hostName is absent.
                        pollMsgBean.setHostName(omsg.optString("hostName"));
                        pollMsgBean.setBuyYearGuard(omsg.optBoolean("isBuyYearGuard", false));
                        pollMsgBean.setBuyGuard(omsg.optBoolean("isBuyGuard", false));
                        if (omsg.has("buyGuardOriginalDays")) {
                            pollMsgBean.setBuyGuardOriginalDays(omsg.getInt("buyGuardOriginalDays"));
                        }
                        if (omsg.has("guardType")) {
                            pollMsgBean.setGuardType(omsg.getInt("guardType"));
                        }
                        if (omsg.has("currentBuyGuardType")) {
                            pollMsgBean.setCurrentBuyGuardType(omsg.getInt("currentBuyGuardType"));
                        }

                        if (omsg.has("itemBox")) {
                            JSONArray itemBoxs = omsg.getJSONArray("itemBox");
                            if (itemBoxs != null) {
                                List<BoxItem> boxItems = new ArrayList<BoxItem>();
                                for (int i = 0; i < itemBoxs.length(); i++) {
                                    if (itemBoxs.getJSONObject(i) != null && itemBoxs.getJSONObject(i).has("count") &&
                                            itemBoxs.getJSONObject(i).has("name") && itemBoxs.getJSONObject(i).has("title")) {
                                        BoxItem boxItem = new BoxItem();
                                        boxItem.setCount(itemBoxs.getJSONObject(i).getInt("count"));
                                        boxItem.setName(itemBoxs.getJSONObject(i).getString("name"));
                                        boxItem.setTitle(itemBoxs.getJSONObject(i).getString("title"));
                                        boxItems.add(boxItem);
                                    }

                                }
                                pollMsgBean.setBoxItems(boxItems);
                            }


                        }
                        if (omsg.has("sale")) {
                            pollMsgBean.setSale(omsg.getString("sale"));
                        }
                        break;
                    case "score":
                        // Scores are kept only when the array has exactly two entries. Any other
                        // length leaves scores null.
                        if (omsg.has("scores")) {
                            JSONArray jscores = omsg.getJSONArray("scores");
                            if (jscores != null && jscores.length() == 2) {
                                List<Long> scores = new ArrayList<>();
                                scores.add(jscores.getLong(0));
                                scores.add(jscores.getLong(1));
                                pollMsgBean.setScores(scores);
                            }
                        }
                        break;
                    // After storing roomId, rollvip deliberately falls into the wssrrank case and
                    // builds the same rank data.
                    case "rollvip":
                        if (omsg.has("roomId")) {
                            pollMsgBean.setRoomId(omsg.getInt("roomId"));
                        }
                        //继续解析周星榜数据
                    case "wssrrank":
                        // An entity is always attached for these types, even when the rank list is
                        // missing; DataType then defaults to 0 through optInt.
                        WeekStarDataEntity weekStarDataEntity = new WeekStarDataEntity();
                        weekStarDataEntity.setDataType(omsg.optInt("DataType"));
                        // If EntityWithCountRank is present, it must be an array, or getJSONArray
                        // throws JSONException.
                        if (omsg.has("EntityWithCountRank") && omsg.getJSONArray("EntityWithCountRank") != null) {
                            List<WeekStarBean> weekStars = new ArrayList<>();
                            JSONArray jweekStars = omsg.getJSONArray("EntityWithCountRank");
                            for (int i = 0; i < jweekStars.length(); i++) {
                                JSONObject jweekStar = jweekStars.getJSONObject(i);
                                if (jweekStar != null) {
                                    WeekStarBean weekStarBean = new WeekStarBean();
                                    weekStarBean.setCount(jweekStar.optInt("Count"));
                                    weekStarBean.setIcon(jweekStar.optString("Icon"));
                                    weekStarBean.setId(jweekStar.optInt("Id"));
                                    weekStarBean.setCost(jweekStar.optDouble("Cost"));
                                    weekStarBean.setItemName(jweekStar.optString("ItemName"));
                                    weekStarBean.setRank(jweekStar.optInt("Rank"));
                                    weekStarBean.setRoomId(jweekStar.optInt("RoomId"));
                                    weekStarBean.setTopCount(jweekStar.optInt("TopCount"));
                                    // Each rank entry is stamped with the device clock in
                                    // milliseconds at parse time, not with a time taken from the
                                    // message.
                                    weekStarBean.setTime(System.currentTimeMillis());
                                    weekStars.add(weekStarBean);
                                }

                            }
                            weekStarDataEntity.setRankList(weekStars);
                        }
                        pollMsgBean.setWeekStarDataEntity(weekStarDataEntity);
                        break;
                    case "rollvehicle":
                    case "weekstar":
                    case "rollweekstar":
                        // Every read here uses the opt form, so missing keys give an empty string,
                        // 0 for ints, or NaN for moneyCost, and no JSONException is thrown.
                        pollMsgBean.setItemType(omsg.optString("itemType"));
                        pollMsgBean.setContent(omsg.optString("content"));
                        pollMsgBean.setTime(omsg.optString("time"));
                        pollMsgBean.setNumber(omsg.optInt("number"));
                        pollMsgBean.setCombo(omsg.optInt("combo"));
                        pollMsgBean.setPosition(omsg.optString("position"));
                        pollMsgBean.setMoney(omsg.optDouble("moneyCost"));
                        pollMsgBean.setRoomId(omsg.optInt("roomId"));
                        pollMsgBean.setRoomName(omsg.optString("roomName"));
                        pollMsgBean.setRoomDomain(omsg.optString("roomDomain"));
                        break;
                    case "broadcastEnd":
                        // broadcastEnd keeps only time and playId and ends with filter value 2.
                        if (omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));//时间
                        }
                        if (omsg.has("playId")) {
                            pollMsgBean.setPlayId(omsg.getInt("playId"));
                        }
                        pollMsgBean.setMsgFilter(2);
                        break;
                    case "broadcastStart":
                        // broadcastStart reads room type, title, html and the Channels value, then
                        // the shared game fields after the Channels block.
                        if (omsg.has("privateRoomType")) {
                            pollMsgBean.setPrivateRoomType(omsg.getInt("privateRoomType"));
                        }
                        if (omsg.has("title")) {
                            pollMsgBean.setTitle(omsg.getString("title"));
                        }
                        if (omsg.has("html")) {
                            pollMsgBean.setHtml(omsg.getString("html"));
                        }
                        if (omsg.has("Channels")) {
                            Logger2.debug("omsg=" + omsg.toString());
                            // Channels may arrive as an object or as an array, so it is fetched as
                            // a plain Object and checked with instanceof.
                            Object jsonObject = omsg.get("Channels");
                            channelsBean = new ChannelsBean();
                            // In the object form, code is preferred and Code is the fallback:
                            // {"Name":"x","Code":"y"} gives name x and code y.
                            if (jsonObject instanceof JSONObject) {
                                JSONObject jchannels = (JSONObject) jsonObject;
                                if (jchannels.has("Name")) {
                                    channelsBean.setName(jchannels.getString("Name"));
                                }
                                if (jchannels.has("code")) {
                                    channelsBean.setCode(jchannels.getString("code"));
                                } else if (jchannels.has("Code")) {
                                    channelsBean.setCode(jchannels.getString("Code"));
                                }
            } else if (jsonObject instanceof JSONArray) {
                // In the array form only the first element is used. An empty array, or any other
                // value type such as a string, leaves an empty ChannelsBean that is still
                // attached.
                JSONArray jchannels = (JSONArray) jsonObject;
                if (jchannels.length() > 0) {
                    JSONObject jchannel = jchannels.getJSONObject(0);
                    if (jchannel.has("Name")) {
                        channelsBean.setName(jchannel.getString("Name"));
                    }
                    if (jchannel.has("code")) {
                        channelsBean.setCode(jchannel.getString("code"));
                    } else if (jchannel.has("Code")) {
                        channelsBean.setCode(jchannel.getString("Code"));
                    }
                }
            }
            // Attached whenever the Channels key exists, even if no name or code was found.
            pollMsgBean.setChannels(channelsBean);
        }
        // These reads follow the Channels block inside the broadcastStart case, so time, gameName,
        // gameId and playId are set only for this type.
        if (omsg.has("time")) {
            pollMsgBean.setTime(omsg.getString("time"));//时间
        }

        if (omsg.has("gameName")) {
            pollMsgBean.setGameName(omsg.getString("gameName"));
        }
        if (omsg.has("gameId")) {
            pollMsgBean.setGameId(omsg.getInt("gameId"));
        }
        if (omsg.has("playId")) {
            pollMsgBean.setPlayId(omsg.getInt("playId"));
        }
        // Like broadcastEnd, broadcastStart ends with filter value 2.
        pollMsgBean.setMsgFilter(2);
        break;
                    case "mh-step":
                        // optString and optInt give an empty day and 0 for stage and progress when
                        // a key is absent.
                        pollMsgBean.setDay(omsg.optString("day"));
                        pollMsgBean.setStage(omsg.optInt("stage"));
                        pollMsgBean.setProgress(omsg.optInt("progress"));
                        break;
                    case "mh-openbox":
                        // optJSONArray returns null when "rewards" is missing, which leaves the
                        // reward list empty.
                        JSONArray rewards = omsg.optJSONArray("rewards");
                        List<String> rewardsList = new ArrayList<>();
                        for (int i = 0; rewards != null && i < rewards.length(); i++) {
                            rewardsList.add(rewards.getString(i));
                        }
                        pollMsgBean.setRewardList(rewardsList);
                        break;
                    case "mh-almost":
                        pollMsgBean.setRoomId(omsg.optInt("roomId"));
                        pollMsgBean.setRoomName(omsg.optString("roomName"));
                        pollMsgBean.setRoomDomain(omsg.optString("roomDomain"));
                        // The entity is attached even when mission is missing, and then holds only
                        // default values.
                        MsgMissionToleranceEntity msgMissionToleranceEntity = new MsgMissionToleranceEntity();
                        JSONObject dommission = omsg.optJSONObject("mission");
                        if (dommission != null) {
                            msgMissionToleranceEntity.setId(dommission.optInt("id"));
                            msgMissionToleranceEntity.setName(dommission.optString("name"));
                            msgMissionToleranceEntity.setStage(dommission.optInt("stage"));
                            msgMissionToleranceEntity.setProgress(dommission.optInt("progress"));
                            msgMissionToleranceEntity.setDay(dommission.optString("day"));
                        }
                        pollMsgBean.setMsgMissionToleranceEntity(msgMissionToleranceEntity);
                        break;
                    case "mh-achieved":
                        pollMsgBean.setRoomId(omsg.optInt("roomId"));
                        pollMsgBean.setRoomName(omsg.optString("roomName"));
                        pollMsgBean.setRoomDomain(omsg.optString("roomDomain"));
                        // Same room fields as mh-almost. The mission is parsed into
                        // TaskAchievedMissionEntity, and its reward section is parsed only when
                        // mission is an object.
                        TaskAchievedMissionEntity taskAchievedMissionEntity = new TaskAchievedMissionEntity();

                        JSONObject missionObject = omsg.optJSONObject("mission");

                        if (missionObject != null) {
                            taskAchievedMissionEntity.setId(missionObject.optInt("id"));
                            taskAchievedMissionEntity.setName(missionObject.optString("name"));
                            taskAchievedMissionEntity.setStage(missionObject.optInt("stage"));
                            taskAchievedMissionEntity.setDay(missionObject.optString("day"));

                            // A rewards object is always built for a present mission, so
                            // getRewards is not null when the mission was sent.
                            TaskAchievedMissionEntity.Rewards rewards1 = new TaskAchievedMissionEntity.Rewards();
                            JSONObject rewards2 = missionObject.optJSONObject("rewards");
                            // A mission with no "rewards" object is read as an empty one.
                            if (rewards2 == null) {
                                rewards2 = new JSONObject();
                            }
                            rewards1.setBoxId(rewards2.optString("boxId"));

                            // Host rewards are read with opt calls, so an entry missing count
                            // gives 0 and one missing description or icon gives an empty string.
                            JSONArray hosts = rewards2.optJSONArray("host");
                            List<RewardsBean> rewardsBeens = new ArrayList<>();
                            if (hosts != null) {
                                for (int i = 0; i < hosts.length(); i++) {
                                    JSONObject hostsobject = hosts.getJSONObject(i);
                                    if (hostsobject != null) {
                                        RewardsBean rewardsBean = new RewardsBean();
                                        rewardsBean.setCount(hostsobject.optInt("count"));
                                        rewardsBean.setDescription(hostsobject.optString("description"));
                                        rewardsBean.setIcon(hostsobject.optString("icon"));
                                        rewardsBeens.add(rewardsBean);
                                    }
                                }
                            }
                            rewards1.setHost(rewardsBeens);
                            taskAchievedMissionEntity.setRewards(rewards1);
                        }
                        pollMsgBean.setTaskAchievedMissionEntity(taskAchievedMissionEntity);
                        break;
                    case "roomClose":
                        if (omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));//时间
                        }
                        break;
                    case "redEnvelope":
                        // The envelope's own type is an int read from the inner message. It is
                        // separate from the outer string type that selected this case.
                        EnvelopeModel envelopeModel = new EnvelopeModel();
                        if (omsg.has("level")) {
                            envelopeModel.setLevel(omsg.getInt("level"));//红包等级
                        }
                        if (omsg.has("redEnvelopeId")) {
                            envelopeModel.setRedEnvelopeId(omsg.getInt("redEnvelopeId"));//红包ID
                        }

                        if (omsg.has("status")) {
                            envelopeModel.setStatus(omsg.getInt("status"));
                        }
                        if (omsg.has("type")) {
                            envelopeModel.setType(omsg.getInt("type"));
                        }
                        if (omsg.has("money")) {
                            envelopeModel.setMoney(omsg.getDouble("money"));
                        }

                        // An absent "open" yields an empty string that is still passed to
                        // TimeFormatter.extractNumber.
                        String time = omsg.optString("open");

                        envelopeModel.setOpenTime(Long.valueOf(TimeFormatter.extractNumber(time)));
                        pollMsgBean.setEnvelopeBean(envelopeModel);
                        break;
                    case "drawRedEnvelope":
                        // Only time, type, money and the drawing user are read for
                        // drawRedEnvelope. Level, id, status and open time stay at the model's
                        // defaults.
                        EnvelopeModel drawRedEnvelopeModel = new EnvelopeModel();
                        if (omsg.has("time") && omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));//时间
                        }
                        if (omsg.has("type")) {
                            drawRedEnvelopeModel.setType(omsg.getInt("type"));
                        }
                        if (omsg.has("money")) {
                            drawRedEnvelopeModel.setMoney(omsg.getDouble("money"));
                        }
                        // myuser is read with the same nested keys as the main user, except the
                        // vip, guard and medal data.
                        if (omsg.has("myuser")) {
                            JSONObject juser = omsg.getJSONObject("myuser");
                            UserBean myuser = new UserBean();
                            if (juser != null) {
                                if (juser.has("uid")) {
                                    myuser.setUid(juser.getString("uid"));
                                }
                                if (juser.has("username")) {
                                    myuser.setUsername(juser.getString("username"));
                                }
                                if (juser.has("avatar")) {
                                    myuser.setAvatar(juser.getString("avatar"));
                                }
                                if (juser.has("newGrade")) {
                                    myuser.setNewGrade(juser.optInt("newGrade"));
                                }
                                if (juser.has("stealthy")) {
                                    JSONObject stealthyJson = juser.getJSONObject("stealthy");
                                    StealthyInfo stealthyInfo = new StealthyInfo();
                                    stealthyInfo.setHide(stealthyJson.optBoolean("isHide", false));
                                    stealthyInfo.setAvatar(stealthyJson.optString("avatar", null));
                                    stealthyInfo.setNickname(stealthyJson.optString("nickname", null));
                                    myuser.setStealthy(stealthyInfo);
                                }
                                // Stored through setMyUser, which is kept apart from the main user
                                // set earlier.
                                pollMsgBean.setMyUser(myuser);
                            }
                        }
                        pollMsgBean.setEnvelopeBean(drawRedEnvelopeModel);
                        break;
                    case "feeswitch":
                        // feeswitch and sportv2feeswitch both end up in supportSportRoomId, read
                        // from different keys.
                        if (omsg.has("SwitchRoomId")) {
                            pollMsgBean.setSupportSportRoomId(omsg.optInt("SwitchRoomId"));
                        }
                        break;
                    case "sportv2feeswitch":
                        if (omsg.has("SwitchTeamId")) {
                            pollMsgBean.setSupportSportRoomId(omsg.optInt("SwitchTeamId"));
                        }
                        break;
                    case "shieldbarrage":
                        // The default of -1 tells an absent RoomId apart from a real 0.
                        pollMsgBean.setRoomId(omsg.optInt("RoomId", -1));
                        break;
                    case "paybacknotice":
                        // The gift name is stored in the itemType field and the count in number.
                        pollMsgBean.setNumber(omsg.optInt("giftItemCount"));
                        pollMsgBean.setItemType(omsg.optString("giftItemName"));
                        break;
                    case "vehiclejoin":
                        // A vehicle bean is built even when none of the keys exist; every key
                        // below is optional.
                        UserRoomIdentity.VehicleInfoBean vehicleInfoBean = new UserRoomIdentity.VehicleInfoBean();
                        if (omsg.has("giftFlashId")) {
                            String giftFlashId = omsg.getString("giftFlashId");
                            // giftFlashId is stored twice, as the bean's itemType and on the
                            // vehicle data.
                            pollMsgBean.setItemType(giftFlashId);
                            vehicleInfoBean.setGiftFlashId(giftFlashId);
                        }
                        if (omsg.has("showFlash")) {
                            vehicleInfoBean.setShowFlash(omsg.getBoolean("showFlash"));
                        }
                        if (omsg.has("appChatPicUrl")) {
                            vehicleInfoBean.setAppChatPicUrl(omsg.getString("appChatPicUrl"));
                        }
                        if (omsg.has("name")) {
                            vehicleInfoBean.setName(omsg.getString("name"));
                        }
                        if (omsg.has("type")) {
                            vehicleInfoBean.setType(omsg.getInt("type"));
                        }
                        if (omsg.has("cost")) {
                            vehicleInfoBean.setCost(omsg.getInt("cost"));
                        }
                        if (omsg.has("restrictType")) {
                            vehicleInfoBean.setRestrictType(omsg.getInt("restrictType"));
                        }
                        if (omsg.has("guardType")) {
                            vehicleInfoBean.setGuardType(omsg.getInt("guardType"));
                        }
                        if (omsg.has("vipType")) {
                            vehicleInfoBean.setVipType(omsg.getInt("vipType"));
                        }
                        if (omsg.has("expireTime")) {
                            vehicleInfoBean.setExpireTime(omsg.getString("expireTime"));
                        }
                        if (omsg.has("webChatPicUrl")) {
                            vehicleInfoBean.setWebChatPicUrl(omsg.getString("webChatPicUrl"));
                        }
                        if (omsg.has("webMallUrl")) {
                            vehicleInfoBean.setWebMallUrl(omsg.getString("webMallUrl"));
                        }
                        if (omsg.has("webUserCenterPicUrl")) {
                            vehicleInfoBean.setWebUserCenterPicUrl(omsg.getString("webUserCenterPicUrl"));
                        }
                        pollMsgBean.setVehicleData(vehicleInfoBean);
                        break;
                    case "vipemoji":
                        // A missing emojiId gives 0 through optInt.
                        pollMsgBean.setEmojiId(omsg.optInt("emojiId"));
                        break;
                    case "broadcastgift":
                        // Content gets the same stringToJson cleanup as chat, and the room and
                        // host fields are added on top.
                        if (omsg.has("content")) {
                            pollMsgBean.setContent(stringToJson(omsg.getString("content")));
                        }
                        if (omsg.has("time")) {
                            pollMsgBean.setTime(omsg.getString("time"));
                        }
                        if (omsg.has("via")) {
                            pollMsgBean.setVia(omsg.getInt("via"));
                        }
                        if (omsg.has("color")) {
                            pollMsgBean.setColor(omsg.getString("color"));
                        }
                        pollMsgBean.setItemType(omsg.optString("itemType"));
                        pollMsgBean.setNumber(omsg.optInt("number"));
                        pollMsgBean.setStyle(omsg.optInt("style"));
                        if (omsg.has("roomDomain")) {
                            pollMsgBean.setRoomDomain(omsg.getString("roomDomain"));
                        }
                        pollMsgBean.setHostName(omsg.optString("hostName"));
                        pollMsgBean.setRoomGameId(omsg.optString("roomGameId"));
                        pollMsgBean.setRoomId(omsg.optInt("roomId"));
                        break;
                    case "roomchangestream":
                        // The inner type key is read as a string into changestreamType; it is a
                        // different key from the outer type that chose this case.
                        pollMsgBean.setChangestreamType(omsg.optString("type"));
                        break;
                    // Unknown types keep only the type, the msg text and the shared fields read
                    // before the switch.
                    default:
                        break;
                }
            }
        }
        // Reached on every path that does not throw. Without a type key, the bean returned has all
        // its fields at their defaults.
        return pollMsgBean;
    }
    /**
     * Copies the text character by character, dropping control characters and each backslash
     * together with the character after it. For example, the characters a, backslash, n, b come
     * out as ab. It uses no state of this bean.
     */
    public String stringToJson(String strValue) {
        StringBuilder msgContent = new StringBuilder();

        for (int i = 0; i < strValue.length(); i++) {
            char epos = strValue.charAt(i);
            switch (epos) {
                case '\\':
                    // Skips the backslash and the character after it, because the loop's own
                    // increment then steps past that character. A backslash at the very end just
                    // ends the loop.
                    i++;
                    break;
                // Newline, tab, backspace, form feed and carriage return are dropped without
                // replacement, so a line break between two words joins them.
                case '\n':
                case '\t':
                case '\b':
                case '\f':
                case '\r':
                    break;
                default:
                    msgContent.append(epos);
                    break;
            }
        }
        String result = msgContent.toString();
        // Clears the local builder after toString has already made the string, so the returned
        // value is not affected.
        msgContent.delete(0,result.length());
        return result;
    }
}
