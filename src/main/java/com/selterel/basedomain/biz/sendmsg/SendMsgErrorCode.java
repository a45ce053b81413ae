package com.selterel.basedomain.biz.sendmsg;

/** Why a chat message was or was not sent, from the local checks and the server's answer. */
public enum SendMsgErrorCode {
    CODE_SUCCESS,
    CODE_VALID,
    CODE_FAIL,
    CODE_LOGIN,
    CODE_BIND,
    CODE_BLOCK,
    CODE_MEMEBER,
    CODE_FREQ,
    CODE_DUPLICATE,
    CODE_NETERROR,
    CODE_SYS,
    CODE_PARAMS,
    CODE_DISPLAY_ERROR,
    CODE_WRONG_SPORT_ROOM;

    /**
     * Each constant is a single shared instance, so setMsg changes the message for every later
     * reader.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
