/*
 * Fetches live-room lists and reshapes JSON room data into row modules for a list screen. An
 * instance works in one of two modes: loadCategory requests by category and sort order, and
 * loadByUrl requests a given address. Each sets requestMode and its fields on the instance before
 * calling the inherited fetchData, and the getBaseUrl and getPlatformParams overrides read that
 * same state. The reply passes through parseResponse and parseRoomList, which pack rooms two per
 * row. The static parseGroupedList uses no instance state; it turns sectioned stream data into a
 * title module per section followed by that section's room rows.
 */
package com.zalnera.androidphone.ui.selterel.live;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.data.selterel.request.SelteRelBaseRequest;
import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.android.data.selterel.model.LiveTabModuleManager;
import com.zalnera.android.data.selterel.model.SelteRelLiveListModel;
import com.zalnera.android.data.selterel.model.SelteRelRoomModel;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载分类列表
 */
public class LiveListLoader extends SelteRelBaseRequest {

    /**
     * These persist between calls and are only read in mode 0, so a later loadByUrl leaves them as
     * they were.
     */
    private String categoryId = "";
    private int sortOrder;

    /**
     * 自定义链接地址
     */
    private String customUrl = "";

    /**
     * 0-正常模式
     * 1-自定义url模式
     */
    private int requestMode;

    public LiveListLoader(Context context) {
        super(context);
    }

    /**
     * Sets mode 0 and records the query before fetching, so the overrides see this category and
     * sort rather than values left by an earlier call; the result may be null.
     */
    public SelteRelLiveListModel loadCategory(String categoryId, int sortOrder) {
        requestMode = 0;
        this.categoryId = categoryId;
        this.sortOrder = sortOrder;
        String json = fetchData();
        return parseResponse(json);
    }

