package com.jalsavan.analytics.util;

/**
 * 数据库中的一条待上报记录
 */
public class HMTInfo {
    /**
     * id is the row id; HVTInfoService.deleteData removes every row up to it.
     */
    private final int id;
    private final String key;
    private final String info;

    public HMTInfo(int id, String key, String info) {
        this.id = id;
        this.key = key;
        this.info = info;
    }

    public int getId() { return id; }

    public String getKey() { return key; }

    public String getInfo() { return info; }
}
