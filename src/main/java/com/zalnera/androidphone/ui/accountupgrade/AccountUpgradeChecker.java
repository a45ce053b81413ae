/*
 * Asks the passport service, after login, whether an account needs an upgrade. check builds a GET
 * query from the user, the device, the optional scene, the token and fixed parameters, and sends
 * it through HttpUtils. Any non-empty response body goes to AccountUpgrade for parsing. The call
 * blocks on the network, so it must run off the main thread.
 */
package com.zalnera.androidphone.ui.accountupgrade;

import android.os.Bundle;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.accountupgrade.AccountUpgrade;
import com.zalnera.android.network.HttpUtils;

import java.net.URLDecoder;

public class AccountUpgradeChecker {

    /**
     * 登录后检查升级信息
     * @param username 用户名
     * @param token token
     * @param deviceId 设备id
     * @param scene 登录场景
     * @return 升级信息
     */
    @WorkerThread
    public static AccountUpgrade check(String username, String token, String deviceId,
                                       String scene, String dfpToken) {
        String url = "https://api.passport.video.example/isUpgrade";
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("deviceId", deviceId);
        bundle.putString("channel", "208000202029");
        bundle.putString("dfpToken", dfpToken);
        // The scene is sent only when the caller gave a non-empty one, so an empty string is
        // treated the same as null.
        if (!TextUtils.isEmpty(scene)) {
            bundle.putString("scene", scene);
        }
        bundle.putString("upgradeSource", "1");
        try {
            // The token is stored URL-encoded and is decoded before it is added. If decoding
            // throws, the token parameter is left out and the request is still sent.
            bundle.putString("token", URLDecoder.decode(token, "UTF-8"));
        } catch (Exception e) {
            // ignore
        }
        bundle.putString("format", "json");
        BaseLocalModel model = HttpUtils.httpGets(url, bundle);
        // A null model or an empty body returns null, so callers get null when no upgrade
        // information came back.
        if (model != null && !TextUtils.isEmpty(model.getData())) {
            return AccountUpgrade.parseToAccountUpgrade(model.getData());
        }
        return null;
    }
}
