/*
 * Models one instant-message entry: a MsgBean with sender, recipient, timestamp, type and content,
 * a SenderInfoBean for the sender, and display flags for loading, retry, self-sent and time
 * headers. Most top-level getters forward to msg and return 0, false or null when msg is null, and
 * the matching setters then do nothing. clone builds new MsgBean, DataBean and SenderInfoBean
 * objects, and createRetryMsg uses it to make a resend copy stamped with the current time.
 * getConcatId and updateTimeState decide which conversation a message belongs to and whether its
 * time is shown.
 */
package com.selterel.basedomain.entity.clean;

import android.text.TextUtils;

import com.selterel.basedomain.config.AppConfig;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.date.DateFormatter;

import java.io.Serializable;

public class ImMessageBean {

    //发送者信息
    private SenderInfoBean senderInfo;
    //消息体
    private MsgBean msg;
    //房间id
    private int roomId;
    //发送类型是否为自己
    private boolean isSendSelf;
    //正在加载中
    private boolean isLoading;
    //是否为重试消息
    private boolean isRetry;
    private long blockExpireTime;
    //发送的文案是否展示时间
    private boolean showTime;
    public ImMessageBean(){

    }


    /**
     * Takes the sender and message references of another bean, so both beans then share those
     * objects. A null argument leaves this bean unchanged, and this is returned either way. Flags
     * and roomId are not taken over.
     */
    public ImMessageBean create(ImMessageBean imMessageBean) {
        if (imMessageBean != null) {
            setSenderInfo(imMessageBean.getSenderInfo());
            setMsg(imMessageBean.getMsg());
        }
        return this;
    }

    /**
     * Works on a clone, so the original failed entry is left untouched. The clone keeps the same
     * msgId. The timestamp is updated only if the clone has a msg, because setTimeStamp does
     * nothing without one.
     */
    public ImMessageBean createRetryMsg() {
        ImMessageBean imMessageBean = clone();
        imMessageBean.setLoading(true);
        imMessageBean.setRetry(true);
        imMessageBean.setSendSelf(true);
        imMessageBean.setTimeStamp(System.currentTimeMillis());
        return imMessageBean;
    }

