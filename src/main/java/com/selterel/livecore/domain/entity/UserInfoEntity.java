/*
 * Keeps one lazily created instance, returned by get(), that holds a user id callers read and set.
 */
package com.selterel.livecore.domain.entity;

public class UserInfoEntity {

    private String userId;
    private String userName;
    private static UserInfoEntity userInfoEntity;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static UserInfoEntity get() {
        if (userInfoEntity == null) {
            userInfoEntity = new UserInfoEntity();
        }
        return userInfoEntity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
