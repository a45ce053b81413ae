package com.zalnera.android.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.android.data.model.ThumbnailInfo;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.OkHttpUtils;
import com.zalnera.android.network.OkHttpWrapperClient;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * The passport's check code (the image a user types from, keyed by a guid), its validation and
 * the registration of a new user name. Every call does network I/O off the main thread.
 */
public class PassportClient {

    private static final String HOST = "https://passport.video.example/v3";

    private static PassportClient instance;

    /**
     * One instance for the process; the context is not kept.
     */
    public static synchronized PassportClient getInstance(Context context) {
        if (instance == null) {
            instance = new PassportClient();
        }
        return instance;
    }

    /**
     * A fresh check code image: its guid stands in the url, the decoded image in the icon. Null
     * when the image can't be had.
     */
    public ThumbnailInfo getCheckCode() {
        // 32 hex characters; validateCheckCode must be given this same guid.
        String guid = UUID.randomUUID().toString().replace("-", "");
        Response response = null;
        try {
            response = new OkHttpWrapperClient.Builder()
                    .url(HOST + "/checkcode/image.do?guid=" + guid + "&from=aph")
                    .enableCache(false).get().build().execute();
            // A failed status or missing body gives null.
            if (response == null || !response.isSuccessful() || response.body() == null) {
                return null;
            }
            // The whole image is read into memory before decoding.
            byte[] bytes = response.body().bytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // decodeByteArray gives null when the bytes are not an image.
            if (bitmap == null) {
                return null;
            }
            ThumbnailInfo info = new ThumbnailInfo();
            // The url field holds the guid, which callers read back to validate the code.
            info.setUrl(guid);
            info.setIcon(bitmap);
            return info;
        } catch (Exception e) {
            LogUtils.error("getCheckCode: " + e);
            return null;
        } finally {
            // Closes the response on every path, the early returns included.
            OkHttpUtils.close(response);
        }
    }

    /** Whether the passport accepts code as the text of the image keyed by guid. */
    public boolean validateCheckCode(String code, String guid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("checkcode", code);
        params.put("guid", guid);
        JSONObject json = call("/checkcode/validate.do", params);
        // Only errorCode "0" passes; no answer or a missing field is false.
        return json != null && "0".equals(json.optString("errorCode"));
    }

    /**
     * Registers str[0] with the password str[1]; str[2] and str[3], where given, are the check
     * code and its guid. The answer's code is the kind (0 for done), its message the label; null
     * when the passport can't be reached.
     */
    public User.UserAttribute register(String[] str) {
        if (str == null || str.length < 2) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", str[0]);
        params.put("password", str[1]);
        // The check code goes only when both it and its guid are given; a length of 3 drops
        // str[2].
        if (str.length > 3) {
            params.put("checkcode", str[2]);
            params.put("guid", str[3]);
        }
        JSONObject json = call("/register/username.do", params);
        if (json == null) {
            return null;
        }
        User.UserAttribute attribute = new User.UserAttribute();
        // -1 when the answer has no errorCode.
        attribute.setKind(json.optInt("errorCode", -1));
        try {
            // URLDecoder also turns '+' into a space: "a%20b+c" becomes "a b c".
            attribute.setLabel(URLDecoder.decode(json.optString("message"), "UTF-8"));
        } catch (Exception e) {
            attribute.setLabel(json.optString("message"));
        }
        return attribute;
    }

    private JSONObject call(String path, Map<String, String> params) {
        // Adds to the caller's map, so params also carry these afterwards.
        params.put("from", "aph");
        params.put("format", "json");
        Response response = null;
        try {
            response = new OkHttpWrapperClient.Builder().url(HOST + path)
                    .enableCache(false).postForm(params).build().execute();
            // The status is not checked; any body is parsed, and one that isn't JSON gives null.
            if (response == null || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            LogUtils.error(path + ": " + e);
            return null;
        } finally {
            OkHttpUtils.close(response);
        }
    }
}
