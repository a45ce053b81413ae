/*
 * Static helpers over the user object returned by ExchangeRmdNumUtil.getUser(). Most getters turn
 * null fields into empty strings, setters write straight through, and the predicates derive
 * payment-password and authentication state from those fields. maskLoginId, maskAccount and
 * maskName hide parts of identifiers for display.
 */
package com.mivaro.epa_plugin.utils;

import android.text.TextUtils;

import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;

import org.json.JSONObject;

/**
 * 帐户信息相关帮助类
 */
public class UserInfoHelper {
    /**
     * Writes an empty pay-password flag back to the user as "0" first, then returns false only
     * when the simple-password status is "-1" and that flag is "0"; every other combination,
     * including an empty status, returns true.
     */
    public static boolean isSimplePwdAvailable() {
        if (TextUtils.isEmpty(getHasPayPwd2())) {
            setHasPayPwd2("0");
        }

        if ("-1".equals(getSimplepwdStatus2()) && "0".equals(getHasPayPwd2())) {
            return false;
        }
        return true;
    }

    private static void setHasPayPwd2(String hasPayPwd) {
        ExchangeRmdNumUtil.getUser().setHasPayPwd(hasPayPwd);
    }

    public static void handleJson(JSONObject jsonObject) {
    }

    /**
     * 实名判断
     */
    public static boolean isUserInfoFull2() {
        return ExchangeRmdNumUtil.getUser().isUserInfoFull();
    }

    public static boolean isSimpleAuthOn() {
        // Counts as off when the simple-auth flag is missing or exactly "01"; any other non-empty
        // value counts as on.
        if (TextUtils.isEmpty(getAuthFlagSimple2()) || "01".equals(getAuthFlagSimple2())) {
            return false;
        }
        return true;
    }

    public static String getCustNo2() {
        return ExchangeRmdNumUtil.getUser().getCustNo() != null ? ExchangeRmdNumUtil.getUser().getCustNo() : "";
    }

    public static String getLogonId2() {
        return ExchangeRmdNumUtil.getUser().getLogonId() != null ? ExchangeRmdNumUtil.getUser().getLogonId() : "";
    }

    public static boolean hasLogonId() {
        return !TextUtils.isEmpty(getLogonId2());
    }

    public static String getMaskedLogonId() {
        return maskLoginId(getLogonId2());
    }

