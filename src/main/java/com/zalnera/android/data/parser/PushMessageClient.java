/*
 * Asks a push service which message slots are active for the current account and device, then
 * retrieves and filters the messages for those slots. fetchPushStatus sends the base slot list and
 * returns an AdSlotConfig holding the slots flagged as having messages. fetchPushMessages takes
 * that config, sends its slots and maps each JSON message into a ScheduledItem. Both share one
 * parameter builder and VIP mapping, and each waits for its HTTP GET reply.
 */
package com.zalnera.android.data.parser;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ScheduledItem;
import com.zalnera.android.data.model.AdSlotConfig;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageClient
{
  /**
   * Reads key.time from a nested object; with key endDate, {"endDate":{"time":5}} gives 5. Returns
   * 0 when the object or field is missing.
   */
  private long readTime(JSONObject jo, String key)
  {
    long value = 0L;
    if (jo != null)
    {
      JSONObject jo1 = jo.optJSONObject(key);
      if (jo1 != null) {
        value = jo1.optLong("time", 0L);
      }
    }
    return value;
  }
  
  /**
   * Builds the query both requests share. Slots are joined with commas, so {"a","b"} gives
   * bubbleposition "a,b", and the parameter is left out when slots is null or joins to nothing.
   */
  private Bundle buildPushParams(Context context, boolean isLogin, String vipType, String[] slots)
  {
    Bundle params = new Bundle();
    params.putString("format", "json");
    params.putString("cb", "");
    params.putString("logintype", isLogin ? "LOGIN" : "LOGOUT");
    params.putString("clienttype", "APHONE");
    // Network type 1 is reported as WIFI, and any other value as MOBILE.
    String network = NetworkUtils.getNetworkType(context) == 1 ? "WIFI" : "MOBILE";
    params.putString("networktype", network);
    params.putString("viptype", vipType);
    // Uses the IMEI first, falls back to the Android ID when it is empty, and sends an empty
    // string if both are null.
    String appId = DeviceInfo.getIMEI(context);
    if (TextUtils.isEmpty(appId)) {
      appId = DeviceInfo.getAndroidID(context);
    }
    params.putString("appId", appId != null ? appId : "");
    if (slots != null)
    {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < slots.length; i++)
      {
        if (i > 0) {
          sb.append(',');
        }
        sb.append(slots[i]);
      }
      if (sb.length() > 0) {
        params.putString("bubbleposition", sb.toString());
      }
    }
    return params;
  }
  
  // Maps the account's VIP level to the server's viptype code
  private String getVipType(Context context)
  {
    // Checks run in order, so an account flagged at several levels gets the first match, and -1000
    // is sent when none apply.
    String vipType = "-1000";
    if (AccountPreferences.isSVip(context)) {
      vipType = "10";
    } else if (AccountPreferences.isNormalVip(context)) {
      vipType = "1";
    } else if (AccountPreferences.isMVip(context)) {
      vipType = "-5";
    }
    return vipType;
  }
  
  public AdSlotConfig fetchPushStatus(Context context)
  {
    Bundle params = buildPushParams(context, AccountPreferences.getLogin(context), getVipType(context), AdSlotConfig.BASE_POSITIONS);
    String url = buildQueryStatusUrl(context, params);
    String data = HttpUtils.httpGets(url, null).getData();
    // Returns null when the body is missing or not valid JSON, including a missing result array
    // when needPush is positive.
    if (data != null) {
      try
      {
        JSONObject jo = new JSONObject(data);
        AdSlotConfig config = new AdSlotConfig();
        config.name = jo.optString("errorcode");
        // A non-zero error code still returns a config, with only name set.
        if ("0".equals(config.name))
        {
          config.priority = jo.optInt("needPush", 0);
          if (config.priority > 0)
          {
            JSONArray array = jo.getJSONArray("result");
            for (int i = 0; i < array.length(); i++)
            {
              jo = array.getJSONObject(i);
              // Only entries whose message flag is true add their code to slotIds.
              if (jo.optBoolean("message", false)) {
                config.slotIds.add(jo.getString("code"));
              }
            }
          }
        }
        return config;
      }
      catch (JSONException e)
      {
        LogUtils.error("" + e);
      }
    }
    return null;
  }
  
  public String buildQueryStatusUrl(Context context, Bundle params)
  {
    return new StringBuffer("http://ac.vip.example/queryPushStatus").append("?").append(HttpUtils.generateQuery(params)).append(DataCommon.addBipParam(context)).toString().trim();
  }
  
  public String buildRetrieveUrl(Context c, Bundle p)
  {
    return new StringBuffer("http://ac.vip.example/retrievePushMsg").append("?").append(HttpUtils.generateQuery(p)).append(DataCommon.addBipParam(c)).toString().trim();
  }
  
  public List<ScheduledItem> fetchPushMessages(Context context, AdSlotConfig config)
  {
    // Without slots there is nothing to ask for, so no request is made.
    if ((config == null) || (config.slotIds.size() == 0)) {
      return null;
    }
    try
    {
      String vipType = getVipType(context);
      Bundle params = buildPushParams(context, AccountPreferences.getLogin(context), vipType, config.slotIds.toArray(new String[0]));
      String url = buildRetrieveUrl(context, params);
      String data = HttpUtils.httpGets(url, null).getData();
      if (data == null) {
        return null;
      }
      JSONObject jo = new JSONObject(data);
      // Returns null for a non-zero error code or an empty pushMsg array. Otherwise it returns a
      // list, which may be empty after filtering.
      if ("0".equals(jo.optString("errorcode")))
      {
        JSONArray array = jo.optJSONArray("pushMsg");
        if ((array != null) && (array.length() != 0))
        {
          List<ScheduledItem> messages = new ArrayList();
          for (int i = 0; i < array.length(); i++)
          {
            jo = array.getJSONObject(i);
            if (jo != null)
            {
              ScheduledItem sp = new ScheduledItem();
              // getString throws when bubbleposition is missing, and the catch below then drops
              // the whole batch and returns null.
              sp.setId(jo.getString("bubbleposition"));
              sp.setBeginTime(readTime(jo, "createTime"));
              sp.setEndTime(readTime(jo, "endDate"));
              sp.setUrl(jo.optString("excludeIp"));
              sp.setType(jo.optInt("id", 0));
              sp.setTitle(jo.optString("includeIp"));
              sp.setImageUrl(jo.optString("link"));
              sp.setLinkUrl(jo.optString("memo"));
              sp.setDescription(jo.optString("msgId", ""));
              sp.setSubtitle(jo.optString("msgName"));
              sp.setTag(jo.optString("picUrl"));
              sp.setPublishTime(readTime(jo, "startDate"));
              sp.setExtra(jo.optString("text"));
              // A message is kept only if it is available, has a non-empty msgId and its
              // bubbleposition is one of the sport positions.
              if ((sp.isAvailable()) && (!TextUtils.isEmpty(sp.getDescription()))) {
                for (String id : AdSlotConfig.SPORT_POSITIONS) {
                  if (id.equals(sp.getId()))
                  {
                    messages.add(sp);
                    break;
                  }
                }
              }
            }
          }
          return messages;
        }
        return null;
      }
    }
    catch (Exception e)
    {
      LogUtils.error("" + e);
    }
    return null;
  }
}
