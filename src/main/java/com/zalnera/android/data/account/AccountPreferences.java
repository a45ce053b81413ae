package com.zalnera.android.data.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The signed-in account as the app keeps it between runs: one preferences file that
 * AccountManager2.saveUser/saveProfile fill at login and logout clears, read by the rest of the app.
 */
public class AccountPreferences {

    /**
     * The preferences file name. clearLogin deletes every key in this file except those on its
     * kept list, so a key added here is wiped at logout unless it is also added to that list.
     */
    static final String PREFS_NAME = "account";

    private static final String KEY_LOGIN = "login";
    private static final String KEY_AUTO_LOGIN = "auto_login";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_LOGIN_NAME = "login_name";
    private static final String KEY_LOGIN_TOKEN = "token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_NICKNAME_STATUS = "nickname_status";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_AVATAR_STATUS = "avatar_status";
    private static final String KEY_VIP = "vip";
    private static final String KEY_VIP_VALID_DATE = "vip_valid_date";
    private static final String KEY_VIP_MONTHLY = "vip_monthly";
    private static final String KEY_SVIP = "svip";
    private static final String KEY_SVIP_VALID_DATE = "svip_valid_date";
    private static final String KEY_MVIP = "mvip";
    private static final String KEY_MVIP_VALID_DATE = "mvip_valid_date";
    private static final String KEY_MVIP_GOT = "mvip_got";
    private static final String KEY_SPORT_VIP = "sport_vip";
    private static final String KEY_VGS_VIP_GRADE = "vgs_vip_grade";
    private static final String KEY_SUNING_ID = "suning_id";
    private static final String KEY_SUNING_TOKEN = "suning_token";
    private static final String KEY_DFP_TOKEN = "dfp_token";
    private static final String KEY_PPUID = "ppuid";
    private static final String KEY_PPID = "ppid";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PHONE_BOUND = "phone_bound";
    private static final String KEY_MAIL = "mail";
    private static final String KEY_MAIL_BOUND = "mail_bound";
    private static final String KEY_THIRD_PART_LOGIN = "third_part_login";
    private static final String KEY_IMEI_LOGIN = "imei_login";
    private static final String KEY_USERNAME_LOGIN_TYPE = "username_login_type";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_BIRTHDAY = "birthday";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_SCORE = "score";
    private static final String KEY_YUNZUAN = "yunzuan";
    private static final String KEY_PMONEY = "pmoney";
    private static final String KEY_SIGN_SCORE = "sign_get_score";
    private static final String KEY_LATEST_SIGNED = "latest_signed";
    private static final String KEY_SHOW_NICKNAME_FAILURE = "show_nickname_failure";
    private static final String KEY_SHOW_AVATAR_FAILURE = "show_avatar_failure";
    private static final String KEY_FILM_VIP_DUE_HINT = "film_vip_due_hint";
    private static final String KEY_FILM_VIP_EXPIRED_HINT = "film_vip_expired_hint";
    private static final String KEY_FILM_VIP_EXPIRED_DAILY = "film_vip_expired_daily";
    private static final String KEY_YX_CLIENT_ID = "yx_client_id";
    private static final String KEY_STARTED_DMC = "started_dmc";
    private static final String KEY_PLAYER_LOGIN = "player_login";
    private static final String KEY_START_PPTV_MODE = "start_pptv_mode";
    private static final String KEY_COOKIE_JSON = "cookie_json";
    private static final String KEY_OLD_PASSWORD = "old_password";
    private static final String KEY_ALIPAY_TOKEN = "alipay_third_party_token";
    private static final String KEY_HISTORY_PPTV = "history_pptv";
    private static final String KEY_HISTORY_SUNING = "history_suning";
    private static final String KEY_AD_WHITE_LIST = "ad_white_list";

    /** Names kept in each login history, newest first. */
    private static final int HISTORY_SIZE = 5;
    /**
     * Lists are stored as one string joined on this separator. A name that contains a newline
     * comes back as two entries.
     */
    private static final String HISTORY_SEPARATOR = "\n";

