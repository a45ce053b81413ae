package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** A message in the user's inbox; type 9 is a system notice. */
public class UserMsg implements Serializable {

    /**
     * Only 9 has a meaning given here; any other value passes through as it came.
     */
    private int type;
    private String title;
    private String content;
    /**
     * A long, so values past the int range fit; 0 until set.
     */
    private long time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
