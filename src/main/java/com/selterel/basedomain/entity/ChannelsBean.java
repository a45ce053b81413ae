/*
 * Plain mutable holder for a code and a Name string, exposed through getCode and getName with
 * matching setters.
 */
package com.selterel.basedomain.entity;

public class ChannelsBean {

    private String code;
    private String Name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