    /**
     * Every accessor opens the same private file by name, so all reads and writes here go through
     * one store.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An absent key reads as an empty string, so the string getters here never return null.
     */
    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * Null is stored as an empty string, so a null and an empty value read back the same. apply()
     * makes the value visible at once and writes it to disk later.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Each call is its own edit. Setting several keys this way commits them one by one, unlike
     * saveLogin and saveProfile, which write in one batch.
     */
    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // login state

    public static boolean getLogin(Context context) {
        // False until saveLogin sets it, and false again after clearLogin removes it.
        return prefs(context).getBoolean(KEY_LOGIN, false);
    }

    public static boolean getAutoLogin(Context context) {
        // Both conditions must hold. If the flag is set but the refresh token is empty, this still
        // returns false.
        return prefs(context).getBoolean(KEY_AUTO_LOGIN, false) && !TextUtils.isEmpty(getRefreshToken(context));
    }

    public static String getUsername(Context context) {
        return getString(context, KEY_USERNAME);
    }

    public static String getLoginName(Context context) {
        return getString(context, KEY_LOGIN_NAME);
    }

    public static void putLoginName(Context context, String loginName) {
        putString(context, KEY_LOGIN_NAME, loginName);
    }

    public static String getLoginToken(Context context) {
        return getString(context, KEY_LOGIN_TOKEN);
    }

    public static String getRefreshToken(Context context) {
        return getString(context, KEY_REFRESH_TOKEN);
    }

    public static String getNickName(Context context) {
        return getString(context, KEY_NICKNAME);
    }

    /** The nickname when the user has one, else the account name. */
    public static String getDisplayName(Context context) {
        String nickName = getNickName(context);
        // An absent or empty nickname falls back to the account name.
        return TextUtils.isEmpty(nickName) ? getUsername(context) : nickName;
    }

    public static int getNickNameStatus(Context context) {
        // Reads 1 until saveProfile stores the server's value, and again after logout removes the
        // key.
        return prefs(context).getInt(KEY_NICKNAME_STATUS, 1);
    }

    public static String getAvatarURL(Context context) {
        return getString(context, KEY_AVATAR);
    }

    public static int getAvatarStatus(Context context) {
        // Reads 1 until saveProfile stores a value, and again after logout.
        return prefs(context).getInt(KEY_AVATAR_STATUS, 1);
    }

    public static boolean isThirdPartLogin(Context context) {
        return prefs(context).getBoolean(KEY_THIRD_PART_LOGIN, false);
    }

    public static void setThirdPartLogin(Context context, boolean thirdPart) {
        putBoolean(context, KEY_THIRD_PART_LOGIN, thirdPart);
    }

    public static boolean isImeiLogin(Context context) {
        return prefs(context).getBoolean(KEY_IMEI_LOGIN, false);
    }

    public static void setImeiLogin(Context context, boolean imei) {
        putBoolean(context, KEY_IMEI_LOGIN, imei);
    }

    public static boolean isThirdPartOrImeiLogin(Context context) {
        return isThirdPartLogin(context) || isImeiLogin(context);
    }

    public static String getUsernameLoginType(Context context) {
        return getString(context, KEY_USERNAME_LOGIN_TYPE);
    }

    public static void putUsernameLoginType(Context context, String type) {
        putString(context, KEY_USERNAME_LOGIN_TYPE, type);
    }

    public static void setPlayerLoginFlag(Context context, boolean flag) {
        putBoolean(context, KEY_PLAYER_LOGIN, flag);
    }

    public static boolean getStartPPTVMode(Context context) {
        return prefs(context).getBoolean(KEY_START_PPTV_MODE, false);
    }

    public static String getCookieJson(Context context) {
        String json = getString(context, KEY_COOKIE_JSON);
        // Returns "{}" when nothing is stored, so a JSON parser gets an empty object rather than
        // an empty string.
        return TextUtils.isEmpty(json) ? "{}" : json;
    }

    public static String getOldPassword(Context context) {
        return getString(context, KEY_OLD_PASSWORD);
    }

