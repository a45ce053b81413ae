/*
 * Describes one red envelope: its id, type, status, level, amount and an open address, kept as
 * plain serializable fields with getters and setters.
 */
package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

public class EnvelopeBean implements Serializable {

    /**
     * type : 0
     * money : null
     * open : https://www.host.example/activity/game/envelope/1/16355/?roomId=16355
     * redEnvelopeId : 1
     * status : 0
     * level : 0
     */

    private int type;
    /**
     * Boxed, so a missing amount, as in the sample, stays null; unboxing getMoney() into a double
     * then throws NullPointerException.
     */
    private Double money;
    /**
     * Kept as raw address text; nothing here parses or checks it.
     */
    private String open;
    private int redEnvelopeId;
    private int status;
    private int level;

    public int getLevel() {
        return level;
    }

    public Double getMoney() {
        return money;
    }

    public String getOpen() {
        return open;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
}
