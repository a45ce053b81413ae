/*
 * Parses a plugin description from JSON into public fields.
 */
package com.zalnera.android.data.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PluginInfo {
    public List<String> channels;
    public String name;
    public String description;
    public String downloadUrl;

    /**
     * Returns null for null input or when any of channels, name, desc or download_url is missing
     * or empty, since optString yields "" for absent keys. channels is split on a literal "|":
     * "a|b" gives [a, b]. A trailing separator adds no empty item, but a leading one does. The
     * result is wrapped in an ArrayList so it can be changed.
     */
    public static PluginInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        PluginInfo plugin = new PluginInfo();
        String channels = json.optString("channels");
        String name = json.optString("name");
        String desc = json.optString("desc");
        String downloadUrl = json.optString("download_url");
        if (TextUtils.isEmpty(channels)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(desc)
                || TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        plugin.channels = new ArrayList<>(Arrays.asList(channels.split("\\|")));
        plugin.name = name;
        plugin.description = desc;
        plugin.downloadUrl = downloadUrl;
        return plugin;
    }
}
