/*
 * Carries extra per-ad fields; AdInfo reads SDKname and SDKadid from it and returns null for empty
 * values.
 */
package com.zalnera.android.ad;

import java.io.Serializable;

public class Extended implements Serializable {
    private static final long serialVersionUID = 3609965512409736561L;
    public static final String WEB_VIEW_TYPE_VAS = "vas";
    public String SDKname;
    public String SDKadid;
    public String SDKmonitor;
    public String webviewType;
    public String kvPos;

    public Extended() {

    }

    /**
     * Sets only SDKname; the other fields stay null.
     */
    public Extended(String name) {
        this.SDKname = name;
    }
}
