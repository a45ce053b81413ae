/*
 * Generic serializable envelope like A4BaseBean, but its payload is a List of T; setData stores
 * the given list reference itself and getData hands that same reference back.
 */
package com.selterel.basedata.entity;

import java.io.Serializable;
import java.util.List;

public class A4BaseListBean<T> implements Serializable {

    private String apiVersion;
    private List<T> data;


    public String getApiVersion() {
        return apiVersion;
    }

    public List<T> getData() {
        return data;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