    public static String getAlipayThirdPartyToken(Context context) {
        return getString(context, KEY_ALIPAY_TOKEN);
    }

    /** The ad addresses allowed on China Telecom's network; null when no list is kept. */
    public static String[] getAdWhiteList(Context context) {
        // The null default tells "no list" apart from a stored list. A stored empty string splits
        // to [""], one empty entry, not an empty array.
        String list = prefs(context).getString(KEY_AD_WHITE_LIST, null);
        return list == null ? null : list.split(HISTORY_SEPARATOR);
    }

    // vip

    public static boolean isVip(Context context) {
        // The vip mark is the text "1" or "0", unlike the other vip flags, which are booleans.
        // Every vip check here also requires the login flag.
        return getLogin(context) && "1".equals(getString(context, KEY_VIP));
    }

    public static void putVip(Context context, String vip) {
        putString(context, KEY_VIP, vip);
    }

    /** A member of the film vip or of the super vip. */
    public static boolean isTrueVip(Context context) {
        // Both checks require login, so this is false for a guest whatever vip values remain
        // stored.
        return isVip(context) || isSVip(context);
    }

    /** A film vip who is not a super vip. */
    public static boolean isNormalVip(Context context) {
        return isVip(context) && !isSVip(context);
    }

    public static String getVipValidDate(Context context) {
        return getString(context, KEY_VIP_VALID_DATE);
    }

    public static void setVipValidDate(Context context, String date) {
        putString(context, KEY_VIP_VALID_DATE, date);
    }

    public static boolean isVipMonthly(Context context) {
        return prefs(context).getBoolean(KEY_VIP_MONTHLY, false);
    }

    public static boolean isSVip(Context context) {
        // Gated on login like isVip, so it is false whenever the login flag is unset.
        return getLogin(context) && prefs(context).getBoolean(KEY_SVIP, false);
    }

    public static void putSVip(Context context, boolean svip) {
        putBoolean(context, KEY_SVIP, svip);
    }

    public static String getSVipValidDate(Context context) {
        return getString(context, KEY_SVIP_VALID_DATE);
    }

    public static void putSVipValidDate(Context context, String date) {
        putString(context, KEY_SVIP_VALID_DATE, date);
    }

    public static boolean isMVip(Context context) {
        return getLogin(context) && prefs(context).getBoolean(KEY_MVIP, false);
    }

    public static void putMVip(Context context, boolean mvip) {
        putBoolean(context, KEY_MVIP, mvip);
    }

    public static String getMVipValidDate(Context context) {
        return getString(context, KEY_MVIP_VALID_DATE);
    }

    public static void putMVipValidDate(Context context, String date) {
        putString(context, KEY_MVIP_VALID_DATE, date);
    }

    public static boolean hasGotMVip(Context context) {
        return prefs(context).getBoolean(KEY_MVIP_GOT, false);
    }

    public static void setMVipGot(Context context, boolean got) {
        putBoolean(context, KEY_MVIP_GOT, got);
    }

    public static boolean isSportVip(Context context) {
        return getLogin(context) && prefs(context).getBoolean(KEY_SPORT_VIP, false);
    }

    public static void putSportVip(Context context, boolean sportVip) {
        putBoolean(context, KEY_SPORT_VIP, sportVip);
    }

    public static int getVgsVipGrade(Context context) {
        // Reads 0 when no grade is stored.
        return prefs(context).getInt(KEY_VGS_VIP_GRADE, 0);
    }

    /**
     * Package-private, so only code in this package writes the grade.
     */
    static void putVgsVipGrade(Context context, int grade) {
        prefs(context).edit().putInt(KEY_VGS_VIP_GRADE, grade).apply();
    }

    public static String getFilmVipDueCloseHintDate(Context context) {
        return getString(context, KEY_FILM_VIP_DUE_HINT);
    }

    public static void setFilmVipDueCloseHint(Context context, String date) {
        putString(context, KEY_FILM_VIP_DUE_HINT, date);
    }

