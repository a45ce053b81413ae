/*
 * Builds JSON request bodies. Each format method fills a new inner object with ids, a millisecond
 * timestamp and a signature, then stores it under the key data in one JsonObject created by the
 * constructor, so every call returns that same outer instance with its data member replaced.
 */
package com.selterel.basedata.entity.mapper;

import com.google.gson.JsonObject;
import com.selterel.basedata.support.Md5Util;
import com.selterel.basedomain.config.AppConfig;

import javax.inject.Inject;

public class JsonMapper {

    /**
     * One outer object serves all format methods, so a result returned earlier changes when
     * another format call runs on the same mapper.
     */
    JsonObject object;

    @Inject
    public JsonMapper() {
        object = new JsonObject();
    }

    public JsonObject formatJPushLoginJson(String deviceId, int packageId, int supplierId) {
        // Read once so the signed string and the timestamp property carry the same value; two
        // separate currentTimeMillis calls could differ by a millisecond.
        long timestemp = System.currentTimeMillis();
        // The signature input is a fixed prefix followed by the decimal timestamp; only its
        // Md5Util.md5 digest goes into the payload.
        String sign = "SIGN_KEY_PLACEHOLDER" + timestemp;
        JsonObject data = new JsonObject();
        data.addProperty("deviceid", deviceId);
        // Device and version come from static AppConfig.AppInfo2 fields rather than from the
        // method's parameters.
        data.addProperty("device", AppConfig.AppInfo2.androidMajor);
        data.addProperty("version", AppConfig.AppInfo2.androidVersion);
        data.addProperty("packageId", packageId);
        data.addProperty("supplierid", supplierId);
        data.addProperty("timestamp", timestemp);
        data.addProperty("sign", Md5Util.md5(sign));
        object.add("data", data);
        return object;
    }

    public JsonObject formatJPushSubscriberJson(String deviceId, int packageId, int supplierId) {
        long timestemp = System.currentTimeMillis();
        String sign = "SIGN_KEY_PLACEHOLDER" + timestemp;
        JsonObject data = new JsonObject();
        data.addProperty("roomid", deviceId);
        data.addProperty("packageId", packageId);
        data.addProperty("supplierid", supplierId);
        data.addProperty("timestamp", timestemp);
        data.addProperty("sign", Md5Util.md5(sign));
        object.add("data", data);
        return object;
    }

    public JsonObject formatSubscriberAllJson(int packageId, int supplierId, String deviceId) {
        long timestemp = System.currentTimeMillis();
        String sign = "SIGN_KEY_PLACEHOLDER" + timestemp;

        JsonObject data = new JsonObject();
        data.addProperty("packageId", packageId);
        data.addProperty("supplierid", supplierId);
        data.addProperty("timestamp", timestemp);
        data.addProperty("deviceid", deviceId);
        data.addProperty("sign", Md5Util.md5(sign));
        object.add("data", data);
        return object;
    }

    public JsonObject formatSubscriberItemJson(String deviceId, int packageId, int supplierId, String uid) {
        long timestemp = System.currentTimeMillis();
        String sign = "SIGN_KEY_PLACEHOLDER" + timestemp;

        JsonObject data = new JsonObject();
        data.addProperty("roomid", deviceId);
        data.addProperty("packageId", packageId);
        data.addProperty("supplierid", supplierId);
        data.addProperty("timestamp", timestemp);
        data.addProperty("deviceid", uid);
        data.addProperty("sign", Md5Util.md5(sign));
        object.add("data", data);
        return object;
    }

}
