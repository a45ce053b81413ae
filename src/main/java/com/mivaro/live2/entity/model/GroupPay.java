/*
 * Builds a group payment URL for one section id by adding a query string to
 * ApiHosts.GROUP_PAY_URL.
 */
package com.mivaro.live2.entity.model;

import com.mivaro.live.entity.livedetial.PayType;
import com.mivaro.sports.modulepublic.config.ApiHosts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class GroupPay implements PayType, Serializable {
    private String mId;

    public GroupPay(String id) {
        mId = id;
    }

    /**
     * Returns "" for a null map. Otherwise it writes "?" and then key=value& for each entry, and
     * deleteCharAt removes the last character. That character is the trailing "&", or the "?"
     * itself when the map is empty, so an empty map also gives "". Pairs come out in HashMap
     * order, which is not fixed.
     */
    private String generateGetParamInternal(Map<String, String> param) {
        String json = "";
        if (param != null) {
            StringBuilder sb = new StringBuilder("?");
            Set<String> keys = param.keySet();
            for (String key : keys) {
                String value = param.get(key);
                // StringBuilder writes a null value as the text "null".
                sb.append(key).append("=").append(value).append("&");
            }
            sb.deleteCharAt(sb.length() - 1);
            json = sb.toString();
        }
        return json;
    }

    @Override
    public String generateUrl() {
        // For an id of "12" the query holds sectionid=12 and joinGroup=1 in either order, for
        // example "?sectionid=12&joinGroup=1".
        HashMap<String, String> params = new HashMap<>();
        params.put("sectionid", mId);
        params.put("joinGroup", "1");
        String url = ApiHosts.GROUP_PAY_URL + generateGetParamInternal(params);
        return url;
    }
}
