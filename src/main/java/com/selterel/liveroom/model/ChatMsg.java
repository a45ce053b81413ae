/*
 * Mutable holder for one chat message: the sending user, the raw content, a separate display
 * string, an error code, a time string, an integer validity flag, a block flag and an optional
 * medal. Each is read and written through plain accessors, with no checks.
 */
package com.selterel.liveroom.model;

import com.selterel.basedomain.entity.MedalBean;

public class ChatMsg {
    private UserBean user;
    private String content;
    private String displayMessage;
    private int errCode;
    private String time;
    /**
     * Stored as an int rather than a boolean, and the class gives its values no meaning; whatever
     * setIsValid receives is returned as is.
     */
    private int isValid;
    /**
     * Stays false until setBlock(true) is called, because Java defaults boolean fields to false.
     */
    private boolean block;
    private MedalBean medal;

    public String getContent() {
        return content;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getIsValid() {
        return isValid;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public String getTime() {
        return time;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setMedal(MedalBean medal) {
        this.medal = medal;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
