package com.selterel.basedomain.entity.clean.common;

import java.io.Serializable;

/** Where a stream is broadcast from. */
public class Location implements Serializable {

    /**
     * City and province are set separately; either may be null if the answer left it out.
     */
    private String city;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
