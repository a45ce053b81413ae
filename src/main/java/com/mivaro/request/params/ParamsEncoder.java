package com.mivaro.request.params;

import com.android.volley.annotation.JsonIgnore;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns the public fields of a request's params object into request parameters: a map of names to
 * values, a query string or a JSON body. Static, transient and @JsonIgnore fields and null values
 * are left out.
 */
public class ParamsEncoder {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(JsonIgnore.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static Map<String, String> toParamMap(Object params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (params == null) {
            return map;
        }
        // getFields returns public fields only, inherited ones included. The map keeps the order
        // getFields returns, and reflection does not specify that order.
        for (Field field : params.getClass().getFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.getAnnotation(JsonIgnore.class) != null) {
                continue;
            }
            try {
                Object value = field.get(params);
                if (value != null) {
                    // Values become text through String.valueOf: Integer 5 gives "5", and a list
                    // gives its toString().
                    map.put(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException ignored) {
                // public fields are always readable
            }
        }
        return map;
    }

    public static Map<String, String> toMap(Object params) {
        return toParamMap(params);
    }

    /**
     * name=value pairs joined by '&', names and values URL-encoded as UTF-8.
     */
    public static String toQueryString(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // {"q":"a b","n":"1"} gives "q=a+b&n=1", because URLEncoder turns a space into '+'. An
            // empty map gives "".
            sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    public static String toJson(Object params) {
        return GSON.toJson(params);
    }

    public static String toJsonString(Object params) {
        return toJson(params);
    }

    private static String encode(String s) {
        try {
            // A null value becomes "", so the pair is written as "k=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
