/*
 * Holds the entry points the host calls. launchHome stores the host context and callback in
 * AppContext and refreshes risk info. It then opens the red-packet transition screen when the
 * extras carry showTab "1", and the home screen otherwise, passing the extras on in both cases.
 * syncCookies resets the plugin's session state and loads the host's cookie strings into the
 * shared HTTP cookie store.
 */
package com.mivaro.epa_plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.epa_plugin.http.RequestControllers;
import com.mivaro.epa_plugin.home.HomeActivity;
import com.mivaro.epa_plugin.redpackets.ui.NewRedPacketTransitionActivity;
import com.mivaro.epa_plugin.trust_login.TrustLoginManager;
import com.mivaro.epa_plugin.utils.EPAFusionSourceType;
import com.mivaro.epa_plugin.utils.InputCallback;
import com.mivaro.epa_plugin.utils.RiskInfoHelper;
import com.mivaro.epa_plugin.utils.UserInfoHelper;
import com.mivaro.mobile.epa.NetworkKits.net.EpaHurlCookieStr;
import com.mivaro.mobile.epa.NetworkKits.net.util.EpaHttpUrlConnection;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;

public class EpaLauncher{
    public static void launchHome(Context ctx, EPAFusionSourceType sourceType, Bundle extras,
                                  InputCallback callback){
        // If either the context or the callback is null, the call does nothing: AppContext is not
        // re-initialised and no screen opens.
        if (ctx != null && callback != null) {
            // Storing the application context rather than the caller keeps the static field from
            // holding on to an Activity.
            AppContext.init(ctx.getApplicationContext(), callback);
            RiskInfoHelper.refreshRiskInfo();
            if(extras != null && TextUtils.equals(extras.getString("showTab"), "1")){
                Intent intent = new Intent(ctx, NewRedPacketTransitionActivity.class);
                if (extras!=null) {
                    intent.putExtras(extras);
                }
                // A non-Activity context, such as an application or service context, can only
                // start an activity when FLAG_ACTIVITY_NEW_TASK is set.
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }else {
                Intent intent = new Intent(ctx, HomeActivity.class);
                if (extras!=null) {
                    intent.putExtras(extras);
                }
                if (!(ctx instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(intent);
            }
        }
    }

    public static void syncCookies(List<String> cookieList) {

        // The old cookies, the cached user and the trust-login flag are reset first, even when the
        // list is null or empty. An empty list therefore leaves no earlier session state behind.
        RequestControllers.getController().clearCookie();
        UserInfoHelper.clearUser();
        TrustLoginManager.loggedIn = false;
        if (cookieList != null && !cookieList.isEmpty()) {
            // only the count is logged, cookie values are session secrets
            Log.e("EPA-cookieList", String.valueOf(cookieList.size()));
            CookieStore cookieStore = new BasicCookieStore();
            // Each raw cookie string is parsed into a cookie object and added to a fresh store.
            // The whole store is then handed over in one call.
            for (String cookie_str : cookieList) {
                EpaHurlCookieStr hurlCookie = new EpaHurlCookieStr(cookie_str);
                cookieStore.addCookie(hurlCookie.toCookie());
            }
            EpaHttpUrlConnection.createOrUpdateCookieStore(cookieStore);
        }
    }
}
