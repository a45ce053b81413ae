package com.zalnera.android.ad;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * An ad position asked for one program: pu names the program the ad plays with, and the ad
 * server is told to leave out the ads that target the excluded video and channel ids.
 */
public class AdSlotBuilder extends AdSlot {

    public String pu;

    private final StringBuilder excludes = new StringBuilder();

    public AdSlotBuilder(String posId) {
        super(posId);
    }

    public AdSlotBuilder excludeFilterWithVid(String vid) {
        return exclude("vid", vid);
    }

    public AdSlotBuilder excludeFilterWithCid(String cid) {
        return exclude("cid", cid);
    }

    private AdSlotBuilder exclude(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            // Comma-joined in call order, empty values skipped: vid 12 then cid 3 gives
            // "vid:12,cid:3".
            excludes.append(excludes.length() == 0 ? "" : ",").append(key).append(':').append(value);
        }
        return this;
    }

    /** The query part these add to the ad request, "" when there is nothing to add. */
    String buildQuery() {
        StringBuilder query = new StringBuilder();
        try {
            if (!TextUtils.isEmpty(pu)) {
                // Each part starts with '&', so it follows a query that already has parameters.
                query.append("&pu=").append(URLEncoder.encode(pu, "UTF-8"));
            }
            if (excludes.length() > 0) {
                // The list is encoded whole, so ':' and ',' go as %3A and %2C.
                query.append("&exclude=").append(URLEncoder.encode(excludes.toString(), "UTF-8"));
            }
        } catch (Exception e) {
            // UTF-8 is always there
        }
        return query.toString();
    }
}
