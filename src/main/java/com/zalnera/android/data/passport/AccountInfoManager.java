package com.zalnera.android.data.passport;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * The signed-in user's account as the passport keeps it: profile (nickname, avatar and whether
 * each is checked yet, gender, birthday, place) and the bound phone and mail.
 */
public class AccountInfoManager {

    private static final String URL = "https://api.passport.example/v3/query/accountinfo.do";

    /** The passport's fields, as it sends them; the bound flags are "1" when bound. */
    public static class AccountInfo {
        public String username;
        public String ppuid;
        public String nickname;
        /**
         * Matches the parser's fallback of 1 when the passport leaves the status out.
         */
        public int nicknameStatus = 1;
        public String facePic;
        public int facePicStatus = 1;
        public String gender;
        public String birthday;
        public String province;
        public String city;
        public String phone;
        public String phoneBound;
        public String mail;
        public String mailBound;

        @Override
        public String toString() {
            return "AccountInfo{username='" + username + "', nickname='" + nickname + "', phoneBound=" + phoneBound
                    + ", mailBound=" + mailBound + "}";
        }
    }

    /**
     * Runs on a worker thread; params (may be null) are the app's common request fields. Null when
     * the passport can't be reached or refuses the token.
     */
    public static AccountInfo fetchAccountInfo(String username, String token, Bundle params) {
        // The copy leaves the caller's Bundle unchanged. username, format and token then replace
        // any common field of the same name.
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("username", username);
        bundle.putString("format", "json");
        try {
            // Decoding sits inside the try, so a malformed token gives null instead of throwing.
            bundle.putString("token", token == null ? "" : URLDecoder.decode(token, "UTF-8"));
            BaseLocalModel model = HttpUtils.httpGets(URL, bundle);
            if (model == null || TextUtils.isEmpty(model.getData())) {
                return null;
            }
            JSONObject json = new JSONObject(model.getData());
            JSONObject result = json.optJSONObject("result");
            // A missing errorCode counts as -1, so it fails. optInt also reads a "0" sent as a
            // string.
            if (json.optInt("errorCode", -1) != 0 || result == null) {
                return null;
            }
            AccountInfo info = new AccountInfo();
            // optString gives "" for an absent field, so every String field is non-null when info
            // is returned.
            info.username = result.optString("username");
            info.ppuid = result.optString("ppuid");
            info.nickname = result.optString("nickname");
            info.nicknameStatus = result.optInt("nicknameStatus", 1);
            info.facePic = result.optString("facePic");
            info.facePicStatus = result.optInt("facePicStatus", 1);
            info.gender = result.optString("gender");
            info.birthday = result.optString("birthday");
            info.province = result.optString("province");
            info.city = result.optString("city");
            info.phone = result.optString("phone");
            info.phoneBound = result.optString("isPhoneBound");
            info.mail = result.optString("mail");
            info.mailBound = result.optString("isMailBound");
            return info;
        } catch (Exception e) {
            LogUtils.error("account info: " + e);
            return null;
        }
    }

    /** Copies the account into the user (the profile and bindings; name and token stay) and hands it back. */
    public static User fillUserFromAccountInfo(AccountInfo info, User user) {
        // With no info, the user comes back unchanged. With no user, the result is null.
        if (info == null || user == null) {
            return user;
        }
        // A stored name wins. The passport's username fills it only when it is empty.
        if (TextUtils.isEmpty(user.name)) {
            user.name = info.username;
        }
        user.ppuid = info.ppuid;
        user.nickname = info.nickname;
        user.nicknameStatus = info.nicknameStatus;
        user.facePic = info.facePic;
        user.facePicStatus = info.facePicStatus;
        user.gender = info.gender;
        user.birthday = info.birthday;
        user.province = info.province;
        user.city = info.city;
        user.phone = info.phone;
        // Anything but "1" is false, including the "" that a missing flag gives.
        user.isPhoneBound = "1".equals(info.phoneBound);
        try {
            // A malformed escape makes decode throw, and the mail is then kept as received.
            user.email = info.mail == null ? null : URLDecoder.decode(info.mail, "UTF-8");
        } catch (Exception e) {
            user.email = info.mail;
        }
        user.isEmailBound = "1".equals(info.mailBound);
        return user;
    }
}
