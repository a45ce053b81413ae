/*
 * Serializable holder for one chat message and its sender details, with every field public and set
 * directly by callers.
 */
package com.zalnera.android.data.fans.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessage implements Serializable {

    private static final long serialVersionUID = 1L;
    public long time; // 时间
    public String facePic;
    public String userName;
    public String content;  // 内容
    /**
     * -1 means no message type has been assigned.
     */
    public int type = -1;
    public String ppuid = "";
    public String targetId;
    /**
     * Starts true, so a message counts as an error until a caller sets it to false.
     */
    public boolean isError = true;
    public int count;
    public String skinUrl;
    public String vipType;
    public int clickLike;
    public long onlineNum;
    public ArrayList<String> iconUrl;
    public String support;

    @Override
    public String toString() {
        return "{\"content:\"" + content + ",";
    }
}