    public static String getFilmVipExpiredCloseHintDate(Context context) {
        return getString(context, KEY_FILM_VIP_EXPIRED_HINT);
    }

    public static void setFilmVipExpiredCloseHint(Context context, String date) {
        putString(context, KEY_FILM_VIP_EXPIRED_HINT, date);
    }

    public static String getFilmVipExpiredDailyHide(Context context) {
        return getString(context, KEY_FILM_VIP_EXPIRED_DAILY);
    }

    public static void setFilmVipExpiredDailyHide(Context context, String date) {
        putString(context, KEY_FILM_VIP_EXPIRED_DAILY, date);
    }

    // ids and bindings

    public static String getSuningID(Context context) {
        return getString(context, KEY_SUNING_ID);
    }

    public static void putSuningID(Context context, String suningId) {
        putString(context, KEY_SUNING_ID, suningId);
    }

    public static String getSuningToken(Context context) {
        return getString(context, KEY_SUNING_TOKEN);
    }

    public static void setSuningToken(Context context, String token) {
        putString(context, KEY_SUNING_TOKEN, token);
    }

    public static String getDfpToken(Context context) {
        return getString(context, KEY_DFP_TOKEN);
    }

    public static String getPPuid(Context context) {
        return getString(context, KEY_PPUID);
    }

    public static void savePPuid(Context context, String ppuid) {
        putString(context, KEY_PPUID, ppuid);
    }

    public static String getPPid(Context context) {
        return getString(context, KEY_PPID);
    }

    public static String getPhone(Context context) {
        return getString(context, KEY_PHONE);
    }

    public static void setPhone(Context context, String phone) {
        putString(context, KEY_PHONE, phone);
    }

    public static boolean isPhoneBound(Context context) {
        return prefs(context).getBoolean(KEY_PHONE_BOUND, false);
    }

    public static void setPhoneBound(Context context, boolean bound) {
        putBoolean(context, KEY_PHONE_BOUND, bound);
    }

    public static String getMail(Context context) {
        return getString(context, KEY_MAIL);
    }

    public static void setMail(Context context, String mail) {
        putString(context, KEY_MAIL, mail);
    }

    public static boolean isMailBound(Context context) {
        return prefs(context).getBoolean(KEY_MAIL_BOUND, false);
    }

    public static void setMailBound(Context context, boolean bound) {
        putBoolean(context, KEY_MAIL_BOUND, bound);
    }

    public static String readYXClientId(Context context) {
        return getString(context, KEY_YX_CLIENT_ID);
    }

    public static void writeYXClientId(Context context, String clientId) {
        putString(context, KEY_YX_CLIENT_ID, clientId);
    }

    // profile

    public static int getGender(Context context) {
        return prefs(context).getInt(KEY_GENDER, 0);
    }

    public static void putGender(Context context, int gender) {
        prefs(context).edit().putInt(KEY_GENDER, gender).apply();
    }

    public static String getProvince(Context context) {
        return getString(context, KEY_PROVINCE);
    }

    public static void putProvince(Context context, String province) {
        putString(context, KEY_PROVINCE, province);
    }

    public static String getCity(Context context) {
        return getString(context, KEY_CITY);
    }

    public static void putCity(Context context, String city) {
        putString(context, KEY_CITY, city);
    }

    public static String getBirthday(Context context) {
        return getString(context, KEY_BIRTHDAY);
    }

    public static void putBirthday(Context context, String birthday) {
        putString(context, KEY_BIRTHDAY, birthday);
    }

    public static String getLevel(Context context) {
        return getString(context, KEY_LEVEL);
    }

    public static String getScore(Context context) {
        return getString(context, KEY_SCORE);
    }

    public static String getYunZuanNum(Context context) {
        return getString(context, KEY_YUNZUAN);
    }

    public static void setYunZuanNum(Context context, String num) {
        putString(context, KEY_YUNZUAN, num);
    }

    public static void putPMoney(Context context, float money) {
        prefs(context).edit().putFloat(KEY_PMONEY, money).apply();
    }

    public static String getUserSignGetScore(Context context) {
        return getString(context, KEY_SIGN_SCORE);
    }

