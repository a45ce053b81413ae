/*
 * Wraps org.json parsing and serialization so that, while code-perf collection is on, each call
 * also produces a CodePerfRecord of type JSON. The record carries the payload size in bytes and an
 * opFlag of "1" for parsing or "0" for toString. The annotations mark the static methods as
 * replacements for the JSONArray and JSONObject constructors and toString call sites. Every record
 * goes through syncList, which finishes it, appends it to the shared
 * SNInstrumentation.mCodePerfList under that list's lock, and signals the statistics service
 * handler once the list holds more than 100 records. With collection off, the library call is made
 * and no record is created.
 */
package com.mivaro.statistics.tools;

import com.mivaro.statistics.agent.annotation.ReplaceCallSite;
import com.mivaro.statistics.agent.annotation.TraceConstructor;
import com.mivaro.statistics.beans.CodePerfRecord;
import com.mivaro.statistics.beans.CodePerfRecord.CodePerfType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 ： JSON 类采集到SDK内部<br>
 */
public class JSONInstrumentation {
    /**
     * With collection off, json goes straight to the constructor. With it on, null is rejected
     * first because json.getBytes() would otherwise fail. jsonSize counts bytes in the platform
     * default charset, so "[1]" gives "3", while a multi-byte character counts more than once.
     */
    @TraceConstructor
    public static JSONArray newJSONArray(String json) throws JSONException {
        if (!StatisticsHelper.needCollectCodePerfData()) {
            return new JSONArray(json);
        } else {
            // 加CodePerfData
            if(json == null){
                throw new NullPointerException("json is null");
            }
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "new");
            cpr.getParams().put("jsonSize", "" + json.getBytes().length);
            cpr.getParams().put("opFlag", "1");
            
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(json);
            } catch (JSONException e) {
                // On a parse error the exception's simple class name and message are stored on the
                // record, and the record is still queued. A new JSONException with the
                // "newJSONArray failure: " prefix is then thrown, so failed parses are counted as
                // well as successful ones.
                cpr.getParams().put("jsonExName", e.getClass().getSimpleName());
                cpr.getParams().put("jsonExInfo", e.getMessage());
                syncList(cpr);
                throw new JSONException("newJSONArray failure: " + e.getMessage());
            }
            syncList(cpr);
            return jsonArray;
        }
    }

    /**
     * Same flow as newJSONArray but for objects; only the failure prefix differs, "newJSONObject
     * failure: ".
     */
    @TraceConstructor
    public static JSONObject newJSONObject(String json) throws JSONException {
        if (!StatisticsHelper.needCollectCodePerfData()) {
            return new JSONObject(json);
        } else {
            // 加CodePerfData
            if(json == null){
                throw new NullPointerException("json is null");
            }
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "new");
            cpr.getParams().put("jsonSize", "" + json.getBytes().length);
            cpr.getParams().put("opFlag", "1");
            
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                cpr.getParams().put("jsonExName", e.getClass().getSimpleName());
                cpr.getParams().put("jsonExInfo", e.getMessage());
                syncList(cpr);
                throw new JSONException("newJSONObject failure: " + e.getMessage());
            }
            syncList(cpr);
            return jsonObject;
        }
    }
    
    /**
     * A null record is ignored. size is read inside the lock before the add, so ++size is the
     * count just after it. With 100 records already queued, the 101st makes size 101 and sends
     * message 10, and each later call sends it again while the list stays above 100. The log call
     * and the message are outside the lock.
     */
    public static void syncList(CodePerfRecord cpr) {
        if (cpr == null) {
            return;
        }
        cpr.finish();
        int size = 0;
        synchronized (SNInstrumentation.mCodePerfList) {
            size = SNInstrumentation.mCodePerfList.size();
            SNInstrumentation.mCodePerfList.add(cpr);
        }
        // 当性能表积累到一定数量时,发送消息通知上传
        StatLog.logDebugLine("JSONData...syncList: " + cpr);
        if (++size > 100) {
            StatisticsService.getInstance().getHandler().sendEmptyMessage(10);
        }
    }

    /**
     * A null array yields null in both modes instead of an exception. The size is measured on the
     * produced string, so jsonSize is filled only after serialization.
     */
    @ReplaceCallSite(scope = "org.json.JSONArray", methodName = "toString")
    public static String toJSONString(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        } else if (!StatisticsHelper.needCollectCodePerfData())
            return jsonArray.toString();
        else {
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "toString");
            cpr.getParams().put("opFlag", "0");

            String jsonStr = jsonArray.toString();
            cpr.getParams().put("jsonSize", "" + jsonStr.getBytes().length);
            syncList(cpr);
            return jsonStr;
        }
    }
    
    /**
     * If toString(indentSpaces) throws JSONException, the exception propagates before syncList, so
     * no record is queued for that call. Indentation adds to the measured jsonSize.
     */
    @ReplaceCallSite(scope = "org.json.JSONArray", methodName = "toString")
    public static String toJSONString(JSONArray jsonArray, int indentSpaces) throws JSONException {
        if (jsonArray == null) {
            return null;
        } else if (!StatisticsHelper.needCollectCodePerfData())
            return jsonArray.toString(indentSpaces);
        else {
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "toString");
            cpr.getParams().put("opFlag", "0");

            String jsonStr = jsonArray.toString(indentSpaces);
            cpr.getParams().put("jsonSize", "" + jsonStr.getBytes().length);
            syncList(cpr);
            return jsonStr;
        }
    }
    
    @ReplaceCallSite(scope = "org.json.JSONObject", methodName = "toString")
    public static String toJSONString(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        } else if (!StatisticsHelper.needCollectCodePerfData())
            return jsonObject.toString();
        else {
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "toString");
            cpr.getParams().put("opFlag", "0");
            String jsonStr = jsonObject.toString();
            cpr.getParams().put("jsonSize", "" + jsonStr.getBytes().length);
            syncList(cpr);
            return jsonStr;
        }
    }
    
    @ReplaceCallSite(scope = "org.json.JSONObject", methodName = "toString")
    public static String toJSONString(JSONObject jsonObject, int indentSpaces) throws JSONException {
        if (jsonObject == null) {
            return null;
        } else if (!StatisticsHelper.needCollectCodePerfData())
            return jsonObject.toString(indentSpaces);
        else {
            CodePerfRecord cpr = new CodePerfRecord(CodePerfType.JSON, "JSON", "toString");
            cpr.getParams().put("opFlag", "0");
            String jsonStr = jsonObject.toString(indentSpaces);
            cpr.getParams().put("jsonSize", "" + jsonStr.getBytes().length);
            syncList(cpr);
            return jsonStr;
        }
    }
}
