/*
 * Parses an income response into cumulative and previous-day totals plus an ordered list of
 * per-product items. setProperties reads both totals from responseData.totalIncome. It then walks
 * the comma-separated orders string and builds an IncomeItem for each key that names an object in
 * responseData, taking the amount from yesterdayIncome or, failing that, yesterdayProfit.
 * countPositive counts the items that succeeded and show non-zero income.
 */
package com.mivaro.epa_plugin.assets.bean;

import java.util.ArrayList;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益
 */
public class IncomeBean extends ResponseBean {
    private String sumIncome;
    private String yesterdayIncome;
    private ArrayList<IncomeItem> items;
    public String[] orderIds;

    public String getSumIncome() {
        return sumIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public ArrayList<IncomeItem> getItems() {
        return items;
    }

    /**
     * Counts items whose responseCode is 0000 and whose amount parses to a non-zero float.
     * Example: (0000, "0.35"), (0000, "0") and (E1, null) give 1, since the failed item's amount
     * is never parsed. A 0000 item with a null or non-numeric amount makes parseFloat throw, and
     * items is null before setProperties has run.
     */
    public int countPositive() {
        int countPositive = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).responseCode.equals("0000") && Float.parseFloat(items.get(i).amount) != 0f) {
                countPositive++;
            }
        }
        return countPositive;
    }

    public IncomeBean(JSONObject json) {
        super(json);
    }

    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        // Creates a fresh list on each call, so parsing again replaces earlier items.
        items = new ArrayList<IncomeItem>();
        // Throws JSONException when responseData is missing or not an object.
        JSONObject responseData = json.getJSONObject("responseData");

        // Each total is set only when its own key is present and otherwise stays null.
        if (responseData.has("totalIncome")) {
            JSONObject totalAsset = responseData.getJSONObject("totalIncome");
            if (totalAsset.has("sumIncome")) {
                sumIncome = totalAsset.getString("sumIncome");
            }
            if (totalAsset.has("yesterdayIncome")) {
                yesterdayIncome = totalAsset.getString("yesterdayIncome");
            }
        }
        if (responseData.has("orders")) {
            // Items follow the order of the comma-separated keys, and a key with no matching
            // object in responseData is skipped.
            orderIds = responseData.getString("orders").split(",");
            for (int i = 0; i < orderIds.length; i++) {
                String order = orderIds[i];
                if (responseData.has(order)) {
                    JSONObject orderJson = responseData.getJSONObject(order);
                    IncomeItem assetItem = new IncomeItem();
                    if (orderJson.has("name")) {
                        assetItem.name = orderJson.getString("name");
                    }

                    if (orderJson.has("isOpen")) {
                        assetItem.openFlag = orderJson.getString("isOpen");
                    } else {
                        // A missing isOpen becomes an empty string rather than null.
                        assetItem.openFlag = "";
                    }

                    if (orderJson.has("responseCode")) {
                        assetItem.responseCode = orderJson.getString("responseCode");
                    } else {
                        // A missing responseCode counts as success for countPositive.
                        assetItem.responseCode = "0000";
                    }

                    // yesterdayIncome takes precedence, and yesterdayProfit is read only when it
                    // is absent. The item is added even if neither key is present, leaving its
                    // amount null.
                    if (orderJson.has("yesterdayIncome")) {
                        assetItem.amount = orderJson.getString("yesterdayIncome");
                    }

                    if (assetItem.amount != null) {
                        items.add(assetItem);
                        continue;
                    }
                    if (orderJson.has("yesterdayProfit")) {
                        assetItem.amount = orderJson.getString("yesterdayProfit");
                    }
                    items.add(assetItem);
                }
            }
        }
    }

    /**
     * Non-static inner class, so each item is tied to the IncomeBean that created it.
     */
    public class IncomeItem {
        public String name;
        public String openFlag;
        public String responseCode;
        public String amount;
    }

}