    public static void putUserSignGetScore(Context context, String data) {
        putString(context, KEY_SIGN_SCORE, data);
    }

    /** The time of the last sign-in, kept as its milliseconds. */
    public static String getLatestSignedDate(Context context) {
        return getString(context, KEY_LATEST_SIGNED);
    }

    public static void setLatestSignedDate(Context context, long millis) {
        // Stored as the decimal text of the number, for example 1500 becomes "1500". It reads ""
        // when never set, so a parser must handle an empty value.
        putString(context, KEY_LATEST_SIGNED, String.valueOf(millis));
    }

    public static boolean isShowNickNameFailure(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_NICKNAME_FAILURE, false);
    }

    public static void setShowNickNameFailure(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_NICKNAME_FAILURE, show);
    }

    public static boolean isShowAvatarFailure(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_AVATAR_FAILURE, false);
    }

    public static void setShowAvatarFailure(Context context, boolean show) {
        putBoolean(context, KEY_SHOW_AVATAR_FAILURE, show);
    }

    public static boolean isStartedDmc(Context context) {
        return prefs(context).getBoolean(KEY_STARTED_DMC, false);
    }

    public static void saveStartedDmc(Context context, boolean started) {
        putBoolean(context, KEY_STARTED_DMC, started);
    }

    // login name histories of the login page

    public static String[] getHistoryPptvAccount(Context context) {
        return getHistory(context, KEY_HISTORY_PPTV);
    }

    public static String[] getHistorySuningAccount(Context context) {
        return getHistory(context, KEY_HISTORY_SUNING);
    }

    public static void saveHistoryPptvAccount(Context context, String name) {
        saveHistory(context, KEY_HISTORY_PPTV, name);
    }

    public static void saveHistorySuningAccount(Context context, String name) {
        saveHistory(context, KEY_HISTORY_SUNING, name);
    }

    /** Clears the history of the given login type ("PPTV" or any other for Suning). */
    public static void clearAccountHistory(Context context, String loginType) {
        // Only an exact, case-sensitive match of "PPTV" selects the first history. Null or any
        // other value clears the other one.
        prefs(context).edit().remove("PPTV".equals(loginType) ? KEY_HISTORY_PPTV : KEY_HISTORY_SUNING).apply();
    }

    private static String[] getHistory(Context context, String key) {
        String names = getString(context, key);
        // The empty check is needed because "".split returns [""], which would show one blank
        // name.
        return TextUtils.isEmpty(names) ? new String[0] : names.split(HISTORY_SEPARATOR);
    }

    private static void saveHistory(Context context, String key, String name) {
        // Null or empty names are never recorded.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Arrays.asList is fixed-size and throws on remove or add, so the names are copied into an
        // ArrayList first.
        List<String> names = new ArrayList<>(Arrays.asList(getHistory(context, key)));
        // An existing equal entry is removed before the name is added at the front, so a repeated
        // name moves up instead of appearing twice. For example, ["b","a","c"] plus "a" gives
        // ["a","b","c"].
        names.remove(name);
        names.add(0, name);
        // With five names stored, adding a sixth name drops the last one, the oldest.
        while (names.size() > HISTORY_SIZE) {
            names.remove(names.size() - 1);
        }
        putString(context, key, TextUtils.join(HISTORY_SEPARATOR, names));
    }

    // written by AccountManager2

    static void saveLogin(Context context, String username, String loginName, String token, String refreshToken) {
        // One edit, so the login flag, auto login and both tokens land together. Null arguments
        // are stored as "".
        prefs(context).edit()
                .putBoolean(KEY_LOGIN, true)
                .putBoolean(KEY_AUTO_LOGIN, true)
                .putString(KEY_USERNAME, username == null ? "" : username)
                .putString(KEY_LOGIN_NAME, loginName == null ? "" : loginName)
                .putString(KEY_LOGIN_TOKEN, token == null ? "" : token)
                .putString(KEY_REFRESH_TOKEN, refreshToken == null ? "" : refreshToken)
                .apply();
    }

    /**
     * user must not be null, since its fields are read directly. Empty name, snId and yunzuanNum
     * keep the values already stored. Every other field is overwritten, with null written as "".
     */
    static void saveProfile(Context context, com.zalnera.android.data.model.User user) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // An empty name keeps the username that saveLogin wrote.
        if (!TextUtils.isEmpty(user.name)) {
            editor.putString(KEY_USERNAME, user.name);
        }
        if (!TextUtils.isEmpty(user.snId)) {
            editor.putString(KEY_SUNING_ID, user.snId);
        }
        // The vip mark is written as "1"/"0" text so that isVip's string comparison matches it.
        editor.putString(KEY_NICKNAME, user.nickname == null ? "" : user.nickname)
                .putInt(KEY_NICKNAME_STATUS, user.nicknameStatus)
                .putString(KEY_AVATAR, user.facePic == null ? "" : user.facePic)
                .putInt(KEY_AVATAR_STATUS, user.facePicStatus)
                .putString(KEY_PPUID, user.ppuid == null ? "" : user.ppuid)
                .putString(KEY_PPID, user.ppid == null ? "" : user.ppid)
                .putString(KEY_VIP, user.isVip ? "1" : "0")
                .putBoolean(KEY_SVIP, user.isSvip)
                .putBoolean(KEY_MVIP, user.isMvip)
                .putBoolean(KEY_SPORT_VIP, user.isSportVip)
                .putBoolean(KEY_VIP_MONTHLY, user.isVipMonthly)
                .putString(KEY_VIP_VALID_DATE, user.vipValidDate == null ? "" : user.vipValidDate)
                .putString(KEY_SVIP_VALID_DATE, user.svipValidDate == null ? "" : user.svipValidDate)
                .putString(KEY_MVIP_VALID_DATE, user.mvipValidDate == null ? "" : user.mvipValidDate)
                .putString(KEY_PHONE, user.phone == null ? "" : user.phone)
                .putBoolean(KEY_PHONE_BOUND, user.isPhoneBound)
                .putString(KEY_MAIL, user.email == null ? "" : user.email)
                .putBoolean(KEY_MAIL_BOUND, user.isEmailBound)
                .putInt(KEY_GENDER, parseGender(user.gender))
                .putString(KEY_PROVINCE, user.province == null ? "" : user.province)
                .putString(KEY_CITY, user.city == null ? "" : user.city)
                .putString(KEY_BIRTHDAY, user.birthday == null ? "" : user.birthday)
                .putString(KEY_LEVEL, String.valueOf(user.level))
                .putString(KEY_SCORE, String.valueOf(user.score));
        // An empty count leaves the previously stored count in place.
        if (!TextUtils.isEmpty(user.yunzuanNum)) {
            editor.putString(KEY_YUNZUAN, user.yunzuanNum);
        }
        editor.apply();
    }

    /**
     * Surrounding spaces are trimmed before parsing. Null, empty or non-numeric text gives 0; for
     * example " 2 " gives 2 and "m" gives 0.
     */
    private static int parseGender(String gender) {
        try {
            return gender == null ? 0 : Integer.parseInt(gender.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Forgets the signed-in account; the login histories, device ids and hints stay. */
    static void clearLogin(Context context) {
        // Only these keys survive logout. The login flag, tokens, vip state, profile, cookie JSON
        // and every other key are removed.
        List<String> kept = Arrays.asList(KEY_LOGIN_NAME, KEY_USERNAME_LOGIN_TYPE, KEY_HISTORY_PPTV,
                KEY_HISTORY_SUNING, KEY_SUNING_TOKEN, KEY_DFP_TOKEN, KEY_YX_CLIENT_ID, KEY_STARTED_DMC,
                KEY_START_PPTV_MODE);
        SharedPreferences.Editor editor = prefs(context).edit();
        // The removals are queued on one editor and applied together after the loop, so the
        // in-memory account never appears half-cleared.
        for (String key : prefs(context).getAll().keySet()) {
            if (!kept.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
