/*
 * Queries VIP membership by POSTing a username and token, then reduces the returned "vips" array
 * to three validity flags, each with its valid-until date. queryVipInfo makes the request and
 * hands the parsed body to parseVipInfo, which is public and can be used on any JSON object. Both
 * return null when nothing usable comes back.
 */
package com.zalnera.android.data.passport;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipInfoClient {

    public static class VipResult{
        public boolean isMvip;
        public String mvipValidDate;
        public boolean isSvip;
        public String svipValidDate;
        public boolean isVip;
        public String vipValidDate;

        @Override
        public String toString() {
            return "VipResult{" +
                    "isMvip=" + isMvip +
                    ", mvipValidDate='" + mvipValidDate + '\'' +
                    ", isSvip=" + isSvip +
                    ", svipValidDate='" + svipValidDate + '\'' +
                    ", isVip=" + isVip +
                    ", vipValidDate='" + vipValidDate + '\'' +
                    '}';
        }
    }

    /**
     * Returns null on any exception, a failed request, an empty body, a body that is not a JSON
     * object, or when parseVipInfo finds no entries.
     */
    public static VipResult queryVipInfo(String username, String token) {
        VipResult vipResult = null;
        try {
            Bundle params = new Bundle();
            params.putString("username", username);
            // The token is URL-decoded before it goes into the POST parameters. A malformed escape
            // throws, which the outer catch turns into null.
            params.putString("token", URLDecoder.decode(token,"UTF-8"));
            BaseLocalModel localModel = HttpUtils.httpPost("https://api.vip.ixraren.com/v2/vip/info", params);
            if(localModel!=null&&!TextUtils.isEmpty(localModel.getData())){
                JSONObject json = new JSONObject(localModel.getData());
                vipResult = parseVipInfo(json);
            }
        }catch (Exception e){
            LogUtils.error(""+e,e);
        }
        return vipResult;
    }

    /**
     * A missing or empty "vips" array gives null. Each entry is matched on "type", and unknown
     * types are ignored. If a type repeats, the later entry overwrites the earlier one. A flag is
     * true only when "isvalid" is the string "1"; a missing value defaults to "0". Example: a
     * single {"type":"vip","isvalid":"1"} entry gives isVip true, vipValidDate "", and the other
     * flags false with null dates.
     */
    public static VipResult parseVipInfo(JSONObject json){
        VipResult vipResult = new VipResult();
        try {
            JSONArray vips = json.optJSONArray("vips");
            if(vips == null||vips.length()==0) {
                LogUtils.error("jdoe parse result is empty ");
                return null;
            }
            
            for(int i = 0; i < vips.length(); i++) {
                // An element that is not an object throws here. The catch then returns whatever
                // earlier entries filled in.
                JSONObject vip = vips.getJSONObject(i);
                String type  = vip.optString("type","");
                if("svip".equals(type)) {
                    vipResult.isSvip = "1".equals(vip.optString("isvalid","0"));
                    vipResult.svipValidDate = vip.optString("validdate","");
                }
                if("vip".equals(type)) {
                    vipResult.isVip = "1".equals(vip.optString("isvalid","0"));
                    vipResult.vipValidDate = vip.optString("validdate","");
                }
                if("mvip".equals(type)) {
                    vipResult.isMvip = "1".equals(vip.optString("isvalid","0"));
                    vipResult.mvipValidDate = vip.optString("validdate","");
                }
            }
        }catch (Exception e){
            LogUtils.error("jdoe vip parse error "+e,e);
        }
        // Logged at error level on every path that gets past the empty check, successful or not.
        LogUtils.error("jdoe parse vip result = " + vipResult );
        
        return vipResult;
    }

}
