/*
 * Generic serializable envelope pairing an apiVersion string with one payload of type T, read and
 * written through plain getters and setters.
 */
package com.selterel.basedata.entity;

import java.io.Serializable;

public class A4BaseBean<T> implements Serializable {

    private String apiVersion;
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
