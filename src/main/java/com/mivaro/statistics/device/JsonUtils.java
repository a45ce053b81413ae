/*
 * Turns an arbitrary Java value into JSON text by walking it recursively into a single
 * JSONStringer. toJson creates the stringer and hands it to appendValue, which dispatches on the
 * runtime class. Booleans, numbers and strings or characters become JSON scalars, arrays and
 * collections become JSON arrays, and maps become objects. Any other value becomes an object built
 * from its declared fields that have a matching "get" method. Nested containers re-enter
 * appendValue, so every level writes into the same stringer in order, and exceptions are printed
 * and swallowed rather than thrown.
 */
package com.mivaro.statistics.device;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class JsonUtils {

    private static String TAG = "JSONUtils";

    /**
     * 将对象转化为JSON格式字符串
     *
     * @param value Object Type
     * @return String
     */
    public static String toJson(Object value) {
        JSONStringer js = new JSONStringer();
        JsonUtils.appendValue(js, value);
        String stringer = js.toString();
        return stringer;
    }

    private static void appendValue(JSONStringer js, Object value) {
        // A null value is written as a JSON null.
        if (value instanceof JSONObject ? JSONObject.NULL.equals(value) : null == value) {
            try {
                js.value(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Class<?> clz = value.getClass();
            // Boxed values arrive here as their wrapper classes, so an Integer is caught by the
            // Number.class test in the next branch.
            if (clz != null
                    && (boolean.class.isAssignableFrom(clz) || Boolean.class
                    .isAssignableFrom(clz))) {
                // 输出布尔类型
                try {
                    js.value((Boolean) value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (clz != null
                    && (byte.class.isAssignableFrom(clz) || short.class
                    .isAssignableFrom(clz)
                    || int.class.isAssignableFrom(clz)
                    || long.class.isAssignableFrom(clz)
                    || float.class.isAssignableFrom(clz)
                    || double.class.isAssignableFrom(clz) || Number.class
                    .isAssignableFrom(clz))) {
                // 输出数字类型
                try {
                    js.value((Number) value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (clz != null
                    && (String.class.isAssignableFrom(clz)
                    || char.class.isAssignableFrom(clz) || Character.class
                    .isAssignableFrom(clz))) {
                // 输出字符类型
                try {
                    js.value(value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (isArrayType(clz)) {
                JsonUtils.appendArray(js, value);
            } else if (isCollectionType(clz)) {
                JsonUtils.appendCollection(js, (Collection<?>) value);
            } else if (isMapType(clz)) {
                JsonUtils.appendMap(js, (Map<?, ?>) value);
            } else {
                // 自定义类型Bean
                try {
                    // Only fields declared on the value's own class are read, not inherited ones,
                    // and each becomes one key of the object.
                    js.object();
                    Class<?> vo = value.getClass();
                    Method[] methods = vo.getDeclaredMethods();
                    Field[] fields = vo.getDeclaredFields();
                    for (Field field : fields) {
                        try {
                            // The simple type name is compared against "Date" later, so any class
                            // whose simple name is Date takes the formatting path.
                            String keyType = field.getType().getSimpleName();
                            String key = field.getName();
                            String val;
                            if (key == null || "".equals(key)) {
                                continue;
                            } else {
                                // The getter name is built by capitalising the first letter, so a
                                // field "userName" is read through "getUserName".
                                val = "get" + key.substring(0, 1).toUpperCase()
                                        + key.substring(1);
                            }
                            // hasMethod only checks the name among declared methods; getMethod
                            // below then needs a public no-argument method, and if none exists it
                            // throws and the catch skips the field.
                            if (!hasMethod(methods, val)) {
                                continue;
                            }
                            Method method = vo.getMethod(val);
                            Object rv = method.invoke(value);
                            String result = null;
                            // Date fields are formatted as "yyyy-MM-dd HH:mm:ss" with Locale.US.
                            // Every other non-null result is converted with String.valueOf, so an
                            // int field age holding 5 is written as "age":"5", a JSON string, and
                            // a null result is written as null.
                            if ("Date".equals(keyType)) {
                                Date dv = (Date) rv;
                                SimpleDateFormat df = new SimpleDateFormat(
                                        "yyyy-MM-dd HH:mm:ss", Locale.US);
                                result = df.format(dv);
                            } else {
                                if (rv != null) {
                                    result = String.valueOf(rv);
                                }
                            }
                            // The key is written only after the value has been obtained, so a
                            // getter or format failure leaves no dangling key and drops just that
                            // field.
                            js.key(field.getName());
                            JsonUtils.appendValue(js, result);
                            continue;
                        } catch (Exception e) {
                            continue;
                        }
                    }
                    js.endObject();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 输出Map
    private static void appendMap(JSONStringer js, Map<?, ?> hashtable) {
        try {
            // Each map value is written recursively, so nested maps, lists and beans keep their
            // structure.
            js.object();
            for (Object element : hashtable.entrySet()) {
                Map.Entry<?, ?> eje = (Map.Entry<?, ?>) element;
                // Keys that are not Strings are written using their String.valueOf form.
                js.key(String.valueOf(eje.getKey()));
                JsonUtils.appendValue(js, eje.getValue());
            }
            js.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isMapType(Class<?> clazz) {
        return clazz != null && Map.class.isAssignableFrom(clazz);
    }

    // 输出Vector、Stack、ArrayList、LinkedList
    private static void appendCollection(JSONStringer js, Collection<?> tList) {
        try {
            js.array();
            for (Object element : tList) {
                JsonUtils.appendValue(js, element);
            }
            js.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isCollectionType(Class<?> clazz) {
        return clazz != null && Collection.class.isAssignableFrom(clazz);
    }

    // 输出Array
    private static void appendArray(JSONStringer js, Object array) {
        try {
            js.array();
            // Array.get boxes primitive elements, so an int[] holding 1 and 2 is written as [1,2]
            // through the Number branch.
            for (int i = 0; i < Array.getLength(array); i++) {
                JsonUtils.appendValue(js, Array.get(array, i));
            }
            js.endArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isArrayType(Class<?> clazz) {
        return clazz != null && clazz.isArray();
    }

    /**
     * Matches by name alone, whatever the parameter list; the first declared method with that name
     * ends the search.
     */
    private static boolean hasMethod(Method[] methods, String method) {
        boolean bool = false;
        for (Method m : methods) {
            if (method.equals(m.getName())) {
                bool = true;
                break;
            }
        }
        return bool;
    }

}
