/*
 * Implements the domain PreferenceStore by forwarding each call to one of two backends, with no
 * logic of its own. getLong, getString, checkFlag, hasKey, storeObject and storeTransient go to
 * PrefsStore, and every other method goes to AppDataStore. Null handling, expiry and write timing
 * are therefore whatever the chosen backend does. String reads pass through PrefsStore's expiry
 * decoding, so an expired stored string comes back as null and is deleted from the preferences
 * file. Dagger builds the facade through CacheFacadeFactory, passing both backends to the
 * constructor.
 */
package com.selterel.basedata.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.selterel.basedomain.storage.PreferenceStore;

import java.io.Serializable;
import java.lang.reflect.Type;

import javax.inject.Inject;

/**
 * 键值存储门面，封装了SharedPreferences和AppDataStore的数据存取
 */
public class CacheFacade implements PreferenceStore {

    private AppDataStore store;
    private PrefsStore prefs;
    private Gson gson;

    /**
     * The injector supplies AppDataStore from DataModule's own store and PrefsStore from
     * PrefsStore.getInstance, which opens the preferences file before returning, so prefs is ready
     * when the first call reaches it.
     */
    @Inject
    public CacheFacade(AppDataStore store, PrefsStore prefs) {
        this.store = store;
        this.prefs = prefs;
        gson = new Gson();
    }

    @Override
    public long getLong(String key, long def) {
        return prefs.getLong(key,def);
    }

    @Override
    public Object getObject(String key) {
        return store.getObject(key);
    }

    @Override
    public <T> T getTyped(String key, Class<T> type) {
        return store.getTyped(key, type);
    }

    @Override
    public <T> T getGeneric(String key, Type type) {
        return store.getGeneric(key, type);
    }

    @Override
    public String getString(String key, String def) {
        // Returns def when the key is absent, null when the stored value carries an expiry prefix
        // whose time has passed, and otherwise the value with any prefix removed.
        return prefs.getDecodedString(key, def);
    }

    @Override
    public void clear() {
        store.clear();
    }


    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        store.putBitmap(key, bitmap);

    }

    @Override
    public void putSerializable(String key, Serializable object) {
        store.putSerializable(key, object);
    }

    @Override
    public void putSerializableExpiring(String key, Serializable object, int secondsToCache) {
        store.putSerializableExpiring(key, object, secondsToCache);
    }

    @Override
    public void putObject(String key, Object object) {
        store.putObject(key, object);
    }

    @Override
    public void putObjectExpiring(String key, Object object, int secondsToCache) {
        store.putObjectExpiring(key, object, secondsToCache);
    }

    @Override
    public void putStringExpiring(String key, String data, int secondsToCache) {
        store.putStringExpiring(key, data, secondsToCache);
    }

    /**
     * Goes through PrefsStore's static accessor with the given Context rather than the injected
     * instance; that accessor opens the preferences file itself if nothing has opened one yet.
     */
    @Override
    public boolean checkFlag(Context context, String key, boolean checkValue) {
        return PrefsStore.getBoolean(context, key,checkValue);
    }

    @Override
    public Object swapObject(String key, Object object) {
        return store.swapObject(key,object);
    }

    @Override
    public String getStringValue(String key) {
        return store.getStringValue(key);
    }


    @Override
    public Bitmap getBitmap(String key) {
        return store.getBitmap(key);
    }


    /**
     * Written with apply, so the call returns before the value reaches disk; a value that is not a
     * String, Boolean, Float, Integer or Long writes nothing.
     */
    @Override
    public void storeObject(String key, Object value) {
        prefs.putAsync(key, value);
    }

    /**
     * Only AppDataStore is touched here and in clear, so values written through storeObject or
     * storeTransient stay in the preferences file.
     */
    @Override
    public void remove(String key) {
        store.remove(key);
    }

    /**
     * Written with commit, so the call blocks until the preferences file is written; the same type
     * rule as storeObject applies.
     */
    @Override
    public void storeTransient(String key, Object value) {
        prefs.put(key, value);
    }

    /**
     * True only when boolean true is stored under the key; an absent key gives false, and a
     * non-boolean value under it makes SharedPreferences.getBoolean throw ClassCastException.
     */
    @Override
    public boolean hasKey(String key) {
        return prefs.getFlag(key);
    }

}
