/*
 * Maps chat, account and room data between network beans, local database records and view models,
 * and parses raw JSON or stream strings into typed results. Outgoing chat text goes through
 * convertSendMsg, which builds sender info from the given user and then fills the message's
 * rawData by serializing its data bean with the shared Gson instance. Conversions that stamp an
 * account id or read stealthy info go through the injected AccountCache, so that field must be set
 * before those methods run. Parsing methods catch exceptions and return an empty list, an empty
 * string, null or whatever was built before the failure.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.db.ViewHistory;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.h.ParseUtils;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The constructor does nothing; accountCache arrives afterwards by field injection, so methods
 * that read it depend on injection having run.
 */
@ApplicationScope
public class EntityMapper {

    /**
     * Prefix and suffix placed around the full stream name when convertPlayUrl sees cdnType "11".
     */
    private static final String URL_HEAD_KSY = "http://%s/flv.example/live/";
    private static final String URL_HOST_KSY = ".flv?wsHost=flv.example";
    /**
     * Prefix and suffix placed around the last dot-separated segment of the stream name when
     * convertPlayUrl sees cdnType "10".
     */
    private static final String URL_HEAD_QINIU = "rtmp://%s/live/";
    private static final String URL_HOST_QINIU = "?wsHost=rtmp.example";

    /**
     * Single Gson instance reused by genRawData and returned by getGson.
     */
    private Gson gson = new Gson();

    /**
     * Supplies the signed-in account whose uid becomes every ImUserInfo accountId and whose
     * stealthy data getAccountStealthyInfo copies.
     */
    @Inject
    AccountCache accountCache;

    @Inject
    public EntityMapper() {}

    /**
     * Builds an outgoing text message through convertSendMsg with an empty recipient avatar, then
     * flags it wrong; with a null userInfoBean the result is an otherwise empty bean that still
     * carries the wrong flag.
     */
    public ImMessageBean convertFailImMsg(String message
            , long toUid
            , UserInfoBean userInfoBean) {
        ImMessageBean failMessage = convertSendMsg(message, toUid, userInfoBean, "");
        failMessage.setWrong(true);
        return failMessage;
    }

    /**
     * Copies sender fields into a new ImUserInfo tagged with the current account's uid and calls
     * create() on it; the timestamp is set to the current time only when updateTimestamp is true,
     * otherwise it keeps the record's default.
     */
    public ImUserInfo convertImUserInfo(ImMessageBean.SenderInfoBean senderInfoBean, boolean updateTimestamp) {
        ImUserInfo userInfo = new ImUserInfo();
        userInfo.setLocal(senderInfoBean.isLocal());
        userInfo.setUid(senderInfoBean.getUid());
        userInfo.setAvatar(senderInfoBean.getAvatar());
        userInfo.setGrade(senderInfoBean.getGrade());
        userInfo.setNewGrade(senderInfoBean.getNewGrade());
        userInfo.setUsername(senderInfoBean.getUsername());
        userInfo.setAccountId(NumberUtil.parseInt(accountCache.getUserAccount().getUid()));
        if (updateTimestamp)
            userInfo.setTimestamp(System.currentTimeMillis());
        userInfo.create();
        return userInfo;
    }

    /**
     * offlineMsgNum becomes unread, and the bean's own timestamp is overridden by the last
     * message's timestamp when a last message exists, e.g. bean timestamp 100 with last message
     * 250 stores 250.
     */
    public com.selterel.basedomain.db.ImUserInfo convertImUserInfo(ImUserInfoBean imUserInfoBean) {
        com.selterel.basedomain.db.ImUserInfo userInfo = new com.selterel.basedomain.db.ImUserInfo();
        userInfo.setUid(imUserInfoBean.getUid());
        userInfo.setAvatar(imUserInfoBean.getAvatar());
        userInfo.setGrade(imUserInfoBean.getGrade());
        userInfo.setNewGrade(imUserInfoBean.getNewGrade());
        userInfo.setUsername(imUserInfoBean.getUsername());
        userInfo.setAccountId(NumberUtil.parseInt(accountCache.getUserAccount().getUid()));
        userInfo.setUnread(imUserInfoBean.getOfflineMsgNum());
        userInfo.setLocal(imUserInfoBean.isLocal());
        userInfo.setTimestamp(imUserInfoBean.getTimestamp());
        ImMessageBean.MsgBean msgBean = imUserInfoBean.getLastMessage();
        if (msgBean != null)
            userInfo.setTimestamp(msgBean.getTimestamp());
        userInfo.create();
        return userInfo;
    }

