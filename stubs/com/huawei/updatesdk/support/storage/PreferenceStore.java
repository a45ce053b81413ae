// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
package com.huawei.updatesdk.support.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * A named SharedPreferences file; the "secure" values are kept Base64-encoded.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    PreferenceStore(String name, Context context) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putSecure(String key, String value) {
        put(key, value == null ? null : Base64.encodeToString(value.getBytes(), Base64.NO_WRAP));
    }

    public String getSecureString(String key, String defValue) {
        String value = preferences.getString(key, null);
        return value == null ? defValue : new String(Base64.decode(value, Base64.NO_WRAP));
    }
}
