/*
 * Adds the account cookies, fixed Accept and User-Agent headers, and version, device, package and
 * channel query parameters to each outgoing request. BaseInterceptor calls applyHeaders first,
 * which rebuilds the cookie string from AccountFacade's current user info. It then calls applyUrl,
 * which appends the query parameters.
 */
package com.selterel.tga.net.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.tga.account.AccountFacade;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.report.DeviceInfo2;
import com.selterel.utils.common.NumberUtil;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Description：添加Cookie，用于服务器做请求服务限制
 */

public class CookieInterceptor extends BaseInterceptor {

    /**
     * Rebuilt on every request; the fields are shared, so requests through one instance build
     * their headers one at a time.
     */
    private String pluGuest = null;
    private String pluId = null;
    private String cnzGuid;
    private StringBuffer cookieBuffer;
    private final String ticketPath = "online/ticket";
    private final String cdnPath = "/mon/cdn";
    private final String logoutPath = "/logout";

    @Override
    public synchronized Request.Builder applyHeaders(Request.Builder builder) {
        // builder.build() makes a throwaway request just to read the URL. The cookie string is
        // rebuilt from scratch each time, so values changed in AccountFacade apply from the next
        // request.
        appendCookies(builder.build().url());
        // header replaces any value already set under the same name rather than adding a second
        // one.
        builder.header("Accept", "application/json");
        builder.header("User-Agent", DeviceInfo2.getUserAgent(SelteRelSdk.getInstance().getAppContext()));
        // With no account values the Cookie header is left off entirely rather than sent empty.
        if (!TextUtils.isEmpty(cookieBuffer.toString())) {
            builder.header("Cookie", cookieBuffer.toString());
        }
        return builder;
    }


    private void appendCookies(HttpUrl httpUrl) {
        cookieBuffer = new StringBuffer();
        pluGuest = AccountFacade.getUserInfo().getPluGuest();
        pluId = AccountFacade.getUserInfo().getPluID();
        cnzGuid = AccountFacade.getUserInfo().getCnz_guid();
        String hosturl = httpUrl.toString();
        if (pluId != null && !TextUtils.isEmpty(pluId)) {
            // Pieces are appended in the order p1u_id, pluguest, cnz_guid, each made from a name,
            // its value and a semicolon passed to NumberUtil.concat; a null or empty value skips
            // its piece, and the field then holds the combined piece, not the raw value.
            pluId = NumberUtil.concat(new Object[]{"p1u_id=", pluId, ";"});
            cookieBuffer.append(pluId);
        }

        if (pluGuest != null && !TextUtils.isEmpty(pluGuest)) {
            pluGuest = NumberUtil.concat(new Object[]{"pluguest=", pluGuest, ";"});
            cookieBuffer.append(pluGuest);
        }

        if (hosturl.contains(cdnPath) || hosturl.contains(ticketPath) || hosturl.contains(logoutPath)) {

        } else {

        }

        if (cnzGuid != null && !TextUtils.isEmpty(cnzGuid)) {
            cnzGuid = NumberUtil.concat(new Object[]{"cnz_guid=", cnzGuid, ";"});
            cookieBuffer.append(cnzGuid);
        }

    }

    @Override
    public Request applyUrl(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        //添加版本号
        urlBuilder.addQueryParameter("version", AppConfig.AppInfo2.androidVersion);
        //安卓设备版本号
        urlBuilder.addQueryParameter("device", String.valueOf(AppConfig.AppInfo2.androidMajor));
        urlBuilder.addQueryParameter("packageId", String.valueOf(AppConfig.AppState.maxRetries));
        //透传渠道号
        Context ctx = SelteRelSdk.getInstance().getAppContext();
        // The channel comes from the app manifest meta-data. An empty or missing entry is skipped,
        // and any exception, such as a missing meta-data bundle, is printed and the request goes
        // out without it.
        if(ctx!=null) {
            try {
                ApplicationInfo applicationInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
                String channelStr = applicationInfo.metaData.getString("UMENG_CHANNEL");
                if(!TextUtils.isEmpty(channelStr)){
                    urlBuilder.addQueryParameter("utm_sr", channelStr);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return super.applyUrl(request.newBuilder().url(urlBuilder.build()).build());
    }

}
