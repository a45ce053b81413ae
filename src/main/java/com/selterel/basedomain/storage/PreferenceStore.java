/*
 * Extends SimpleStore with typed and generic reads, bitmap and Serializable writes, and writes
 * with an expire time, so stored values can lapse.
 */
package com.selterel.basedomain.storage;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * @desc 带时间失效的本地存储
 */
public interface PreferenceStore extends SimpleStore {
    void clear();

    Object getObject(String key);

    <T> T getTyped(String key, Class<T> type);

    <T> T getGeneric(String key, Type type);

    void putBitmap(String key, Bitmap value);

    void putSerializable(String key, Serializable value);

    /**
     * The expiring puts take an expire time as an int. RemoteUserDataSource passes 1200 when it
     * stores the room manager list.
     */
    void putSerializableExpiring(String key, Serializable value, int expireTime);

    void putObject(String key, Object value);

    void putObjectExpiring(String key, Object value, int expireTime);

    /**
     * Used to keep the JSON room manager list under a fixed key for a limited time.
     */
    void putStringExpiring(String key, String value, int expireTime);

    boolean checkFlag(Context context, String key, boolean reverse);

    /**
     * Stores the value and returns an object for the key.
     */
    Object swapObject(String key, Object value);

    String getStringValue(String key);

    Bitmap getBitmap(String key);

    void remove(String key);
}
