/*
 * Holds a personal message list response: a code, a message, a time and a list of MessageInfo
 * items. Each item carries an id, title, creation time, link type, link target and image. Static
 * constants name the link type codes and two IS_LOOK values.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

/**
 * 个人消息
 */
public class PersonalMessage {
    /**
     * The link type codes run from 0 to 6 without gaps; hrefType is a plain int that accepts any
     * value.
     */
    public static final int HREF_TYPE_GAME = 0;
    public static final int HREF_TYPE_RACE = 1;
    public static final int HREF_TYPE_LIVE = 2;
    public static final int HREF_TYPE_SCREEN = 3;
    public static final int HREF_TYPE_HTML = 4;
    public static final int HREF_TYPE_HAND_GAME = 5;
    public static final int HREF_TYPE_SUIPAI = 6;

    public static final int IS_LOOK_NO = 0;
    public static final int IS_LOOK_YES = 1;

    /**
     * code, msg and time are marked ExcludeField; items is the only unmarked field.
     */
    @ExcludeField
    private int code;
    @ExcludeField
    private String msg;
    @ExcludeField
    private int time;
    /**
     * May be null when unset; toString joins it by string concatenation, so a null list prints as
     * null.
     */
    private List<MessageInfo> items;

    public int getCode() {
        return code;
    }

    public List<MessageInfo> getItems() {
        return items;
    }

    public String getMsg() {
        return msg;
    }

    public int getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setItems(List<MessageInfo> items) {
        this.items = items;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "PersonalMessage{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", time=" + time +
                ", items=" + items +
                '}';
    }

    /**
     * 消息
     */
    public static class MessageInfo {

        private int id;
        private String title;
        /**
         * This is a long, unlike the int time of the outer class, and its accessors spell it
         * CreateTime.
         */
        private long createtime;
        private int hrefType;
        private String hrefTarget;
        private String image;

        public long getCreateTime() {
            return createtime;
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

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public void setCreateTime(long createtime) {
            this.createtime = createtime;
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

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Leaves out image, so two messages that differ only in image print the same.
            return "MessageInfo{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", createTime=" + createtime +
                    ", hrefType=" + hrefType +
                    ", hrefTarget='" + hrefTarget + '\'' +
                    '}';
        }
    }
}
