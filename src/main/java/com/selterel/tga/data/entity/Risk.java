/*
 * Plain serializable holder for a result of two ints, a message string and a nested Extra with two
 * strings, filled through setters and read back through getters; unset fields stay at Java's zero
 * and null.
 */
package com.selterel.tga.data.entity;

import java.io.Serializable;

public class Risk implements Serializable {

    private Extra extra;
    private int policy;
    private int rcode;
    private String rmessage;

    public Extra getExtra() {
        return extra;
    }

    public int getPolicy() {
        return policy;
    }

    public int getRcode() {
        return rcode;
    }

    public String getRmessage() {
        return rmessage;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public void setRcode(int rcode) {
        this.rcode = rcode;
    }

    public void setRmessage(String rmessage) {
        this.rmessage = rmessage;
    }

    /**
     * Extra is a non-static inner class, so each instance needs an enclosing Risk (risk.new
     * Extra()), and serializing an Extra also writes that enclosing Risk.
     */
    public class Extra implements Serializable {

        private String capatcha;
        private String token;

        public String getCapatcha() {
            return capatcha;
        }

        public String getToken() {
            return token;
        }

        public void setCapatcha(String capatcha) {
            this.capatcha = capatcha;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
