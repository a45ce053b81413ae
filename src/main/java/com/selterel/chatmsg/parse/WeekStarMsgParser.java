/*
 * Converts a week-star ranking push into a WeekStarDataEntity holding a data type and a ranked
 * list of WeekStarBean entries. Empty input returns null. Otherwise the entity is returned even
 * when parsing fails, carrying only the fields set before the failure.
 */
package com.selterel.chatmsg.parse;

import android.text.TextUtils;

import com.selterel.chat.parse.AbstractParser;
import com.selterel.liveroom.model.WeekStarBean;
import com.selterel.liveroom.model.WeekStarDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekStarMsgParser extends AbstractParser<WeekStarDataEntity> {

    @Override
    protected WeekStarDataEntity parseRawString(String rawString) {

        WeekStarDataEntity weekStarDataEntity = null;
        if (TextUtils.isEmpty(rawString)) {
            return null;
        }

        weekStarDataEntity = new WeekStarDataEntity();
        try {
            JSONObject jsonObject = new JSONObject(rawString);
            // The outer object is replaced by its msg child, so a missing msg makes the next call
            // throw and only the empty entity comes back.
            jsonObject = jsonObject.optJSONObject("msg");

            weekStarDataEntity.setDataType(jsonObject.optInt("DataType"));
            // getJSONArray throws when the value is not an array, which skips the whole list.
            if (jsonObject.has("EntityWithCountRank") && jsonObject.getJSONArray("EntityWithCountRank") != null) {
                List<WeekStarBean> WeekStarBeanList = new ArrayList<WeekStarBean>();
                JSONArray array = jsonObject.getJSONArray("EntityWithCountRank");
                JSONObject obj = null;
                for (int i = 0; i < array.length(); i++) {
                    obj = array.getJSONObject(i);
                    if (obj != null) {
                        WeekStarBean weekStarBean = new WeekStarBean();
                        // Each field falls back to its opt default, so a missing Count or Rank
                        // becomes 0 and a missing Cost becomes NaN.
                        weekStarBean.setCount(obj.optInt("Count"));
                        weekStarBean.setIcon(obj.optString("Icon"));
                        weekStarBean.setId(obj.optInt("Id"));
                        weekStarBean.setCost(obj.optDouble("Cost"));
                        weekStarBean.setItemName(obj.optString("ItemName"));
                        weekStarBean.setRank(obj.optInt("Rank"));
                        weekStarBean.setRoomId(obj.optInt("RoomId"));
                        weekStarBean.setTopCount(obj.optInt("TopCount"));
                        // Every entry is stamped with the device's current time at parse.
                        weekStarBean.setTime(System.currentTimeMillis());
                        WeekStarBeanList.add(weekStarBean);
                    }
                }
                // The list is set only after all entries parse, so an error inside the loop leaves
                // the rank list unset.
                weekStarDataEntity.setRankList(WeekStarBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekStarDataEntity;
    }
}
