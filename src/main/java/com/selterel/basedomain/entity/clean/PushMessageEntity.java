/*
 * Serializable message record mapped to database columns through annotations. The id is the
 * primary key, receive time is a unique column, and one flag is excluded from storage. Each stored
 * field has a plain getter and setter. The constants give the link type codes and the integer
 * forms of the look state.
 */
package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.xutils.db.annotation.Column;
import com.selterel.basedomain.xutils.db.annotation.Id;
import com.selterel.basedomain.xutils.db.annotation.Transient;
import com.selterel.basedomain.xutils.db.annotation.Unique;

import java.io.Serializable;

public class PushMessageEntity implements Serializable {

    /**
     * Link type codes run consecutively from 0, each one the previous plus one: GAME 0, RACE 1,
     * LIVE 2, SCREEN 3, HTML 4, HAND_GAME 5, SUIPAI 6. Inserting a new code in the chain shifts
     * every later value, which changes how already stored href_type numbers read back.
     */
    public static final int HREF_TYPE_GAME = 0;
    public static final int HREF_TYPE_RACE = HREF_TYPE_GAME + 1;
    public static final int HREF_TYPE_LIVE = HREF_TYPE_RACE + 1;
    public static final int HREF_TYPE_SCREEN = HREF_TYPE_LIVE + 1;
    public static final int HREF_TYPE_HTML = HREF_TYPE_SCREEN + 1;
    public static final int HREF_TYPE_HAND_GAME = HREF_TYPE_HTML + 1;
    public static final int HREF_TYPE_SUIPAI = HREF_TYPE_HAND_GAME + 1;

    /**
     * Integer forms of the look state; the stored isLook field itself is a boolean, so callers
     * convert between the two.
     */
    public static final int IS_LOOK_NO = 0;
    public static final int IS_LOOK_YES = 1;
    /**
     * Public field with no column annotation, also reachable through its accessor pair; toString
     * prints it first.
     */
    public boolean isInstationDataTypeFlag;
    /**
     * Primary key column of the mapped row.
     */
    @Id
    private int id;

    @Column(column = "bMsg")
    private String bMsg;
    @Column(column = "content")
    private String content;
    @Column(column = "fromNickName")
    private String fromNickName;
    @Column(column = "fromUid")
    private int fromUid;
    /**
     * Marked transient for the database layer, so this flag is not written as a column and is
     * false on any freshly built instance.
     */
    @Transient
    public boolean isCheckedForDelete;

    @Column(column = "href_target")
    private String hrefTarget;
    @Column(column = "href_type")
    private int hrefType;
    @Column(column = "inStationMessageId")
    private String inStationMessageId;
    /**
     * Boolean column; isLook and setLook read and write it, not the IS_LOOK_NO and IS_LOOK_YES
     * ints.
     */
    @Column(column = "is_look")
    private boolean isLook;
    @Column(column = "messageId")
    private int messageId;
    @Column(column = "pic")
    private String pic;
    /**
     * Unique constraint on receive time, so two stored rows may not share the same receive_date
     * value.
     */
    @Column(column = "receive_date")
    @Unique
    private long receiveDate;
    @Column(column = "receiveNickName")
    private String receiveNickName;
    @Column(column = "receiveUid")
    private int receiveUid;
    @Column(column = "title")
    private String title;
    @Column(column = "type")
    private int type;
    @Column(column = "url")
    private String url;// 跳转链接地址

    public String getBMsg() {
        return bMsg;
    }

    public String getContent() {
        return content;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public int getFromUid() {
        return fromUid;
    }

    public String getHrefTarget() {
        return hrefTarget;
    }

    public int getHrefType() {
        return hrefType;
    }

    public int getId() {
        return id;
    }

    public String getInStationMessageId() {
        return inStationMessageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPic() {
        return pic;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public int getReceiveUid() {
        return receiveUid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isInstationDataTypeFlag() {
        return isInstationDataTypeFlag;
    }

    public boolean isLook() {
        return isLook;
    }

    public void setBMsg(String bMsg) {
        this.bMsg = bMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setHrefTarget(String hrefTarget) {
        this.hrefTarget = hrefTarget;
    }

    public void setHrefType(int hrefType) {
        this.hrefType = hrefType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInStationMessageId(String inStationMessageId) {
        this.inStationMessageId = inStationMessageId;
    }

    public void setInstationDataTypeFlag(boolean instationDataTypeFlag) {
        isInstationDataTypeFlag = instationDataTypeFlag;
    }

    public void setLook(boolean look) {
        isLook = look;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public void setReceiveUid(int receiveUid) {
        this.receiveUid = receiveUid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only the flag, content, title and receive time; the ids, sender, receiver, link and
     * picture fields are left out.
     */
    @Override
    public String toString() {
        return ",isInstationDataTypeFlag=" + isInstationDataTypeFlag + ",content=" + content + ",title=" + title + ",receiveDate=" + receiveDate + "]";
    }
}
