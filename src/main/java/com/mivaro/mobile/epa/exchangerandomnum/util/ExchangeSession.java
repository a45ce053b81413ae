/*
 * Holds process-wide exchange state in static fields: the current user bean, the ftpgs cookie
 * value seen on the last successful exchange, and a listener. ExchangeRequester writes the user
 * and cookie after a "0000" reply and clears the user before each request. isCookieChanged lets
 * callers decide whether a new exchange is needed. loadUserInfo is an alternative way to fill the
 * user from the account module instead of from the network.
 */
package com.mivaro.mobile.epa.exchangerandomnum.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.accountmodule.accountdagger.Account_Interface;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.exchangerandomnum.model.ExchangeRmdNumBean;

import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ExchangeSession {

    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private static ExchangeRmdNumUtil.ExchangeRmdNumListener listener;

    public static ExchangeRmdNumUtil.ExchangeRmdNumListener getListener() {
        return listener;
    }

    public static void setListener(ExchangeRmdNumUtil.ExchangeRmdNumListener listener) {
        ExchangeSession.listener = listener;
    }

    /**
     * Returns "EPP_ANDROID" when the host package is com.mivaro.mobile.epa, "SN_ANDROID" for any
     * other package, and null when the context is null.
     */
    public static String getPlatformTag(Context context) {
        if (context == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
                builder.append("EPP");
            } else {
                builder.append("SN");
            }

            builder.append("_ANDROID");
            return builder.toString();
        }
    }

    private static ExchangeRmdNumInterface userInfo;//登录用户信息
    /**
     * Null when the last successful reply carried no ftpgs cookie.
     */
    private static String cookieToken;//用户的token（ftpgs=）

    public static void setUserInfo(ExchangeRmdNumInterface userInfo) {
        ExchangeSession.userInfo = userInfo;
    }

    public static void updateCookieToken(CookieStore cookieStore) {
        // Overwrites the stored token even with null, which makes isCookieChanged return true
        // afterwards.
        cookieToken = findFtpgsCookie(cookieStore);
    }

    /**
     * A null user yields a new empty bean each call; it is not stored, so userInfo stays null and
     * isCookieChanged still reports a change.
     */
    public static ExchangeRmdNumInterface getUserInfo() {
        if (userInfo == null) {
            return new ExchangeRmdNumBean();
        } else {
            return userInfo;
        }
    }

    /**
     * Always replaces the stored user. If the account module has no account, the stored user
     * becomes an empty bean rather than null.
     */
    public static ExchangeRmdNumInterface loadUserInfo(Context context) {
        ExchangeRmdNumBean temp = new ExchangeRmdNumBean();
        Account_Interface account = EPAModule.getIntance(context).getAccount_interface();
        if (account != null) {
            temp.setAccountNo(account.getAccountNo());
            temp.setIdType(account.getIdType());
            temp.setIdNo(account.getIdNo());
            temp.setBindMobile(account.getBindMobile());//手机号
            temp.setLogonId(account.getLogonId());//登录账号
            temp.setUserName(account.getName());//姓名
            temp.setUserInfoFull(account.getIsUserInfoFull());//是否实名信息完善
            temp.setPlicFlag(account.getPlicFlag());
            temp.setCompleteInfo(account.isCompleteInfo());
            temp.setExistRemainPIC(account.isExistRemainPIC());
            temp.setAuthStatus(account.getIsAuthState());//true:已授权 false:未授权
            temp.setAuthFlagSimple(account.getAuthFlagSimple());
            temp.setAccountFreezeStatus(account.isAccountFreezeStatus());//账号是否冻结
            temp.setCipher(account.getCipher());
            temp.setUserIconURL(account.getUserIconURL());//头像
            temp.setSimplepwdStatus(account.getSimplepwdStatus());//简单密码状态
            temp.setSimplepwdLock(account.isSimplepwdLock());//简单密码锁定
            temp.setExistsAdvanced(account.isExistsAdvanced());
            temp.setLimitLoginStatus(account.getLimitLoginStatus());
        }

        userInfo = temp;
        return userInfo;
    }


    /**
     * 本地缓存失效或ftpgs cookie与已保存的不一致时返回true
     */

    public static boolean isCookieChanged(CookieStore cookieStore) {
        // Any missing piece of cached state counts as changed, including a random password that
        // was cleared after a failed exchange.
        if (TextUtils.isEmpty(cookieToken) || userInfo == null || !EpaEncrypt.hasRandomPass()) {
            return true;
        }
        // For example, stored "abc" with current "abc" gives false; current "xyz" or no ftpgs
        // cookie (null) gives true.
        String newToken = findFtpgsCookie(cookieStore);
        return !cookieToken.equals(newToken);

    }

    /**
     * Returns the value of the first non-null cookie named exactly "ftpgs", or null for a null
     * store, an empty list or no match.
     */
    private static String findFtpgsCookie(CookieStore cookieStore) {
        if (cookieStore == null) {
            return null;
        }
        List<Cookie> cookies = cookieStore.getCookies();
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        for (Cookie cookie : cookies) {
            if (cookie == null)
                continue;
            if ("ftpgs".equals(cookie.getName()))
                return cookie.getValue();
        }
        return null;

    }

}
