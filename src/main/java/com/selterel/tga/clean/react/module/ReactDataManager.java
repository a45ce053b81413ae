/*
 * Native bridge module that JavaScript reaches under the name "ReactDataManager". getUserInfoBean
 * reads the current user from AccountCache, creates a WritableNativeMap and iterates the fields
 * declared on the user object's runtime class.
 */
package com.selterel.tga.clean.react.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.selterel.tga.data.cache.AccountCache;
import com.selterel.tga.data.entity.UserInfoBean;

import java.lang.reflect.Field;

public class ReactDataManager extends ReactContextBaseJavaModule {

    private AccountCache accountCache;

    public ReactDataManager(ReactApplicationContext reactContext, AccountCache accountCache) {
        super(reactContext);
        this.accountCache = accountCache;
    }

    @Override
    public String getName() {
        // The key JavaScript uses to find this module among the native modules.
        return "ReactDataManager";
    }

    @ReactMethod
    public void getUserInfoBean(final Callback callback) {
        UserInfoBean userInfoBean = accountCache.getUserAccount();

        WritableMap map = new WritableNativeMap();

        // getDeclaredFields includes private fields but not those inherited from superclasses.
        for (Field field : userInfoBean.getClass().getDeclaredFields()) {
        }
    }
}
