/*
 * Static helpers that keep the SelteRelSdk session in step with the app's account. logout clears
 * the SDK login and auth state, and loginWithUser authenticates the SDK with the user's name,
 * decoded token and id. The sync methods send phone and nickname as SyncInfo through setUserInfo.
 * Every nickname is read from AccountPreferences through readNickName, not from a passed-in value.
 */
package com.zalnera.androidphone.ui.selterel.util;

import android.content.Context;
import android.text.TextUtils;

import com.selterel.basedomain.entity.SyncInfo;
import com.selterel.tga.sdk.SelteRelSdk;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;

import java.net.URLDecoder;

public class SelteRelAccountSync {

    /**
     * 退出登录
     */
    public static void logout() {
        SelteRelSdk.getInstance().getApi().logout();
        SelteRelSdk.getInstance().resetAuth();
    }

    /**
     * 同步用户昵称给第三方后台
     */
    public static void syncNickName(Context context) {
        String nickName = readNickName(context);
        // Skipped unless the SDK reports a login and a stored nickname exists.
        if (SelteRelSdk.getInstance().getApi().isLogin() && !TextUtils.isEmpty(nickName)) {
            SyncInfo userInfo1 = new SyncInfo();
            userInfo1.setNickName(nickName);
            SelteRelSdk.getInstance().getApi().setUserInfo(userInfo1);
        }
    }

    /**
     * 打开直播间
     */
    public static void openRoom(Context context, int rid, int lid) {
        // rid <= 0 does nothing. For example, rid 5 with lid 0 opens the game room, and rid 5 with
        // lid 2 opens live room 2.
        if (rid > 0) {
            if (lid > 0) {
                SelteRelSdk.getInstance().gotoLiveRoom(context, rid, lid);
            } else {
                SelteRelSdk.getInstance().gotoGameRoom(context, rid);
            }
        }
    }

    /**
     * 用当前登录的用户认证龙珠
     */
    public static void loginWithUser(Context context, User user) {
        // A null user is ignored, so no auth call is made.
        if (null == user) {
            return;
        }
        authUser(context, user.name, user.token, user.ppuid, user.phone, user.nickname);
    }

    /**
     * 认证龙珠
     *
     * @param loginName 账号名
     * @param token     token
     * @param userID    zalnera id
     * @param phoneNum  手机号
     */
    private static void authUser(Context context, String loginName, String token, String userID, String phoneNum, String nickName) {
        String authToken = "";
        // The token is URL-decoded, so "a%2Bb" becomes "a+b". A decode failure, including one from
        // a null token, is only logged, and auth still runs with the initial value.
        try {
            authToken = URLDecoder.decode(token, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SelteRelSdk.getInstance().getApi().auth(loginName, authToken, userID);

        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setPhone(phoneNum);
        // The phone comes from the caller, while the nickname is read from preferences.
        String nick = readNickName(context);
        String nickName2 = readNickName(context);
        syncInfo.setNickName(TextUtils.isEmpty(nickName2) ? nick : nickName2);
        SelteRelSdk.getInstance().getApi().setUserInfo(syncInfo);
    }

    /**
     * 同步用户手机号信息给第三方后台
     */
    public static void syncPhone(String phoneNumber) {
        // The phone is sent only while the SDK reports a login.
        if (SelteRelSdk.getInstance().getApi().isLogin()) {
            SyncInfo syncInfo = new SyncInfo();
            syncInfo.setPhone(phoneNumber);
            SelteRelSdk.getInstance().getApi().setUserInfo(syncInfo);
        }
    }

    /**
     * 同步用户信息给第三方后台
     */
    public static void syncAccountInfo(Context context) {
        // Unlike syncNickName, this runs without an SDK login check. The phone is always set, and
        // the nickname only when it is non-empty.
        SyncInfo syncInfo = new SyncInfo();
        syncInfo.setPhone(AccountPreferences.getPhone(context));
        String nickName = readNickName(context);
        if (!TextUtils.isEmpty(nickName)) {
            syncInfo.setNickName(nickName);
        }

        SelteRelSdk.getInstance().getApi().setUserInfo(syncInfo);
    }

    /**
     * 读取昵称
     */
    private static String readNickName(Context context) {
        String nickName = AccountPreferences.getNickName(context);
        return nickName;
    }

}
