/*
 * Turns the gift catalogue JSON into a SparseArray of Gifts keyed by id, and turns a room's gift
 * layout JSON into RoomGifts whose gift entries are looked up by name in GiftCache. parseGifts
 * feeds GiftCache, and parseRoomGifts only reads it, so the catalogue must be parsed and cached
 * before a room layout can resolve any gift. Both parsers catch every exception and print it, so
 * malformed JSON yields whatever was built before the failure rather than throwing to the caller.
 */
package com.selterel.livecore.domain.usecase.gift;

import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.data.cache.GiftCache;
import com.selterel.livecore.domain.entity.gift.ActivityGifts;
import com.selterel.livecore.domain.entity.gift.Gifts;
import com.selterel.livecore.domain.entity.gift.RoomGifts;
import com.selterel.livecore.domain.entity.gift.TabGifts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftParser {

    /**
     * 解析礼物，并缓存
     */
    public static SparseArray<Gifts> parseGifts(String giftsJson) {
        // Both containers are filled together by parseGiftsInto: each accepted item adds an
        // id→Gifts entry here and a name→id entry in nameIdMap.
        SparseArray<Gifts> giftsSparseArray = new SparseArray<>();
        HashMap<String, Integer> nameIdMap = new HashMap<>();
        parseGiftsInto(giftsJson, giftsSparseArray, nameIdMap);
        // The cache is replaced only when at least one item was accepted, so an empty or
        // unparseable payload leaves the previously cached catalogue in place. A payload that
        // failed halfway still caches the items appended before the exception.
        if (giftsSparseArray.size() > 0 && nameIdMap.size() > 0)
            GiftCache.getInstance().setData(giftsJson, giftsSparseArray, nameIdMap);
        return giftsSparseArray;
    }

    /**
     * Fills the two caller-owned containers in place rather than returning them, which lets
     * parseGifts inspect both sizes before deciding whether to cache.
     */
    private static void parseGiftsInto(String giftsJson, SparseArray<Gifts> giftsSparseArray, HashMap<String, Integer> nameIdMap) {
        try {
            if (TextUtils.isEmpty(giftsJson))
                return;
            JSONObject jsonObject = new JSONObject(giftsJson);
            JSONArray jsonArray = jsonObject.has("items") ? jsonObject.getJSONArray("items") : null;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                if (null == itemObject)
                    continue;
                // An item is kept only if it has an id and a non-empty name, and either type is 0
                // or its name is exactly "appbs". For example, {id:5,name:"rose",type:1} is
                // skipped, while {id:9,name:"appbs",type:1} is kept.
                boolean isValid = itemObject.has("id") && itemObject.has("name") && !TextUtils.isEmpty(itemObject.getString("name"));
                isValid = isValid && ((itemObject.has("type") && itemObject.getInt("type") == 0) || "appbs".equals(itemObject.optString("name")));
                if (!isValid)
                    continue;
                Gifts gifts = new Gifts();
                if (itemObject.has("id")) {
                    gifts.setId(itemObject.getInt("id"));
                }

                if (itemObject.has("name")) {
                    gifts.setName(itemObject.getString("name"));
                }

                if (itemObject.has("type")) {
                    gifts.setType(itemObject.getInt("type"));
                }

                if (itemObject.has("kind")) {
                    gifts.setKind(itemObject.optInt("kind"));
                }

                if (itemObject.has("title")) {
                    gifts.setTitle(itemObject.getString("title"));
                }

                if (itemObject.has("experience")) {
                    gifts.setExperience(itemObject.getInt("experience"));
                }

                if (itemObject.has("contribution")) {
                    gifts.setContribution(itemObject.getInt("contribution"));
                }

                if (itemObject.has("experience")) {
                    gifts.setExperience(itemObject.getInt("experience"));
                }

                if (itemObject.has("polymer")) {
                    gifts.setPolymer(itemObject.getInt("polymer"));
                }

                if (itemObject.has("polymerItemId")) {
                    gifts.setPolymerItemId(itemObject.getInt("polymerItemId"));
                }

                if (itemObject.has("polymerCount")) {
                    gifts.setPolymerCount(itemObject.getInt("polymerCount"));
                }
                if (itemObject.has("newBannerIcon")) {
                    gifts.setNewBannerIcon(itemObject.optString("newBannerIcon"));
                }
                if (itemObject.has("backgroundAppIcon2")) {
                    gifts.setBackgroundAppIcon2(itemObject.optString("backgroundAppIcon2"));
                }
                if (itemObject.has("backgroundAppIcon2Url")) {
                    gifts.setBackgroundAppIcon2Url(itemObject.optString("backgroundAppIcon2Url"));
                }

                if (itemObject.has("consumeAppIcon")) {
                    gifts.setConsumeAppIcon(itemObject.optString("consumeAppIcon"));
                }
                if (itemObject.has("consumeAppIconUrl")) {
                    gifts.setConsumeAppIconUrl(itemObject.optString("consumeAppIconUrl"));
                }
                if (itemObject.has("itemSortedIndex")) {
                    gifts.setItemSortedIndex(itemObject.optInt("itemSortedIndex"));
                }
                if (itemObject.has("comboInteval")) {
                    gifts.setComboInteval(itemObject.optInt("comboInteval"));
                }
                if (itemObject.has("costType")) {
                    gifts.setCostType(itemObject.optInt("costType"));
                }
                if (itemObject.has("costValue")) {
                    gifts.setCostValue(itemObject.optDouble("costValue"));
                }
                // hasOptions starts true and becomes false only when some postActions entry has
                // type 0 and its params object also has type 0. The loop stops at the first such
                // match.
                gifts.setHasOptions(true);
                if (itemObject.has("postActions")) {
                    JSONArray postActionsArr = itemObject.getJSONArray("postActions");
                    int size = postActionsArr.length();
                    for (int j = 0; j < size; j++) {
                        JSONObject object = postActionsArr.getJSONObject(j);
                        if (object.has("type") && object.getInt("type") == 0) {
                            JSONObject paramsObj = object.has("params") ? object.getJSONObject("params") : null;
                            if (paramsObj != null) {
                                if (paramsObj.has("type") && paramsObj.getInt("type") == 0) {
                                    gifts.setHasOptions(false);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Every gift gets a non-null options list, which stays empty when the item has no
                // "options" array or that array has no elements.
                gifts.setOptionses(new ArrayList<>());
                if (itemObject.has("options")) {
                    JSONArray optionsJSonArr = itemObject.getJSONArray("options");
                    java.util.ArrayList<Gifts.Options> options = new java.util.ArrayList<>();
                    if (optionsJSonArr != null && optionsJSonArr.length() > 0) {
                        int size = optionsJSonArr.length();
                        for (int h = 0; h < size; h++) {
                            // Each options element is cast directly to JSONObject, so a non-object
                            // entry throws and ends the whole parse through the catch below.
                            JSONObject opObj = (JSONObject) optionsJSonArr.get(h);
                            Gifts.Options option = new Gifts.Options();
                            if (opObj.has("canInput")) {
                                option.setCanInput(opObj.getBoolean("canInput"));
                            }
                            if (opObj.has("note")) {
                                option.setNote(opObj.getString("note"));
                            }
                            if (opObj.has("num")) {
                                option.setNum(opObj.getInt("num"));
                            }

                            options.add(option);
                        }
                    }
                    gifts.setOptionses(options);
                }

                // append keeps insertion order, and a repeated id or name is stored under that key
                // again by SparseArray and HashMap, so for duplicate names the name→id map keeps
                // the last id seen.
                giftsSparseArray.append(gifts.getId(), gifts);
                nameIdMap.put(gifts.getName(), gifts.getId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 解析房间礼物列表
     */
    public static SparseArray<RoomGifts> parseRoomGifts(String roomGiftsJson) {
        // This method only reads the catalogue. An empty input, a missing cache instance or a
        // cache with no gifts returns an empty array without parsing.
        GiftCache giftCache = GiftCache.getInstance();
        SparseArray<RoomGifts> roomGiftss = new SparseArray<>();
        try {
            if (TextUtils.isEmpty(roomGiftsJson) || giftCache == null || giftCache.getGifts() == null)
                return roomGiftss;
            JSONArray arrays = new JSONArray(roomGiftsJson);
            int arraysSize = arrays.length();
            for (int i = 0; i < arraysSize; i++) {
                RoomGifts roomGifts = new RoomGifts();
                JSONObject roomGiftsJsonObj = arrays.getJSONObject(i);
                if (roomGiftsJsonObj == null) {
                    continue;
                }
                // The room's start and end times are kept in locals because the activity block
                // below copies them onto ActivityGifts as well.
                String startTime = null, endTime = null;
                if (roomGiftsJsonObj.has("startTime")) {
                    startTime = roomGiftsJsonObj.getString("startTime");
                    roomGifts.setStartTime(startTime);
                }

                if (roomGiftsJsonObj.has("endTime")) {
                    endTime = roomGiftsJsonObj.getString("endTime");
                    roomGifts.setEndTime(endTime);
                }

                if (roomGiftsJsonObj.has("id")) {
                    roomGifts.setId(roomGiftsJsonObj.getInt("id"));
                }

                if (roomGiftsJsonObj.has("name")) {
                    roomGifts.setName(roomGiftsJsonObj.getString("name"));
                }

                // An ActivityGifts object is always set on the room, but its times and item list
                // are filled only when "activityItems" is present.
                ActivityGifts activityGifts = new ActivityGifts();
                if (roomGiftsJsonObj.has("activityItems")) {
                    List<Gifts> list = new ArrayList<>();
                    JSONArray jsonActivityGiftsArr = roomGiftsJsonObj.getJSONArray("activityItems");
                    if (jsonActivityGiftsArr != null) {
                        int activityGiftsArrSize = jsonActivityGiftsArr.length();
                        for (int l = 0; l < activityGiftsArrSize; l++) {
                            String activityGiftName = jsonActivityGiftsArr.getString(l);
                            if (TextUtils.isEmpty(activityGiftName))
                                continue;
                            // A name that the cache cannot resolve still adds an entry to the
                            // activity list, and that entry is null.
                            Gifts activityGift = giftCache.getGiftByName(activityGiftName);
                            if (activityGift != null)
                                activityGift = activityGift.clone();
                            list.add(activityGift);
                        }
                    }
                    activityGifts.setStartTime(startTime);
                    activityGifts.setEndTime(endTime);
                    activityGifts.setActivityItems(list);
                }
                roomGifts.setActivityItems(activityGifts);
                List<TabGifts> tabGifts = new ArrayList<>();
                if (roomGiftsJsonObj.has("tabItems")) {
                    JSONArray tabsArr = roomGiftsJsonObj.getJSONArray("tabItems");
                    if (tabsArr != null) {
                        int tabsSize = tabsArr.length();
                        for (int j = 0; j < tabsSize; j++) {
                            TabGifts tab = new TabGifts();
                            List<Gifts> tempGifts = new ArrayList<>();
                            JSONObject tabObj = tabsArr.getJSONObject(j);
                            if (tabObj == null)
                                continue;
                            if (tabObj.has("name")) {
                                tab.setName(tabObj.getString("name"));
                            }

                            if (tabObj.has("items")) {
                                JSONArray tabItems = tabObj.getJSONArray("items");
                                int tabItemSize = tabItems.length();
                                List<String> items = new ArrayList<>();
                                for (int h = 0; h < tabItemSize; h++) {
                                    String itemName = tabItems.getString(h);
                                    // Names are de-duplicated per tab, so ["rose","rose","kiss"]
                                    // becomes ["rose","kiss"].
                                    if (!TextUtils.isEmpty(itemName) && !items.contains(itemName)) {
                                        items.add(tabItems.getString(h));
                                    }
                                }
                                // The cached property gift name, when set, is added to every tab's
                                // name list if it is not already there. Below it is placed at
                                // index 0, so tab items ["a","b"] with property "p" end up ordered
                                // [p, a, b].
                                String propertyName = GiftCache.getInstance().getPropertyCache();
                                if (!TextUtils.isEmpty(propertyName) && !items.contains(propertyName))
                                    items.add(propertyName);
                                if (items.size() > 0) {
                                    int itemsSize = items.size();
                                    for (int k = 0; k < itemsSize; k++) {
                                        String itemName = items.get(k);
                                        if (TextUtils.isEmpty(itemName))
                                            continue;
                                        Gifts g = giftCache.getGiftByName(itemName);
                                        if (g != null) {
                                            // Each tab works on a clone() result rather than the
                                            // cached Gifts object. That matters because
                                            // setFreeGiftNum(0) below changes the gift it is
                                            // called on.
                                            Gifts gift = g.clone();
                                            if (gift.getName() != null && gift.getName().equals(propertyName)) {
                                                tempGifts.add(0, gift);
                                            } else if (gift.isPolymer()) {
                                                roomGifts.addOnePolymer(gift);
                                                tempGifts.add(gift);
                                            } else if (gift.getKind() == 4) {
                                                gift.setFreeGiftNum(0);
                                                roomGifts.setFreeGift(gift);
                                                tempGifts.add(gift);
                                            } else {
                                                tempGifts.add(gift);
                                            }
                                        }
                                    }
                                    // 有礼物未在缓存中找到
                                    if (items.size() > tempGifts.size()) {
                                        CachedGiftsUseCase.prefetch();
                                    }
                                }
                            }

                            tab.setGifts(tempGifts);
                            tabGifts.add(tab);
                        }
                    }
                }
                roomGifts.setTabItems(tabGifts);
                // Rooms are keyed by their position in the JSON array, so a skipped element leaves
                // a gap at that index rather than shifting later rooms down.
                roomGiftss.put(i, roomGifts);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return roomGiftss;
    }
}
