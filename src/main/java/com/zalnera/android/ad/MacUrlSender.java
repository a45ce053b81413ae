/*
 * On its own thread, appends a query string to a URL and puts the MD5.MD5_32 form of
 * NetworkUtils.getMacAddress in place of a [@mac] marker. It then logs the result and sends it
 * with HttpUtils.httpGetForAD. Null or invalid URLs are dropped before anything is appended.
 */
package com.zalnera.android.ad;

import android.content.Context;
import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

public class MacUrlSender extends Thread {

    private String url;
    private String query;
    private Context context;

    public MacUrlSender(Context context, String url, String query) {
        this.context = context;
        this.url = url;
        this.query = query;
    }

    public String appendMacAddress(String clickUrl, Context c) {
        final String patternMac = "[@mac]";
        if (clickUrl.contains(patternMac)) {
            int index = clickUrl.indexOf(patternMac);
            int afterIndex = index + patternMac.length();
            String front = clickUrl.substring(0, index);
            String end = clickUrl.substring(afterIndex);
            String mac = NetworkUtils.getMacAddress(c);
            mac = MD5.MD5_32(mac);
            StringBuffer ret = new StringBuffer(front).append(mac)
                    .append(end);
            return ret.toString();
        }
        return clickUrl;
    }

    @Override
    public void run() {
        if (url != null && URLUtil.isValidUrl(url)) {
            try {
                // The validity check ran on url alone, so the appended query is not checked; the
                // marker may come from either part.
                url += query;
                url = appendMacAddress(url, context);
                LogUtils.error(url);
                HttpUtils.httpGetForAD(context, url, true);
            } catch (Exception e) {
                LogUtils.error(e.toString(), e);
            }
        }
    }
}
