/*
 * Holds a user id and a secret flag, both stored as given; unset, they read 0 and false.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class ShowCardRecord extends BaseRecord {
    private boolean isSecret;
    private int userId;

    public int getUserId() {
        return this.userId;
    }

    /**
     * The getter and setter name the bean property secret, while the field itself is named
     * isSecret.
     */
    public boolean isSecret() {
        return this.isSecret;
    }

    public void setSecret(boolean isSecret) {
        this.isSecret = isSecret;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
