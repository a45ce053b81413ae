/*
 * Carries the result of opening a money red envelope: envelope id, result code, a numeric content
 * value and the user, with plain accessors.
 */
package com.selterel.livecore.domain.entity.gift;

import java.io.Serializable;

public class MoneyEnvelopeBean implements Serializable{

    private int redEnvelopeId;
    private int result;
    /**
     * A double here rather than the gift object GiftEnvelopeBean uses; result defaults to 0, not
     * -1.
     */
    private double content;
    private UserBean user;

    public double getContent() {
        return content;
    }

    public int getRedEnvelopeId() {
        return redEnvelopeId;
    }

    public int getResult() {
        return result;
    }

    public UserBean getUser() {
        return user;
    }

    public void setContent(double content) {
        this.content = content;
    }

    public void setRedEnvelopeId(int redEnvelopeId) {
        this.redEnvelopeId = redEnvelopeId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

}