    /**
     * The record's timestamp goes both onto the bean and onto a fresh MsgBean used as lastMessage,
     * so that last message carries only the timestamp and no content or type.
     */
    public ImUserInfoBean convertImUserInfo(com.selterel.basedomain.db.ImUserInfo userInfo) {
        ImUserInfoBean imUserInfoBean = new ImUserInfoBean();
        imUserInfoBean.setUid(userInfo.getUid());
        imUserInfoBean.setAvatar(userInfo.getAvatar());
        imUserInfoBean.setGrade(userInfo.getGrade());
        imUserInfoBean.setNewGrade(userInfo.getNewGrade());
        imUserInfoBean.setUsername(userInfo.getUsername());
        imUserInfoBean.setOfflineMsgNum(userInfo.getUnread());
        imUserInfoBean.setLocal(userInfo.isLocal());
        ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
        msgBean.setTimestamp(userInfo.getTimestamp());
        imUserInfoBean.setLastMessage(msgBean);
        imUserInfoBean.setTimestamp(userInfo.getTimestamp());
        return imUserInfoBean;
    }

    /**
     * Null input yields an empty list; otherwise one record per bean, in the same order.
     */
    public List<com.selterel.basedomain.db.ImUserInfo> convertImUserInfoBeanList(List<ImUserInfoBean> beanList) {
        List<com.selterel.basedomain.db.ImUserInfo> userList = new ArrayList<>();
        if (beanList != null) {
            for (ImUserInfoBean userInfoBean : beanList) {
                userList.add(convertImUserInfo(userInfoBean));
            }
        }
        return userList;
    }

    /**
     * Null input yields an empty list; otherwise one bean per record, in the same order.
     */
    public List<ImUserInfoBean> convertImUserInfoList(List<com.selterel.basedomain.db.ImUserInfo> ImUserInfoList) {
        List<ImUserInfoBean> userList = new ArrayList<>();
        if (ImUserInfoList != null) {
            for (com.selterel.basedomain.db.ImUserInfo userInfo : ImUserInfoList) {
                userList.add(convertImUserInfo(userInfo));
            }
        }
        return userList;
    }

    /**
     * Returns "" when either argument is empty or cdnType is neither "10" nor "11"; only those two
     * codes produce a URL, joined by NumberUtil.concat.
     */
    public String convertPlayUrl(String cdnType, String streamName) {
        if (TextUtils.isEmpty(streamName) || TextUtils.isEmpty(cdnType))
            return "";
        if ("10".equals(cdnType)) {//qn
            // For "10" only the text after the last dot is used, e.g. "abc.def" gives "def"; a
            // name made only of dots splits into an empty array, and the length check then keeps
            // the whole name.
            String[] array = streamName.split("\\.");
            String url;
            String stream = streamName;
            if (array.length > 0) {
                stream = array[array.length - 1];
            }
            url = NumberUtil.concat(URL_HEAD_QINIU, stream, URL_HOST_QINIU);
            return url;
        } else if ("11".equals(cdnType)//ksy
                && !TextUtils.isEmpty(streamName)) {
            String url;
            // For "11" the whole stream name, dots included, is used unchanged.
            url = NumberUtil.concat(URL_HEAD_KSY, streamName, URL_HOST_KSY);
            return url;
        }
        return "";
    }

