/*
 * Wraps one SharedPreferences file held in static fields and offers two kinds of access to it:
 * static methods that take a Context, and instance methods. Whichever runs first opens the file:
 * the static methods lazily open "plu_config", and open uses the name it is given. Later calls
 * never reopen it, so the first name stays in use for the process. Instance methods read the
 * static field directly, so getInstance, open or a static method must have run first. Strings may
 * carry an expiry prefix handled by ExpiryCodec; getDecodedString and the String branch of
 * getObject strip it and delete expired keys.
 */
package com.selterel.basedata.cache;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    /**
     * Shared by every static and instance method; once set, it is never replaced.
     */
    private static SharedPreferences preferences;
    /**
     * Each instance write assigns a fresh editor before use, so no edit from an earlier call
     * carries over.
     */
    private static SharedPreferences.Editor editor;
    private static PrefsStore instance = null;

    public static PrefsStore getInstance(Context context) {
        return open(context, "plu_config");
    }

    public static PrefsStore open(Context context, String sharedPreferencesName) {

        // Only the first call made while no file is open uses sharedPreferencesName; a later call
        // with another name still returns the instance bound to the first file.
        if (preferences == null) {
            preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }

        if (instance == null) {
            instance = new PrefsStore();
        }

        return instance;
    }


    public static void putFloat(Context context, String key, float value) {

        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }

        // commit writes synchronously and blocks the caller until the file is written.
        preferences.edit().putFloat(key, value).commit();

    }

    public static void putString(Context context, String key, String value) {

        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }

        preferences.edit().putString(key, value).commit();

    }



    public static void putBoolean(Context context, String key, boolean value) {

        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }

        preferences.edit().putBoolean(key, value).commit();
    }


    public static float getFloat(Context context, String key, float defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return preferences.getFloat(key, defValue);
    }

    public static void putStringAsync(Context context, String key, String value) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }

        // Unlike putString, apply queues the disk write and returns at once, and the new value is
        // visible to readers in memory immediately.
        preferences.edit().putString(key, value).apply();

    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("plu_config", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, defValue);
    }


    /**
     * Returns a boxed Long; defValue is returned only when the key is absent.
     */
    public Long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * A stored "0000000001000-60 abc" splits into a start of 1000 ms and a lifetime of 60 s, so it
     * expires at 61000 ms after the epoch; that time has passed, so the method returns null and
     * removes the key. A value without the prefix comes back unchanged. When the key is absent,
     * defValue goes through the same check.
     */
    public String getDecodedString(String key, String defValue) {
        String value = preferences.getString(key, defValue);

        if (value != null) {
            if (!ExpiryCodec.isExpired(value)) {
                value = ExpiryCodec.strip(value);
            } else {
                value = null;
                this.remove(key);
            }
        }

        return value;
    }

    /**
     * Only String, Boolean, Float, Integer and Long are written; any other value, null included,
     * leaves the edit empty, and the commit still runs.
     */
    public void put(String key, Object value) {
        editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        // commit blocks until the file is written; putAsync runs the same type switch but ends
        // with apply instead.
        editor.commit();

    }

    /**
     * A missing key reads as false.
     */
    public boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }


    public void putAsync(String key, Object value) {

        editor = preferences.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        editor.apply();

    }


    /**
     * Commits at once and returns commit's success flag; getDecodedString calls this to drop
     * expired strings.
     */
    public boolean remove(String key) {
        editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }


    /**
     * Which stored type to read is chosen from defaultValue's runtime type, so the default must
     * match what was stored. A Float or null default yields null, and a String default goes
     * through expiry decoding.
     */
    public Object getObject(String key, Object defaultValue) {
        Object value = null;

        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof String) {
            value = getDecodedString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        }

        return value;
    }

    /**
     * 带过期时间的值格式: 13位起始时间-有效秒数 + 空格 + 实际值
     */
    private static class ExpiryCodec {
        /**
         * Compares each byte with the char, so only single-byte characters such as ' ' and '-' can
         * match; returns the first matching index, or -1.
         */
        private static int indexOf(byte[] stack, char needle) {
            for (int i = 0; i < stack.length; i++) {
                if (stack[i] == needle)
                    return i;
            }

            return -1;
        }

        /**
         * Returns false for any value that is not in the encoded form, so plain strings never
         * expire. The start is in milliseconds and the lifetime in seconds, hence the
         * multiplication by 1000.
         */
        private static boolean isExpired(byte[] expiry) {
            String[] split = split(expiry);

            if (split != null && split.length == 2) {
                String sSince = split[0];

                while (sSince.startsWith("0"))
                    sSince = sSince.substring(1, sSince.length());

                long since = Long.valueOf(sSince);
                long expire = Long.valueOf(split[1]);

                if (System.currentTimeMillis() > since + (expire * 1000))
                    return true;
            }

            return false;
        }

        /**
         * Copies bytes [start, end); if the source ends before end, the rest of the result stays
         * zero-filled, and end < start throws IllegalArgumentException.
         */
        private static byte[] copyRange(byte[] i, int start, int end) {

            int len = end - start;

            if (len < 0)
                throw new IllegalArgumentException(start + " > " + end);

            byte[] o = new byte[len];
            System.arraycopy(i, start, o, 0, Math.min(i.length - start, len));

            return o;
        }

        /**
         * Requires more than 15 bytes, 13 digits, '-' at index 13, and digits from index 14 up to
         * the first space, which must lie past index 14 so that at least one lifetime digit
         * exists. For example, "0000000001000-60 abc" passes, while "1000-60 abc" fails at index
         * 13.
         */
        private static boolean isEncoded(byte[] input) {
            return input != null && input.length > 15 && input[13] == '-' && indexOf(input, ' ') > 14
                    && allDigits(input, 0, 13) && allDigits(input, 14, indexOf(input, ' '));
        }

        private static boolean allDigits(byte[] in, int start, int end) {
            for (int i = start; i < end; i++) {
                if (in[i] < '0' || in[i] > '9')
                    return false;
            }

            return true;
        }

        /**
         * getBytes uses the platform default charset; the prefix is all ASCII, so byte and char
         * offsets agree up to the first space.
         */
        private static boolean isExpired(String value) {
            return isExpired(value.getBytes());
        }

        /**
         * Returns {start, lifetime} as strings, or null when the input is not encoded.
         */
        private static String[] split(byte[] in) {
            return isEncoded(in)
                    ? new String[]{new String(copyRange(in, 0, 13)), new String(copyRange(in, 14, indexOf(in, ' ')))}
                    : null;
        }

        /**
         * Drops everything up to and including the first space; null or unencoded input is
         * returned unchanged.
         */
        private static String strip(String in) {
            if (in != null && isEncoded(in.getBytes()))
                return in.substring(in.indexOf(' ') + 1, in.length());

            return in;
        }
    }
}
