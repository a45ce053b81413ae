/*
 * Keeps LoggerReq entries in a caller-supplied map keyed by LoggerReq.getKey, so a repeated error
 * can be counted on its existing entry with addNum instead of being stored again. The map object
 * is shared with the caller, not copied. With a null map, the methods do nothing or return null, 0
 * or false; removeData(List) returns an empty map.
 */
package com.selterel.basedomain.entity.clean.logger;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoggerList implements Serializable {
    private Map<String, LoggerReq> maps;

    public LoggerList(Map<String, LoggerReq> maps) {
        this.maps = maps;
    }

    /**
     * The key must already be present. get returns null for an absent key, and addNumber is then
     * called on null, so check with containsKey first.
     */
    public void addNum(String key) {
        if (maps != null) {
            maps.get(key).addNumber();
        }
    }

    public boolean containsKey(String key) {
        return maps != null && maps.containsKey(key);
    }

    public LoggerReq getData(String key) {
        if (maps != null) {
            return maps.get(key);
        }
        return null;
    }

    public Map<String, LoggerReq> getMap() {
        return maps;
    }

    public int getNum() {
        return maps == null ? 0 : maps.size();
    }

    /**
     * Stores under data.getKey(), so a later entry with the same errCode, reson, url and message
     * replaces the earlier one, along with its count.
     */
    public void putData(LoggerReq data) {
        if (maps != null && data != null) {
            maps.put(data.getKey(), data);
        }

    }

    public void putDatas(Map<String, LoggerReq> datas) {
        if (maps != null && datas != null) {
            maps.putAll(datas);
        }
    }

    public LoggerReq removeData(String key) {
        return maps != null ? maps.remove(key) : null;
    }

    /**
     * Returns only the keys actually found, in the order given. A key listed twice is removed
     * once, because the second removal returns null.
     */
    public Map<String, LoggerReq> removeData(List<String> kes) {
        Map<String, LoggerReq> map = new LinkedHashMap<>();
        for (String s : kes) {
            LoggerReq data = removeData(s);
            if (data != null) {
                map.put(s, data);
            }
        }
        return map;
    }

    public void setMaps(Map<String, LoggerReq> maps) {
        this.maps = maps;
    }

    // Replaces the value under the first key of the map (null key when the map is empty)
    public void updateData(LoggerReq newData) {
        String resultKey = null;
        if (maps != null) {
            Iterator<Map.Entry<String, LoggerReq>> iterator = maps.entrySet().iterator();
            if (iterator.hasNext()) {
                resultKey = iterator.next().getKey();
            }
            maps.put(resultKey, newData);
        }
    }
}
