package com.zalnera.androidphone.update;

import java.util.ArrayList;

/**
 * One entry of the update answer: the versions it applies to (minVersionCode to maxVersionCode),
 * the version it offers, its apk and how it is offered (model 1 optional, 2 recommended, 3
 * forced), with the release channels it is and is not for.
 */
public class UpdateInfo {
    public int minVersionCode;
    public int maxVersionCode;
    public int distVersionCode;
    public String distVersionName;
    public String url;
    public String description;
    public int model;
    public ArrayList<String> whiteChannels;
    public ArrayList<String> blackChannels;

    @Override
    public String toString() {
        // Logs the version range, the offered version, model and url; the description and channel
        // lists are left out.
        return "UpdateInfo{" + minVersionCode + "-" + maxVersionCode + " -> " + distVersionName
                + " (" + distVersionCode + "), model=" + model + ", url=" + url + "}";
    }
}
