package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/** A message in the user's in-station inbox; type 8 is kept as a push message. */
public class MyInStationMessageEntity implements Serializable {

    /**
     * Text, while the sender and receiver ids below are ints, so the two kinds of id don't compare
     * directly.
     */
    private String id;
    private int type;
    private int fromUid;
    private String fromNickName;
    private int receiveUid;
    private String receiveNickName;
    private String title;
    private String content;
    private String pic;
    private String url;
    /**
     * Named bMsg, so its accessors keep the lower-case b: getbMsg and setbMsg.
     */
    private String bMsg;
    /**
     * A long that stays 0 until set, so a message with no time reads as 0.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFromUid() {
        return fromUid;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getbMsg() {
        return bMsg;
    }

    public void setbMsg(String bMsg) {
        this.bMsg = bMsg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
