package com.zalnera.androidphone.global;

/**
 * What the app learns during a run and keeps for its later screens: the update on offer (from the
 * update check) and the app recommended on exit (from the start).
 */
public class AppGlobalState {
    /**
     * Until the update check or the start sets them, the fields hold Java defaults: null and 0.
     */
    public String updateDescription;
    public String updateUrl;
    public long updateVersion;

    public int exitType;
    public String appDescription;
    public String appIcon;
    public String appName;
    public String appPackage;
    public String appSid;
    public String appUrl;
    public int appCount;
    public String appDate;
}
