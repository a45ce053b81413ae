/*
 * Holds the guest side's match support count as an int and a separate display String. The two are
 * set independently, so nothing here keeps the String in step with the number. Defaults are 0 and
 * "".
 */
package com.mivaro.live.entity.livedetial;

import java.io.Serializable;

public class MatchGuestBean implements Serializable {
    public int supportNum;
    public String supportShowNum;

    public MatchGuestBean() {
        supportNum = 0;
        supportShowNum = "";
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getSupportShowNum() {
        return supportShowNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setSupportShowNum(String supportShowNum) {
        this.supportShowNum = supportShowNum;
    }
}
