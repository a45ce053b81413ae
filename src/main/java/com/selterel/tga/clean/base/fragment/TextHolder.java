/*
 * Holds three text values as plain fields with accessors; every field starts as null and nothing
 * here checks the strings it stores.
 */
package com.selterel.tga.clean.base.fragment;

public class TextHolder {
    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getThird() {
        return third;
    }
}
