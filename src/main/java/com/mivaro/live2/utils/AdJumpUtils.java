/*
 * Picks one ad out of a server ad response and turns a click on it into a navigation plus tracking
 * requests. findTAdEntity selects the entry by its style field. handleAdClick reads the first
 * material of the entry, chooses a target URL and jump type, passes them to JumpUtil, and then
 * fires click tracking. A monitor URL may hold several addresses joined by "|", and each one is
 * sent as its own asynchronous request through HttpSender. Start and click tracking are sent only
 * when the entry's extended field is null.
 */
package com.mivaro.live2.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.info.data.result.AdDetailResult;
import com.mivaro.info.http.HttpSender;
import com.mivaro.live2.entity.AdDetailEntity;
import com.mivaro.sports.modulepublic.utils.JumpUtil;
import com.mivaro.sports.modulepublic.utils.ListUtils;
import com.mivaro.sports.modulepublic.utils.PackageUtil;

public class AdJumpUtils {
    /**
     * 查找返回的广告数据中 style 为 t_ad_0 的广告，没有则返回 null
     */
    public static AdDetailEntity findTAdEntity(AdDetailResult result) {
        // The loop reuses this variable for each non-null entry, but only a matching entry is
        // returned; if nothing matches, null comes back, not the last entry seen.
        AdDetailEntity adDetailEntity = null;
        if (result == null || ListUtils.isEmpty(result.data)) {
            return adDetailEntity;
        }
        // Entries are scanned in list order, so with several "t_ad_0" entries the first one wins;
        // null elements are skipped.
        for (int i = 0; i < result.data.size(); i++) {
            if (result.data.get(i) != null) {
                adDetailEntity = result.data.get(i);
                if (!TextUtils.isEmpty(adDetailEntity.style)
                        && adDetailEntity.style.equals("t_ad_0")) {
                    return adDetailEntity;
                }
            }
        }
        return null;
    }


    public static void handleAdClick(Context context, AdDetailEntity adDetailEntity) {
        // With nothing to open, the click is still reported, so a null entry or empty material
        // list still reaches click tracking, which itself needs a monitor.
        if (adDetailEntity == null || ListUtils.isEmpty(adDetailEntity.material)) {
            AdJumpUtils.sendClickMonitor(context, adDetailEntity);
            return;
        }
        // Only the first material is used; any further materials are ignored.
        AdDetailEntity.MaterialBean materialBean = adDetailEntity.material.get(0);

        if (materialBean == null) {
            AdJumpUtils.sendClickMonitor(context, adDetailEntity);
            return;
        }

        String url = "";
        String type = "";
        // A deeplink is used only when the package checked here is installed. Otherwise the plain
        // link is used, or, without a link, a fixed shop page URL. Example: deeplink set, package
        // missing, link empty gives the fixed URL with type "innerlink".
        if (!TextUtils.isEmpty(materialBean.deeplink)) {
            if (PackageUtil.isAppInstalled("com.mivaro.mobile.ebuy")) {
                url = materialBean.deeplink;
                type = "innerlink";
            } else {
                if (!TextUtils.isEmpty(materialBean.link)) {
                    // Links with this prefix are opened as "native" and every other link as
                    // "innerlink"; the same rule repeats in the branch without a deeplink.
                    if (materialBean.link.startsWith("pptvsports")) {
                        url = materialBean.link;
                        type = "native";
                    } else {
                        url = materialBean.link;
                        type = "innerlink";
                    }
                } else {
                    url = "https://m.shop.example";
                    type = "innerlink";
                }
            }
        } else if (!TextUtils.isEmpty(materialBean.link)) {
            if (materialBean.link.startsWith("pptvsports")) {
                url = materialBean.link;
                type = "native";
            } else {
                url = materialBean.link;
                type = "innerlink";
            }
        }

        // The jump happens only when a URL was chosen, while click tracking below runs either way.
        if (url != null && type != null && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
            JumpUtil.jump(url, context, type, false);
        }

        AdJumpUtils.sendClickMonitor(context, adDetailEntity);
    }

    /**
     * The request is issued asynchronously and its result is never examined.
     */
    private static void sendMonitorUrl(Context context, String url) {
        HttpSender.getInstance(context).requestAsync(url);
    }

    /**
     * 发送开始监测请求
     */
    public static void sendStartMonitor(Context context, AdDetailEntity adDetailEntity) {
        // Does nothing without a monitor or start URL. Example: "a|b" becomes two requests, "a"
        // and "b".
        if (adDetailEntity != null && adDetailEntity.monitor != null) {
            String startUrl = adDetailEntity.monitor.start;
            if (!TextUtils.isEmpty(startUrl) && (adDetailEntity == null || adDetailEntity.extended == null)) {
                if (startUrl.contains("|")) {
                    // The pipe is escaped because split takes a regular expression, where a bare
                    // "|" would split between every character.
                    String[] startUrls = startUrl.split("\\|");
                    for (int i = 0; i < startUrls.length; i++) {
                        sendMonitorUrl(context, startUrls[i]);
                    }
                } else {
                    sendMonitorUrl(context, startUrl);
                }
            }
        }
    }

    /**
     * 发送点击监测请求
     */
    private static void sendClickMonitor(Context context, AdDetailEntity adDetailEntity) {
        // Same rules as start tracking, applied to monitor.click; handleAdClick calls it on each
        // of its three exits.
        if (adDetailEntity != null && adDetailEntity.monitor != null) {
            String clickUrl = adDetailEntity.monitor.click;
            if (!TextUtils.isEmpty(clickUrl) && (adDetailEntity == null || adDetailEntity.extended == null)) {
                if (clickUrl.contains("|")) {
                    String[] clickUrls = clickUrl.split("\\|");
                    for (int i = 0; i < clickUrls.length; i++) {
                        sendMonitorUrl(context, clickUrls[i]);
                    }
                } else {
                    sendMonitorUrl(context, clickUrl);
                }
            }
        }
    }
}
