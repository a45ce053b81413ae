package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** A cache clean-up the server asks for: done once per key and code when option is not 0. */
public class AppCacheBean implements Serializable {

    private String key;
    private String code;
    /**
     * The default option 0 means no clean-up. A new code under the same key asks for the clean-up
     * again.
     */
    private int option;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }
}
