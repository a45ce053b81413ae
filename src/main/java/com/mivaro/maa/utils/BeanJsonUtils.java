/*
 * Converts between beans, JSON text and maps with the org.json library. beanListToJson reads each
 * bean's public fields through reflection (beanToMap) and joins one JSON object per bean into an
 * array string. jsonArrayToMapList parses an array of objects and hands each one to jsonToMap.
 * jsonToMap turns JSON array values into String arrays and keeps every other value as parsed,
 * choosing the case through the switch table built lazily by getJsonTypeOrdinals.
 */
package com.mivaro.maa.utils;

import com.mivaro.maa.log.MaaLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bean与JsonArray相互转换
 *
 */
public class BeanJsonUtils {

    public static final String TAG = BeanJsonUtils.class.getCanonicalName();

    /**
     * Classifies a parsed value: JSON object, JSON array, or anything else (JSON_TYPE_ERROR).
     */
    public enum JsonType {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }

    /**
     * Returns null for a null list and "[]" for an empty one. Elements must be non-null, since
     * beanToMap calls getClass on each. Every field value is written as a JSON string, because
     * beanToMap stores toString results.
     */
    public static String beanListToJson(List<?> beanList)
            throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        if (beanList != null) {
            StringBuffer sbJson = new StringBuffer();
            sbJson.append("[");
            int size = beanList.size();
            int i = 0;
            for (Object bean : beanList) {
                JSONObject object = new JSONObject(beanToMap(bean));
                sbJson.append(object);
                // The comma goes only between items. With size 3, commas follow items 0 and 1 but
                // not item 2.
                if (i + 1 < size) {
                    sbJson.append(",");
                }
                i++;
            }
            sbJson.append("]");
            MaaLog.debug(TAG, "beanListToJson request json:"+sbJson.toString());
            return sbJson.toString();
        }
        return null;
    }

    /**
     * Every element of the array must be a JSON object, or getJSONObject throws JSONException.
     * Each object is written back to text and parsed again by jsonToMap.
     */
    public static List<Map<String, Object>> jsonArrayToMapList(String jsonArr)
            throws JSONException {
        org.json.JSONArray jsonArray = new org.json.JSONArray(jsonArr);
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            result.add(jsonToMap(object.toString()));
        }
        return result;
    }

    /**
     * 得到bean中所有属性名和属性值
     */
    private static Map<String, String> beanToMap(Object bean)
            throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        Map<String, String> map = new HashMap<String, String>();

        // getFields returns public fields only, including inherited public ones. Private fields
        // are never read.
        Class cla = bean.getClass();
        Field[] fields = cla.getFields();
        for (Field field : fields) {
            Object value = field.get(bean);
            // A null field value is stored as "" rather than null.
            map.put(field.getName(), value != null ? value.toString() : "");
        }
        return map;
    }

    /**
     * Maps a JsonType ordinal to the case number used in jsonToMap's switch. It is filled on the
     * first call of getJsonTypeOrdinals and reused afterwards.
     */
    private static int[] jsonTypeOrdinals;

    /**
     * JSON字符串转换成Map
     */
    public static Map<String, Object> jsonToMap(String jsonStr)
            throws org.json.JSONException {
        JSONObject object = new JSONObject(jsonStr);

        Iterator<String> it = object.keys();

        Map<String, Object> map = new HashMap<String, Object>();
        while (it.hasNext()) {
            String key = it.next();
            Object value = object.get(key);

            // The type is taken from the value's runtime class, so a string value that starts
            // with '{' or '[' stays a plain value.
            JsonType jsonType = value instanceof JSONObject ? JsonType.JSON_TYPE_OBJECT
                    : (value instanceof JSONArray ? JsonType.JSON_TYPE_ARRAY
                    : JsonType.JSON_TYPE_ERROR);

            // The table maps JSON_TYPE_ARRAY to 2, JSON_TYPE_OBJECT to 1 and JSON_TYPE_ERROR to 3.
            // Only arrays take case 2; nested objects and plain values fall to default.
            switch (getJsonTypeOrdinals()[jsonType.ordinal()]) {
                case 2:
                    System.out.println("arry");
                    JSONArray jsonArray = object.getJSONArray(key);
                    String[] values = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element becomes text through String.valueOf. The array
                        // [1,"a",{"k":2}] becomes the strings "1", "a" and "{"k":2}".
                        values[i] = String.valueOf(jsonArray.opt(i));
                    }
                    map.put(key, values);
                    MaaLog.debug(TAG, map.toString());
                    break;

                default:
                    // Nested objects stay JSONObject instances in the map. Numbers, strings and
                    // booleans keep their org.json runtime types.
                    map.put(key, value);
                    break;
            }
        }
        return map;
    }

    private static int[] getJsonTypeOrdinals() {
        if (jsonTypeOrdinals != null)
            return jsonTypeOrdinals;
        // The array has one slot per JsonType constant, indexed by ordinal. A slot left unset
        // reads 0 and would reach the default case.
        jsonTypeOrdinals = new int[JsonType.values().length];

        try {
            jsonTypeOrdinals[JsonType.JSON_TYPE_ARRAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            jsonTypeOrdinals[JsonType.JSON_TYPE_ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            jsonTypeOrdinals[JsonType.JSON_TYPE_OBJECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        return jsonTypeOrdinals;
    }

}
