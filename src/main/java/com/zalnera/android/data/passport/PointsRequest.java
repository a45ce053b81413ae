/*
 * Sends one GET to a caller-supplied points URL and offers several ways to read its body. The
 * constructor fetches the response at once and stores it, so every accessor only parses that
 * stored text and never goes back to the network. The caller picks the accessor that matches the
 * endpoint it passed in. Most accessors check the numeric "flag" through parseCode and read
 * "result" only when it is 0, while getExchangeResult checks a string "errorCode" instead. Fetch
 * and parse failures are logged and returned as null or partly filled results rather than thrown.
 */
package com.zalnera.android.data.passport;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsRequest {
    private String url;
    /**
     * Null when the request threw or returned no model; each accessor checks this before parsing.
     */
    private String response = null;

    public PointsRequest(Context context, String url) {
        this.url = url;
        LogUtils.info("url\n"+ this.url);
        // The network call runs inside the constructor, so creating this object blocks the calling
        // thread until HttpUtils.doHttp returns.
        response = fetchResponse(context);
    }



    /**
     * Copies "flag" (0 when missing) and the URL-decoded "message" into the given RemoteResult,
     * then returns the flag. If decoding fails, msg is left unset but code is still stored.
     * Nonzero flags are logged with the raw, undecoded message.
     */
    private int parseCode(JSONObject object, RemoteResult result) {
        int code = object.optInt("flag");
        String msg = object.optString("message");
        result.setCode(code);
        try {
            result.setMsg(URLDecoder.decode(msg, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(code!=0) {
            LogUtils.info("code = " + code + " msg = " + msg);
        }
        return code;
    }

    /**
     * Any exception from building or running the request is logged and gives null, the same as a
     * null model.
     */
    private String fetchResponse(Context context) {
        try {
            BaseLocalModel localModel = HttpUtils.doHttp(new OkHttpWrapperClient.Builder().url(url).get().build());
            if (localModel != null) {
                return localModel.getData();
            }
        } catch (Exception e) {
            LogUtils.error("getHttpResponse: " + e.getMessage());
        }
        return null;
    }

    /**
     * Returns the URL-decoded "result" string when flag is 0, otherwise null. optString returns ""
     * for a missing key, so a missing "result" gives "" rather than null. remoteResult is only
     * filled by parseCode and then dropped.
     */
    public String getUserSignInfo() {
        String result = null;

        RemoteResult remoteResult = new RemoteResult();
        try {
            if (response != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        response);
                int code = parseCode(jsonObject, remoteResult);
                if (code == 0) {
                    String ret = jsonObject.optString("result");
                    if (ret != null) {
                        try {
                            result = URLDecoder.decode(ret, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getUserSignInfo handler error");
        }

        return result;
    }

    /**
     * Returns null when there is no response. Otherwise it returns the code and message from
     * parseCode. When the award string holds a positive "pt:" count, the message is replaced by a
     * success text with that count. A JSON parse failure returns the RemoteResult with its default
     * fields, not null.
     */
    public RemoteResult doDailyPcard() {
        RemoteResult remoteResult = new RemoteResult();
        try {
            if (response != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        response);
                int code = parseCode(jsonObject, remoteResult);
                if (code == 0) {
                    JSONObject json = jsonObject.optJSONObject("result");
                    if (json != null && json.has("obtainAward")) {
                        // Example: "exp:5,pt:20" splits into "exp:5" and "pt:20". The first is
                        // skipped, and "pt:20" becomes 20, which sets the message. Only the first
                        // "pt:" entry is looked at because of the break. A count of 0 or an
                        // unparsable count keeps the server's message.
                        String[] data = json.optString("obtainAward").split(",");
                        for (String str : data) {
                            if (!TextUtils.isEmpty(str) && str.contains("pt:")) {
                                str = str.replace("pt:", "");
                                int count = ParseUtil.parseInt(str, 0);
                                if (count > 0) {
                                    remoteResult.setMsg("签到成功，获得云钻:" + count);
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                remoteResult = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }


        return remoteResult;
    }

    /**
     * Gives null for a null or empty response or for text that is not a JSON object; the error log
     * line is shared with doDailyPcard's wording.
     */
    public JSONObject getResponseJson() {
        JSONObject json = null;
        try {
            if (!TextUtils.isEmpty(response)) {
                 json = new JSONObject(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("doDailyPcard handler error");
        }
        return json;
    }


    /**
     * The list stays null unless flag is 0. getJSONArray throws when "result" is missing, which is
     * caught and also gives null. An empty array gives an empty list.
     */
    public ArrayList<CreditRecord> getCreditPointRecords() {
        ArrayList<CreditRecord> list = null;
        RemoteResult remoteResult = new RemoteResult();
        try {
            if (response != null) {
                JSONObject jsonObject = new JSONObject(
                        response);
                int code = parseCode(jsonObject, remoteResult);
                if (code == 0) {
                    JSONArray array = jsonObject
                            .getJSONArray("result");
                    if (array != null) {
                        int length = array.length();
                        list = new ArrayList<CreditRecord>();
                        for (int i = 0; i < length; i++) {
                            CreditRecord creditRecord = new CreditRecord();
                            JSONObject json = (JSONObject) array.opt(i);
                            try {
                                // Only the title is URL-decoded. If decoding fails, that record
                                // keeps no title but is still added with its date, value and
                                // operation.
                                creditRecord.setTitle(URLDecoder.decode(json.optString("log"), "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            creditRecord.setDate(json.optString("date"));
                            creditRecord.setValue(json.optString("value"));
                            creditRecord.setOperate(json.optString("op"));
                            list.add(creditRecord);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getCreditPointRecords handler error");
        }
        return list;
    }

    /**
     * Reads a string "errorCode" instead of "flag". Code becomes 0 only for exactly "0" and -1 for
     * any other value, so the server's own code is not kept. A null response gives null.
     */
    public RemoteResult getExchangeResult() {
        RemoteResult remoteResult = new RemoteResult();
        try {
            // Preset so that, if "errorCode" is missing and getString throws, the returned result
            // still reports -1.
            remoteResult.setCode(-1);
            if (response != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(
                        response);
                String errorCode = jsonObject.getString("errorCode");

                int code = -1;
                if (errorCode != null && errorCode.equals("0"))
                    code = 0;
                String msg = jsonObject.optString("message");
                remoteResult.setCode(code);
                try {
                    remoteResult.setMsg(URLDecoder.decode(msg, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (code != 0) {
                    LogUtils.info("code = " + code + " msg = " + msg);
                }
            } else {
                remoteResult = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getExchangeResult handler error");
        }

        return remoteResult;

    }

    /**
     * Returns null unless flag is 0 and "result" is an object. monthPcardLog is passed as a raw
     * string to setCardMap. Missing counts become 0 through optInt.
     */
    public MonthPcardRecord getDailyCardRecords() {
        MonthPcardRecord pcard = null;
        RemoteResult remoteResult = new RemoteResult();
        try {
            if (response != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                int code = parseCode(jsonObject, remoteResult);
                if (code == 0) {
                    JSONObject json = jsonObject.optJSONObject("result");
                    if (json != null) {
                        pcard = new MonthPcardRecord();
                        Log.v("month", "string \n" + json.optString("monthPcardLog"));
                        pcard.setCardMap(json.optString("monthPcardLog"));
                        pcard.setPcardNumber(json.optInt("pcardNumber"));
                        pcard.setLeaveDays(json.optInt("leaveDays"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getDailyCardRecords handler error");
        }
        return pcard;
    }

    /**
     * Uses throwing getters, so a missing "result" object or "continuePcardDays" value ends in the
     * catch and gives null.
     */
    public MonthPcardRecord getContinueCardRecords() {
        MonthPcardRecord pcard = null;
        RemoteResult remoteResult = new RemoteResult();
        try {
            if (response != null) {
                org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                int code = parseCode(jsonObject, remoteResult);
                if (code == 0) {
                    // only handed out once "result" has been read successfully
                    MonthPcardRecord record = new MonthPcardRecord();
                    JSONObject json = jsonObject
                            .getJSONObject("result");
                    record.setDays(json.getInt("continuePcardDays"));
                    pcard = record;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.error("getContinueCardRecords handler error");
        }
        return pcard;
    }

    /**
     * Raw body as fetched, or null if the fetch failed.
     */
    public String getResponse() {
        return response;
    }

}
