/*
 * Parses one page of the income and expense query: the paging counters, the server's queryTime and
 * the chargeList array, whose elements each become a ChargeRecord. The detail list fragment keeps
 * the latest page and reads page, totalPage and count to choose between replacing the list,
 * appending to it or showing the empty view.
 */
package com.mivaro.epa_plugin.redpackets.net.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

/**
 * Function: 收支查询记录页
 */

public class ChargeRecordPage extends ResponseBean {
    public int count;           // 收支明细总条数
    public int page;            // 当前页码数
    public int totalPage;       // 总页码数
    public String queryTime;    // 接口的返回当前查询时间
    public ArrayList<ChargeRecord> chargeList;  // 收支记录列表

    public ChargeRecordPage(JSONObject itemJsObject) {
        super(itemJsObject);
    }

    @Override
    public void setProperties(JSONObject jsobject) throws JSONException {
        super.setProperties(jsobject);
        if (jsobject != null) {
            // The counters start at zero, so a missing or non-numeric value leaves them at zero.
            count = 0;
            page = 0;
            totalPage = 0;
            queryTime = "";
            String countStr = jsobject.optString("count");
            String pageStr = jsobject.optString("page");
            String totalPageStr = jsobject.optString("totalPage");
            queryTime = jsobject.optString("queryTime");

            // All three parses share one try block, so the first failure stops the rest: count
            // "12", page "" and totalPage "3" give count 12, page 0 and totalPage 0.
            try {
                count = Integer.parseInt(countStr);
                page = Integer.parseInt(pageStr);
                totalPage = Integer.parseInt(totalPageStr);
            } catch (NumberFormatException e) {
            }

            JSONArray jsArray = jsobject.optJSONArray("chargeList");
            // chargeList stays null when the array is absent or empty, and array elements that are
            // not objects are skipped.
            if (jsArray != null && jsArray.length() > 0) {
                if (chargeList == null) {
                    chargeList = new ArrayList<ChargeRecord>();
                }
                int length = jsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject itemObject = jsArray.optJSONObject(i);
                    if (itemObject != null) {
                        ChargeRecord msg = new ChargeRecord(itemObject);
                        chargeList.add(msg);
                    }
                }
            }
        }
    }
}
