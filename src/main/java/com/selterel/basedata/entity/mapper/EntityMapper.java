/*
 * Converts server JSON strings, database rows and network beans into domain objects: gift layouts,
 * stream definitions, IM messages, notifications, room details, rankings and account stealth
 * settings. Many of the parsers start from an empty result, set only the fields whose keys are
 * present and catch exceptions, so bad input gives a partly filled or default object rather than a
 * thrown error. Room gifts are built in two passes: parseRoomGifts reads the prepared tab layout
 * with parseEffectiveGiftInfoForList, then inflateListGift and inflateChargeGift fill each named
 * gift from the full catalog through parseAllGiftsInfo. IM messages round-trip between
 * ImMessageBean and ImMessage/ImUserInfo rows, keeping the payload as raw JSON text in between.
 */
package com.selterel.basedata.entity.mapper;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.selterel.basedata.entity.RoomManagerInfo;
import com.selterel.basedata.entity.SpecialUserList;
import com.selterel.basedata.support.UserAgentUtil;
import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.dagger.scope.ApplicationScope;
import com.selterel.basedomain.db.ImMessage;
import com.selterel.basedomain.db.ImUserInfo;
import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.basedomain.entity.BaseRoomInfo;
import com.selterel.basedomain.entity.BaseRsp;
import com.selterel.basedomain.entity.Broadcast;
import com.selterel.basedomain.entity.ChatListBean;
import com.selterel.basedomain.entity.FeedBean;
import com.selterel.basedomain.entity.Gifts;
import com.selterel.basedomain.entity.LivingRoomInfo;
import com.selterel.basedomain.entity.MedalBean;
import com.selterel.basedomain.entity.Notifications;
import com.selterel.basedomain.entity.Options;
import com.selterel.basedomain.entity.PassportResp;
import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.ReqType;
import com.selterel.basedomain.entity.UserBean;
import com.selterel.basedomain.entity.YiZhanEntity;
import com.selterel.basedomain.entity.clean.AllGifts;
import com.selterel.basedomain.entity.clean.GiftConfig;
import com.selterel.basedomain.entity.clean.ImMessageBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RankItem;
import com.selterel.basedomain.entity.clean.StealthyInfo;
import com.selterel.basedomain.entity.clean.TabGift;
import com.selterel.basedomain.entity.clean.definitions.DefinitionList;
import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;
import com.selterel.tga.data.entity.UserStealthly;
import com.selterel.tga.data.entity.UserType;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.NumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the domain-level EntityMapper and also holds a separately injected instance of that same
 * type; convertSenderInfoBean forwards to the held instance.
 */
@ApplicationScope
public class EntityMapper extends com.selterel.basedomain.entity.EntityMapper {

    /**
     * Source of the logged-in account. convertImMessage, the sendSelf check,
     * convertAccountToSenderInfo and getAccountStealthyInfo all expect getUserAccount to return an
     * account, and they read it fresh on every call rather than caching it here.
     */
    AccountCache accountCache;
    /**
     * Filled by field injection, which runs after the constructor returns, so
     * convertSenderInfoBean and convertAccountToSenderInfo only work once injection has finished
     * on this instance.
     */
    @Inject
    com.selterel.basedomain.entity.EntityMapper domainMapper;
    /**
     * One Gson instance shared by the IM conversions: it parses history messages into MsgBean,
     * serializes DataBean into row content, and parses row content back into DataBean.
     */
    Gson gson = new Gson();

