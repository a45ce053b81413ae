package com.selterel.base.network.model;

import android.net.Uri;

import com.selterel.net.UrlEntryStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the hosts whose requests go to another host; a url of any other host is sent as it is.
 */
public class UrlEntryStoreImpl implements UrlEntryStore {
    private final Map<String, String> hosts = new ConcurrentHashMap<>();

    public void put(String host, String entryHost) {
        hosts.put(host, entryHost);
    }

    @Override
    public String getEntry(String url) {
        if (url == null) {
            return null;
        }
        // A url with no host, or with a host that has no entry, is returned unchanged.
        String host = Uri.parse(url).getHost();
        String entryHost = host == null ? null : hosts.get(host);
        if (entryHost == null) {
            return url;
        }
        return url.replaceFirst("//" + host.replace(".", "\\."), "//" + entryHost);
    }
}
