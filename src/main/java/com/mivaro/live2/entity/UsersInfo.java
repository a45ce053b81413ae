/*
 * Holds a user's name, token and list of rights, each right made of a number and a category, all
 * behind getters and setters.
 */
package com.mivaro.live2.entity;

import java.util.List;

public class UsersInfo {

    private String userName;
    private String token;
    /**
     * Stays null until setRights is called. Code that reads it through getRights must allow for
     * that.
     */
    private List<RightsBean> rights;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns the stored list itself, so any change made to the returned list also changes this
     * object's rights.
     */
    public List<RightsBean> getRights() {
        return rights;
    }

    public void setRights(List<RightsBean> rights) {
        this.rights = rights;
    }

    /**
     * RightsBean is static, so it can be created without an enclosing UsersInfo.
     */
    public static class RightsBean {

        private String rightNo;
        private String rightCategory;

        public String getRightNo() {
            return rightNo;
        }

        public void setRightNo(String rightNo) {
            this.rightNo = rightNo;
        }

        public String getRightCategory() {
            return rightCategory;
        }

        public void setRightCategory(String rightCategory) {
            this.rightCategory = rightCategory;
        }
    }
}
