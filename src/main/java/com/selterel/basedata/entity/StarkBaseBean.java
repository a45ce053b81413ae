/*
 * Generic serializable envelope carrying an apiVersion, an algtag string and a payload of type T;
 * it matches A4BaseBean apart from the extra algtag field.
 */
package com.selterel.basedata.entity;

import java.io.Serializable;

public class StarkBaseBean<T> implements Serializable {

    private String apiVersion;
    private String algtag;
    private T data;


    public String getAlgtag() {
        return algtag;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public T getData() {
        return data;
    }

    public void setAlgtag(String algtag) {
        this.algtag = algtag;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(T data) {
        this.data = data;
    }
}