    /**
     * 登录名掩码规则
     */
    public static String maskLoginId(String logonId) {
        // Ids starting with "guest" keep their last four characters, so "guest1234567" becomes
        // "guest***4567". Other ids without "@" keep the first three and the last two characters,
        // so "13812345678" becomes "138******78", and they need at least three characters.
        if (TextUtils.isEmpty(logonId)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        if (logonId.contains("@")) {
            //邮箱类型的，取@前面的，保留前两位及末位
            String email = logonId.substring(0, logonId.indexOf('@'));
            if (email.length() == 1) {
                sb.append(email).append(email).append("***").append(email);
                sb.append(logonId.substring(logonId.indexOf('@')));
            } else if (email.length() == 2) {
                sb.append(email.charAt(0)).append(email.charAt(1)).append("***").append(email.charAt(1));
                sb.append(logonId.substring(logonId.indexOf('@')));
            } else {
                sb.append(email.charAt(0)).append(email.charAt(1)).append("***").append(email.charAt(email.length() - 1));
                sb.append(logonId.substring(logonId.indexOf('@')));
            }
        } else if (logonId.startsWith("guest")) {
            //游客登录，保留末四位
            sb.append("guest").append("***").append(logonId.substring(logonId.length() - 4));
        } else {
            //手机号，保留首三位及末两位
            sb.append(logonId.substring(0, 3)).append("******").append(logonId.substring(logonId.length() - 2));
        }
        return sb.toString();
    }

    public static String getIdType2() {
        return ExchangeRmdNumUtil.getUser().getIdType() == null ? "" : ExchangeRmdNumUtil.getUser().getIdType();
    }

    public static String getIdNo2() {
        return ExchangeRmdNumUtil.getUser().getIdNo() == null ? "" : ExchangeRmdNumUtil.getUser().getIdNo();
    }

    public static String getBindMobile2() {
        // Unlike the other getters, this one returns a null mobile as null.
        return ExchangeRmdNumUtil.getUser().getBindMobile();
    }

    public static String getAuthFlagSimple2() {
        return ExchangeRmdNumUtil.getUser().getAuthFlagSimple() != null ? ExchangeRmdNumUtil.getUser().getAuthFlagSimple() : "";
    }

    public static String getSimplepwdStatus2() {
        return ExchangeRmdNumUtil.getUser().getSimplepwdStatus() == null ? "" : ExchangeRmdNumUtil.getUser().getSimplepwdStatus();
    }

    public static String getAccountNo2() {
        return ExchangeRmdNumUtil.getUser().getAccountNo() != null ? ExchangeRmdNumUtil.getUser().getAccountNo() : "";
    }

    public static String getUserIconURL2() {
        return ExchangeRmdNumUtil.getUser().getUserIconURL() == null ? "" : ExchangeRmdNumUtil.getUser().getUserIconURL();
    }

    public static String getHasPayPwd2() {
        return ExchangeRmdNumUtil.getUser().getHasPayPwd() == null ? "" : ExchangeRmdNumUtil.getUser().getHasPayPwd();
    }

    public static String getUserName2() {
        return ExchangeRmdNumUtil.getUser().getUserName() == null ? "" : ExchangeRmdNumUtil.getUser().getUserName();
    }

    public static String getAccountBalance2() {
        return ExchangeRmdNumUtil.getUser().getAccountBalance() == null ? "" : ExchangeRmdNumUtil.getUser().getAccountBalance();

    }

    public static void setAuthFlagSimple2(String authFlagSimple) {
        ExchangeRmdNumUtil.getUser().setAuthFlagSimple(authFlagSimple);
    }

    public static void setSimplepwdStatus2(String simplepwdStatus) {
        ExchangeRmdNumUtil.getUser().setSimplepwdStatus(simplepwdStatus);
    }

    public static void setAccountBalance2(String AccountBalance) {
        ExchangeRmdNumUtil.getUser().setAccountBalance(AccountBalance);
    }

    public static void setIdType2(String idType) {
        ExchangeRmdNumUtil.getUser().setIdType(idType);
    }

    public static void setIdNo2(String idNo) {
        ExchangeRmdNumUtil.getUser().setIdNo(idNo);
    }

    public static void setUserName2(String userName) {
        ExchangeRmdNumUtil.getUser().setUserName(userName);
    }

    public static void setSimplepwdLock2(Boolean mIsLocked) {
        ExchangeRmdNumUtil.getUser().setSimplepwdLock(mIsLocked);
    }

    public static void clearUser() {
        ExchangeRmdNumUtil.clearUser();
    }


    /**
     * 帐号掩码规则
     */
    public static String maskAccount(String Account) {
        // Accounts of 15 or more characters keep three at each end with length minus six stars, so
        // "6222021234567890" becomes "622**********890". Lengths 6 to 14 keep one at each end, so
        // "12345678" becomes "1******8". Shorter accounts are returned whole, and null becomes the
        // text "null".
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(Account) && Account.length() >= 15) {
            //首尾三位保留
            sb.append(Account.substring(0, 3));
            for (int i = 6; i < Account.length(); i++) {
                sb.append("*");
            }
            sb.append(Account.substring(Account.length() - 3));
        } else if (!TextUtils.isEmpty(Account) && Account.length() >= 6) {
            //首末一位保留
            sb.append(Account.substring(0, 1));
            for (int i = 2; i < Account.length(); i++) {
                sb.append("*");
            }
            sb.append(Account.substring(Account.length() - 1));
        } else {
            sb.append(Account);
        }
        return sb.toString();
    }

    public static String maskName(String username) {

        StringBuffer sb = new StringBuffer();
        // When CharTypeUtil.matches accepts the first character with arguments 1 and 2, names
        // longer than three keep two characters and shorter ones keep one; otherwise names up to
        // three keep one and longer ones keep three, as an unmatched "abcdef" gives "abc***".
        // Every remaining character becomes "*", and null or empty input gives "".
        if (!TextUtils.isEmpty(username)) {
            if (CharTypeUtil.matches(username.substring(0, 1), 1, 2)) {
                sb.append(username.substring(0, username.length() > 3 ? 2 : 1));
                for (int i = username.length() > 3 ? 2 : 1; i < username.length(); i++) {
                    sb.append("*");
                }
            } else {
                if (username.length() <= 3) {
                    sb.append(username.substring(0, 1));
                    for (int i = 1; i < username.length(); i++) {
                        sb.append("*");
                    }
                } else {
                    sb.append(username.substring(0, 3));
                    for (int i = 3; i < username.length(); i++) {
                        sb.append("*");
                    }
                }
            }
        }
        return sb.toString();
    }
}
