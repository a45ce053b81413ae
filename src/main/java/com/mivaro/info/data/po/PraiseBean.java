package com.mivaro.info.data.po;

/**
 * Whether the user praised a piece of content, kept on the device; the type tells what kind of
 * content the id belongs to.
 */
public class PraiseBean {
    private String id;
    /**
     * The status is text; type is an int and stays 0 until set.
     */
    private String status;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
