/*
 * Builds a daily record from an app name, a version and an optional pid. buildPayload adds a fixed
 * value of 4, then the name, today's date and time as two separate values, the version and the
 * account id. It does not call the base buildPayload.
 */
package com.zalnera.android.data.dac;

import android.text.TextUtils;

import com.zalnera.android.util.TimeUtil;

public class DacDailyRecord extends DacRecord {

    private String appName;
    private String version;
    private String pid;

    /**
     * cid is stored as pid; if it is null or empty, it is left out of the payload.
     */
    public DacDailyRecord(String name, String ver, String cid) {
        super();
        this.appName = name;
        this.version = ver;
        this.pid = cid;
    }

    @Override
    public String buildPayload() {
        StringBuffer sb = new StringBuffer();

        addIntParam("", 4, sb);
        addParam("", appName, sb);
        // today's date and time, separated by a space
        String[] nds = TimeUtil.getStringToday().split(" ");
        // The string must contain a space: without one, nds has a single element and nds[1] throws
        // ArrayIndexOutOfBoundsException.
        addParam("", nds[0], sb);

        addParam("", nds[1], sb);
        addParam("", version, sb);
        addParam("", accountId, sb);

        // pid is the only value here with an explicit key, and it is added only when set.
        if (!TextUtils.isEmpty(pid)) {
            addParam("pid", pid, sb);
        }
        return sb.toString();
    }

}