    /**
     * A null or empty url returns null at once without touching the mode fields; otherwise mode 1
     * makes the request go to url itself.
     */
    public SelteRelLiveListModel loadByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        requestMode = 1;
        customUrl = url;
        String json = fetchData();
        return parseResponse(json);
    }

    @Override
    protected String getBaseUrl() {
        return requestMode == 0 ? "http://isliving.api.example/room/v1/list" : customUrl;
    }

    @Override
    protected String getPlatformParams() {
        // In mode 1 this stays empty and the parent's parameters are not added, so a custom url
        // must carry its own query. In mode 0, categoryId "12" and sortOrder 1 give
        // "categoryid=12&sort=1" followed directly by super.getPlatformParams().
        String urlParams = "";
        if (requestMode == 0) {
            StringBuilder builder = new StringBuilder();
            // 子分类id
            builder.append("categoryid=").append(categoryId).append("&");
            // 排序
            builder.append("sort=").append(sortOrder);
            urlParams = builder.toString() + super.getPlatformParams();
        }
        return urlParams;
    }

    /**
     * Returns null for empty input, for text that is not a JSON object, or on any exception, which
     * is only logged. A code other than 200, including a missing code read as 0, returns a model
     * holding only that error code, so callers must check it before reading dataList.
     */
    private SelteRelLiveListModel parseResponse(String jsonData) {
        SelteRelLiveListModel result = null;
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject object = new JSONObject(jsonData);
                SelteRelLiveListModel model = new SelteRelLiveListModel();
                int code = object.optInt("code");
                if (code != 200) {
                    model.setErrorCode(code);
                    return model;
                }
                // getJSONObject throws when data is absent, so that case ends in the catch and
                // yields null.
                JSONObject dataJson = object.getJSONObject("data");
                if (dataJson != null) {
                    // dataList is null when the room list is missing or yields no rooms; nexturl
                    // becomes an empty string when absent.
                    model.dataList = parseRoomList(dataJson);
                    String next = dataJson.optString("nexturl");
                    model.setNexturl(next);
                    result = model;
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
            }
        }
        return result;
    }

    /**
     * Returns null when roomlist is missing, when every entry is skipped, or when any entry fails
     * to parse, so one bad element discards the whole list.
     */
    private ArrayList<BaseSelteRelLiveModel> parseRoomList(JSONObject jsonData) {
        ArrayList<BaseSelteRelLiveModel> list = null;
        if (jsonData != null && jsonData.has("roomlist")) {
            try {
                JSONArray array = jsonData.getJSONArray("roomlist");
                ArrayList<SelteRelRoomModel.RoomItemModel> oldRoomItemList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    SelteRelRoomModel.RoomItemModel itemModel = new SelteRelRoomModel.RoomItemModel();
                    itemModel.type = obj.optInt("type");
                    // 跳过 type 为 1 的数据
                    if (itemModel.type == 1) {
                        continue;
                    }
                    itemModel.onlinecount = obj.optLong("onlinecount");
                    parseListItem(obj, itemModel);
                    oldRoomItemList.add(itemModel);
                }
                if (!oldRoomItemList.isEmpty()) {
                    list = new ArrayList<>();
                    // 每行两个, 最后一行放剩余的
                    int count = 0;
                    if (oldRoomItemList.size() % 2 == 0) {
                        count = oldRoomItemList.size() / 2;
                    } else {
                        count = oldRoomItemList.size() / 2 + 1;
                    }
                    for (int i = 0; i < count; i++) {
                        SelteRelRoomModel roomModel = new SelteRelRoomModel();
                        roomModel.setModuleName("module_live_list_square");
                        roomModel.setModuleType(LiveTabModuleManager
                                .getModuleType("module_live_list_square"));
                        // Only the last row may hold one item. Rows are subList views over
                        // oldRoomItemList, so they share its storage and that list must not be
                        // changed structurally afterwards.
                        if (i == count - 1) {
                            roomModel.list = oldRoomItemList.subList(i * 2,
                                    oldRoomItemList.size());
                        } else {
                            roomModel.list = oldRoomItemList.subList(i * 2, i * 2 + 2);
                        }
                        list.add(roomModel);
                    }
                }
            } catch (Exception e) {
                LogUtils.error(e + "");
                list = null;
            }
        }
        return list;
    }

    /**
     * 直播 - 解析广场数据
     * <p>
     * isLiveList = 是直播列表界面,默认是首页的直播模块
     * isSlot = true 格子数据; 否则广场数据.
     */
    public static SelteRelLiveListModel parseGroupedList(String data, boolean isLiveList, boolean isSlot) {
        // Returns null on empty input or any parse failure, including a stream lacking its
        // category or channel object, since those use getJSONObject. Each section adds a title
        // module even when it has no streams.
        SelteRelLiveListModel result = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONArray rootJsonArray = jsonObject.getJSONArray("data");
                if (rootJsonArray == null) {
                    return result;
                }
                result = new SelteRelLiveListModel();
                ArrayList<BaseSelteRelLiveModel> modulesList = new ArrayList<BaseSelteRelLiveModel>();

                for (int i = 0; i < rootJsonArray.length(); i++) {
                    JSONObject allDataJson = rootJsonArray.getJSONObject(i);
                    // 解析分组
                    String section = allDataJson.optString("title");
                    BaseSelteRelLiveModel sectionModule = new BaseSelteRelLiveModel();
                    sectionModule.setModuleName("module_live_list_title");
                    sectionModule.setModuleType(LiveTabModuleManager.getModuleType("module_live_list_title"));
                    sectionModule.setTitle(section);

                    modulesList.add(sectionModule);

                    // parse rooms in each section
                    JSONArray streamsArray = allDataJson.optJSONArray("streams");
                    if (streamsArray == null) {
                        continue;
                    }
                    ArrayList<SelteRelRoomModel.RoomItemModel> oldRoomItemList = new ArrayList<>();

                    for (int j = 0; j < streamsArray.length(); j++) {
                        JSONObject obj = streamsArray.getJSONObject(j);
                        SelteRelRoomModel.RoomItemModel itemModel = new SelteRelRoomModel.RoomItemModel();
                        // isSlot picks the preview field here and, below, the slot rather than
                        // square module names.
                        if (isSlot) {
                            itemModel.image = obj.optString("preview");
                        } else {
                            itemModel.image = obj.optString("preview2");
                        }
                        itemModel.onlinecount = obj.optLong("viewers");
                        // parse category id
                        JSONObject category = obj.getJSONObject("category");
                        String categoryId = category.optString("id");

                        JSONObject channel = obj.getJSONObject("channel");
                        String id = channel.optString("id");
                        itemModel.uid = channel.optString("uid");
                        itemModel.title = channel.optString("name");
                        itemModel.link = "pptv://page/cate/yoyo/detail?id=" + id + "&type=" + categoryId;
                        itemModel.target = "native";
                        oldRoomItemList.add(itemModel);
                    }
                    if (!oldRoomItemList.isEmpty()) {
                        // In the live list the row count rounds up and the last row takes the
                        // remainder; elsewhere it rounds down and an odd item is dropped. With 5
                        // streams the live list gets rows of 2, 2 and 1, other screens two rows
                        // without the fifth stream.
                        int roomNum = isLiveList ? (oldRoomItemList.size() % 2 == 0 ?
                                (oldRoomItemList.size() / 2) : (oldRoomItemList.size() / 2 + 1))
                                : (oldRoomItemList.size() / 2);
                        for (int j = 0; j < roomNum; j++) {
                            SelteRelRoomModel roomModel = new SelteRelRoomModel();

                            if (isSlot) {
                                if (isLiveList) {
                                    roomModel.setModuleName("module_live_list_slot");
                                    roomModel.setModuleType(LiveTabModuleManager.getModuleType("module_live_list_slot"));
                                } else {
                                    roomModel.setModuleName("module_slot");
                                    roomModel.setModuleType(LiveTabModuleManager.getModuleType("module_slot"));
                                }
                            } else {
                                if (isLiveList) {
                                    roomModel.setModuleName("module_live_list_square");
                                    roomModel.setModuleType(LiveTabModuleManager.getModuleType("module_live_list_square"));
                                } else {
                                    roomModel.setModuleName("module_square");
                                    roomModel.setModuleType(LiveTabModuleManager.getModuleType("module_square"));
                                }
                            }

                            // The last row of every section gets hasDivider; when isLiveList is
                            // false it still holds two items because roomNum was rounded down.
                            if (j == roomNum - 1) {
                                if (isLiveList) {
                                    roomModel.list = oldRoomItemList.subList(j * 2,
                                            oldRoomItemList.size());
                                } else {
                                    roomModel.list = oldRoomItemList.subList(j * 2, j * 2 + 2);
                                }
                                roomModel.hasDivider = true;
                            } else {
                                roomModel.list = oldRoomItemList.subList(j * 2, j * 2 + 2);
                            }
                            modulesList.add(roomModel);
                        }
                    }
                }
                // dataList is set only after every section parses; a failure resets result to
                // null, so no partial list escapes.
                result.dataList = modulesList;
            } catch (Exception e) {
                LogUtils.error(e + "");
                result = null;
            }
        }
        return result;
    }

}
