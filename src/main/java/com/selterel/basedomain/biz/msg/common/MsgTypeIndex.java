/*
 * Keeps a cached map from a version string to the message types tied to it, parsed from a
 * delimited string held in a PreferenceStore. The map is read lazily on first use and replaced by
 * save. getAllTypes returns the types whose version is newer than the running app.
 */
package com.selterel.basedomain.biz.msg.common;

import android.text.TextUtils;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.basedomain.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息类型索引
 */
public class MsgTypeIndex {
    /**
     * Null until loadIndex or save runs; parseIndex reassigns it, so the cache reflects the last
     * parsed string.
     */
    private Map<String, List<String>> index;
    private PreferenceStore store;

    private final String SPLIT = "";

    public MsgTypeIndex(PreferenceStore store) {
        this.store = store;
    }

    private Map<String, List<String>> loadIndex() {
        if (index == null) {
            index = parseIndex(store.getString("", null));
        }
        return index;
    }

    /**
     * Assigns a new map to the field before parsing, so empty input leaves an empty index. Each
     * entry must split into exactly two non-empty parts, type then version, or it is skipped. A
     * repeated pair adds the type again to that version's list.
     */
    private Map<String, List<String>> parseIndex(String indexString) {
        index = new HashMap<>();
        if (TextUtils.isEmpty(indexString)) {
            return index;
        } else {
            String[] tmp = indexString.split(SPLIT);
            if (tmp != null && tmp.length > 0) {
                for (String t : tmp) {
                    String[] indexArray = t.split(SPLIT);
                    if (indexArray == null || indexArray.length != 2 ||
                            TextUtils.isEmpty(indexArray[0]) ||
                            TextUtils.isEmpty(indexArray[1])) {
                        continue;
                    }
                    String msgType = indexArray[0];
                    String version = indexArray[1];

                    List<String> msgTypes;
                    if (!index.containsKey(version)) {
                        msgTypes = new ArrayList<>();
                        index.put(version, msgTypes);
                    } else {
                        msgTypes = index.get(version);
                    }
                    msgTypes.add(msgType);
                }
            }
        }
        return index;
    }

    /**
     * 获取版本高于客户端版本的消息类型
     */
    public List<String> getAllTypes() {
        List<String> typeList = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : loadIndex().entrySet()) {
            String version = entry.getKey();
            List<String> types = entry.getValue();
            // Case-insensitive lexicographic string comparison: with app version "2.0", types
            // under "2.1" are returned and those under "2.0" or "1.9" are not.
            if (!TextUtils.isEmpty(version)
                    && AppConfig.AppInfo2.androidVersion.compareToIgnoreCase(version) < 0
                    && types != null) {
                typeList.addAll(types);
            }
        }
        return typeList;
    }

    public void save(String indexString) {
        // Empty input is ignored so the existing index is kept; otherwise the in-memory cache is
        // rebuilt before the raw string is written to the store.
        if (TextUtils.isEmpty(indexString)) return;
        parseIndex(indexString);
        store.swapObject("", indexString);
    }
}
