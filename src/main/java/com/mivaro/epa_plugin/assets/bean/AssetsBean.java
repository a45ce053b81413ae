/*
 * Parses an asset response into a total and an ordered list of asset items. setProperties reads
 * the total from responseData.totalAsset. It then walks the comma-separated orders string and, for
 * each key that names an object in responseData, builds an AssetItem whose amount comes from the
 * first of useAmt, marketValue or totleAssert that is present. countPositive then counts the items
 * that both succeeded and show a non-zero amount.
 */
package com.mivaro.epa_plugin.assets.bean;

import java.util.ArrayList;

import com.mivaro.epa_plugin.network.bean.ResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetsBean extends ResponseBean {
    private String assetTotal;
    private ArrayList<AssetItem> items;
    public String[] orderIds;

    public String getAssetTotal() {
        return assetTotal;
    }

    public ArrayList<AssetItem> getItems() {
        return items;
    }

    /**
     * Counts items whose responseCode is 0000 and whose amount parses to a non-zero float, and &&
     * stops before parsing the amount of a failed item. Example: items (0000, "12.50"), (0000,
     * "0.00") and (E1, "abc") give 1. A 0000 item with a null or non-numeric amount makes
     * parseFloat throw, and items is null until setProperties has run.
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

    public AssetsBean(JSONObject json) {
        super(json);
    }

    @Override
    public void setProperties(JSONObject json) throws JSONException {
        super.setProperties(json);
        // Creates a fresh list on each call, so parsing again replaces earlier items instead of
        // appending to them.
        items = new ArrayList<AssetItem>();
        // getJSONObject throws JSONException when responseData is missing or not an object, before
        // any item is built.
        JSONObject responseData = json.getJSONObject("responseData");

        // assetTotal stays null unless both totalAsset and its assetTotal key are present.
        if (responseData.has("totalAsset")) {
            JSONObject totalAsset = responseData.getJSONObject("totalAsset");
            if (totalAsset.has("assetTotal")) {
                assetTotal = totalAsset.getString("assetTotal");
            }
        }
        if (responseData.has("orders")) {
            // The order keys come from one string such as "balance,fund,gold", and the items keep
            // that order. split drops trailing empty entries, and a key with no matching object in
            // responseData produces no item.
            orderIds = responseData.getString("orders").split(",");
            for (int i = 0; i < orderIds.length; i++) {
                String order = orderIds[i];
                if (responseData.has(order)) {
                    JSONObject orderJson = responseData.getJSONObject(order);
                    AssetItem assetItem = new AssetItem();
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
                        // A missing responseCode counts as success, so countPositive can count the
                        // item.
                        assetItem.responseCode = "0000";
                    }

                    // useAmt wins when present, then marketValue, then totleAssert. Example:
                    // {marketValue:"5.20"} gives the amount "5.20" and skips the third check.
                    if (orderJson.has("useAmt")) {
                        assetItem.amount = orderJson.getString("useAmt");
                    }

                    if (assetItem.amount != null) {
                        items.add(assetItem);
                        continue;
                    }
                    if (orderJson.has("marketValue")) {
                        assetItem.amount = orderJson.getString("marketValue");
                    }

                    if (assetItem.amount != null) {
                        items.add(assetItem);
                        continue;
                    }

                    if (orderJson.has("totleAssert")) {
                        assetItem.amount = orderJson.getString("totleAssert");
                    }

                    // Reached only when neither earlier key was present. The item is added even if
                    // totleAssert is also absent, leaving its amount null.
                    items.add(assetItem);
                }
            }
        }
    }

    /**
     * Non-static inner class, so each item is tied to the AssetsBean that created it.
     */
    public class AssetItem {
        public String name;
        public String openFlag;
        public String responseCode;
        public String amount;
    }
}