    /**
     * @param message      content
     * @param toUID        others' uid
     * @param userInfoBean self's info
     * @param avatar       others' avatar
     */
    public ImMessageBean convertSendMsg(String message,
                                        long toUID,
                                        UserInfoBean userInfoBean,
                                        String avatar) {
        // With a null userInfoBean nothing is filled in and a message bean with no sender or msg
        // is returned.
        ImMessageBean messageBean = new ImMessageBean();
        if (userInfoBean != null) {
            // The message's fromUid is parsed as an int here, while convertSenderInfoBean parses
            // the same uid string as a long.
            int selfUID = NumberUtil.parseInt(userInfoBean.getUid());
            ImMessageBean.SenderInfoBean senderInfoBean = convertSenderInfoBean(userInfoBean);
            ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
            msgBean.setTimestamp(System.currentTimeMillis());
            msgBean.setFromUid(selfUID);
            msgBean.setToUid(toUID);
            msgBean.setType("text");
            msgBean.createLocalMsgId();
            msgBean.setToAvatar(avatar);
            ImMessageBean.MsgBean.DataBean data = new ImMessageBean.MsgBean.DataBean();
            data.setContent(message);
            msgBean.setData(data);
            // Raw data is generated on the msg bean itself before it is set on the message.
            genRawData(msgBean);
            messageBean.setSenderInfo(senderInfoBean);
            messageBean.setMsg(msgBean);
            messageBean.setSendSelf(true);
        }
        return messageBean;
    }

    /**
     * A null userInfoBean yields an empty SenderInfoBean; the uid string is parsed with 0L passed
     * as the fallback value.
     */
    public ImMessageBean.SenderInfoBean convertSenderInfoBean(UserInfoBean userInfoBean) {
        ImMessageBean.SenderInfoBean senderInfoBean = new ImMessageBean.SenderInfoBean();
        if (userInfoBean != null) {
            senderInfoBean.setUid(NumberUtil.parseLong(userInfoBean.getUid(), 0L));
            senderInfoBean.setAvatar(userInfoBean.getAvatar());
            senderInfoBean.setGrade(userInfoBean.getGrade());
            senderInfoBean.setNewGrade(userInfoBean.getNewGrade());
            senderInfoBean.setUsername(userInfoBean.getUsername());
        }
        return senderInfoBean;
    }

