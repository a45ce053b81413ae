package com.zalnera.androidphone.ui.detail.model.data;

import java.io.Serializable;

/**
 * One choice of a topic's vote: its id, its text, its vote count as the server sends it, and
 * whether it is the recommended one.
 */
public class Option implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fields start as "", but the setters store null as given, so the getters can return null.
     */
    private String id = "";

    private String option = "";

    /**
     * The count is text and may be empty; parse it before any arithmetic.
     */
    private String result = "";

    private boolean flag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "Option [id=" + id + ", option=" + option + ", result=" + result + ", flag=" + flag + "]";
    }
}
