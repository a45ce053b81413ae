/*
 * Generic serializable envelope for API SDK output: it wraps a payload of any type T together with
 * an API version string and a last-update timestamp. Callers set and read these through plain
 * accessors.
 */
package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/**
 * api SDK输出数据集合基对象
 */

public class ApiSDKBaseEntity<T> implements Serializable {

    /**
     * API版本号
     */
    private String apiVersion;

    /**
     * 实际数据内容
     */
    private T data;

    /**
     * 最后更新时间,时间戳
     */
    private long lastupdate;

    public String getApiVersion() {
        return apiVersion;
    }

    public T getData() {
        return data;
    }

    /**
     * A primitive long, so a response that never sets it reads as 0 rather than null.
     */
    public long getLastupdate() {
        return lastupdate;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setLastupdate(long lastupdate) {
        this.lastupdate = lastupdate;
    }

}