    /**
     * Reads the "result" string from a JSON response, runs it through ParseUtils.extractDateDigits
     * and parses the outcome as a long; returns null when the key is missing, nothing is left
     * after extraction, the JSON is malformed or the digits do not parse as a long.
     */
    public Long convertServerTime(String content) {
        try {
            JSONObject response = new JSONObject(content);
            String results = "";
            Long serverTime = null;
            if (response != null && response.has("result")) {
                results = ParseUtils.extractDateDigits(response.getString("result"));
                if (!TextUtils.isEmpty(results)) {
                    serverTime = Long.parseLong(ParseUtils.extractDateDigits(results));
                }
            }
            return serverTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null room yields an empty ViewHistory; the screenshot is copied whenever the room exists,
     * but id, domain, game, title, avatar and name only when its BaseRoomInfo is also present.
     */
    public ViewHistory convertViewHistory(LiveRoomInfo liveRoomInfo) {
        ViewHistory viewHistory = new ViewHistory();
        if (liveRoomInfo != null) {
            viewHistory.setLiveScreenPic(liveRoomInfo.getRoomScreenshot());
            BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
            if (baseRoomInfo != null) {
                viewHistory.setRoomId(baseRoomInfo.getId());
                viewHistory.setRoomDomain(baseRoomInfo.getDomain());
                viewHistory.setFeedGameId(baseRoomInfo.getGame());
                viewHistory.setRoomDesc(baseRoomInfo.getBoardCastTitle());
                viewHistory.setRoomLogo(baseRoomInfo.getAvatar());
                viewHistory.setRoomName(baseRoomInfo.getName());
            }
        }
        return viewHistory;
    }

    /**
     * Serializes the data bean to JSON with the shared Gson and stores it as rawData as of this
     * call; any exception is printed and the bean is returned as it stands.
     */
    public ImMessageBean.MsgBean genRawData(ImMessageBean.MsgBean msgBean) {
        try {
            ImMessageBean.MsgBean.DataBean dataBean = msgBean.getData();
            String rawData = gson.toJson(dataBean, ImMessageBean.MsgBean.DataBean.class);
            msgBean.setRawData(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgBean;
    }

    /**
     * Only messages passing isValidMsg get raw data; null or invalid messages are left untouched.
     */
    public void genRawData(ImMessageBean msgBean) {
        if (msgBean != null && msgBean.isValidMsg()) {
            genRawData(msgBean.getMsg());
        }
    }

    /**
     * 小號信息
     */
    public StealthyInfo getAccountStealthyInfo() {
        // Returns null when the current account has no stealthy data, otherwise a new StealthyInfo
        // copying its hide flag, nickname and avatar.
        StealthyInfo stealthyInfo = null;
        UserStealthly userStealthly = accountCache.getUserAccount().getStealthy();
        if (userStealthly != null) {
            stealthyInfo = new StealthyInfo();
            stealthyInfo.setHide(userStealthly.isIsHide());
            stealthyInfo.setNickname(userStealthly.getNickname());
            stealthyInfo.setAvatar(userStealthly.getAvatar());
        }
        return stealthyInfo;
    }

    /**
     * Exposes the same Gson instance used for rawData.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Merges local conversations (source) with network ones (target); both lists must be non-null.
     * When target has entries, each network entry whose uid also exists locally is replaced by the
     * local bean, whose offline count becomes the local count if positive, else the network count:
     * local 3 with network 5 keeps 3, local 0 with network 5 gives 5. The local bean itself is
     * modified, so source sees the new count. Local entries with unread above zero not yet in the
     * result are then appended. With an empty target, only local entries with unread above zero
     * are returned.
     */
    public List<ImUserInfoBean> mergeListUserInfoList(List<ImUserInfoBean> source, List<ImUserInfoBean> target) {
        List<ImUserInfoBean> all = new ArrayList<>();
        if (target.size() > 0) {
            all.addAll(target);
            // The first loop only replaces elements by index, so the size taken here stays correct
            // throughout it.
            int allSize = all.size();
            //对于网络返回的,用本地的unread来填充
            for (int i = 0; i < allSize; i++) {
                ImUserInfoBean nBean = all.get(i);
                int unRead = nBean.getOfflineMsgNum();
                ImUserInfoBean lBean = findImUserInfoBean(nBean.getUid(), source);
                if (lBean != null) {
                    unRead = lBean.getOfflineMsgNum() > 0 ? lBean.getOfflineMsgNum() : unRead;
                    Logger2.debug("mergeListUserInfoList offlineMnm=" + unRead);
                    lBean.setOfflineMsgNum(unRead);
                    all.set(i, lBean);
                }
            }
            //把本地有的未读数且网络没有返回的会话也放到会话列表中
            int sourceSize = source.size();
            for (int i = 0; i < sourceSize; i++) {
                ImUserInfoBean lBean = source.get(i);
                int unRead = lBean.getOfflineMsgNum();
                if (unRead > 0) {
                    // Checks against all, which by now holds the merged local beans, so a local
                    // entry already merged is not added a second time.
                    if (findImUserInfoBean(lBean.getUid(), all) == null)
                        all.add(lBean);
                }
            }
        } else {
            if (source.size() > 0) {
                int allSize = source.size();
                for (int i = 0; i < allSize; i++) {
                    ImUserInfoBean lBean = source.get(i);
                    int unRead = lBean.getOfflineMsgNum();
                    if (unRead > 0) {
                        all.add(lBean);
                    }
                }
            }
        }
        return all;
    }

    /**
     * Linear scan returning the first bean with the given uid, or null; when uids repeat, later
     * beans are never found.
     */
    private ImUserInfoBean findImUserInfoBean(long uid, List<ImUserInfoBean> source) {
        ImUserInfoBean bean = null;
        int s = source.size();
        for (int i = 0; i < s; i++) {
            ImUserInfoBean b = source.get(i);
            if (uid == b.getUid()) {
                bean = b;
                break;
            }
        }
        return bean;
    }

    /**
     * 礼物列表 转bean回来
     *
     * @param gifts11 11礼物消息
     */
    public ArrayList<Gifts> parseAllGifts(String gifts11) {
        // Builds one Gifts per array element, setting a field only when its key is present, so
        // absent keys keep the Gifts defaults. Malformed JSON returns an empty list; a non-object
        // element, or a contribution that is not an int (getInt throws where the opt calls would
        // not), stops parsing and returns the gifts added so far.
        ArrayList<Gifts> giftsArrayList = new ArrayList<Gifts>();
        try {
            JSONArray array = new JSONArray(gifts11);
            if (array != null) {
                int s = array.length();
                for (int i = 0; i < s; i++) {
                    Gifts gift = new Gifts();
                    JSONObject obj = array.optJSONObject(i);
                    if (obj.has("name")) {
                        gift.setName(obj.optString("name"));
                    }
                    if (obj.has("title")) {
                        gift.setTitle(obj.optString("title"));
                    }
                    if (obj.has("type")) {
                        gift.setType(obj.optInt("type"));
                    }
                    if (obj.has("contribution")) {
                        gift.setContribution(obj.getInt("contribution"));
                    }
                    if (obj.has("kind")) {
                        gift.setKind(obj.optInt("kind"));
                    }
                    if (obj.has("experience")) {
                        gift.setExperience(obj.optInt("experience"));
                    }
                    if (obj.has("moneyCost")) {
                        gift.setMoneyCost(obj.optDouble("moneyCost"));
                    }
                    if (obj.has("newBannerIcon")) {
                        gift.setNewBannerIcon(obj.optString("newBannerIcon"));
                    }
                    if (obj.has("costType")) {
                        gift.setCostType(obj.optInt("costType"));
                    }
                    if (obj.has("costValue")) {
                        gift.setCostValue(obj.optInt("costValue"));
                    }
                    if (obj.has("comboInteval")) {
                        gift.setComboInteval(obj.optInt("comboInteval"));
                    }
                    if (obj.has("backgroundAppIcon2")) {
                        gift.setBackgroundAppIcon2(obj.optString("backgroundAppIcon2"));
                    }
                    if (obj.has("backgroundAppIcon2Url")) {
                        gift.setBackgroundAppIcon2Url(obj.optString("backgroundAppIcon2Url"));
                    }
                    if (obj.has("consumeAppIcon")) {
                        gift.setConsumeAppIcon(obj.optString("consumeAppIcon"));
                    }
                    if (obj.has("consumeAppIconUrl")) {
                        gift.setConsumeAppIconUrl(obj.optString("consumeAppIconUrl"));
                    }
                    giftsArrayList.add(gift);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return giftsArrayList;
    }

    /**
     * Updates gifts in the given map by name: an existing Gifts object is modified in place, so
     * keys missing from this JSON keep earlier values, and new names get fresh objects. A null map
     * is replaced by a HashMap only after the JSON parses, so malformed JSON with a null map
     * returns null. An element without a name is stored under the empty string, and after an
     * exception the entries already processed stay in the map.
     */
    public Map<String, Gifts> parseAllGifts(Map<String, Gifts> map, String gifts11) {
        try {
            JSONArray array = new JSONArray(gifts11);
            if (map == null) {
                map = new HashMap<>();
            }
            if (array == null) {
                return map;
            }
            int s = array.length();
            for (int i = 0; i < s; i++) {
                JSONObject obj = array.optJSONObject(i);
                String name = obj.optString("name");
                Gifts gift = null;
                if (map != null) {
                    gift = map.get(name);
                }
                if (gift == null) {
                    gift = new Gifts();
                }
                gift.setName(name);
                if (obj.has("title")) {
                    gift.setTitle(obj.optString("title"));
                }
                if (obj.has("type")) {
                    gift.setType(obj.optInt("type"));
                }
                if (obj.has("contribution")) {
                    gift.setContribution(obj.getInt("contribution"));
                }
                if (obj.has("experience")) {
                    gift.setExperience(obj.optInt("experience"));
                }
                if (obj.has("kind")) {
                    gift.setKind(obj.optInt("kind"));
                }
                if (obj.has("moneyCost")) {
                    gift.setMoneyCost(obj.optDouble("moneyCost"));
                }
                if (obj.has("newBannerIcon")) {
                    gift.setNewBannerIcon(obj.optString("newBannerIcon"));
                }
                if (obj.has("costType")) {
                    gift.setCostType(obj.optInt("costType"));
                }
                if (obj.has("costValue")) {
                    gift.setCostValue(obj.optInt("costValue"));
                }
                if (obj.has("comboInteval")) {
                    gift.setComboInteval(obj.optInt("comboInteval"));
                }
                if (obj.has("backgroundAppIcon2")) {
                    gift.setBackgroundAppIcon2(obj.optString("backgroundAppIcon2"));
                }
                if (obj.has("backgroundAppIcon2Url")) {
                    gift.setBackgroundAppIcon2Url(obj.optString("backgroundAppIcon2Url"));
                }
                if (obj.has("consumeAppIcon")) {
                    gift.setConsumeAppIcon(obj.optString("consumeAppIcon"));
                }
                if (obj.has("consumeAppIconUrl")) {
                    gift.setConsumeAppIconUrl(obj.optString("consumeAppIconUrl"));
                }
                map.put(name, gift);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Keys the list from parseAllGifts by name; when names repeat, the later gift replaces the
     * earlier one, and after a parse failure only the gifts read before it appear.
     */
    public Map<String, Gifts> parseAllGiftsMap(String gifts11) {
        Map<String, Gifts> gifts = new HashMap<>();
        ArrayList<Gifts> list = parseAllGifts(gifts11);
        int s = list.size();
        for (int i = 0; i < s; i++) {
            Gifts gift = list.get(i);
            gifts.put(gift.getName(), gift);
        }
        return gifts;
    }


    /**
     * Matches one run of digits; parseStreamHtml takes the first run it finds.
     */
    static String regString1 = "\\d+";
    /**
     * Matches lowercase name=digits pairs; group 2 holds the digits.
     */
    static String liveIframeHtmlRegex = "([a-z]+)=(\\d+)";

    /**
     * Returns either the content as a String or an Integer id, depending on which marker the
     * content holds; the checks run in order, so a streaming-id URL wins over the other cases. For
     * the push-code URL the first digit run in the whole string is returned, and for an iframe the
     * digits of the first name=digits pair, e.g. "<iframe a=42 b=7>" gives 42. Other non-rtmp
     * content must be a plain integer such as "12345". No match, a non-numeric or out-of-range
     * value, or null content ends in an empty string.
     */
    public Object parseStreamHtml(String content) {
        String url = content;
        try {
            if (content.contains("http://video.example/streaming?id")) {
                return url;
            } else if (content.contains("http://video.example/qq_push_code?progsid")) {
                Pattern urlPattern = Pattern.compile(regString1);
                Matcher matcher = urlPattern.matcher(content);
                while (matcher.find()) {
                    int i = matcher.groupCount();
                    url = matcher.group();
                    return Integer.valueOf(url);
                }
            } else if (content.contains("<iframe")) {
                Matcher matcher = Pattern.compile(liveIframeHtmlRegex).matcher(content);
                while (matcher.find()) {
                    int i = matcher.groupCount();
                    return Integer.valueOf(matcher.group(2));
                }
            } else if (!content.startsWith("rtmp://")) {
                url = content;
                return Integer.valueOf(url);
            } else {
                // rtmp addresses are returned unchanged
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取订阅的订阅id
     */
    public List<String> parseSubIds(String result) {
        // Splits the "subscribed" string on commas without trimming, so "1, 2" gives "1" and " 2",
        // and an empty string gives one empty id; a missing key or malformed JSON returns an empty
        // list.
        List<String> subIDs = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(result);
            if (object.has("subscribed")) {
                String subs = object.getString("subscribed");
                String[] sub = subs.split(",");
                for (String subid : sub) {
                    subIDs.add(subid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subIDs;
    }

    /**
     * Walks userBeens by index and returns the same list object it was given; both arguments must
     * be non-null.
     */
    public List<ImUserInfoBean> updateOnlineUsers(List<Integer> users, List<ImUserInfoBean> userBeens) {
        int size = userBeens.size();
        for (int i = 0; i < size; i++) {
            ImUserInfoBean bean = userBeens.get(i);
            boolean isOnline = users.contains(bean.getUid()) ? true : false;
            userBeens.set(i, bean);
        }
        return userBeens;
    }


}
