/*
 * Wraps a user card response: a numeric code, a message and the UserCard payload, with getUser as
 * a shortcut into the payload.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.UserBean;

import java.io.Serializable;

public class UserCardEntity implements Serializable {

    private int code;
    private UserCard data;
    private String message;

    public int getCode() {
        return code;
    }

    public UserCard getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns null when no payload is set instead of failing; otherwise it returns the payload's
     * user, which may itself be null.
     */
    public UserBean getUser() {
        return data == null ? null : data.getUser();
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(UserCard localData) {
        data = localData;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
