/*
 * Holds a single apiVersion string, assigned through its setter.
 */
package com.selterel.basedata.entity;

public class TestBean {

    private String apiVersion;

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

}
