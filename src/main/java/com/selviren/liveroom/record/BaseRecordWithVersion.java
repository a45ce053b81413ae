/*
 * Generic BaseRecord pairing an API version string with a typed payload; both stay null until set.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

/**
 * 带版本号的基本数据
 */
public class BaseRecordWithVersion<T> extends BaseRecord {
    private String apiVersion;
    /**
     * T is fixed by the subclass or use site, so getData needs no cast.
     */
    private T data;

    public String getApiVersion() {
        return apiVersion;
    }

    public T getData() {
        return data;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(T data) {
        this.data = data;
    }
}