    /**
     * Builds new message, data and sender objects, so edits to the copy do not reach the original.
     * Only the values set below carry over. roomId, isLoading, isRetry, showTime and
     * blockExpireTime start at their defaults. The msg's rawData, unread, wrong and toAvatar, and
     * the sender's isLocal, are not copied.
     */
    @Override
    public ImMessageBean clone() {
        ImMessageBean imMessageBean = new ImMessageBean();
        if (msg != null) {
            MsgBean msgBean = new MsgBean();
            msgBean.setSeqId(msg.getSeqId());
            msgBean.setTimestamp(msg.getTimestamp());
            msgBean.setFromUid(msg.fromUid);
            msgBean.setToUid(msg.toUid);
            msgBean.setType(msg.type);
            msgBean.setMsgId(msg.getMsgId());
            MsgBean.DataBean data = msg.getData();
            if (data != null) {
                MsgBean.DataBean newDataBean = new MsgBean.DataBean();
                newDataBean.setContent(data.getContent());
                msgBean.setData(newDataBean);
            }
            imMessageBean.setMsg(msgBean);
        }
        if (senderInfo != null) {
            SenderInfoBean newSenderInfoBean = new SenderInfoBean();
            newSenderInfoBean.setGrade(senderInfo.getGrade());
            newSenderInfoBean.setUid(senderInfo.getUid());
            newSenderInfoBean.setAvatar(senderInfo.getAvatar());
            newSenderInfoBean.setUsername(senderInfo.getUsername());
            newSenderInfoBean.setNewGrade(senderInfo.getNewGrade());
            imMessageBean.setSenderInfo(newSenderInfoBean);
        }
        imMessageBean.setSendSelf(isSendSelf);
        return imMessageBean;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public SenderInfoBean getSenderInfo() {
        return senderInfo;
    }

    public boolean isSendSelf() {
        return isSendSelf;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Valid only when the sender has a nonzero uid and the message has a non-empty type and a data
     * object. The content text itself may still be null.
     */
    public boolean isValidMsg() {
        return senderInfo != null && senderInfo.isValid() && msg != null && msg.isValid();
    }

    public String getContent() {
        // Null when either msg or its data is missing.
        MsgBean msgBean = getMsg();
        return msgBean != null ? msgBean.getContent() : null;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setSenderInfo(SenderInfoBean senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setSendSelf(boolean sendSelf) {
        isSendSelf = sendSelf;
    }

    public long getTimestamp() {
        // Returns 0 when there is no msg, and updateTimeState then passes that 0 on as this
        // message's time.
        return msg != null ? msg.getTimestamp() : 0;
    }

    /**
     * Has no effect until a msg is attached, so set the msg before the time.
     */
    public void setTimeStamp(long timeStamp) {
        if (msg != null) {
            msg.setTimestamp(timeStamp);
        }
    }

    /**
     * The unread and wrong flags live on the MsgBean, so they read false and cannot be set until a
     * msg is attached.
     */
    public boolean isUnread() {
        return msg == null ? false : msg.isUnread();
    }

    public boolean isWrong() {
        return msg == null ? false : msg.isWrong();
    }

    public void setUnread(boolean unread) {
        if (msg != null) {
            msg.setUnread(unread);
        }
    }

    public void setWrong(boolean wrong) {
        if (msg != null) {
            msg.setWrong(wrong);
        }
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public long getBlockExpireTime() {
        return blockExpireTime;
    }

    public void setBlockExpireTime(long blockExpireTime) {
        this.blockExpireTime = blockExpireTime;
    }

    /**
     * 获取消息发送方uid
     */
    public long getFromUserId() {
        // 0 stands for no message, as in getToUserId.
        return msg != null ? msg.getFromUid() : 0;
    }

    public long getToUserId() {
        return msg != null ? msg.getToUid() : 0;
    }

    public boolean isNewType() {
        return msg == null ? false : msg.isNewType();
    }

    @Override
    public String toString() {
        return "ImMessageBean{" +
                "senderInfo=" + senderInfo +
                ", msg=" + msg +
                ", isSendSelf=" + isSendSelf +
                ", isLoading=" + isLoading +
                ", isRetry=" + isRetry +
                '}';
    }

    /**
     * Picks the other party of the conversation: the recipient for a message this user sent,
     * otherwise the sender. Example: a self-sent message from 5 to 9 gives 9, and a received one
     * from 9 to 5 also gives 9, so both land in the same conversation.
     */
    public long getConcatId() {
        return isSendSelf() ? getToUserId() : getFromUserId();
    }

    /**
     * 与上一条消息时间不接近且非自己发送时展示时间
     */
    public void updateTimeState(long lastMsgTime) {
        // Overwrites any earlier showTime on each call. lastMsgTime goes first and this message's
        // time second to the interval check, and a self-sent message never shows its time whatever
        // the check returns.
        setShowTime(!DateFormatter.isWithinInterval(lastMsgTime, getTimestamp()) && !isSendSelf());
    }

    /**
     * The fields are protected so that ImContactInfo and ImUserInfoBean subclasses can fill them
     * directly.
     */
    public static class SenderInfoBean implements Serializable {
        protected long uid;
        protected String username;
        protected int grade;
        protected int newGrade;
        protected boolean isLocal;
        protected String avatar;

        @Override
        public boolean equals(Object obj) {
            // Equality rests on uid alone. A subclass instance such as ImContactInfo therefore
            // equals a plain sender with the same uid, and null or any other type gives false.
            return obj instanceof SenderInfoBean && ((SenderInfoBean) obj).getUid() == this.getUid();
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGrade() {
            return grade;
        }

        public int getNewGrade() {
            return newGrade;
        }

        public long getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setNewGrade(int newGrade) {
            this.newGrade = newGrade;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUid(String uid) {
            // The parsed value passes through intValue, so the stored uid always fits in an int
            // even though the field is a long.
            this.uid = NumberUtil.parseInt(uid, 0).intValue();
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public boolean isValid() {
            // 0 is the unset uid, and it also makes isValidMsg fail.
            return uid != 0;
        }

        @Override
        public String toString() {
            return "SenderInfoBean{" +
                    "uid=" + uid +
                    ", username='" + username + '\'' +
                    ", grade=" + grade +
                    ", newGrade=" + newGrade +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }

        public boolean isLocal() {
            return isLocal;
        }

        public void setLocal(boolean local) {
            isLocal = local;
        }
    }

    public static class MsgBean {
        //消息发送方
        private long fromUid;
        private long toUid;
        private long timestamp;
        private long seqId;
        //消息id
        private String msgId;
        //消息类型
        private String type;
        private String rawData;
        private DataBean data;
        private boolean isUnread;
        private boolean isWrong;
        private String toAvatar;

        public String createLocalMsgId(){
            // Joins sender, recipient and timestamp with bars, overwrites msgId and returns it.
            // Example: from 10, to 20 and timestamp 1000 give "10|20|1000". Set the timestamp
            // first, or it reads 0.
            msgId = getFromUid() + "|" + getToUid() + "|" + getTimestamp();
            return msgId;
        }

        public long getSeqId() {
            return seqId;
        }

        public void setSeqId(long seqId) {
            this.seqId = seqId;
        }

        public String getToAvatar() {
            return toAvatar;
        }

        public void setToAvatar(String toAvatar) {
            this.toAvatar = toAvatar;
        }

        public DataBean getData() {
            return data;
        }

        public long getFromUid() {
            return fromUid;
        }

        public long getToUid() {
            return toUid;
        }

        public String getType() {
            return type;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public void setFromUid(long fromUid) {
            this.fromUid = fromUid;
        }

        public void setToUid(long toUid) {
            this.toUid = toUid;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public boolean isUnread() {
            return isUnread;
        }

        public void setUnread(boolean unread) {
            isUnread = unread;
        }

        public boolean isWrong() {
            return isWrong;
        }

        public void setWrong(boolean wrong) {
            isWrong = wrong;
        }

        public boolean isValid() {
            // TextUtils.isEmpty treats both null and "" as empty, so either one makes the message
            // invalid.
            return !TextUtils.isEmpty(type) && data != null;
        }

        public String getContent() {
            return data != null ? data.getContent() : null;
        }

        @Override
        public String toString() {
            return "MsgBean{" +
                    "fromUid=" + fromUid +
                    ", toUid=" + toUid +
                    ", msgId='" + msgId + '\'' +
                    ", timestamp=" + timestamp +
                    ", type='" + type + '\'' +
                    ", seqId=" + seqId +
                    ", data=" + data +
                    '}';
        }

        public boolean isNewType() {
            // The result comes entirely from the AppConfig filter applied to the raw type string,
            // which may be null.
            return AppConfig.TextFilter.isAllowed(type);
        }

        public String getRawData() {
            return rawData;
        }

        public void setRawData(String rawData) {
            this.rawData = rawData;
        }

        public static class DataBean {

            private String content;


            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                        "content='" + content + '\'' +
                        '}';
            }

            @Override
            protected Object clone() throws CloneNotSupportedException {
                return super.clone();
            }
        }

    }
}