    /**
     * Only AccountCache arrives through the constructor; domainMapper is supplied separately by
     * field injection.
     */
    @Inject
    public EntityMapper(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    // with dialect enabled, the flower gift is moved to the head of the list as the dialect gift
    private void inflateChargeGift(Map<Integer, List<Gifts>> chargeGiftsMap, String allGiftStr, int dialect) {
        // Each charge-gift list is edited in place and then replaced by the catalog-filled list
        // from parseAllGiftsInfo. Calling setValue on the entry during this loop is allowed
        // because it does not change the map's structure.
        for (Map.Entry<Integer, List<Gifts>> entry : chargeGiftsMap.entrySet()) {
            List<Gifts> giftList = entry.getValue();
            // Any positive dialect triggers the reordering; zero or negative leaves the list as
            // parsed. A null list skips this block but still reaches parseAllGiftsInfo, which then
            // returns an empty list, so the entry ends up empty rather than null.
            if (dialect > 0 && giftList != null) {
                Gifts dialectGift = null;
                int size = giftList.size();
                // size is read once before the loop, but the loop breaks right after the remove,
                // so the shrunken list is never indexed past its end. Only the first "flower" is
                // taken; any later ones stay where they are.
                for (int j = 0; j < size; j++) {
                    Gifts item = giftList.get(j);
                    if ("flower".equals(item.getName())) {
                        giftList.remove(j);
                        dialectGift = item;
                        break;
                    }
                }
                // Without a "flower" entry a bare Gifts is created so the list still gains a head
                // entry; its price, id and icons come only from the catalog entry named "dialect"
                // filled in later.
                if (dialectGift == null) {
                    dialectGift = new Gifts();
                }
                // Example: ["rose", "flower", "cake"] with dialect 1 becomes ["dialect", "rose",
                // "cake"], the head being the former flower object renamed. parseAllGiftsInfo
                // keeps it only if the catalog has a type-0 entry named "dialect".
                dialectGift.setName("dialect");
                giftList.add(0, dialectGift);
            }
            // parseAllGiftsInfo keeps input order but drops names not found in the catalog, so the
            // list stored here can be shorter than the one built above.
            entry.setValue(parseAllGiftsInfo(allGiftStr, giftList));
        }
    }

    // same as inflateChargeGift, applied to every tab of the list gifts
    private void inflateListGift(Map<Integer, AllTabGifts> listGiftsMap, String allGiftStr, int dialect) {
        // Same steps as inflateChargeGift, applied two levels deeper: every AllTabGifts value and
        // then every TabGift inside it. Null holders or null tab lists at either level are skipped
        // without error.
        for (Map.Entry<Integer, AllTabGifts> entry : listGiftsMap.entrySet()) {
            AllTabGifts allTabGifts = entry.getValue();
            if (allTabGifts != null) {
                List<TabGift> tabGifts = allTabGifts.getAllTabGifts();
                if (tabGifts != null) {
                    for (TabGift tabGift : tabGifts) {
                        if (tabGift != null) {
                            List<Gifts> giftList = tabGift.getGiftses();
                            // Here the null check comes first and dialect second; the effect is
                            // the same as in inflateChargeGift: move the first "flower" to the
                            // head renamed "dialect", or add a new "dialect" gift there.
                            if (giftList != null && dialect > 0) {
                                Gifts dialectGift = null;
                                int size = giftList.size();
                                for (int j = 0; j < size; j++) {
                                    Gifts item = giftList.get(j);
                                    if ("flower".equals(item.getName())) {
                                        giftList.remove(j);
                                        dialectGift = item;
                                        break;
                                    }
                                }
                                if (dialectGift == null) {
                                    dialectGift = new Gifts();
                                }
                                dialectGift.setName("dialect");
                                giftList.add(0, dialectGift);
                            }
                            // Runs even when the tab's list was null, so such a tab ends up
                            // holding an empty list rather than null afterwards.
                            tabGift.setGiftses(parseAllGiftsInfo(allGiftStr, giftList));
                        }
                    }
                }
            }
        }
    }

    /**
     * Static first pass of room gift parsing. Reads the prepared layout JSON array into
     * per-position AllTabGifts whose gifts carry only names and time windows; ids, prices and
     * icons are added later by parseAllGiftsInfo. The charge map is created here and returned
     * alongside the list map.
     */
    public static AllGifts parseEffectiveGiftInfoForList(String listGiftStr, String dialectMsg) {
        AllGifts allGifts = new AllGifts();
        // LinkedHashMap keeps keys in the array's order, so later passes that iterate the map see
        // layouts in the same order as the JSON.
        Map<Integer, AllTabGifts> allListGiftsMap = new LinkedHashMap<>();
        LinkedHashMap<Integer, List<Gifts>> allChargeGiftsMap = new LinkedHashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(listGiftStr);
            int len = jsonArray.length();
            // When the array is empty, neither map is set on the result, so AllGifts keeps
            // whatever values its own fields start with.
            if (jsonArray != null && len > 0) {
                for (int i = 0; i < len; i++) {
                    // An element that is not a JSON object makes this cast throw; the catch below
                    // then stores whatever maps were built so far and the method still returns
                    // normally.
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject != null) {
                        // The window is read once per layout and copied onto every tab and every
                        // gift in it, so all gifts of one layout share the same start and end
                        // strings; a missing key leaves them null.
                        String startTime = jsonObject.has("startTime") ? jsonObject.getString("startTime") : null;
                        String endTime = jsonObject.has("endTime") ? jsonObject.getString("endTime") : null;
                        // Layout elements without "tabItems" produce no map entry, so keys can
                        // skip numbers. Example: tabItems at positions 0 and 2 only gives keys 0
                        // and 2.
                        if (jsonObject.has("tabItems")) {
                            AllTabGifts allTabGifts = new AllTabGifts();
                            List<TabGift> tabGiftList = new ArrayList<>();
                            JSONArray tabArray = jsonObject.getJSONArray("tabItems");
                            if (tabArray != null && tabArray.length() > 0) {
                                for (int t = 0; t < tabArray.length(); t++) {
                                    TabGift tabGift = new TabGift();
                                    tabGift.startTime = startTime;
                                    tabGift.endTime = endTime;
                                    String tabName = "";
                                    List<Gifts> giftList = new ArrayList<>();
                                    JSONObject tabObject = (JSONObject) tabArray.get(t);
                                    // A tab with a "name" other than 默认 is dropped entirely; a tab
                                    // with no "name" key is kept under the empty name.
                                    if (tabObject != null && tabObject.has("name")) {
                                        tabName = tabObject.getString("name");
                                        if (tabName == null) {
                                            tabName = "";
                                        }
                                        //只保留默认标签
                                        if (!tabName.equals("默认")) {
                                            // This continue also skips the dialect step below, so
                                            // if the tab at position 0 is dropped, no dialect gift
                                            // is added to any tab of this layout.
                                            continue;
                                        }
                                    }
                                    if (tabObject != null && tabObject.has("items")) {
                                        JSONArray items = tabObject.getJSONArray("items");
                                        if (items != null && items.length() > 0) {
                                            for (int k = 0; k < items.length(); k++) {
                                                Gifts gift = new Gifts();
                                                gift.setStartTime(startTime);
                                                gift.setEndTime(endTime);
                                                // Items are plain name strings. An empty string
                                                // leaves the gift's name unset, and such a gift
                                                // cannot match a catalog entry by name later.
                                                String giftName = items.getString(k);
                                                if (!TextUtils.isEmpty(giftName)) {
                                                    gift.setName(giftName);
                                                }
                                                giftList.add(gift);
                                            }
                                        }
                                    }
                                    // The check is on the raw array position, not on the first
                                    // kept tab. Example: tabs [{name 默认, items ["rose"]}] with
                                    // dialectMsg "d" give the gift names ["d", "rose"].
                                    if (t == 0 && !TextUtils.isEmpty(dialectMsg)) {
                                        Gifts dialectGift = new Gifts();
                                        dialectGift.setName(dialectMsg);
                                        if (giftList != null) {
                                            giftList.add(0, dialectGift);
                                        }
                                    }
                                    tabGift.name = tabName;
                                    tabGift.setGiftses(giftList);
                                    tabGiftList.add(tabGift);
                                }
                            }
                            allTabGifts.setAllTabGifts(tabGiftList);
                            // The outer index i is the key, so a layout is identified by its
                            // position in the prepared JSON array.
                            allListGiftsMap.put(i, allTabGifts);
                        }
                    }
                }
                allGifts.setAllListGiftsMap(allListGiftsMap);
                allGifts.setAllChargeGiftsMap(allChargeGiftsMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse error the result still gets both maps, filled up to the failing
            // element, so callers never see an exception from this method.
            allGifts.setAllListGiftsMap(allListGiftsMap);
            allGifts.setAllChargeGiftsMap(allChargeGiftsMap);
        }
        return allGifts;
    }

    /**
     * Walks the list in order and hands each message the previous message's timestamp, the first
     * one receiving 0. The list is updated in place and the same object returned. Each message
     * compares only with its predecessor, so the list is expected in chronological order. Null in,
     * null out.
     */
    public List<ImMessageBean> checkMsgTime(List<ImMessageBean> imMessageBeans) {
        if (imMessageBeans == null) {
            return null;
        }

        long lastSend = 0;
        for (ImMessageBean messageBean : imMessageBeans) {
            messageBean.updateTimeState(lastSend);
            lastSend = messageBean.getTimestamp();
        }

        return imMessageBeans;
    }

    /**
     * Builds sender info for the logged-in account through convertSenderInfoBean, so it needs both
     * an account in AccountCache and the injected domainMapper.
     */
    public ImMessageBean.SenderInfoBean convertAccountToSenderInfo() {
        return convertSenderInfoBean(accountCache.getUserAccount());
    }

    /**
     * convertDefinitionList
     * 解析 "defaultRateLevel"、"pushLiveStreamType"、"defaultLine" 以及 "playLines"，
     * 每条线路的 "urls" 含 "ext"、"rateLevel"、"securityUrl"、"resolution"
     */
    public DefinitionList convertDefinitionList(String json) {
        // Raw JSON is stored first, so the caller still has it when parsing fails partway through.
        DefinitionList rsp = new DefinitionList();
        rsp.setRawData(json);

        // Collects one Urls per play line that has a "urls" array; lines without it are left out.
        // It is set on rsp after the try, so a failure keeps the lines finished before it.
        List<DefinitionList.Urls> sub = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.has("defaultRateLevel")) {
                Object rate = jsonObj.get("defaultRateLevel");
                // 3 is used when the value is empty or not an integer. Example: "2" or 2 gives 2,
                // "abc" throws NumberFormatException inside the inner try and leaves 3. When the
                // key is absent, setDefaultRateLevel is not called at all.
                int rateLevel = 3;
                try {
                    if (rate != null) {
                        // String.valueOf accepts both numeric and string JSON values, so 2 and "2"
                        // parse to the same level.
                        String rateStr = String.valueOf(rate);
                        if (!TextUtils.isEmpty(rateStr)) {
                            rateLevel = Integer.valueOf(rateStr);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                rsp.setDefaultRateLevel(rateLevel);
            }
            // getInt throws on non-numeric values; the outer catch then stops parsing and the play
            // lines are left empty or partial.
            if (jsonObj.has("pushLiveStreamType"))
                rsp.setPushLiveStreamType(jsonObj.getInt("pushLiveStreamType"));

            if (jsonObj.has("defaultLine"))
                rsp.setDefaultLine(jsonObj.getInt("defaultLine"));

            if (jsonObj.has("playLines") && !jsonObj.isNull("playLines")) {
                JSONArray urlsArray = jsonObj.getJSONArray("playLines");
                int len = urlsArray.length();
                for(int index = 0; index < len; index++) {
                    JSONObject itemObject = urlsArray.getJSONObject(index);
                    DefinitionList.Urls urls = new DefinitionList.Urls();
                    if (itemObject.has("lineType")) {
                        int lineType = itemObject.getInt("lineType");
                        urls.setLineType(lineType);
                    }

                    // Read before the urls loop because every definition below copies the line's
                    // playLiveStreamType; reading it after the loop would give the definitions the
                    // unset value.
                    if (itemObject.has("playLiveStreamType")) {
                        int playType = itemObject.getInt("playLiveStreamType");
                        urls.setPlayLiveStreamType(playType);
                    }

                    if (itemObject.has("urls")) {
                        List<DefinitionList.Definition> definitions = new ArrayList<>();
                        JSONArray items = itemObject.getJSONArray("urls");
                        int ii = items.length();
                        for(int inner = 0; inner < ii; inner++) {
                            JSONObject definitionItem = items.getJSONObject(inner);
                            DefinitionList.Definition definition = new DefinitionList.Definition();
                            if (definitionItem.has("ext")) {
                                definition.setExt(definitionItem.getString("ext"));
                            }
                            if (definitionItem.has("rateLevel")) {
                                definition.setRateLevel(definitionItem.getInt("rateLevel"));
                            }
                            // securityUrl is stored as the definition's url and resolution as its
                            // format.
                            if (definitionItem.has("securityUrl")) {
                                definition.setUrl(definitionItem.getString("securityUrl"));
                            }
                            if (definitionItem.has("resolution")) {
                                definition.setFormat(definitionItem.getString("resolution"));
                            }
                            definition.setPlayLiveStreamType(urls.getPlayLiveStreamType());
                            definitions.add(definition);
                        }
                        // Sorting comes first because setDefinitionNameExt names definitions by
                        // their position within each ext group, so ascending rate level decides
                        // which one becomes 高清, 超清 and so on.
                        sortDefinitionList(definitions);
                        // Each call pulls the definitions of one ext out and appends them at the
                        // end, so after the three calls the list holds: definitions matching none
                        // of the three ext values, then primary, then secondary, then tertiary,
                        // each group still in rate-level order.
                        setDefinitionNameExt(definitions, AppConfig.Settings2.primary);
                        setDefinitionNameExt(definitions, AppConfig.Settings2.secondary);
                        setDefinitionNameExt(definitions, AppConfig.Settings2.tertiary);
                        urls.setList(definitions);
                        sub.add(urls);

                    }
                }

            }

        } catch (Exception e) {
            // Exceptions are only logged; the caller gets rsp with raw data and whatever lines
            // were completed.
            e.printStackTrace();
            Logger2.debug("convertDefinitionList|" + e);
        }
        rsp.setDefinitions(sub);
        return rsp;
    }

    //设置清晰度的名字和提示
    public void setDefinitionNameExt(List<DefinitionList.Definition> definitions, String format) {
        // Gathers the definitions whose ext equals format. format must not be null because equals
        // is called on it.
        List<DefinitionList.Definition> foundDefinitionList = new ArrayList<>();
        for (DefinitionList.Definition item : definitions) {
            if (format.equals(item.getExt())) {
                foundDefinitionList.add(item);
            }
        }
        int count = foundDefinitionList.size();
        if (count == 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            // Removing the group here and adding it back at the end moves it to the tail instead
            // of listing it twice.
            definitions.remove(foundDefinitionList.get(i));
        }

        // Names depend on how many definitions share this ext. Example: two definitions with rate
        // levels 1 and 4 become 高清 and 超清; a third is named 蓝光 and a fourth 原画.
        switch (count) {
            case 1: {
                DefinitionList.Definition firstDef = foundDefinitionList.get(0);
                // A lone definition at rate level 1 gets the fixed name 高清 plus the hint text; a
                // lone definition at any other level is named by AppConfig.SdkCompat.typeName of
                // its level.
                if (firstDef != null) {
                    //主播转码
                    if (firstDef.getRateLevel() == 1) {
                        firstDef.setName("高清");
                        firstDef.setHint("主播推流码率过高，平台已强制转码");
                    } else {
                        firstDef.setName(AppConfig.SdkCompat.typeName(firstDef.getRateLevel()));
                    }
                    foundDefinitionList.set(0, firstDef);
                }
                break;
            }
            case 2: {
                DefinitionList.Definition firstDef = foundDefinitionList.get(0);
                if (firstDef != null) {
                    firstDef.setName("高清");
                    foundDefinitionList.set(0, firstDef);
                }
                DefinitionList.Definition secondDef = foundDefinitionList.get(1);
                if (secondDef != null) {
                    secondDef.setName("超清");
                    foundDefinitionList.set(1, secondDef);
                }
                break;
            }
            case 3           : {
                DefinitionList.Definition firstDef = foundDefinitionList.get(0);
                if (firstDef != null) {
                    firstDef.setName("高清");
                    foundDefinitionList.set(0, firstDef);
                }
                DefinitionList.Definition secondDef = foundDefinitionList.get(1);
                if (secondDef != null) {
                    secondDef.setName("超清");
                    foundDefinitionList.set(1, secondDef);
                }
                DefinitionList.Definition thirdDef = foundDefinitionList.get(2);
                if (thirdDef != null) {
                    thirdDef.setName("蓝光");
                    foundDefinitionList.set(2, thirdDef);
                }
                break;
            }
            case 4: {
                DefinitionList.Definition firstDef = foundDefinitionList.get(0);
                if (firstDef != null) {
                    firstDef.setName("高清");
                    foundDefinitionList.set(0, firstDef);
                }
                DefinitionList.Definition secondDef = foundDefinitionList.get(1);
                if (secondDef != null) {
                    secondDef.setName("超清");
                    foundDefinitionList.set(1, secondDef);
                }
                DefinitionList.Definition thirdDef = foundDefinitionList.get(2);
                if (thirdDef != null) {
                    thirdDef.setName("蓝光");
                    foundDefinitionList.set(2, thirdDef);
                }
                DefinitionList.Definition originDef = foundDefinitionList.get(3);
                if (originDef != null) {
                    originDef.setName("原画");
                    foundDefinitionList.set(3, originDef);
                }
                break;
            }
            // With five or more, names come from typeName per rate level, so definitions with
            // equal levels get equal names.
            default: {
                for (int i = 0; i < count; i++) {
                    DefinitionList.Definition def = foundDefinitionList.get(i);
                    if (def != null) {
                        def.setName(AppConfig.SdkCompat.typeName(def.getRateLevel()));
                        foundDefinitionList.set(i, def);
                    }
                }
                break;
            }
        }
        // The renamed group is appended after everything else in the list, which is what moves
        // each ext group to the tail.
        definitions.addAll(foundDefinitionList);
    }



    /**
     * Sorts in place by ascending rateLevel; a null list is left alone.
     */
    public void sortDefinitionList(List<DefinitionList.Definition> definitionList) {
        if (definitionList == null) {
            return;
        }
        Collections.sort(definitionList, new Comparator<DefinitionList.Definition>() {
            @Override
            public int compare(DefinitionList.Definition o1, DefinitionList.Definition o2) {
                Integer value1 = o1.getRateLevel();
                Integer value2 = o2.getRateLevel();
                return (value1 < value2) ? -1 : 1;
            }
        });
    }

    /**
     * Groups messages by sender uid, keeping input order inside each group; the HashMap gives no
     * order between senders. Null input yields an empty map.
     */
    public Map<Long, List<ImMessageBean.MsgBean>> convertHistory(List<ImMessageBean.MsgBean> allMsg) {
        Map<Long, List<ImMessageBean.MsgBean>> result = new HashMap<>();

        if (allMsg != null) {
            for (ImMessageBean.MsgBean msgBean : allMsg) {
                long fromId = msgBean.getFromUid();
                List<ImMessageBean.MsgBean> msgBeen;
                if (result.containsKey(fromId)) {
                    msgBeen = result.get(fromId);
                } else {
                    msgBeen = new ArrayList<>();
                    result.put(fromId, msgBeen);
                }
                msgBeen.add(msgBean);
            }
        }

        return result;
    }

    /**
     * Each element of the top-level "data" array becomes a MsgBean through Gson, and that
     * element's own "data" object is kept verbatim as raw data, so convertImMessage(MsgBean) can
     * store the server JSON without re-serializing it.
     */
    public List<ImMessageBean.MsgBean> convertHistoryMessage(String json) {
        List<ImMessageBean.MsgBean> rsp = new ArrayList<>();
        try {
            JSONObject resultObject = new JSONObject(json);
            if (resultObject.has("data")) {
                JSONArray messages = resultObject.getJSONArray("data");
                int count = messages.length();
                for (int i = 0; i < count; i++) {
                    JSONObject messageObject = messages.getJSONObject(i);
                    if (messageObject != null) {
                        ImMessageBean.MsgBean msgBean = gson.fromJson(messageObject.toString(), ImMessageBean.MsgBean.class);

                        // Raw data is set after Gson parsing, so it overrides any raw data value
                        // Gson may have filled from the same element.
                        if (messageObject.has("data")) {
                            JSONObject mDataObject = messageObject.getJSONObject("data");
                            if (mDataObject != null) {
                                msgBean.setRawData(mDataObject.toString());
                            }
                        }
                        rsp.add(msgBean);
                    }
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught; messages parsed before the failure are still returned.
            e.printStackTrace();
        }
        return rsp;
    }

    /**
     * Builds the database pair for one incoming message: ImUserInfo holds the sender's profile
     * plus the current account id and message time, ImMessage holds the message. The second
     * element is null when the bean has no msg.
     */
    public Pair<ImUserInfo, ImMessage> convertImMessage(ImMessageBean imMessageBean) {
        ImUserInfo imUserInfo = new ImUserInfo();
        ImMessage imMessage = null;
        imMessageBean.getSenderInfo();

        UserInfoBean userInfoBean = accountCache.getUserAccount();
        // accountId ties the stored sender row to the logged-in account, read from AccountCache at
        // each call.
        imUserInfo.setAccountId(NumberUtil.parseInt(userInfoBean.getUid()));
        if (imMessageBean.getSenderInfo() != null) {
            ImMessageBean.SenderInfoBean senderInfoBean = imMessageBean.getSenderInfo();
            imUserInfo.setUid(senderInfoBean.getUid());
            imUserInfo.setAvatar(senderInfoBean.getAvatar());
            imUserInfo.setGrade(senderInfoBean.getGrade());
            imUserInfo.setNewGrade(senderInfoBean.getNewGrade());
            imUserInfo.setUsername(senderInfoBean.getUsername());
        }

        if (imMessageBean.getMsg() != null) {
            ImMessageBean.MsgBean msgBean = imMessageBean.getMsg();
            // The sender row takes the message's timestamp; without a msg it keeps its default.
            imUserInfo.setTimestamp(msgBean.getTimestamp());
            imMessage = convertImMessage(msgBean);
        }
        // create() runs after all setters, so it sees the final values.
        imUserInfo.create();
        return new Pair<>(imUserInfo, imMessage);
    }

    /**
     * Flattens a MsgBean into an ImMessage row. Null gives an empty ImMessage rather than null.
     */
    public ImMessage convertImMessage(ImMessageBean.MsgBean msgBean) {
        ImMessage imMessage = new ImMessage();
        if (msgBean == null) {
            return imMessage;
        }

        imMessage.setSeqId(msgBean.getSeqId());
        imMessage.setTimestamp(msgBean.getTimestamp());
        imMessage.setFromUid(msgBean.getFromUid());
        imMessage.setToUid(msgBean.getToUid());
        imMessage.setMsgId(msgBean.getMsgId());
        imMessage.setType(msgBean.getType());
        imMessage.setWrong(msgBean.isWrong());
        imMessage.setUnread(msgBean.isUnread());
        // Raw server JSON wins; only when it is empty is the parsed data serialized with Gson, so
        // a round trip keeps fields that DataBean does not model.
        String content = msgBean.getRawData();
        try {
            if (TextUtils.isEmpty(content)) {
                content = gson.toJson(msgBean.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imMessage.setContent(content);

        return imMessage;
    }

    /**
     * Rebuilds a bean from a stored sender row and message row, then marks sendSelf when the
     * current account's uid matches the message's fromUid. Either argument null yields an empty
     * bean without sender or msg.
     */
    public ImMessageBean convertImMessage(ImUserInfo imUserInfo, ImMessage imMessage) {
        ImMessageBean imMessageBean = new ImMessageBean();

        if (imUserInfo == null || imMessage == null) {
            return imMessageBean;
        }

        ImMessageBean.SenderInfoBean senderInfoBean = new ImMessageBean.SenderInfoBean();
        senderInfoBean.setUid(imUserInfo.getUid());
        senderInfoBean.setAvatar(imUserInfo.getAvatar());
        senderInfoBean.setGrade(imUserInfo.getGrade());
        senderInfoBean.setNewGrade(imUserInfo.getNewGrade());
        senderInfoBean.setUsername(imUserInfo.getUsername());

        ImMessageBean.MsgBean msgBean = convertImMsgBean(imMessage);
        imMessageBean.setSenderInfo(senderInfoBean);
        imMessageBean.setMsg(msgBean);

        // sendSelf is true only when NumberUtil.parseInt of the account uid equals fromUid; a
        // message from any other sender gives false.
        imMessageBean.setSendSelf(NumberUtil.parseInt(accountCache.getUserAccount().getUid()) == imMessage.getFromUid());
        return imMessageBean;
    }

    /**
     * Message only: no sender info is attached and sendSelf keeps its default.
     */
    public ImMessageBean convertImMessageBean(ImMessage imMessage) {
        ImMessageBean imMessageBean = new ImMessageBean();

        if (imMessage == null) {
            return imMessageBean;
        }
        ImMessageBean.MsgBean msgBean = convertImMsgBean(imMessage);
        imMessageBean.setMsg(msgBean);
        return imMessageBean;
    }

    /**
     * One bean per row in list order; a null row becomes an empty bean. A null list gives an empty
     * list.
     */
    public List<ImMessageBean> convertImMessageBeanList(List<ImMessage> imMessageList) {
        List<ImMessageBean> imMessageBeanList = new ArrayList<>();

        if (imMessageList == null) {
            return imMessageBeanList;
        }
        for (ImMessage i : imMessageList) {
            imMessageBeanList.add(convertImMessageBean(i));
        }
        return imMessageBeanList;
    }

    /**
     * Rebuilds MsgBean from a stored row. Content is parsed into DataBean and also kept as raw
     * data, which convertImMessage(MsgBean) writes back unchanged. Null row gives null.
     */
    public ImMessageBean.MsgBean convertImMsgBean(ImMessage imMessage) {
        if (imMessage == null) {
            return null;
        }
        ImMessageBean.MsgBean msgBean = new ImMessageBean.MsgBean();
        msgBean.setSeqId(imMessage.getSeqId());
        msgBean.setTimestamp(imMessage.getTimestamp());
        msgBean.setFromUid(imMessage.getFromUid());
        msgBean.setToUid(imMessage.getToUid());
        msgBean.setMsgId(imMessage.getMsgId());
        msgBean.setType(imMessage.getType());
        msgBean.setWrong(imMessage.isWrong());

        try {
            String content = imMessage.getContent();
            ImMessageBean.MsgBean.DataBean dataBean = null;

            // If content cannot be parsed into DataBean, Gson throws and neither raw data nor data
            // is set, because both setters come after this call.
            dataBean = gson.fromJson(content, ImMessageBean.MsgBean.DataBean.class);

            msgBean.setRawData(content);
            msgBean.setData(dataBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.debug("convertImMsgBean" + msgBean);
        return msgBean;
    }

    /**
     * Reads "result" as an int; returns 0 when the key is missing, cannot be read as an int, or
     * the string is not JSON.
     */
    public int convertLikeCount(String results) {
        int likeCount = 0;
        try {
            JSONObject jsonObject = new JSONObject(results);
            if (jsonObject != null && jsonObject.has("result")) {
                likeCount = jsonObject.getInt("result");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return likeCount;
    }

    /**
     * Copies only the success flag and error message; passportResp must not be null.
     */
    public BaseRsp convertPassPortResp(PassportResp passportResp) {
        BaseRsp rsp = new BaseRsp();
        rsp.setSuccess(passportResp.isSuccess());
        rsp.setErrorMsg(passportResp.getError_msg());
        return rsp;
    }

    /**
     * Reads "from", "next" and "msgs"; each msg object becomes a PollMsgBean through its own
     * fromMsg, and null results are left out.
     */
    public ChatListBean convertPollMsg(String result) {
        ChatListBean chatListBean = new ChatListBean();
        try {
            JSONObject jsonObject = new JSONObject(result);
            Logger2.debug("after convert:" + jsonObject.toString());
            if (jsonObject != null) {
                if (jsonObject.has("from"))
                    chatListBean.setFrom(jsonObject.getLong("from"));
                if (jsonObject.has("next"))
                    chatListBean.setNext(jsonObject.getInt("next"));

                List<PollMsgBean> pollMsgBeanList = new ArrayList<>();
                if (jsonObject.has("msgs")) {
                    JSONArray msgJsonArray = jsonObject.getJSONArray("msgs");

                    if (msgJsonArray != null && msgJsonArray.length() > 0) {
                        for (int i = 0; i < msgJsonArray.length(); i++) {
                            // A non-object element throws here; the catch then skips setMsgs, so
                            // the result keeps from and next but has no msgs list set.
                            JSONObject msgJsonObject = (JSONObject) msgJsonArray.get(i);
                            PollMsgBean pollMsgBean = new PollMsgBean().fromMsg(msgJsonObject);
                            if (pollMsgBean != null)
                                pollMsgBeanList.add(pollMsgBean);
                        }
                    }
                }
                chatListBean.setMsgs(pollMsgBeanList);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return chatListBean;
    }

    /**
     * Marks every row read in place; null or empty input is a no-op.
     */
    public void convertRead(List<ImMessage> msgBeans) {
        if (msgBeans == null || msgBeans.size() == 0) {
            return;
        }
        for (ImMessage msgBean : msgBeans) {
            msgBean.setUnread(false);
        }
    }

    /**
     * Builds the PollMsgBean for a message the current user has just sent. Type "chat" and
     * sendSelf are fixed; block state, validity, error code, unblock time and display text come
     * from the top level, while content, time, user and medal come from "Msg".
     */
    public PollMsgBean convertSendMsg(String result) {
        PollMsgBean pollMsgBean = new PollMsgBean();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            if (jsonObject != null) {
                pollMsgBean.setType("chat");
                pollMsgBean.setSendSelf(true);

                if (jsonObject.has("IsBlock")) {
                    pollMsgBean.setBlock(jsonObject.getBoolean("IsBlock"));

                }

                if (jsonObject.has("IsValid")) {
                    pollMsgBean.setIsValid(jsonObject.getInt("IsValid"));
                }

                if (jsonObject.has("ErrCode")) {
                    pollMsgBean.setErrCode(jsonObject.getInt("ErrCode"));
                }

                if (jsonObject.optString("RemoveBlock") != null) {
                    pollMsgBean.setRemoveBlockTime(jsonObject.optString("RemoveBlock"));
                }

                // optString returns an empty string when the key is missing, so the display
                // message is never null.
                pollMsgBean.setDisplayMessage(jsonObject.optString("displayMessage"));

                if (jsonObject.has("Msg")) {
                    //可能等于null
                    Object msgObj = jsonObject.get("Msg");

                    // org.json represents a JSON null as JSONObject.NULL, which fails the
                    // instanceof check, so a null Msg just leaves content, user and medal unset.
                    if (msgObj != null && msgObj instanceof JSONObject) {
                        JSONObject msgJsonObject = jsonObject.getJSONObject("Msg");

                        if (msgJsonObject != null) {
                            UserBean userBean = new UserBean();

                            if (msgJsonObject.has("content")) {
                                pollMsgBean.setContent(msgJsonObject.getString("content"));
                            }

                            if (msgJsonObject.has("time")) {
                                pollMsgBean.setTime(msgJsonObject.getString("time"));
                            }

                            if (msgJsonObject.has("user")) {
                                JSONObject jsonObject1 = msgJsonObject.getJSONObject("user");
                                if (jsonObject1 != null) {

                                    if (jsonObject1.has("uid")) {
                                        userBean.setUid(jsonObject1.getString("uid"));
                                    }

                                    if (jsonObject1.has("username")) {
                                        userBean.setUsername(jsonObject1.getString("username"));
                                    }

                                    if (jsonObject1.has("avatar")) {
                                        pollMsgBean.setAvatar(jsonObject1.getString("avatar"));
                                        userBean.setAvatar(jsonObject1.getString("avatar"));
                                    }

                                    if (jsonObject1.has("newGrade")) {
                                        userBean.setNewGrade(jsonObject1.getInt("newGrade"));
                                    }
                                    // vipType is read from the Msg object, not from user, and only
                                    // when a user object exists.
                                    if (msgJsonObject.has("vipType")) {
                                        userBean.setViptype(msgJsonObject.getInt("vipType"));
                                    }
                                    StealthyInfo stealthy;
                                    // Stealth info from the server wins; otherwise the local
                                    // account's own stealth settings are used, which may be null.
                                    if (jsonObject1.has("stealthy")) {
                                        JSONObject stealthyObject = jsonObject1.getJSONObject("stealthy");
                                        stealthy = new StealthyInfo();
                                        stealthy.setHide(stealthyObject.optBoolean("isHide", false));
                                        stealthy.setAvatar(stealthyObject.optString("avatar", null));
                                        stealthy.setNickname(stealthyObject.optString("nickname", null));
                                        userBean.setStealthy(stealthy);
                                    } else {
                                        //吊牌本地的本地资料
                                        stealthy = getAccountStealthyInfo();
                                        userBean.setStealthy(stealthy);
                                    }
                                    pollMsgBean.setUser(userBean);
                                }
                            }
                            if (msgJsonObject.has("medal")) {
                                JSONObject medalJsonObject = msgJsonObject.getJSONObject("medal");

                                if (medalJsonObject != null) {
                                    MedalBean medalBean = new MedalBean();

                                    if (medalJsonObject.has("roomId")) {
                                        medalBean.setRoomId(medalJsonObject.getInt("roomId"));
                                    }

                                    if (medalJsonObject.has("domain")) {
                                        medalBean.setDomain(medalJsonObject.getString("domain"));
                                    }

                                    if (medalJsonObject.has("fan")) {
                                        medalBean.setFan(medalJsonObject.getInt("fan"));
                                    }

                                    if (medalJsonObject.has("level")) {
                                        medalBean.setLevel(medalJsonObject.getInt("level"));
                                    }

                                    if (medalJsonObject.has("name")) {
                                        medalBean.setName(medalJsonObject.getString("name"));
                                    }
                                    pollMsgBean.setMedal(medalBean);
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Fields set before a failure stay on the returned bean.
            e.printStackTrace();
        }
        return pollMsgBean;
    }

    /**
     * Forwards to the injected domainMapper, so it only works after field injection.
     */
    @Override
    public ImMessageBean.SenderInfoBean convertSenderInfoBean(UserInfoBean userInfoBean) {
        return domainMapper.convertSenderInfoBean(userInfoBean);
    }

    /**
     * Turns the "data" object into a map from key to list of YiZhanEntity. Only non-empty keys
     * whose value is a JSON array are kept, each array element becoming one entity. Empty or
     * unparseable input gives an empty map.
     */
    public HashMap<String, List<YiZhanEntity>> convertToMap(String result) {
        HashMap<String, List<YiZhanEntity>> map = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject resultJson = new JSONObject(result);
                if (resultJson.has("data")) {
                    JSONObject jsonObject = resultJson.getJSONObject("data");
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            Object o = jsonObject.get(key);
                            if (o instanceof JSONArray) {
                                //有可能存在多个的情况
                                List<YiZhanEntity> list = new ArrayList<>();
                                JSONArray red = (JSONArray) o;
                                for (int i = 0; i < red.length(); i++) {
                                    JSONObject object = red.getJSONObject(i);
                                    YiZhanEntity entity = convertToYiZhanEntity(object);
                                    list.add(entity);
                                }
                                // The list is put only after the whole array is read, so an
                                // element that fails to parse leaves this key out while keys
                                // finished earlier remain.
                                map.put(key, list);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Copies each present field; a wrong type throws JSONException to the caller, while a null
     * object gives an empty entity.
     */
    private YiZhanEntity convertToYiZhanEntity(JSONObject object) throws JSONException {
        YiZhanEntity entity = new YiZhanEntity();
        if (object != null) {
            if (object.has("use")) {
                entity.setUse(object.getInt("use"));
            }

            if (object.has("targetUrl")) {
                entity.setTargetUrl(object.getString("targetUrl"));
            }

            if (object.has("rankIcon")) {
                entity.setRankIcon(object.getString("rankIcon"));
            }

            if (object.has("liveHeadIcon")) {
                entity.setLiveHeadIcon(object.getString("liveHeadIcon"));
            }

            if (object.has("liveBg")) {
                entity.setLiveBg(object.getString("liveBg"));
            }

            if (object.has("liveSeason")) {
                entity.setLiveSeason(object.getString("liveSeason"));
            }

            if (object.has("spHeadBgColor")) {
                entity.setSpHeadBgColor(object.getString("spHeadBgColor"));
            }

            if (object.has("spHeadIcon")) {
                entity.setSpHeadIcon(object.getString("spHeadIcon"));
            }

            if (object.has("cardBg")) {
                entity.setCardBg(object.getString("cardBg"));
            }

            if (object.has("cardHeadIcon")) {
                entity.setCardHeadIcon(object.getString("cardHeadIcon"));
            }

            if (object.has("cardSeason")) {
                entity.setCardSeason(object.getString("cardSeason"));
            }
        }

        return entity;
    }

    /**
     * Copies the id list into a new list, so changes to the result do not touch specialUserList's
     * list. Null input or a null id list yields an empty list.
     */
    public List<Integer> convertUids(SpecialUserList specialUserList) {
        List<Integer> integers = new ArrayList<>();
        if (specialUserList != null) {
            List<Integer> ids = specialUserList.getResult();
            if (ids != null) {
                integers.addAll(ids);
            }
        }
        return integers;
    }

    /**
     * Collects manager uids: every non-zero uid when userType is ROOM_MANAGER, otherwise only
     * those whose roleId is 64. Entries with uid 0 are skipped in both cases.
     */
    public List<Integer> convertUids(List<RoomManagerInfo> roomMangerList, UserType userType) {
        List<Integer> managerUid = new ArrayList<>();
        if (roomMangerList != null) {
            for (RoomManagerInfo managerInfo : roomMangerList) {
                int uid;
                if ((uid = managerInfo.getUid()) != 0) {
                    int managerId = managerInfo.getRoleId();
                    if (userType == UserType.ROOM_MANAGER) {
                        //房管
                        managerUid.add(uid);
                    } else {
                        if (managerId == 64) {
                            managerUid.add(uid);

                        }
                    }
                }
            }
        }

        return managerUid;
    }

    /**
     * @param results 通用actionResult接口返回值
     */
    public int covertAuthorityInfo(String results) {
        // Returns "result" as an int, or -3 when results is null, not JSON, or has no int
        // "result".
        if (results != null) {
            try {
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject != null && jsonObject.has("result"))
                    return jsonObject.getInt("result");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -3;
    }

    /**
     * Each field is set only when its key is present; a wrong-typed field aborts the rest while
     * keeping those already set. "name" goes to roomName, and "result" is kept as a field of the
     * returned object.
     */
    public LivingRoomInfo covertLivingRoomInfo(String results) {

        Logger2.debug("action room info --------- " + results);
        LivingRoomInfo livingRoomInfo = new LivingRoomInfo();

        if (results != null) {
            try {
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject != null) {
                    if (jsonObject.has("grade")) {
                        livingRoomInfo.setGrade(jsonObject.getInt("grade"));
                    }

                    if (jsonObject.has("onlineCount")) {
                        livingRoomInfo.setOnlineCount(jsonObject.getInt("onlineCount"));
                    }

                    if (jsonObject.has("subscribeCount")) {
                        livingRoomInfo.setSubscribeCount(jsonObject.getInt("subscribeCount"));
                    }

                    if (jsonObject.has("itemCount")) {
                        livingRoomInfo.setItemCount(jsonObject.getInt("itemCount"));
                    }

                    if (jsonObject.has("cover")) {
                        livingRoomInfo.setCover(jsonObject.getString("cover"));
                    }

                    if (jsonObject.has("title")) {
                        livingRoomInfo.setTitle(jsonObject.getString("title"));
                    }

                    // Errors here are swallowed by the inner try, so a bad value leaves beginTime
                    // unset without stopping the other fields. The value is passed to
                    // UserAgentUtil.substring with 6 and 19.
                    if (jsonObject.has("beginTime") && !TextUtils.isEmpty(jsonObject.getString("beginTime"))) {
                        try {
                            livingRoomInfo.setBeginTime(UserAgentUtil.substring(jsonObject.getString("beginTime"), 6, 19));
                        } catch (Exception e) {

                        }
                    }

                    if (jsonObject.has("streamUri")) {
                        livingRoomInfo.setStreamUri(jsonObject.getString("streamUri"));
                    }

                    if (jsonObject.has("userId")) {
                        livingRoomInfo.setUserId(jsonObject.getString("userId"));
                    }

                    if (jsonObject.has("userName")) {
                        livingRoomInfo.setUserName(jsonObject.getString("userName"));
                    }

                    if (jsonObject.has("address")) {
                        livingRoomInfo.setAddress(jsonObject.getString("address"));
                    }

                    if (jsonObject.has("result")) {
                        livingRoomInfo.setResult(jsonObject.getInt("result"));
                    }
                    if (jsonObject.has("model")) {
                        livingRoomInfo.setModel(jsonObject.optString("model"));
                    }
                    if (jsonObject.has("liveSourceType")) {
                        livingRoomInfo.setLiveSourceType(jsonObject.getInt("liveSourceType"));
                    }

                    if (jsonObject.has("liveStreamType")) {
                        livingRoomInfo.setLiveStreamType(jsonObject.getInt("liveStreamType"));
                    }

                    if (jsonObject.has("watchDirections")) {
                        livingRoomInfo.setWatchDirections(jsonObject.getString("watchDirections"));
                    }

                    if (jsonObject.has("device")) {
                        livingRoomInfo.setDevice(jsonObject.getInt("device"));
                    }

                    if (jsonObject.has("playId")) {
                        livingRoomInfo.setPlayId(jsonObject.getInt("playId"));
                    }

                    if (jsonObject.has("roomId")) {
                        livingRoomInfo.setRoomId(jsonObject.getInt("roomId"));
                    }

                    if (jsonObject.has("domain")) {
                        livingRoomInfo.setDomain(jsonObject.getString("domain"));
                    }

                    if (jsonObject.has("name")) {
                        livingRoomInfo.setRoomName(jsonObject.getString("name"));
                    }

                    if (jsonObject.has("logo")) {
                        livingRoomInfo.setLogo(jsonObject.getString("logo"));
                    }

                    if (jsonObject.has("desc")) {
                        livingRoomInfo.setDesc(jsonObject.getString("desc"));
                    }

                    if (jsonObject.has("type")) {
                        livingRoomInfo.setType(jsonObject.getInt("type"));
                    }

                    if (jsonObject.has("closed")) {
                        livingRoomInfo.setClosed(jsonObject.getBoolean("closed"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Logger2.debug("action room info -----LivingRoomInfo ---- " + livingRoomInfo.toString());

        return livingRoomInfo;
    }

    /**
     * Returns "result" as the online count, or 0 when results is null, not JSON or lacks an int
     * "result".
     */
    public int covertOnlineCount(String results) {

        int onlineCount = 0;
        if (results != null) {
            try {
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject != null && jsonObject.has("result")) {
                    onlineCount = jsonObject.getInt("result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return onlineCount;
    }

    /**
     * Parses a JSON array of rank entries, reading count, user id, name, avatar and grade when
     * present. Parsing stops at the first bad element and returns the entries before it.
     */
    public ArrayList<RankItem> covertRankInfo(String result) {
        ArrayList<RankItem> rankInfo = new ArrayList<>();
        if (result != null) {
            JSONArray rankArray;
            try {
                rankArray = new JSONArray(result);
                if (rankArray != null && rankArray.length() > 0) {
                    for (int i = 0; i < rankArray.length(); i++) {
                        RankItem rankItem = new RankItem();
                        JSONObject jsonObject = (JSONObject) rankArray.get(i);

                        if (jsonObject.has("count")) {
                            rankItem.setCount(jsonObject.getInt("count"));
                        }
                        if (jsonObject.has("userId")) {
                            rankItem.setUserId(jsonObject.getString("userId"));
                        }
                        if (jsonObject.has("userName")) {
                            rankItem.setUserName(jsonObject.getString("userName"));
                        }
                        if (jsonObject.has("avatar")) {
                            rankItem.setAvatar(jsonObject.getString("avatar"));
                        }
                        if (jsonObject.has("newGrade")) {
                            rankItem.setNewGrade(jsonObject.getInt("newGrade"));
                        }
                        // Every item is stamped with the current time in milliseconds at parse
                        // time, read separately for each item.
                        rankItem.setTime(System.currentTimeMillis());
                        rankInfo.add(rankItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rankInfo;
    }

    /**
     * Reads success, code and count when present; null or unparseable input returns a FeedBean
     * with its defaults.
     */
    public FeedBean covertSubData(String results) {

        FeedBean feedBean = new FeedBean();

        if (results != null) {
            try {
                JSONObject jsonObject = new JSONObject(results);
                if (jsonObject != null) {

                    if (jsonObject.has("success")) {
                        feedBean.setSuccess(jsonObject.getBoolean("success"));
                    }
                    if (jsonObject.has("code")) {
                        feedBean.setCode(jsonObject.getInt("code"));
                    }
                    if (jsonObject.has("count")) {
                        feedBean.setCount(jsonObject.getInt("count"));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return feedBean;
    }

    /**
     * Copies the account's stealth settings into a new StealthyInfo, or returns null when the
     * account has none.
     */
    @Override
    public StealthyInfo getAccountStealthyInfo() {
        UserInfoBean userInfoBean = accountCache.getUserAccount();
        StealthyInfo stealthyInfo = null;
        UserStealthly us = userInfoBean.getUserStealthly();
        if (us != null) {
            stealthyInfo = new StealthyInfo();
            stealthyInfo.setHide(us.isIsHide());
            stealthyInfo.setNickname(us.getNickname());
            stealthyInfo.setAvatar(us.getAvatar());
        }

        return stealthyInfo;
    }

    /**
     * Maps ReqType to the verification-code type string: REGISTER, FORGET and BINDPHONE have
     * strings, any other type gives null. A null type throws NullPointerException at the switch.
     */
    public String getVercodeType(ReqType type) {

        String verfiCodeType = null;
        switch (type) {
            case REGISTER:
                verfiCodeType = "register";
                break;
            case FORGET:
                verfiCodeType = "forget";
                break;
            case BINDPHONE:
                verfiCodeType = "voiceverify";
                break;
            default:
                break;
        }

        return verfiCodeType;
    }


    /**
     * Fills the given gifts from the catalog array allGiftStr, matching by name. Matched Gifts
     * objects are updated in place and returned in the order of gifts; names with no catalog match
     * are left out, so the result can be shorter than the input.
     */
    public ArrayList<Gifts> parseAllGiftsInfo(String allGiftStr, List<Gifts> gifts) {
        ArrayList<Gifts> allGifts = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(allGiftStr);
            if (jsonArray != null && jsonArray.length() > 0) {
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    if (jsonObject != null) {
                        // Entries with type 1 named appbs are skipped, and so is any other entry
                        // with a non-zero type; an entry without "type" counts as type 0.
                        if (jsonObject.has("type") && jsonObject.getInt("type") == 1
                                && jsonObject.has("name") && "appbs".equals(jsonObject.getString("name"))) {
                            continue;
                        }
                        if (jsonObject.has("type") && jsonObject.getInt("type") != 0) {
                            continue;
                        }
                        // A null or empty gifts list ends the scan, giving an empty result and
                        // skipping the reorder below.
                        if (gifts == null || gifts.size() == 0) {
                            break;
                        }
                        if (jsonObject.has("name")) {
                            String giftName = jsonObject.getString("name");
                            if (giftName != null) {
                                Gifts gift = null;
                                // The first gift with an equal name wins; a later gift with the
                                // same name is never filled.
                                for (Gifts giftItem : gifts) {
                                    if (giftItem.getName() != null && giftItem.getName().equals(giftName)) {
                                        gift = giftItem;
                                        break;
                                    }
                                }

                                if (gift != null) {
                                    // giftId is set before options are parsed because each option
                                    // copies the gift's id and name.
                                    if (jsonObject.has("id")) {
                                        gift.setGiftId(jsonObject.getInt("id"));
                                    }

                                    if (jsonObject.has("kind")) {
                                        gift.setKind(jsonObject.optInt("kind"));
                                    }

                                    if (jsonObject.has("title")) {
                                        gift.setTitle(jsonObject.getString("title"));
                                    }

                                    if (jsonObject.has("maxLimit")) {
                                        gift.setMaxLimit(jsonObject.getInt("maxLimit"));
                                    }

                                    if (jsonObject.has("moneyCost")) {
                                        gift.setMoneyCost(jsonObject.getDouble("moneyCost"));
                                    }

                                    if (jsonObject.has("beanCost")) {
                                        gift.setBeanCost(jsonObject.getDouble("beanCost"));
                                    }

                                    if (jsonObject.has("onlineTimeCost")) {
                                        gift.setOnlineTimeCost(jsonObject.getInt("onlineTimeCost"));
                                    }

                                    if (jsonObject.has("experience")) {
                                        gift.setExperience(jsonObject.getInt("experience"));
                                    }

                                    if (jsonObject.has("contribution")) {
                                        gift.setContribution(jsonObject.getInt("contribution"));
                                    }

                                    if (jsonObject.has("experience")) {
                                        gift.setExperience(jsonObject.getInt("experience"));
                                    }

                                    if (jsonObject.has("newBannerIcon")) {
                                        gift.setNewBannerIcon(jsonObject.optString("newBannerIcon"));
                                    }

                                    if (jsonObject.has("backgroundAppIcon2")) {
                                        gift.setBackgroundAppIcon2(jsonObject.optString("backgroundAppIcon2"));
                                    }

                                    if (jsonObject.has("backgroundAppIcon2Url")) {
                                        gift.setBackgroundAppIcon2Url(jsonObject.optString("backgroundAppIcon2Url"));
                                    }

                                    if (jsonObject.has("consumeAppIcon")) {
                                        gift.setConsumeAppIcon(jsonObject.optString("consumeAppIcon"));
                                    }

                                    if (jsonObject.has("consumeAppIconUrl")) {
                                        gift.setConsumeAppIconUrl(jsonObject.optString("consumeAppIconUrl"));
                                    }

                                    if (jsonObject.has("comboInteval")) {
                                        gift.setComboInteval(jsonObject.optInt("comboInteval"));
                                    }

                                    if (jsonObject.has("costType")) {
                                        gift.setCostType(jsonObject.optInt("costType"));
                                    }

                                    if (jsonObject.has("costValue")) {
                                        gift.setCostValue(jsonObject.optInt("costValue"));
                                    }

                                    if (jsonObject.has("preActions")) {
                                        // The options flag becomes 1 when preActions exist and
                                        // drops to 0 once an action with type 0 and params.type 0
                                        // is found. Example: [{type 1, params {type 0}}, {type 0,
                                        // params {type 0}}] ends at 0.
                                        gift.setOptions(1);
                                        JSONArray prepareActionArray = jsonObject.getJSONArray("preActions");
                                        int len2 = prepareActionArray.length();
                                        for (int t = 0; t < len2; t++) {
                                            JSONObject preActionObj = prepareActionArray.getJSONObject(t);
                                            if (preActionObj.has("type") && preActionObj.has("params")) {
                                                int type = preActionObj.getInt("type");
                                                JSONObject params = preActionObj.getJSONObject("params");
                                                if (params.has("type") && params.getInt("type") == 0 && type == 0) {
                                                    gift.setOptions(0);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    // Each option item becomes an Options with its input flag,
                                    // note and count, tagged with the gift's name and id so it can
                                    // be used without the gift.
                                    if (jsonObject.has("options")) {
                                        JSONArray optionsArr = jsonObject.getJSONArray("options");
                                        ArrayList<Options> optionsList = new ArrayList<>();
                                        if (optionsArr != null && optionsArr.length() > 0) {
                                            int lenOption = optionsArr.length();
                                            for (int j = 0; j < lenOption; j++) {
                                                JSONObject optionsObject = (JSONObject) optionsArr.get(j);
                                                Options options = new Options();
                                                if (optionsObject.has("canInput")) {
                                                    options.setCanInput(optionsObject.getBoolean("canInput"));
                                                }
                                                if (optionsObject.has("note")) {
                                                    options.setNote(optionsObject.getString("note"));
                                                }
                                                if (optionsObject.has("num")) {
                                                    options.setNum(optionsObject.getInt("num"));

                                                }
                                                options.setName(gift.getName());
                                                options.setGiftId(gift.getGiftId());
                                                optionsList.add(options);
                                            }
                                        }
                                        gift.setOptionses(optionsList);
                                    }
                                    allGifts.add(gift);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Matches were collected in catalog order; this rebuilds the list in the order of gifts by
        // object identity. Example: gifts [A, B, C], catalog lists C then A and lacks B, giving
        // [C, A] which becomes [A, C]. Each input gift is added at most once, so a gift matched by
        // two catalog entries appears once.
        if (allGifts.size() > 0) {
            ArrayList<Gifts> tmp = new ArrayList<>();
            tmp.addAll(allGifts);
            allGifts.clear();
            int len = gifts.size();
            for (int j = 0; j < len; j++) {
                Gifts item1 = gifts.get(j);
                for (int k = 0; k < tmp.size(); k++) {
                    if (item1 == tmp.get(k)) {
                        allGifts.add(item1);
                        break;
                    }
                }
            }
        }
        return allGifts;
    }

    /**
     * Keeps the raw catalog string and stores the appbs gift's moneyCost as the appbs picture
     * value; with several appbs entries the last one wins.
     */
    public GiftConfig parseGiftConfig(String allGiftStr) {
        GiftConfig giftConfig = new GiftConfig();
        giftConfig.setData(allGiftStr);

        ArrayList<Gifts> giftses = parseAllGifts(allGiftStr);

        int len = giftses.size();
        for (int i = 0; i < len; i++) {
            Gifts giftItem = giftses.get(i);
            if ("appbs".equals(giftItem.getName())) {
                giftConfig.setAppbsPic(giftItem.getMoneyCost());
            }
        }

        return giftConfig;
    }

    /**
     * Overlays broadcast data onto the base room info: broadcast values replace base ones unless
     * zero or empty. Example: broadcast roomId 0 with base id 123 keeps 123, while a broadcast
     * title "X" replaces the base title.
     */
    public LiveRoomInfo parseLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        if (liveRoomInfo != null && liveRoomInfo.getBaseRoomInfo() != null
                && liveRoomInfo.getBroadcast() != null) {

            Broadcast broadcast = liveRoomInfo.getBroadcast();
            BaseRoomInfo baseRoomInfo = liveRoomInfo.getBaseRoomInfo();
            baseRoomInfo.setId(broadcast.getRoomId() == 0 ? baseRoomInfo.getId() : broadcast.getRoomId());
            baseRoomInfo.setBoardCastTitle(TextUtils.isEmpty(broadcast.getTitle()) ? baseRoomInfo.getBoardCastTitle() : broadcast.getTitle());
            baseRoomInfo.setGameName(TextUtils.isEmpty(broadcast.getGameName()) ? baseRoomInfo.getGameName() : broadcast.getGameName());
            baseRoomInfo.setGame(broadcast.getGameId() == 0 ? baseRoomInfo.getGame() : broadcast.getGameId());

            liveRoomInfo.setBaseRoomInfo(baseRoomInfo);
        }
        return liveRoomInfo;
    }

    /**
     * parse notifications, if empty or every exception, will return null notifications
     */
    public Notifications parseNotifications(String json) {
        // Returns null for empty input or any parse error; otherwise a Notifications with gift
        // entries first, then edc entries.
        Notifications notifications = null;
        if (!ConnectivityUtils.isEmpty(json)) {
            List<Notifications.Notification> notificationList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(json);

                // The PascalCase key is checked first, so when both spellings exist only it is
                // read. first=true tells the parsers to read PascalCase field names.
                if (jsonObject.has("SystemMessageGifts")) {
                    notificationList.addAll(parseSystemMessageGifts(true, jsonObject.optJSONArray("SystemMessageGifts")));
                } else if (jsonObject.has("systemMessageGifts")) {
                    notificationList.addAll(parseSystemMessageGifts(false, jsonObject.optJSONArray("systemMessageGifts")));
                }
                // getJSONArray throws when the value is not an array, which makes the whole method
                // return null, whereas optJSONArray above yields null which the gift parser treats
                // as empty.
                if (jsonObject.has("SystemMessageEdcs")) {
                    notificationList.addAll(parseSystemMessageEdcs(true, jsonObject.getJSONArray("SystemMessageEdcs")));
                } else if (jsonObject.has("systemMessageEdcs")) {
                    notificationList.addAll(parseSystemMessageEdcs(false, jsonObject.getJSONArray("systemMessageEdcs")));
                }

                notifications = new Notifications();
                notifications.setNotifications(notificationList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notifications;
    }

    /**
     * Builds the layout from allPrepareGiftStr with dialectMsg, then fills the list and charge
     * maps from the catalog allGiftStr, applying the dialect reordering. The order matters because
     * the inflate steps edit the lists built by the first step.
     */
    public AllGifts parseRoomGifts(String allGiftStr, String allPrepareGiftStr, int dialect, String dialectMsg) {
        AllGifts allGifts = parseEffectiveGiftInfoForList(allPrepareGiftStr, dialectMsg);
        Map<Integer, AllTabGifts> allListGiftsMap = allGifts.getAllListGiftsMap();
        Map<Integer, List<Gifts>> allChargeGiftsMap = allGifts.getAllChargeGiftsMap();
        inflateListGift(allListGiftsMap, allGiftStr, dialect);
        inflateChargeGift(allChargeGiftsMap, allGiftStr, dialect);
        return allGifts;
    }

    /**
     * Converts edc records; first selects PascalCase keys over lower-camel ones. Each item takes
     * its gift kind, title and icon URL from GiftCache by item name, and every item is marked as a
     * special user.
     */
    public List<Notifications.Notification> parseSystemMessageEdcs(boolean first, JSONArray jArray) throws JSONException {
        List<Notifications.Notification> notifications = new ArrayList<>();
        if (jArray == null || jArray.length() == 0) {
            return notifications;
        }
        int l = jArray.length();
        for (int i = 0; i < l; i++) {
            JSONObject object = jArray.getJSONObject(i);
            Notifications.Notification item = new Notifications.Notification();
            item.setId(first ? object.optInt("Id") : object.optInt("id"));
            item.setNumber(first ? object.optInt("Count") : object.optInt("count"));
            item.setRoomName(first ? object.optString("RoomName") : object.optString("roomName"));
            item.setUid(first ? object.optLong("UserId") : object.optLong("userId"));
            item.setAction(first ? object.optString("Action") : object.optString("action"));
            item.setCombo(first ? object.optInt("Combo") : object.optInt("combo"));
            String itemName = first ? object.optString("ItemName") : object.optString("itemName");
            item.setItemType(itemName);
            if (!TextUtils.isEmpty(itemName)) {
                // Looks up the cached gift by name; its kind, title and new banner icon feed the
                // notification, the icon URL coming from AppConfig.ResourceKeys.giftIconUrl with
                // the name and banner icon.
                com.selterel.livecore.domain.entity.gift.Gifts gr = GiftCache.getInstance().getGiftByName(itemName);
                item.setGiftKind(gr.getKind());
                item.setGiftName(gr.getTitle());
                item.setGiftUrl(AppConfig.ResourceKeys.giftIconUrl(itemName, gr.getNewBannerIcon()));
            }
            item.setSpecialUser(true);

            // When a user object is present, its uid replaces the top-level UserId set above; the
            // key read is chosen by first.
            if (object.has("User") || object.has("user")) {
                JSONObject userObject = first ? object.getJSONObject("User") : object.getJSONObject("user");
                if (userObject == null) continue;
                item.setUsername(first ? userObject.optString("Username") : userObject.optString("username"));
                item.setAvatar(first ? userObject.optString("Avatar") : userObject.optString("avatar"));
                item.setUid(first ? userObject.optLong("Uid") : userObject.optLong("uid"));
                item.setNewGrade(first ? userObject.optInt("NewGrade") : userObject.optInt("newGrade"));
            }
            notifications.add(item);
        }
        return notifications;
    }

    /**
     * Same shape for gift records, but the gift name comes from ItemType rather than ItemName,
     * user fields sit at the top level, link target fields are read, and no special-user flag is
     * set.
     */
    public List<Notifications.Notification> parseSystemMessageGifts(boolean first, JSONArray jArray) throws JSONException {
        List<Notifications.Notification> notifications = new ArrayList<>();
        if (jArray == null || jArray.length() == 0) {
            return notifications;
        }
        int l = jArray.length();
        for (int i = 0; i < l; i++) {
            JSONObject object = jArray.getJSONObject(i);
            Notifications.Notification item = new Notifications.Notification();
            item.setId(first ? object.optInt("Id") : object.optInt("id"));
            item.setRoomId(first ? object.optInt("RoomId") : object.optInt("roomId"));
            item.setUsername(first ? object.optString("UserName") : object.optString("userName"));
            item.setNumber(first ? object.optInt("Count") : object.optInt("count"));
            item.setRoomName(first ? object.optString("RoomName") : object.optString("roomName"));
            item.setNewGrade(first ? object.optInt("NewGrade") : object.optInt("newGrade"));
            item.setAvatar(first ? object.optString("Avatar") : object.optString("avatar"));
            item.setHrefTarget(first ? object.optString("HrefTarget") : object.optString("hrefTarget"));
            item.setHrefType(first ? object.optInt("HrefType") : object.optInt("hrefType"));
            item.setHrefRoomId(first ? object.optInt("HrefRoomId") : object.optInt("hrefRoomId"));
            item.setUid(first ? object.optLong("UserId") : object.optLong("userId"));
            String itemName = first ? object.optString("ItemType") : object.optString("itemType");
            item.setCombo(first ? object.optInt("Combo") : object.optInt("combo"));
            item.setItemType(itemName);
            if (!TextUtils.isEmpty(itemName)) {
                com.selterel.livecore.domain.entity.gift.Gifts gr = GiftCache.getInstance().getGiftByName(itemName);
                item.setGiftKind(gr.getKind());
                item.setGiftName(gr.getTitle());
                item.setGiftUrl(AppConfig.ResourceKeys.giftIconUrl(itemName, gr.getNewBannerIcon()));
            }
            notifications.add(item);
        }

        return notifications;
    }
}
