package com.jalsavan.analytics.objects;

/**
 * 服务器应答：flag 是否成功，msg 应答内容
 */
public class MyMessage {
    /**
     * flag starts false and msg starts null until the setters run.
     */
    private boolean flag;
    private String msg;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
