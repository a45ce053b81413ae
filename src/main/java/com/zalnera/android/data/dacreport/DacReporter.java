/*
 * Turns a DacSimpleRecord into report parameters by asking EventTracker for a URL and keeping only
 * the part after its first '?'. It then URL-encodes that part as UTF-8 and appends it to a target
 * URL supplied by the caller. sendDacUrl passes the result to an AdUrlSender and starts it, while
 * buildDacUrl just returns it. Both methods return early on null input and log and swallow any
 * exception.
 */
package com.zalnera.android.data.dacreport;

import android.content.Context;

import com.zalnera.android.ad.AdUrlSender;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.dac.DacSimpleRecord;
import com.zalnera.android.util.LogUtils;

import java.net.URLEncoder;

// used for sending special format report url which contains dac record
public class DacReporter {
    /**
     * Always the application context, set by getInstance.
     */
    private Context context;

    /**
     * Builds a new instance on every call rather than caching one.
     */
    public static DacReporter getInstance(Context context) {
        DacReporter dacReporter = new DacReporter(context.getApplicationContext());
        return dacReporter;
    }

    private DacReporter(Context context) {
        this.context = context;
    }

    public void sendDacUrl(String targetUrl, DacSimpleRecord record) {
        // A null target or record means nothing is sent and nothing is logged.
        if(targetUrl == null || record == null) return;
        try {
            EventTracker eventTracker = EventTracker.getInstance(context);
            String extra = eventTracker.buildUrl(record);
            LogUtils.error("dac jar 返回:" + extra);
            // Keeps the text after the first '?'. If there is none, indexOf gives -1, so
            // substring(0) keeps the whole string.
            String dac = extra.substring(extra.indexOf("?") + 1);
            LogUtils.error(targetUrl + dac);
            // The encoded parameters are appended with no separator, so targetUrl must already end
            // with whatever the endpoint expects before the value. Encoding turns '&' and '=' into
            // escapes, so the whole record travels as one value.
            AdUrlSender asender = new AdUrlSender(targetUrl + URLEncoder.encode(dac, "UTF-8"));
            asender.start();
        } catch(Exception e) {
            LogUtils.error("" + e);
        }

    }
    
    /**
     * Returns null when either argument is null or any step throws, so callers must check for null
     * before using the result.
     */
    public String buildDacUrl(String targetUrl, DacSimpleRecord record) {
        String url = null;
        if(targetUrl == null || record == null) return null;
        try {
            EventTracker eventTracker = EventTracker.getInstance(context);
            String extra = eventTracker.buildUrl(record);
            LogUtils.error("dac jar 返回:" + extra);
            String dac = extra.substring(extra.indexOf("?") + 1);
            url = targetUrl + URLEncoder.encode(dac, "UTF-8");
            
        } catch(Exception e) {
            LogUtils.error("" + e);
        }
        return url;
    }
}
